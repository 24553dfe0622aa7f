/*
 * Lists the subjects returned by querySubject and opens the score list for a tapped subject. The
 * LoadingLayout switches among its loading, content, empty and error states as the request runs,
 * and its retry button reruns the same request. A tapped row passes on only its subjectId.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.MyChenJiBean;
import com.galvenix.servicepersonnel.ui.adapter.MyChengJiAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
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
 * 我的成绩: the subjects the worker has sat (wa:exam/querySubject). A subject opens
 * MyTestScoresListActivity with its subjectId, which shows the scores and the certificate.
 */
public class MyScoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView tv_title;
    private ListView list_view;
    private LoadingLayout loading;
    private MyChengJiAdapter adapter;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_score);
        // Binding is still needed for the @OnClick on rl_left, although the other views come from
        // findViewById.
        ButterKnife.bind(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        list_view = (ListView) findViewById(R.id.list_view);
        loading = (LoadingLayout) findViewById(R.id.loading);
        adapter = new MyChengJiAdapter(this);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
        // Retry first puts the layout back into its loading state, then repeats the request.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                getDataFromNet();
            }
        });
    }

    /**
     * The first load happens here, after initViews has created the views and the adapter.
     */
    @Override
    protected void loadData() {
        tv_title.setText("我的成绩");
        loading.showLoading();
        getDataFromNet();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // signAll receives the map holding only the token; "body" is added afterwards.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://workers.example/workerAPI/exam/querySubject")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyChenJiBean bean = new Gson().fromJson(response, MyChenJiBean.class);
                        // A null bean, as an empty body gives, shows the error state with its
                        // retry button.
                        if (bean == null) {
                            loading.showError();
                        } else if (bean.getCode().equals("0")) {
                            // A success with a null or empty list shows the empty state; otherwise
                            // the content shows and replaceAll gets the whole list.
                            if (bean.data != null && bean.data.size() > 0) {
                                loading.showContent();
                                adapter.replaceAll(bean.data);
                            } else {
                                loading.showEmpty();
                            }
                        } else if (bean.getCode().equals("-1")) {
                            // Code "-1" shows the error state and the server's message together.
                            loading.showError();
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes "-3" and "3" leave the loading state as it is and pass control
                            // to App.removeToken.
                            App.getInstance().removeToken(MyScoreActivity.this);
                        } else {
                            loading.showError();
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken at the clicked position, and only its subjectId goes to
        // MyTestScoresListActivity.
        MyChenJiBean.DataBean item = adapter.getItem(position);
        startActivity(new Intent(this, MyTestScoresListActivity.class).putExtra("subjectId", item.subjectId));
    }
}
