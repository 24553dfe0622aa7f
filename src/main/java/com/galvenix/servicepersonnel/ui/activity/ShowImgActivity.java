/*
 * Shows one image full screen, loaded by Glide from the "info" extra, and closes when the image is
 * tapped.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;

/**
 * 查看大图：显示 extra "info" 中的图片地址，点击关闭。
 */
public class ShowImgActivity extends BaseActivity {

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_img);
        ImageView ivImg = (ImageView) findViewById(R.id.iv_img);
        // Glide.with(this) ties the load to this activity's lifecycle, so a load still running
        // when the screen closes is dropped with it.
        Glide.with(this).load(getIntent().getStringExtra("info")).into(ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
