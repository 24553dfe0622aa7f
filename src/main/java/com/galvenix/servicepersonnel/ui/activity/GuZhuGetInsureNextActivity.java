/*
 * Shows the insurance-claim screen and sends the user on from it. The confirm button opens
 * InsuranceGuZhuDetailActivity and closes this screen. The right-hand text opens WebViewActivity
 * with code 5. The ll_wanshan row passes the received "id", with a "type" of "1", to
 * GuZhuInsurePerfectActivity and then closes this screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;

public class GuZhuGetInsureNextActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private String id;

    @Override
    protected void initVariables() {
        // The id from the launching intent is used only when ll_wanshan is tapped.
        id = getIntentExtra().getString("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guzhu_get_insure_next);
        ButterKnife.bind(this);
        tv_title.setText("领取保险");
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.bt_ok, R.id.tv_right, R.id.ll_wanshan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                startActivity(InsuranceGuZhuDetailActivity.class);
                finish();
                break;
            case R.id.tv_right:

                WebViewActivity.jumptoWebViewActivity(this,5);
                break;
            case R.id.ll_wanshan:
                Bundle bundle = new Bundle();
                bundle.putString("id", this.id);
                // A type of "1" makes GuZhuInsurePerfectActivity open InsuranceGuZhuDetailActivity
                // after a successful submit. Either path therefore ends on the detail screen.
                bundle.putSerializable("type","1");
                startActivity(GuZhuInsurePerfectActivity.class,bundle);
                finish();
                break;
        }
    }
}
