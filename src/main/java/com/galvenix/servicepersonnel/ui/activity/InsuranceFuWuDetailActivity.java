/*
 * Shows the insurance record of the signed-in service worker and lets them open a follow-up form.
 * On every resume it posts the phone number saved under "mobile" to the insurance query endpoint;
 * when the reply code is "0" it fills the labels from the first staff entry and keeps that entry's
 * id. bt_ok passes that id, with type "0", to ServiceInsurePerfectActivity, and is hidden when the
 * entry's status is the failure text. A call dialog is built once in initViews and reused; its
 * tv_call dials a fixed hotline, while tv_right opens web page 5.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.InsureDetailBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceFuWuDetailActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_yuanyin)
    TextView tvYuanyin;
    @BindView(R.id.tv_fuwu_name)
    TextView tvFuwuName;
    @BindView(R.id.tv_fuwu_id)
    TextView tvFuwuId;
    @BindView(R.id.tv_fuwu_phone)
    TextView tvFuwuPhone;
    @BindView(R.id.tv_guzhu_name)
    TextView tvGuzhuName;
    @BindView(R.id.tv_guzhu_id)
    TextView tvGuzhuId;
    @BindView(R.id.tv_guzhu_phone)
    TextView tvGuzhuPhone;
    @BindView(R.id.tv_jigouxian)
    TextView tvJigouxian;
    @BindView(R.id.tv_guzhu_zerenxian)
    TextView tvGuzhuZerenxian;
    @BindView(R.id.tv_time)
    TextView tvTime;

    InsureDetailBean bean;
    Dialog dialog;
    TextView tv_call;
    /**
     * Staff record id taken from the first entry of the latest successful reply; it stays null
     * until such a reply with at least one entry arrives.
     */
    private String id;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The content view must be set before ButterKnife.bind, since binding searches this layout
        // for every @BindView and @OnClick id.
        setContentView(R.layout.activity_insurance_fuwu_detail);
        ButterKnife.bind(this);
        // The dialog is created once here; its own tv_call dismisses the dialog before dialing.
        dialog = CutormDialog.showCallPhone(this);
        tv_call = (TextView) dialog.findViewById(R.id.tv_call);
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callPhone("4000000000");

            }
        });
    }

    @Override
    protected void loadData() {
        tv_title.setText("我的保险");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, including returns from screens opened here, so the labels
        // show the latest reply.
        getDataFromNet();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    /**
     * The tv_call bound here is the one in the activity layout and only opens the dialog; the
     * dialog's tv_call has the separate listener set in initViews that places the call.
     */
    @OnClick({R.id.tv_right, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                WebViewActivity.jumptoWebViewActivity(this, 5);
                break;
            case R.id.tv_call:
                dialog.show();
                break;
        }
    }

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();

        // Falls back to an empty phone value when nothing is stored under "mobile".
        params.put("phone", PreferencesHelper.getString("mobile", ""));
        getNetData("https://service.example/workerAPI/insurance/queryInsurance", params, new JsonHelper<InsureDetailBean>() {
            @Override
            public void success(InsureDetailBean bean) {
                // Only reply code "0" updates the screen; any other code leaves the current labels
                // unchanged with no message.
                if (bean.getCode().equals("0")) {
                    List<InsureDetailBean.MapBean.StaffListBean> staffList = bean.data.staffList;
                    if (staffList != null && staffList.size() > 0) {
                        // Only the first staff entry is shown, even when the list holds several.
                        InsureDetailBean.MapBean.StaffListBean staffListBean = staffList.get(0);
                        id = staffListBean.id;
                        // The button is made visible first and hidden again only for the exact
                        // failure status, so a missing status leaves it visible.
                        bt_ok.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(staffListBean.status)) {
                            tvState.setText(staffListBean.status);
                            if (staffListBean.status.equals("投保失败")) {
                                bt_ok.setVisibility(View.GONE);
                            }
                        }
                        tvYuanyin.setText(staffListBean.failLog);
                        tvFuwuName.setText(staffListBean.staffName);
                        tvFuwuId.setText(staffListBean.staffIdcard);
                        tvFuwuPhone.setText(staffListBean.staffPhone);
                        tvGuzhuName.setText(staffListBean.custName);
                        tvGuzhuPhone.setText(staffListBean.custPhone);
                        tvGuzhuId.setText(staffListBean.custIdcard);
                        // Responsibility amounts are shown only when non-empty and not "0";
                        // otherwise the label keeps whatever text it already had.
                        if (!StringUtils.isEmpty(staffListBean.organizationResponsibility) && !staffListBean.organizationResponsibility.equals("0")) {
                            tvJigouxian.setText(staffListBean.organizationResponsibility);
                        }
                        if (!StringUtils.isEmpty(staffListBean.employerResponsibility) && !staffListBean.employerResponsibility.equals("0")) {
                            tvGuzhuZerenxian.setText(staffListBean.employerResponsibility);
                        }
                        // Start and end times are joined with a dash before passing through
                        // replaceBlank; a null time is concatenated as the text null.
                        tvTime.setText(StringUtils.replaceBlank(staffListBean.insurancestartTime + "—" + staffListBean.insuranceendTime));

                    }
                }
            }
        });
    }

    /**
     * ACTION_CALL dials immediately and needs the CALL_PHONE permission, without which
     * startActivity throws a SecurityException.
     */
    private void callPhone(String s) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
        startActivity(intent);
    }

    /**
     * Bound to bt_ok; it sends the stored id, which is null if no staff entry has loaded, along
     * with type "0".
     */
    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        bundle.putSerializable("type","0");
        startActivity(ServiceInsurePerfectActivity.class,bundle);

    }
}
