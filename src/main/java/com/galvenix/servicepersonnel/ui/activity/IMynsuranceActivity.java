/*
 * Shows the signed-in worker's insurance screen. It reads the stored mobile number, posts it with
 * a signature to the policy endpoint, and turns the response code into an empty view, a toast, or
 * removal of the login token. The loading layout tracks the request: it shows loading while the
 * request runs, error if the request fails, and content once a response arrives.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.MysuranceBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的保险
 */
public class IMynsuranceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @OnClick(R.id.rl_left)void setRl_left(View view){finish();}
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_surnum)
    TextView tv_surnum;
    @BindView(R.id.tv_surtime)
    TextView tv_surtime;
    private String mobile;
    @BindView(R.id.id_num)
    TextView id_num;
    @BindView(R.id.service_name)
    TextView service_name;
    @BindView(R.id.service_statas)
    TextView service_statas;
    @BindView(R.id.tv_service_mobile)
    TextView service_mobile;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.sc)
    ScrollView scrollView;
    @BindView(R.id.include_empty)
    View include_empty;
    @Override
    protected void initVariables() {
        // An empty stored mobile sends the user to login, but setup does not stop here, so later
        // steps still run with the empty value.
        mobile = PreferencesHelper.getString("mobile", "");
        if (StringUtils.isEmpty(mobile)){
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imynsurance);
        // Binding must follow setContentView, because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again and reissues the same request. That request reads
                // the stored mobile captured in initVariables.
                loading.showLoading();
                getDataFromNet();
            }
        });
    }

    @Override
    protected void loadData() {
        tv_title.setText("我的保险");
        loading.showLoading();
        getDataFromNet();

    }

    /**
     * 请求网络获取保险数据
     */
    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The signature is computed while the map holds only the mobile entry. The "body" entry is
        // then added beside it, so both are posted as form fields.
        params.put("body",HttpConnect.signAll(params,this));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://erp.service.example/workerAPI/personnelApp/loadPolicy").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                // The error state carries the retry listener set in initViews, so the user can
                // request again from here.
                loading.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing happens before showContent, so a response that fails to parse never
                // reaches the code checks.
                MysuranceBean mysuranceBean = new Gson().fromJson(response,MysuranceBean.class);
                // Content is shown before branching, so the spinner is cleared for every response
                // code.
                loading.showContent();
                if (mysuranceBean.getCode().equals("0")){
                    //无保险
                    showEmpty();
                }else if (mysuranceBean.getCode().equals("-1")) {
                    // For "-1" the server's own message is shown to the user.
                    ToastUtil.showShortToast(mysuranceBean.getMsg());
                }  else if (mysuranceBean.getCode().equals("-3") || mysuranceBean.getCode().equals("3")) {
                    //身份认证失败
                    App.getInstance().removeToken(IMynsuranceActivity.this);
                } else {
                    // Any code not matched above, for example "1", falls through to this generic
                    // error toast.
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    @Override
    protected void showEmpty() {
        // The empty placeholder replaces both the scroll content and the loading layout before the
        // base class runs its own empty handling.
        include_empty.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        super.showEmpty();
    }

    /**
     * 提供给其他页面进入我的保险界面
     * @param context
     */
    public static void jumptoIMynsuranceActivity(Context context){
        // No extras are passed, because the screen reads the mobile number from preferences
        // itself.
        Intent intent = new Intent(context,IMynsuranceActivity.class);
        context.startActivity(intent);
    }
}
