/*
 * Lets the user choose whether to take insurance as a service worker or as an employer. Tapping an
 * option records the choice in type, fills the two dialog text lines and shows the dialog. The
 * click listener given to the dialog opens ServiceGetInsureActivity or GuZhuGetInsureActivity for
 * the stored choice and closes this screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;

public class InsuranceRoleSelectionActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    Dialog dialog;
    TextView tv_content1;
    TextView tv_content2;
    /**
     * -1 means no option chosen yet; the dialog listener's switch has no case for it and does
     * nothing.
     */
    private int type = -1;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_insurance_role_selection);
        ButterKnife.bind(this);
        // The listener reads type when it is clicked, not when the dialog is created, so it
        // follows the latest option tapped.
        dialog = CutormDialog.showInsuranceRoleDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        startActivity(ServiceGetInsureActivity.class);
                        finish();
                        break;
                    case 2:
                        startActivity(GuZhuGetInsureActivity.class);
                        finish();
                        break;
                }
            }
        });
        // Both text views are looked up once and rewritten each time an option is tapped.
        tv_content1 = (TextView) dialog.findViewById(R.id.tv_content1);
        tv_content2 = (TextView) dialog.findViewById(R.id.tv_content2);
    }

    @Override
    protected void loadData() {
        tv_title.setText("选择角色");

    }


    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }


    @OnClick({R.id.ll_service, R.id.ll_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_service:
                type = 1;
                // Html.fromHtml renders the font tag, so the insurance name appears in color
                // #fc4949; the plain tv_content2 line is what differs between the two roles.
                String content1 = "您将领取的是：<font color='#fc4949'>服务人员和雇主55万双向保险</font>";
                tv_content1.setText(Html.fromHtml(content1));
                tv_content2.setText("投保成功后，有效期内服务任何雇主都有效");
                dialog.show();
                break;
            case R.id.ll_people:
                // Choice 2 leads to GuZhuGetInsureActivity when the dialog is confirmed.
                type = 2;
                String content = "您将领取的是：<font color='#fc4949'>服务人员和雇主55万双向保险</font>";

                tv_content1.setText(Html.fromHtml(content));
                tv_content2.setText("当您换了服务人员后，需重新上保险");
                dialog.show();

                break;

        }
    }
}
