/*
 * Routes messages from the H5 page to native features. The constructor registers this object as
 * the default, "invoke" and "send" handler of the web view, and handler() parses each message as
 * JSON and dispatches on its "action" field. A message with no action is sent as an HTTP request
 * to its Url joined onto SDKConfig.requestBaseUrl, and ReqResponseHandler turns the asynchronous
 * reply into a Head/Data JSON string for the page. Most replies go through the JsCallback stored
 * under "function" in map, which each parsed message overwrites. Page-level callbacks are also
 * kept in the static BaseWebViewActivity.callbacks, pushed on openWebView and popped on
 * closeWebView.
 */
package com.ralmetra.ui.h5.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.ralmetra.async.AsyncDispatcherImpl;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.contact.ApplicationHolder;
import com.ralmetra.contact.SDKConfig;
import com.ralmetra.web.bridge.core.JsCallback;
import com.ralmetra.web.bridge.core.JsHandler;
import com.ralmetra.web.bridge.core.JsWebView;
import com.ralmetra.web.listener.WebViewCloseListener;
import com.ralmetra.entity.ReGroupMsg;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.utils.SharedPreferencesUtil;
import com.ralmetra.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CloudObject implements JsHandler {
    private final String TAG = CloudObject.class.getSimpleName();
    private Context context;
    private JsWebView webView;
    /**
     * Only key used is "function", holding the latest JsCallback. openWebView stores this same map
     * object in BaseWebViewActivity.callbacks, so that entry also sees later overwrites.
     */
    private Map<String, JsCallback> map;
    private ReqResponseHandler reqHandler;
    private String productId;//第三方产品ID
    private String scenedId;//第三方场景码
    private ThirdSdkResponseListener responseListener;
    private WebViewCloseListener closeWvListener;
    /**
     * Static, so a second CloudObject replaces the callback of the first; set by faceIdentify and
     * takePhoto before their permission checks.
     */
    public static JsCallback callBackFunction;//拍照、人脸识别回调
    /**
     * Set by takePhoto: a value from 1 to 9999... no: strictly between 0 and 10240 is kept,
     * anything else becomes 2048.
     */
    public static int mImgSize;

    /**
     * Compared with msg.arg2 in ReqResponseHandler; any other value is ignored there.
     */
    private final int reqFaile = 0;
    private final int reqSuccess = 1;

    public CloudObject(Context context, CloudWebView webView) {
        this.context = context;
        this.webView = webView;
        map = new HashMap<>();
        init();
    }

    /**
     * The context must be an Activity here, and a BaseWebViewActivity for faceIdentify, showToast,
     * takePhoto and page closing, or the casts throw ClassCastException.
     */
    private void init() {
        // Built on the thread running the constructor, so HTTP replies are handled on that
        // thread's looper.
        reqHandler = new ReqResponseHandler((Activity) context);
        webView.setDefaultHandler(this);
        webView.registerHandler("invoke", this);
        webView.registerHandler("send", this);
        responseListener = new ThirdSdkResponseListener();
        closeWvListener = new WebViewListener();
    }

    /**
     * 将报文头包装为含Head和Data的报文
     */
    public JSONObject getRepackMsg(JSONObject json) {
        // Data holds an empty placeholder object, so the page always finds both keys.
        JSONObject repackMessage = new JSONObject();
        repackMessage.put("Head", json);
        Object dataObj = new Object();
        repackMessage.put("Data", dataObj);
        return repackMessage;
    }

    @Override
    public void handler(String data, JsCallback function) {
        // Null input gets a plain text error, not JSON.
        if (data == null) {
            function.respond("JSON业务报文不能为空");
            return;
        }
        JSONObject json;

        try {
            json = JSON.parseObject(data);
            // Input that parses to null, such as an empty string, is dropped with no reply.
            if (json == null) return;
        } catch (Exception e) {
            function.respond("JSON业务报文格式错误");
            return;
        }
        // Stored before dispatch, so every later reply path, including late HTTP and third-party
        // replies, answers whichever callback arrived last.
        map.put("function", function);
        String action = (String) json.get("action");
        if (action != null) {
            if (action.equals("closeWebView")) {//关闭H5
                JSON json_param;
                try {
                    // Throws when param is not an object, ending with a toast; a missing param
                    // gives null, which closes with "".
                    json_param = json.getJSONObject("param");
                } catch (Exception e) {
                    Utils.showToast(context, "param对应的值非Json格式");
                    return;
                }
                if (json_param != null) {
                    closeWvListener.onCloseWebView(json_param.toJSONString());
                } else {
                    closeWvListener.onCloseWebView("");
                }
            } else if (action.equals("openWebView")) {
                // Pushes this page's callback map at index pageCount;
                // WebViewListener.onCloseWebView pops the top one and decrements pageCount again.
                BaseWebViewActivity.callbacks.put(BaseWebViewActivity.pageCount, map);
                BaseWebViewActivity.pageCount++;
                productId = json.getString("PdId");
                scenedId = json.getString("ScnId");
                String hexColorStr = json.getString("hexColorStr");
                SDKInitListener listener = ApplicationHolder.getSdkInitListener();
                Map map;
                try {
                    // A missing param throws NullPointerException here, so it gets the same toast;
                    // the listener check comes after parsing, so a bad param is reported even with
                    // no listener.
                    map = (Map) JSON.parse(json.getJSONObject("param").toJSONString());
                    if (listener == null) return;
                } catch (Exception e) {
                    Utils.showToast(context, "param对应的值非Json格式");
                    return;
                }
                listener.invokeOtherSDKWithHandle(productId, scenedId, hexColorStr, map);
            } else if (action.equals("faceIdentify")) {
                try {
                    // Probes by class name; if the face SDK is absent the action stops with a
                    // toast and the page gets no reply.
                    Class.forName("com.symetor.identityverify.controller.IdentityVerifyController");
                } catch (ClassNotFoundException e) {
                    Utils.showToast(context, "若想使用人脸识别功能,请在工程添加人脸识别SDK包");
                    return;
                }
                String param_;
                try {
                    param_ = json.getJSONObject("param").toJSONString();
                } catch (Exception e) {
                    Utils.showToast(context, "param对应的值非Json格式");
                    return;
                }
                callBackFunction = map.get("function");
                // The dialog starts at once only when the check returns true; otherwise the
                // request code 300 and param_ go to the activity with the permission request.
                if (((BaseWebViewActivity) context).checkAndRequestPermissions(context, "faceIdentify", 300, param_,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE))
                    JsDialogs.callWithListener(context, param_, new ResultCallbackAdapter(this));
            } else if (action.equals("userData")) {
                // The web view's page id maps to a key into userDataMap; a missing or empty entry
                // shows a toast and sends the page nothing.
                String pageId_userData = (String) ApplicationHolder.pageKeys.get(webView.getPageId());
                String selfUserData = (String) ApplicationHolder.userDataMap.get(pageId_userData);
                if (!TextUtils.isEmpty(selfUserData)) {
                    map.get("function").respond(selfUserData);
                } else {
                    Utils.showToast(context, "您未向H5传递所需参数");
                }
            } else if (action.equals("NotifyFront")) {
                // Same parsing as closeWebView, but WebViewListener.onNotifyFront leaves the
                // callback stack as it is.
                JSON json_param;
                try {
                    json_param = json.getJSONObject("param");
                } catch (Exception e) {
                    Utils.showToast(context, "param对应的值非Json格式");
                    return;
                }
                if (json_param != null) {
                    closeWvListener.onNotifyFront(json_param.toJSONString());
                } else {
                    closeWvListener.onNotifyFront("");
                }
            } else if (action.equals("showToast")) {
                String msg_log = (String) json.get("msg");
                // Blank or whitespace-only messages show nothing and get no reply.
                if (!TextUtils.isEmpty(msg_log) && !msg_log.trim().equals("")) {
                    JsDialogs.showMessage((BaseWebViewActivity) context, msg_log, new DialogActionAdapter(this));
                }
            } else if (action.equals("takePhoto")) {
                callBackFunction = map.get("function");
                // Example: "4096" stays 4096, while "20000", "0", "abc" or a missing value all
                // give 2048.
                String compressedSize = json.getString("compressedSize");
                if (!TextUtils.isEmpty(compressedSize)) {
                    try {
                        mImgSize = Integer.parseInt(compressedSize);
                        if (mImgSize > 0 && mImgSize < 10240) {
                            //在有效范围内，保持不变
                        } else {
                            mImgSize = 2048;
                        }
                    } catch (NumberFormatException e) {
                        mImgSize = 2048;
                    }
                } else {
                    mImgSize = 2048;
                }
                if (((BaseWebViewActivity) context).checkAndRequestPermissions(context, "takePhoto", 200, "", Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                    JsDialogs.showPhotoChooser(context, callBackFunction);
            } else if (action.equals("getSDKVersion")) {
                // Fixed string, answered synchronously.
                map.get("function").respond("Android-SDK-1.4.1");
            } else if (action.equals("useOtherSDK")) {
                String eventId = (String) json.get("eventID");
                SDKInitListener listener = ApplicationHolder.getSdkInitListener();
                try {
                    // If param is not an object, getJSONObject throws and the catch passes param
                    // on as a string; either way the reply comes back through responseListener.
                    JSONObject param = json.getJSONObject("param");
                    if (listener != null) listener.invokeOtherSDKWithHandle(eventId, JSON.toJSONString(param), responseListener);
                } catch (Exception e) {
                    //param不是Json对象时按字符串透传
                    if (listener != null) listener.invokeOtherSDKWithHandle(eventId, (String) json.get("param"), responseListener);
                }
            }
        } else {//无action时按Url转发请求
            // Parsed again into a fresh object so removing Url leaves the remaining fields as the
            // request body.
            JSONObject param = JSON.parseObject(data);
            String remove = (String) param.get("Url");
            if (TextUtils.isEmpty(remove)) {
                Utils.showToast(context, "Url不能为空");
                return;
            }
            param.remove("Url");
            if (Utils.isNetworkConnected(context)) {
                String url = "";
                // Joins with exactly one slash: base "a/" with "/b", base "a" with "/b", base "a/"
                // with "b", and base "a" with "b" all give "a/b".
                if (SDKConfig.requestBaseUrl.endsWith("/") && remove.startsWith("/")) {
                    url = SDKConfig.requestBaseUrl.concat(remove.substring(1));
                } else if (SDKConfig.requestBaseUrl.endsWith("/") || remove.startsWith("/")) {
                    url = SDKConfig.requestBaseUrl.concat(remove);
                } else {
                    url = SDKConfig.requestBaseUrl.concat("/").concat(remove);
                }
                // The reply arrives as a Message on reqHandler.
                AsyncDispatcherImpl.getInstance().sendWithHandler(0, url, param, reqHandler);
            } else {
                // Only logged; the page gets no reply.
                JsDialogs.logMessage("当前网络不可用");
            }
        }
    }

    /**
     * Relays to the callback currently in map, not necessarily the one that started the SDK call.
     */
    class ThirdSdkResponseListener implements ResponseThirdSDKListener {
        @Override
        public void onRespSDKWithHandle(String responseParamStr) {
            map.get("function").respond(responseParamStr);
        }
    }


    class WebViewListener implements WebViewCloseListener {
        @Override
        public void onCloseWebView(String responceParamStr) {
            // Index of the top callback; e.g. with two pages open, size 2 gives 1, entry 1 is
            // answered and removed, and pageCount goes from 2 to 1.
            int pageCount = BaseWebViewActivity.callbacks.size() - 1;
            if (pageCount > -1) {
                // Answered even when the string is empty, unlike onNotifyFront.
                BaseWebViewActivity.callbacks.get(pageCount).get("function").respond(responceParamStr);
                BaseWebViewActivity.callbacks.remove(pageCount);
                BaseWebViewActivity.pageCount--;
                ((BaseWebViewActivity) context).onPageReady();
            } else if (pageCount == -1) {
                SDKInitListener listener = ApplicationHolder.getSdkInitListener();
                if (listener != null && !TextUtils.isEmpty(responceParamStr)) listener.onReceiveH5Result(responceParamStr);
                ((BaseWebViewActivity) context).onPageReady();
            }
        }

        @Override
        public void onNotifyFront(String responceParamStr) {
            // Same top-of-stack lookup as onCloseWebView, but nothing is removed and empty strings
            // are skipped.
            int pageCount = BaseWebViewActivity.callbacks.size() - 1;
            if (pageCount > -1) {
                if (!TextUtils.isEmpty(responceParamStr))
                    BaseWebViewActivity.callbacks.get(pageCount).get("function").respond(responceParamStr);
            } else if (pageCount == -1) {
                SDKInitListener listener = ApplicationHolder.getSdkInitListener();
                if (listener != null && !TextUtils.isEmpty(responceParamStr)) listener.onReceiveH5Result(responceParamStr);
            }
        }
    }


    /**
     * Holds the activity weakly so a pending reply does not keep it alive; replies arriving after
     * it is gone are dropped.
     */
    class ReqResponseHandler extends Handler {
        WeakReference<Activity> activityRef;

        public ReqResponseHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) return;
            int what_Type = msg.arg2;
            if (what_Type == reqSuccess) {
                Map callbackMap = (Map) msg.obj;
                // On success msg.obj is a Map whose "ScrtData" value is JSON text with Head and
                // Data objects.
                JSONObject jsonObject = JSON.parseObject(String.valueOf(callbackMap.get("ScrtData")));
                JSONObject Head = (JSONObject) jsonObject.get("Head");
                String rqs_Jrnl_No = (String) Head.get("Rqs_Jrnl_No");
                String sys_Evt_Trace_Id = (String) Head.get("Sys_Evt_Trace_Id");
                String compReq_Jrnl_No = "";
                String compSys_Evt_Trace_Id = "";
                // Empty values or values containing "null" become "", e.g. "null" gives "".
                if (!TextUtils.isEmpty(rqs_Jrnl_No) && !rqs_Jrnl_No.contains("null")) {
                    compReq_Jrnl_No = rqs_Jrnl_No;
                }
                if (!TextUtils.isEmpty(sys_Evt_Trace_Id) && !sys_Evt_Trace_Id.contains("null")) {
                    compSys_Evt_Trace_Id = sys_Evt_Trace_Id;
                }
                ReGroupMsg reGroupMsg = new ReGroupMsg(compReq_Jrnl_No, (String) Head.get("Rsp_Dt"),
                        (String) Head.get("Rsp_Tm"), (String) Head.get("SYS_RESP_CODE"), (String) Head.get("SYS_RESP_DESC"), compSys_Evt_Trace_Id);
                // The page receives what ReGroupMsg.getBodyInfo builds from Data and the rebuilt
                // head.
                JSON bodyInfo = reGroupMsg.getBodyInfo((JSONObject) jsonObject.get("Data"), (JSONObject) JSON.toJSON(reGroupMsg));
                map.get("function").respond(bodyInfo.toJSONString());
            } else if (what_Type == reqFaile) {//0
                Map callbackMap = (Map) msg.obj;
                // On failure the fields come directly from the Map in msg.obj rather than from a
                // nested Head.
                String Txn_Rsp_Cd_Dsc = (String) callbackMap.get("Txn_Rsp_Cd_Dsc");
                String Txn_Rsp_Inf = (String) callbackMap.get("Txn_Rsp_Inf");
                String Rsp_Dt = (String) callbackMap.get("Rsp_Dt");
                String Rsp_Tm = (String) callbackMap.get("Rsp_Tm");
                String Rqs_Jrnl_No = (String) callbackMap.get("Rqs_Jrnl_No");
                String sys_Evt_Trace_Id = (String) callbackMap.get("Sys_Evt_Trace_Id");
                String compReq_Jrnl_No = "";
                String compSys_Evt_Trace_Id = "";
                if (!TextUtils.isEmpty(Rqs_Jrnl_No) && !Rqs_Jrnl_No.contains("null")) {
                    compReq_Jrnl_No = Rqs_Jrnl_No;
                }
                if (!TextUtils.isEmpty(sys_Evt_Trace_Id) && !sys_Evt_Trace_Id.contains("null")) {
                    compSys_Evt_Trace_Id = sys_Evt_Trace_Id;
                }
                ParamsCheckResult paramsCheckResult = new ParamsCheckResult(Txn_Rsp_Inf, Txn_Rsp_Cd_Dsc, Rsp_Dt, Rsp_Tm, compReq_Jrnl_No, compSys_Evt_Trace_Id);
                // Relies on ParamsCheckResult.toString() being JSON text; "success" is removed
                // before wrapping as Head with placeholder Data.
                JSONObject json = JSON.parseObject(paramsCheckResult.toString());
                json.remove("success");
                String jsonStr = getRepackMsg(json).toJSONString();
                map.get("function").respond(jsonStr);

                // Checked after the page is answered; on this code, "/approveDev" is removed from
                // serverUrl, the SDK is initialised again with the saved values and
                // "isTokenExpired" is stored as true.
                if (jsonStr.contains("OPN0100003")) {
                    SDKConfig.serverUrl = SDKConfig.serverUrl.replace("/approveDev", "");//去掉/approveDev路径
                    RALMETRA.instance().initSDK(ApplicationHolder.getContext(), SDKConfig.firstInitValue, SDKConfig.secondInitValue,
                            SDKConfig.thirdInitValue, SDKConfig.serverUrl, SDKConfig.fifthInitValue,
                            ApplicationHolder.getSdkInitListener());
                    SharedPreferencesUtil.getInstance(ApplicationHolder.getContext()).putBoolean("isTokenExpired", true);
                }
            }

        }
    }
}
