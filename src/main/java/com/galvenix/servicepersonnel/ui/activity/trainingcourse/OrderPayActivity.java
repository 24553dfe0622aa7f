/*
 * Lets the user pick one of two payment options and, for option 0, starts an application through
 * the RALMETRA SDK. onCreate sets up the SDK with this activity as its listener. Next then calls
 * queryPersonnelStagingInfo, whose success code calls addApplicationRecord, and the record id that
 * comes back becomes the ext entry of the parameter map passed to intoH5Activity. Both requests
 * share contractCode and contractImageUrl, which come from the launching intent. The two option
 * rows set iPatternOfPayment, and that value decides whether Next starts the chain or just closes
 * the screen.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symetor.common.log.MbsLogManager;
import com.symetor.framework.security.facerecognition.FaceModelForSignContractUtils;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.identityverify.controller.IdentityVerifyController;
import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.entity.ExtensionConfig;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.constants.Constants;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.OrderPayBean;
import com.galvenix.servicepersonnel.ui.base.BaseCCBActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment-choice screen. With option 0, Next runs two requests in a chain
 * (queryPersonnelStagingInfo, then addApplicationRecord) and then opens the RALMETRA H5 page. It
 * also receives that SDK's init and H5 callbacks as its SDKInitListener.
 */
public class OrderPayActivity extends BaseCCBActivity implements SDKInitListener {

    private static final String TAG = "OrderPayActivity";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_select_gjb)
    ImageView ivSelectGjb;
    @BindView(R.id.rl_gjb_pay)
    RelativeLayout rlGjbPay;
    @BindView(R.id.iv_select_other)
    ImageView ivSelectOther;
    @BindView(R.id.rl_other_pay)
    RelativeLayout rlOtherPay;
    @BindView(R.id.tv_return_home)
    TextView tvReturnHome;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Holds the id returned by addApplicationRecord. It stays empty until that call succeeds, and
     * an empty value stops the H5 launch.
     */
    private String ext = "";
    /**
     * Read once from the intent extras in onCreate and sent as-is in the request params. They are
     * null if the extras are absent.
     */
    private String contractCode, contractImageUrl;
    /**
     * Starts at 0, so option 0 is the preselected choice. Only the two option rows change it.
     */
    private int iPatternOfPayment = 0;//选择支付方式 0：国建宝支付   1：其他方式支付
    /**
     * Rebuilt on each successful addApplicationRecord response and handed to the SDK as the H5
     * page's parameters.
     */
    private Map thirdParams = null;
    /**
     * Passed as the close button colour to intoH5Activity. Nothing in this class sets it, so it
     * stays an empty string.
     */
    private String closeBtnColor = "";
    String sysEvtTraceId; //(String):全局跟踪号
    String Txn_Rsp_Inf; //(String):错误状态信息
    String Txn_Rsp_Cd_Dsc; //(String)错误状态码
    /**
     * Reused in onFailed: it first holds the whole failure payload, then only its Head object.
     */
    JSONObject jsonObject;

    /**
     * Order matters here: ButterKnife.bind runs after setContentView so the layout views exist,
     * and configureExtendFuncParam gets the application and face key before initSDK is called.
     * initSDK reports back through onSuccess or onFailed on this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // READ_PHONE_STATE needs a runtime request only from API 23 (M). The request is
        // asynchronous, so the rest of onCreate, including SDK setup, runs without waiting for the
        // user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        contractCode = getIntent().getStringExtra("contractCode");
        contractImageUrl = getIntent().getStringExtra("contractImageUrl");

        ExtensionConfig extensionConfig = new ExtensionConfig();
        extensionConfig.setApplication(this.getApplication());
        extensionConfig.setFaceSDK_appSecretS(Constants.Face_Recognition_Secret_Key);
        extensionConfig.setFaceSDK_safeConsoleAddr(null);
        RALMETRA.configureExtendFuncParam(extensionConfig);
        getSignature(this);
        RALMETRA.instance().initSDK(this, Constants.appKey, Constants.bPublicUrl, Constants.bPublicKey, Constants.sPublicUrl, Constants.sPublicKey, this);

    }

    /**
     * Reads the first signing certificate of the app's own package and logs it as the hex text
     * from toCharsString. Any failure, such as an empty signatures array, is caught and only
     * logged, and nothing is returned to the caller.
     */
    public void getSignature(Context con) {
        try {
            String pkgname = con.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            String signature = packageInfo.signatures[0].toCharsString();

            Log.i("get signature", signature);
        } catch (Exception e) {
            Log.i("get signature Exception", "get signature Exception");
            e.printStackTrace();

        }
    }

    /**
     * One handler for all five clickable views, dispatched by view id. Back and return-home both
     * just finish the activity.
     */
    @OnClick({R.id.rl_back, R.id.rl_gjb_pay, R.id.rl_other_pay, R.id.tv_return_home, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_gjb_pay:
                // Choosing an option only swaps the two check icons and records the choice.
                // Nothing is sent until Next is tapped.
                iPatternOfPayment = 0;
                ivSelectGjb.setImageResource(R.mipmap.choice);
                ivSelectOther.setImageResource(R.mipmap.not_choice);
                break;
            case R.id.rl_other_pay:
                iPatternOfPayment = 1;
                ivSelectGjb.setImageResource(R.mipmap.not_choice);
                ivSelectOther.setImageResource(R.mipmap.choice);
                break;
            case R.id.tv_return_home:
                finish();
                break;
            case R.id.tv_next:
                // Example: after the user taps the other-payment row, iPatternOfPayment is 1, so
                // Next closes the screen without any request.
                if (iPatternOfPayment == 0) {
                    queryPersonnelStagingInfo();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * First request of the chain. The body entry is computed by HttpConnect.signAll from the map
     * as it stands after agreementCode and key are put, so any entry put after it is not part of
     * that computation.
     */
    private void queryPersonnelStagingInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("agreementCode", contractCode);
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, this));
        // connTimeOut is 100000 ms, that is 100 seconds. A network failure only shows a toast and
        // leaves the screen open so Next can be tapped again.
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int i) {
                // Code "0" moves on to addApplicationRecord. Code "-1" shows the server message
                // and closes the screen. Code "-3" or "3" clears the token through App. Any other
                // code shows a generic error.
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.getCode().equals("0")) {
                    addApplicationRecord();
                } else if (bean.getCode().equals("-1")) {//返回异常信息
                    ToastUtil.showShortToast(bean.getMsg());
                    finish();
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(OrderPayActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

            }

        });
    }

    /**
     * Second request: sends the mobile and user id saved in preferences (empty strings if not
     * saved) together with the contract fields to Constants.Add_Application_Record.
     */
    private void addApplicationRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("userMobile", PreferencesHelper.getString("mobile", ""));
        params.put("empId", PreferencesHelper.getString("userId", ""));
        params.put("contractCode", contractCode);
        params.put("contractImageUrl", contractImageUrl);
        OkHttpUtils.post().url(Constants.Add_Application_Record).params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int i) {
                OrderPayBean bean1 = new Gson().fromJson(response, OrderPayBean.class);
                // Only a non-null data block with code "0" and a non-empty id opens the H5 page.
                // An empty id does nothing, with no message. Code "0" with null data falls through
                // to the generic error toast. Unlike the first request, "-1" here keeps the screen
                // open.
                if (bean1.getData() != null && bean1.getCode().equals("0")) {
                    ext = bean1.getData().getId();
                    if (!TextUtils.isEmpty(ext)) {
                        // A new map is built each time. uid and token are read from preferences at
                        // this moment, so they match the current login, and ext carries the id of
                        // the record just created.
                        thirdParams = new HashMap();
                        thirdParams.put("pdid", "0045"); //产品ID
                        thirdParams.put("chnlid", "940"); //渠道编号
                        thirdParams.put("uid", PreferencesHelper.getString("userId", "")); //用户ID
                        thirdParams.put("token", PreferencesHelper.getString("token", "")); //登录令牌
                        thirdParams.put("ext", ext);   //透传信息
                        thirdParams.put("pid", "PrsnlQikLoan");
                        thirdParams.put("type", "index");
                        // Constants.productId and Constants.sceneId choose the H5 product and
                        // scene. closeBtnColor is still the empty string at this point.
                        RALMETRA.instance().intoH5Activity(OrderPayActivity.this, Constants.productId, Constants.sceneId, thirdParams, closeBtnColor);
                    }
                } else if (bean1.getCode().equals("-1")) {//返回异常信息
                    ToastUtil.showShortToast(bean1.getMsg());
                } else if (bean1.getCode().equals("-3") || bean1.getCode().equals("3")) {
                    App.getInstance().removeToken(OrderPayActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

            }

        });
    }

    //验证开发者成功回调
    @Override
    public void onSuccess(String s) {
        // A successful init is only logged. The Next path never checks for it, so the request
        // chain can start before this callback arrives.
        Log.i(TAG, "验证开发者成功回调结果: " + s);
    }

    //验证开发者失败回调
    @Override
    public void onFailed(String s) {
        // Expects the failure text to be JSON with a Head object holding a trace id, response info
        // and response code. Non-JSON text or a missing key throws JSONException, which is only
        // printed, so no toast appears.
        Log.i(TAG, "验证开发者失败回调结果: " + s);
        try {
            jsonObject = new JSONObject(s);
            jsonObject = jsonObject.getJSONObject("Head");
            sysEvtTraceId = (String) jsonObject.get("Sys_Evt_Trace_Id");
            Txn_Rsp_Inf = (String) jsonObject.get("Txn_Rsp_Inf");
            Txn_Rsp_Cd_Dsc = (String) jsonObject.get("Txn_Rsp_Cd_Dsc");
            Log.i(TAG, "全局跟踪号:" + sysEvtTraceId);
            Log.i(TAG, "错误状态信息:" + Txn_Rsp_Inf);
            Log.i(TAG, "错误状态码:" + Txn_Rsp_Cd_Dsc);
            // Only the trace id gets a placeholder when empty. Example: a Head with
            // Sys_Evt_Trace_Id "", Txn_Rsp_Cd_Dsc "X1" and Txn_Rsp_Inf "fail" produces the toast
            // 全局跟踪号:无,响应码:X1,响应信息:fail.
            if (TextUtils.isEmpty(sysEvtTraceId)) {
                sysEvtTraceId = "无";
            }
            String error = "全局跟踪号:" + sysEvtTraceId + ",响应码:" + Txn_Rsp_Cd_Dsc + ",响应信息:" + Txn_Rsp_Inf;
            ToastUtil.showLongToast(error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //使用其他SDK插件（如OCR）开发者自行实现逻辑
    @Override
    public void invokeOtherSDKWithHandle(String eventId, String h5Params, ResponseThirdSDKListener responseSdkListener) {
        // Whatever eventId the H5 page sends, its data is only logged, and the same fixed text is
        // returned at once through responseSdkListener.
        Log.i("收到h5传递过来数据：", eventId + ":" + h5Params);
        String thirdSdkRespData = "调用ocr成功";
        responseSdkListener.onRespSDKWithHandle(thirdSdkRespData);
        Log.i("响应给h5数据：", thirdSdkRespData);
    }

    //跳转H5链接
    @Override
    public void invokeOtherSDKWithHandle(String pdId, String scnId, String closeBtnColor, Map h5Params) {
        // Lets the H5 page open another H5 page. The arguments are forwarded unchanged, but the
        // order differs: this callback takes the colour before the map, while intoH5Activity takes
        // it last.
        RALMETRA.instance().intoH5Activity(this, pdId, scnId, h5Params, closeBtnColor);
    }

    //接受H5关闭前传递过来的数据
    @Override
    public void onReceiveH5Result(String h5Data) {
        // Data sent by the H5 page as it closes is only logged. No field or view of the activity
        // is updated.
        Log.i(TAG, "H5页面关闭传过来的数据: " + h5Data);
    }

    private void ceshi() {
        FaceModelForSignContractUtils.verify(this, new FaceModelForSignContractUtils.ISignContractResultListener() {
            @Override
            public void cancel() {
                Toast.makeText(OrderPayActivity.this, "人脸识别操作取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(@NonNull IFaceRecognitionListener.SuccessResult result) {
                byte[] faceImg = result.getFaceInfoImgByte();
                IdentityVerifyController.getInstance(OrderPayActivity.this.getApplication(), Constants.Face_Recognition_Secret_Key).startFaceRecognition(OrderPayActivity.this, "", "测试用户", "110101199001010000", "13800000000", faceImg, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean b, SignContractSJPX03Model signContractSJPX03Model) {

                        MbsLogManager.logD("识别结果回调 " + signContractSJPX03Model.getCmp_Rslt_Ind());
                        MbsLogManager.logD("姓名: " + signContractSJPX03Model.getCrdt_No());
                        MbsLogManager.logD("身份证号: " + signContractSJPX03Model.getCst_Nm());
                        MbsLogManager.logD("匹配相似度: " + signContractSJPX03Model.getSmlr_Dgr_Cmnt());
                    }
                });

            }

        });
    }
}
