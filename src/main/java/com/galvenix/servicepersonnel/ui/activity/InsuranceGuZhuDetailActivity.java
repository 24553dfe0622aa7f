/*
 * Shows an employer's insurance policy with the list of covered people and a way to add more.
 * loadData adds a header view holding the policy labels before attaching GuZhuListAdapter, and
 * every resume posts the saved phone number to the insurance query endpoint. A reply with code "0"
 * fills the header, replaces the adapter contents with custList and rebinds the add-staff row.
 * That row opens GuZhuAddInsureActivity with request code 6, and a result carrying data triggers
 * another fetch. The same call dialog and web-page link as the service-worker screen are set up
 * here.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.InsureDetailBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.adapter.GuZhuListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class InsuranceGuZhuDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.listview)
    ListView listview;


    InsureDetailBean bean;
    GuZhuListAdapter adapter;
    Dialog dialog;
    TextView tv_call;
    /**
     * Header views found in addHeadView; they stay null until loadData has run, and getDataFromNet
     * writes to them.
     */
    private TextView tv_guzhu_address;
    private TextView tv_guzhu_phone;
    private TextView tv_guzhu_id;
    private TextView tv_guzhu_name;
    private TextView tv_state;
    private LinearLayout ll_add_staff;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_insurance_guzhu_detail);
        ButterKnife.bind(this);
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
        // The header is added before setAdapter because older ListView versions throw if
        // addHeaderView is called after an adapter is set.
        addHeadView();
        setAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The fetch writes to the header views and adapter, so it depends on loadData having
        // created them first.
        getDataFromNet();
    }

    private void setAdapter() {
        adapter = new GuZhuListAdapter(this);
        listview.setAdapter(adapter);
    }

    private void addHeadView() {
        View headView = View.inflate(this, R.layout.guzhu_headview, null);
        tv_state = (TextView) headView.findViewById(R.id.tv_state);
        tv_guzhu_name = (TextView) headView.findViewById(R.id.tv_guzhu_name);
        ll_add_staff =  (LinearLayout) headView.findViewById(R.id.ll_add_staff);
        tv_guzhu_id = (TextView) headView.findViewById(R.id.tv_guzhu_id);
        tv_guzhu_phone = (TextView) headView.findViewById(R.id.tv_guzhu_phone);
        tv_guzhu_address = (TextView) headView.findViewById(R.id.tv_guzhu_address);
        listview.addHeaderView(headView);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }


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

        params.put("phone", PreferencesHelper.getString("mobile", ""));
        getNetData("https://service.example/workerAPI/insurance/queryInsurance", params, new JsonHelper<InsureDetailBean>() {
            @Override
            public void success(InsureDetailBean bean) {
                if (bean.getCode().equals("0")) {
                    final InsureDetailBean.MapBean mapBean = bean.data;
                    // The listener is replaced on every successful fetch so it copies the newest
                    // policy; until the first success this code sets no listener on the row.
                    ll_add_staff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("custName",mapBean.policy.custName);
                            bundle.putString("custIdcard",mapBean.policy.custIdcard);
                            bundle.putString("custPhone",mapBean.policy.custPhone);
                            bundle.putString("custAddr",mapBean.policy.custAddr);
                            Intent intent = new Intent(InsuranceGuZhuDetailActivity.this,GuZhuAddInsureActivity.class);
                            intent.putExtras(bundle);
                            // Request code 6 is the value onActivityResult checks to refetch.
                            startActivityForResult(intent, 6);
                        }
                    });
                    // An empty hint leaves tv_state with its previous text instead of blanking it.
                    if (!StringUtils.isEmpty(mapBean.policy.hint)) {
                        tv_state.setText(mapBean.policy.hint);
                    }
                    tv_guzhu_name.setText(mapBean.policy.custName);
                    tv_guzhu_id.setText(mapBean.policy.custIdcard);
                    tv_guzhu_phone.setText(mapBean.policy.custPhone);
                    tv_guzhu_address.setText(mapBean.policy.custAddr);

                    // Cleared before adding so repeated fetches replace rows instead of appending
                    // duplicates; an empty or missing list leaves the list empty and shows the
                    // server message.
                    adapter.clear();
                    if (mapBean.custList != null && mapBean.custList.size() > 0) {
                        adapter.addAll(mapBean.custList);
                    } else {
                        showToast(bean.getMsg());
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; any returned Intent with request code 6 causes a refetch,
        // while a null Intent does nothing.
        if (data != null) {
            switch (requestCode) {
                case 6:
                    getDataFromNet();
                    break;
            }
        }
    }

    /**
     * Uses ACTION_CALL, which places the call directly and requires the CALL_PHONE permission.
     */
    private void callPhone(String s) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + s));
        startActivity(intent);
    }
}
