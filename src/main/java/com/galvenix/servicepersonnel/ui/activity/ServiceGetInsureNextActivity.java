/*
 * Confirmation step after an insurance claim is submitted, keeping the id it received under the
 * "id" extra. From here the user can go on to complete the details, passing the id and a type of
 * "1" forward. The user can also jump to an insurance detail screen or open a web page. The first
 * two choices close this screen.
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

/*
 * 领取保险
 */

public class ServiceGetInsureNextActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String id;

    @Override
    protected void initVariables() {
        // The id is read once at start and is only forwarded to the details screen, never shown
        // here.
        id = getIntentExtra().getString("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_get_insure_next);
        ButterKnife.bind(this);
        tv_title.setText("领取保险");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_left})
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.ll_wanshan, R.id.bt_ok, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wanshan:
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", id);
                bundle.putSerializable("type", "1");
                startActivity(ServiceInsurePerfectActivity.class, bundle);
                // Finishing removes this confirmation from the back stack, so pressing back on the
                // next screen does not return here.
                finish();
                break;
            case R.id.bt_ok:
                startActivity(InsuranceFuWuDetailActivity.class);
                finish();
                break;
            case R.id.tv_right:
                WebViewActivity.jumptoWebViewActivity(this, 5);
                break;
        }
    }
}
