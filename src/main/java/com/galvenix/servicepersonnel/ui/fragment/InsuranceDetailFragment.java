/*
 * Loads the signed-in user's insurance policy and switches a LoadingLayout between its loading,
 * error and content states. The mobile number saved in preferences is signed with
 * HttpConnect.signAll and posted. The reply is parsed with Gson into a MysuranceBean, and its code
 * decides what the screen shows. Tapping retry on the error state repeats the same request.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.MysuranceBean;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 投保详情: the second page of ServiceInsuranceActivity. Looks up the policy of the signed-in
 * mobile (wa:personnelApp/loadPolicy) like IMynsuranceActivity; code "0" means no policy yet.
 */
public class InsuranceDetailFragment extends BaseFragment2 {

    /**
     * Both views are bound by ButterKnife in initViews and stay null until then.
     */
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.include_empty)
    View include_empty;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_insurance_detail;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The empty-state view starts hidden and is shown only when the server reports that there
        // is no policy.
        include_empty.setVisibility(View.GONE);
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner replaces the error view before the repeated request starts.
                loading.showLoading();
                getDataFromNet();
            }
        });
    }

    @Override
    protected void loadData() {
        loading.showLoading();
        getDataFromNet();
    }

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        // The signature is computed over a map that holds only mobile and is then stored under
        // body, so mobile must be put in first.
        params.put("body", HttpConnect.signAll(params, mContext));
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/personnelApp/loadPolicy")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only while attached, because getString needs a host context and the
                        // layout belongs to this fragment's view.
                        if (isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            loading.showError();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        MysuranceBean bean = new Gson().fromJson(response, MysuranceBean.class);
                        // Every parsed reply shows the content state, so error codes leave the
                        // layout visible and add only a toast.
                        loading.showContent();
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {
                            // 无保险
                            include_empty.setVisibility(View.VISIBLE);
                            // When there is no policy, the whole loading layout is hidden and the
                            // empty view takes its place.
                            loading.setVisibility(View.GONE);
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes "-3" and "3" end the session by clearing the stored token
                            // through App.
                            App.getInstance().removeToken(mContext);
                        } else {
                            // Any other code, e.g. "1", gets the generic error message.
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }
}
