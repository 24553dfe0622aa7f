/*
 * Lists the courses the signed-in worker has bought. initVariables reads the stored token, and
 * when it is empty it sends the user to login and finishes the activity. loadData then builds a
 * RecyclerView over a list with pull refresh and load more turned off, and posts one signed
 * request. onResponse maps the server code to a filled list, the empty view, a message toast or
 * token removal through App.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.MyTrainBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.adapter.MyTrainAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyTrainActivity extends BaseActivity {

    private ArrayList<MyTrainBean.DataBean> list;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    @BindView(R.id.include_empty)
    View include_empty;

    private MyTrainAdapter myTrainAdapter;

    /**
     * Starts this activity from any context with no extras, because the token is read from
     * preferences instead.
     */
    public static void jumptoMyTrainActivity(Context context) {
        Intent intent = new Intent(context, MyTrainActivity.class);
        context.startActivity(intent);
    }

    private String token;

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            // The activity is finished here, and no request goes out with the empty token.
            NewLoginActivity.jumptoLoginActivity(this);
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_train);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("我的培训");
        // Both swipe gestures are off, so the list loads only once, from loadData.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        list = new ArrayList<>();
        myTrainAdapter = new MyTrainAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipe_target.setLayoutManager(linearLayoutManager);
        swipe_target.setAdapter(myTrainAdapter);
        getDataFromNet();

    }

    private void getDataFromNet() {
        // Guards the request against an empty token, which is the same case in which initVariables
        // finishes the activity.
        if (StringUtils.isEmpty(token)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The signature is computed over the token entry, so the token must be put in the map
        // before signing.
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/queryBuyCourse");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                MyTrainBean myTrainBean = new Gson().fromJson(response, MyTrainBean.class);
                // Code "0" with one or more courses fills the list, and code "0" with null or zero
                // courses shows the empty view. "-1" shows the server's own msg, "-3" or "3" drops
                // the token through App.removeToken, and any other code shows a generic error
                // toast.
                if (myTrainBean.getCode().equals("0")) {
                    if (myTrainBean.getData() != null && myTrainBean.getData().size() > 0) {
                        showSuccess(myTrainBean);
                    } else {
                        showEmpty();
                    }
                } else if (myTrainBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(myTrainBean.getMsg());
                } else if (myTrainBean.getCode().equals("-3") || myTrainBean.getCode().equals("3")) {
                    App.getInstance().removeToken(MyTrainActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

            }
        });
    }

    @Override
    protected void showEmpty() {
        include_empty.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    /**
     * Hides the empty view and replaces the list contents with the response data. It then notifies
     * myTrainAdapter, which was built over this list in loadData.
     */
    private void showSuccess(MyTrainBean data) {
        include_empty.setVisibility(View.GONE);
        if (list != null && list.size() != 0) {
            list.clear();
        }
        if (data.getData().size() != 0 && data.getData()!= null) {
            list.addAll(data.getData());
            myTrainAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }
}
