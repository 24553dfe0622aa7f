/*
 * Fetches the logged-in user's exam subject list with a signed POST and shows it in a ListView. A
 * LoadingLayout switches between its loading, content, empty and error states. Response codes are
 * handled as follows: "0" gives content or empty, "-1" shows the server message and the error
 * view, "-3" or "3" calls App.removeToken, and any other code shows a generic error. The error
 * view's retry listener sets the loading state and calls getDataFromNet again. The same method
 * also runs from loadData.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 成绩
 */
public class MyChenJiActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.loading)
    LoadingLayout loading;

    MyChengJiAdapter adapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_chenji);
        ButterKnife.bind(this);
        adapter = new MyChengJiAdapter(this);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);

        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state before the new request so the error view does not stay
                // visible while waiting.
                loading.showLoading();
                getDataFromNet();
            }
        });
    }

    @Override
    protected void loadData() {
        tv_title.setText("我的成绩");
        getDataFromNet();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }

    private void getDataFromNet() {
        // When no network is available, the request is skipped and the error view is shown at
        // once, so retry is the only way forward.
        if (!NetworkUtils.isAvailable(this)) {
            loading.showError();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            String token = PreferencesHelper.getString("token", "");
            map.put("token", token);
            // signAll receives the map while it holds only the token, so the signature covers the
            // token alone; "body" is added afterwards and is not part of the signed input.
            map.put("body", HttpConnect.signAll(map, this));
            OkHttpUtils.post().url("https://workers.example/workerAPI/exam/querySubject")
                    .params(map)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport failure shows a long toast and the error view, which offers
                    // retry.
                    ToastUtil.showLongToast(getString(R.string.network_error));
                    loading.showError();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw response is parsed with Gson. The code string decides which
                    // LoadingLayout state follows.
                    MyChenJiBean bean = new Gson().fromJson(response, MyChenJiBean.class);
                    if (bean.getCode().equals("0")) {
                        // A "0" response with a null or empty data list counts as empty, not as an
                        // error.
                        if (bean.data != null && bean.data.size() > 0) {
                            loading.showContent();
                            adapter.addAll(bean.data);
                        } else {
                            loading.showEmpty();
                        }
                    } else if (bean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(bean.getMsg());
                        loading.showError();
                    } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                        // For token codes, only removeToken is called, and the LoadingLayout stays
                        // in whatever state it was in.
                        App.getInstance().removeToken(MyChenJiActivity.this);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                        loading.showError();
                    }
                }
            });

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap only shows a toast with the tapped position.
        showToast("点击" + position);
    }


}
