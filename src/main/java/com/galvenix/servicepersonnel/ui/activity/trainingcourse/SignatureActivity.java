/*
 * Captures a handwritten signature and submits it together with the agreement passed in as
 * "agreementUrlBean". On save, the activity checks that the GestureSignatureView was touched,
 * converts its saved bitmap to Base64, and posts it with the agreement serialized as JSON, a fixed
 * signatories string and the stored token. When the response has data and code "0", it opens
 * OrderPayActivity with the agreement code and URL, sets result 402 and finishes. The save button
 * is disabled for the whole attempt and re-enabled on each path that leaves the user on this
 * screen.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AgreementUrlBean;
import com.galvenix.servicepersonnel.network.bean.SignBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.GestureSignatureView;
import com.galvenix.servicepersonnel.util.BitmapUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 签字界面
 */

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gsv_signature)
    GestureSignatureView gsvSignature;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * Taken from the extras; serialized whole as personnelAgreement, and it supplies the code and
     * URL passed on to the payment screen.
     */
    private AgreementUrlBean.DataBean dataBean;
    /**
     * Set by the save handler just before insertAgreement reads it, so those two steps must keep
     * that order.
     */
    private String base64ImgStr;
    //此路径便是签字画布生成图片路径
    public static String signaturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "signature.png";

    @Override
    protected void initVariables() {
        // The extra must be an AgreementUrlBean.DataBean; any other Serializable makes this cast
        // throw ClassCastException.
        dataBean = (AgreementUrlBean.DataBean) getIntentExtra().getSerializable("agreementUrlBean");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.active_signature);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tvTitle.setText("在线签字");
    }

    @OnClick({R.id.rl_left, R.id.btn_clear, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.btn_clear:
                gsvSignature.clear();
                break;
            case R.id.btn_save:
                // Disabling the button before any work stops a double tap from sending two
                // submissions; each later failure path turns it back on.
                btnSave.setEnabled(false);
                showSubmitDialog(this, "签名中...");
                // getTouched is false when nothing has been drawn, so an empty canvas is never
                // uploaded.
                if (!gsvSignature.getTouched()) {
                    ToastUtil.showShortToast("你还未签名！");
                    btnSave.setEnabled(true);
                    dissmissDialog();
                    return;
                }
                try {
                    // save() can throw IOException; the catch restores the button and dialog so
                    // the user can retry.
                    base64ImgStr = BitmapUtils.bitmapToBase64(gsvSignature.save());
                    insertAgreement();
                } catch (IOException e) {
                    ToastUtil.showShortToast("签名保存失败，请重试！");
                    btnSave.setEnabled(true);
                    dissmissDialog();
                    e.printStackTrace();
                }
                break;
        }
    }

    private void insertAgreement() {
        // Sent verbatim as the signatories parameter; it is a fixed literal with single-quoted
        // keys and is not built from dataBean.
        String signatories = "[{'identityType':'11','fullName':'Example Company','email':'signer@company.example','identityCard':'000000000000000000','pageChapteJson':[{'page':'-1','chaptes':[{'offsetX':'0.75','offsetY':'0.35'}]}]}]";
        Gson gson = new Gson();
        String personnelAgreement = gson.toJson(dataBean);
        // "body" is put after signAll runs, so the signature covers token, signatories,
        // personnelAgreement and base64ImgStr only.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("signatories", signatories);
        params.put("personnelAgreement", personnelAgreement);
        // The prefix turns the raw Base64 into a PNG data URI.
        params.put("base64ImgStr", "data:image/png;base64," + base64ImgStr);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/eleAgreement/signatureByClient")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        btnSave.setEnabled(true);
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SignBean bean = new Gson().fromJson(response, SignBean.class);
                        // Success needs both non-null data and code "0"; code "0" without data
                        // falls through to the generic error toast.
                        if (bean.getData() != null && bean.getCode().equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("contractCode", dataBean.getAgreementCode());
                            bundle.putString("contractImageUrl", dataBean.getAgreementUrl());
                            // The payment screen is started before finish(), and result 402 is set
                            // so the caller learns that the signature went through.
                            startActivity(OrderPayActivity.class, bundle);
                            Intent intent = new Intent();
                            setResult(402, intent);
                            finish();
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(SignatureActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Runs after every response; on success the activity is already finishing,
                        // so this mainly matters for the error codes.
                        btnSave.setEnabled(true);
                        dissmissDialog();
                    }
                });
    }
}
