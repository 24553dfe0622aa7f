/*
 * Shows a certificate image with a title chosen by the "certificate" extra: "jy" and "pj" each set
 * their own title, and any other value keeps the layout's title. If a credentialUrl extra is
 * given, Glide loads it at once. Otherwise the personnel, subject and record ids are posted to a
 * signed dispatcher endpoint and the returned URL is loaded. A loading dialog covers the request
 * and is dismissed in both callbacks.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CredentialBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

//证书
public class CertificateActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_certificate)
    ImageView ivCertificate;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    /**
     * Every string field here is filled from intent extras in loadData, since initVariables does
     * nothing.
     */
    private String certificate; //证书类型
    private String credentialUrl; //证书地址
    private String personnelId; //用户id
    private String subjectId;
    private String recordVolumeId;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_certificate);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        certificate = getIntentExtra().getString("certificate", "");
        credentialUrl = getIntentExtra().getString("credentialUrl", "");

        if (certificate.equals("jy")) {
            tvTitle.setText("结业理论证书");
        } else if (certificate.equals("pj")) {
            tvTitle.setText("评级证书");
        }
        // A ready URL skips the network call; only an empty one makes loadData read the three ids
        // and generate the certificate.
        if (!TextUtils.isEmpty(credentialUrl)) {
            Glide.with(this)
                    .load(credentialUrl)
                    .placeholder(R.mipmap.pic_loading)
                    .error(R.mipmap.pic_loading)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivCertificate);
        } else {
            personnelId = getIntentExtra().getString("personnelId", "");
            subjectId = getIntentExtra().getString("subjectId", "");
            recordVolumeId = getIntentExtra().getString("recordVolumeId", "");
            generateCertificate(personnelId,subjectId,recordVolumeId);
        }
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
    * 生成证书*/
    private void generateCertificate(String personnelId, String subjectId, String recordVolumeId) {
        showLoadingDialog(this, "加载中...");
        // TreeMap keeps the parameters sorted by key when they are passed to signAll and sent.
        Map<String, String> param = new TreeMap<String, String>();
        param.put("key", "YOUR_APP_KEY");
        param.put("personnelId", personnelId); //用户id
        param.put("subjectId", subjectId);
        param.put("recordVolumeId", recordVolumeId);
        // The signature is worked out over key, personnelId, subjectId and recordVolumeId before
        // "body" is added, so body is not part of what is signed.
        param.put("body", HttpConnect.signAll(param, this));
        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(param)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmissDialog();
                        Log.e("OKHTTP", String.valueOf(e.getMessage()));
                        // Failures are split into "offline" and "other request error" by checking
                        // connectivity after the error.
                        if (!Tools.isNetworkConnected(CertificateActivity.this)) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dissmissDialog();
                        // Only a code of "0" with a record that holds a non-empty credentialUrl
                        // changes the screen; any other reply just closes the loading dialog.
                        CredentialBean bean = new Gson().fromJson(s, CredentialBean.class);
                        Log.e("OKHTTP", String.valueOf(bean.getMsg()));
                        if (bean.getCode().equals("0")) {
                            if (bean.getRecord() != null) {
                                // The isDestroyed check stops Glide from being started against an
                                // activity that closed while the request was running.
                                if (!TextUtils.isEmpty(bean.getRecord().getCredentialUrl()) && !isDestroyed()) {
                                    Glide.with(CertificateActivity.this)
                                            .load(bean.getRecord().getCredentialUrl())
                                            .placeholder(R.mipmap.pic_loading)
                                            .error(R.mipmap.pic_loading)
                                            .dontAnimate()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(ivCertificate);
                                }
                            }

                        }
                    }
                });
    }


}
