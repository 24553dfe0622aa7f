/*
 * Shows a titled screen with a picture that the user can save with a long press. After the views
 * are bound, loadData sets the title and attaches the long-press handler. That handler opens a
 * one-item dialog; choosing the item reads the ImageView's drawing cache and hands the bitmap to
 * SaveImageUtils. The back area closes the screen, and the static starter opens it from any
 * context.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.SaveImageUtils;

public class ServiceFamilyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.pic)
    ImageView pic;
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up tv_title,
        // rl_left and pic in it.
        setContentView(R.layout.activity_service_family2);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("服务人员之家");
        // Returning true consumes the long press, so no ordinary click follows it.
        pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ServiceFamilyActivity.this);
                // The only item is the save-picture string, so any selection means save.
                builder.setItems(new String[]{getResources().getString(R.string.save_picture)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The drawing cache must be enabled for getDrawingCache to return a bitmap
                        // of what the view currently shows; if it is still null, nothing is saved.
                        pic.setDrawingCacheEnabled(true);
                        Bitmap imageBitmap = pic.getDrawingCache();
                        if (imageBitmap != null) {
                            new SaveImageUtils(ServiceFamilyActivity.this, pic).execute(imageBitmap);
                        }
                    }
                });
                builder.show();
                return true;
            }
        });
    }
    @OnClick(R.id.rl_left)
    void setRl_left(){
        finish();
    }
    /**
     * 跳转到 ServiceFamilyActivity 页面，需要传入一个 context
     *
     * @param context
     */

    public static void startServiceFamilyActivity(Context context) {

        // A plain intent with no extras; ServiceFamilyActivity reads none, since initVariables is
        // empty.
        Intent intent = new Intent(context, ServiceFamilyActivity.class);

        context.startActivity(intent);

    }

}
