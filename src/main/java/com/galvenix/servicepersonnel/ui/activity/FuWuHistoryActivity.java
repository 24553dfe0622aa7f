/*
 * A screen with a back control and two entries, one that opens DingDanActivity and one that opens
 * GonZiActivity. The views are bound in initViews, so loadData, which writes the title, must run
 * after them.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GonZiActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;

public class FuWuHistoryActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_dingdan)
    LinearLayout ll_dingdan;
    @BindView(R.id.ll_gonzi)
    LinearLayout ll_gonzi;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fuwu_history);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // layout it inflates. Until then, tv_title and the click handlers are not connected.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("服务历史");
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        // The back control only closes this screen. No result is set for the caller.
        finish();
    }

    @OnClick({R.id.ll_dingdan})
    public void onViewClicked() {
        startActivity(DingDanActivity.class);
    }

    @OnClick(R.id.ll_gonzi)
    public void onll_gonziClicked() {
        startActivity(GonZiActivity.class);
    }

}
