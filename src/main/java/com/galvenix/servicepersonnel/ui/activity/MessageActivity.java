/*
 * Hosts the announcements fragment in fl_content under a "消息" title bar with a back button.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.GonGaoFragment;

/**
 * 消息 (MyNewFragment's iv_news): the announcements list, GonGaoFragment
 * (wa:userApp/queryNewsInfo).
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        tv_title.setText("消息");
        // On recreation the fragment manager restores GonGaoFragment by itself, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new GonGaoFragment())
                    .commit();
        }
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }
}
