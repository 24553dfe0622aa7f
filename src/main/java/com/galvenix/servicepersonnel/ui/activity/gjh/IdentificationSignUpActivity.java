/*
 * Shows the identification sign-up form. initViews inflates the layout, binds the annotated fields
 * with ButterKnife and sets the title. initVariables and loadData are empty. One handler receives
 * clicks from five views, but only the back and history views do anything.
 */
package com.galvenix.servicepersonnel.ui.activity.gjh;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.MyGridView;

public class IdentificationSignUpActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_identification_name)
    TextView tvIdentificationName;
    @BindView(R.id.tv_identification_history)
    TextView tvIdentificationHistory;
    @BindView(R.id.gv_work_type)
    MyGridView gvWorkType;
    @BindView(R.id.gv_identification_level)
    MyGridView gvIdentificationLevel;
    @BindView(R.id.tv_examination_time_and_place)
    TextView tvExaminationTimeAndPlace;
    @BindView(R.id.tv_authentification_city)
    TextView tvAuthentificationCity;
    @BindView(R.id.rl_select_authentification_city)
    RelativeLayout rlSelectAuthentificationCity;
    @BindView(R.id.tv_authentification_price)
    TextView tvAuthentificationPrice;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, because the binding looks up each
        // required id in the content view and throws if an id is absent.
        setContentView(R.layout.activity_identification_sign_up);
        ButterKnife.bind(this);
        tvTitle.setText("鉴定报名");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Each id listed here gets a listener. An id that is listed but has no matching case below is
     * accepted silently and does nothing.
     */
    @OnClick({R.id.rl_left, R.id.tv_identification_history, R.id.tv_examination_time_and_place, R.id.rl_select_authentification_city, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_identification_history:
                // Opens the history screen through the inherited helper, which takes the target
                // class.
                startActivity(IdentificationHistoryActivity.class);
                break;
            // These three cases take the click but leave the screen unchanged.
            case R.id.tv_examination_time_and_place:
                break;
            case R.id.rl_select_authentification_city:
                break;
            case R.id.tv_next_step:
                break;
        }
    }
}
