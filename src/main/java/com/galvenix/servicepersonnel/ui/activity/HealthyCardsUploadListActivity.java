/*
 * Lists the person's uploaded health card images from the HealthyCardBean passed in by the upload
 * screen, and lets each one be deleted or another be added. A delete tap from the adapter posts
 * the item's id and type. On code "0", openHealthyUploadActivity refetches the list and pushes it
 * into the same adapter, so healthyCardBean holds the latest list after each successful refetch.
 * The add button reads that field to cap the images at three, then reopens
 * HealthyCardsUploadActivity. After its own upload, that screen starts a new instance of this one.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.HealthyCardBean;
import com.galvenix.servicepersonnel.ui.adapter.HealthyCardsItemAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康证上传列表
 */
public class HealthyCardsUploadListActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rl_continue_add)
    RelativeLayout rl_continue_add;

    @BindView(R.id.healthy_list)
    RecyclerView healthy_list;

    @BindView(R.id.back)
    TextView back;

    private String personId;

    private HealthyCardBean healthyCardBean;

    private HealthyCardsItemAdapter healthyCardsItemAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_list);
        ButterKnife.bind(this);
        tv_title.setText("上传健康证");
        personId = getIntent().getStringExtra("personId");
        // HealthyCardsUploadActivity always sets this extra, and getData is called on it below
        // without a null check.
        healthyCardBean = (HealthyCardBean) getIntent().getSerializableExtra("healthy_bean");
        // This layout manager reports that it cannot scroll vertically, so the RecyclerView itself
        // never scrolls.
        final LinearLayoutManager lm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        healthy_list.setLayoutManager(lm);
        healthyCardsItemAdapter = new HealthyCardsItemAdapter(this);
        healthyCardsItemAdapter.setData(healthyCardBean.getData());
        healthy_list.setAdapter(healthyCardsItemAdapter);

        // The adapter calls back with the tapped row's data. Removal is not done locally; the list
        // is refetched on success.
        healthyCardsItemAdapter.setDeleteClick(new HealthyCardsItemAdapter.DeleteClick() {
            @Override
            public void delete(HealthyCardBean.DataBean dataBean) {
                showSubmitDialog(HealthyCardsUploadListActivity.this, "上传中...");

                Map<String, String> params = new HashMap<>();
                params.put("id", dataBean.getId());
                params.put("personId", personId);
                params.put("type", dataBean.getType());
                params.put("key", "525836250585577");
                // signAll gets the map after id, personId, type and key are in it.
                params.put("body", HttpConnect.signAll(params, HealthyCardsUploadListActivity.this));
                OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                        .params(params).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dissmissDialog();
                                ToastUtil.showShortToast(R.string.net_error);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    dissmissDialog();
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.optString("code");

                                    // Success does not drop the row from the adapter. The whole
                                    // list is fetched again so the view matches the server.
                                    if ("0".equalsIgnoreCase(code)) {
                                        openHealthyUploadActivity();
                                    } else {
                                        ToastUtil.showShortToast("删除失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToast("删除失败");
                                }
                            }
                        });

            }
        });
    }

    /**
     * Despite its name, this opens no screen here. It refetches the person's list and refreshes
     * the adapter in place, keeping the 100-second connect timeout used by the upload screen.
     */
    private void openHealthyUploadActivity() {
        showLoadingDialog(mcontext, "");
        Map<String, String> params = new HashMap<>();
        params.put("key", "526284174802921");
        params.put("personId", personId);
        params.put("body", HttpConnect.signAll(params, mcontext));
        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params).build()
                .connTimeOut(1000 * 100)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        HealthyCardBean bean;
                        try {
                            bean = new Gson().fromJson(response, HealthyCardBean.class);
                        } catch (JsonSyntaxException e) {
                            bean = null;
                        }
                        // A malformed or empty response leaves the old list and field unchanged
                        // and only shows a toast.
                        if (bean == null) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            return;
                        }
                        healthyCardBean = bean;
                        // The adapter is always set in initViews, so this guard only matters if
                        // this runs before initViews.
                        if (healthyCardsItemAdapter != null) {
                            healthyCardsItemAdapter.setData(healthyCardBean.getData());
                            healthyCardsItemAdapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.rl_left, R.id.back, R.id.rl_continue_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_continue_add:
                // Three or more images blocks adding another. A null bean or null data counts as
                // having room. Example: with 2 images the upload screen opens, and with 3 the
                // toast is shown.
                if (healthyCardBean != null && healthyCardBean.getData() != null
                        && healthyCardBean.getData().size() >= 3) {
                    ToastUtil.showShortToast("上传的健康证图片不能超过三张！");
                } else {
                    Intent intent = new Intent(HealthyCardsUploadListActivity.this, HealthyCardsUploadActivity.class);
                    intent.putExtra("personId", personId);
                    startActivity(intent);
                    // Finished because the upload screen starts a fresh list screen after a
                    // successful upload.
                    finish();
                }

                break;
        }
    }
}
