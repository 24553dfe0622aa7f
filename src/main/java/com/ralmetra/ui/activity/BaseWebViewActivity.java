/*
 * Hosts a CloudWebView page. onCreate reads the PdId, ScnId and back_groundColor extras, finds the
 * web view, layout and back button, creates an ActivityHandler and then sets up the web view.
 * checkAndRequestPermissions records the requested action and callback name;
 * onRequestPermissionsResult reads them to continue either a photo capture (request 200) or face
 * identification (request 300). onActivityResult sends file-chooser results back to the page and
 * sends camera or gallery picks to handleSelectedUri. Several lifecycle and JS callbacks are
 * passed to JniLib1565937657 with a fixed integer.
 */
package com.ralmetra.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.R;
import com.ralmetra.web.bridge.core.JsCallback;
import com.ralmetra.contact.ApplicationHolder;
import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.ui.h5.js.JsCallbackListener;
import com.ralmetra.ui.h5.js.PhotoPicker;
import com.ralmetra.ui.views.CloudWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseWebViewActivity extends Activity implements JsCallbackListener, View.OnClickListener {
    public static int pageCount;
    public static Map<Integer, Map<String, JsCallback>> callbacks = new HashMap<>();
    /**
     * Package-visible so that ImageUploadTask can post its JSON result. It is set in onCreate, so
     * it is null before then, and it is bound to the looper of the main thread that runs onCreate.
     */
    Handler handler;
    private Intent intent;
    /**
     * requestAction and callbackName are written by checkAndRequestPermissions and read by
     * onRequestPermissionsResult. A check with non-null permissions must therefore come before a
     * granted result, because requestAction.equals is called there.
     */
    private String requestAction;
    private String callbackName;
    private String pdId;
    private String scnId;
    private String backgroundColor;
    private CloudWebView webView;
    private FrameLayout webViewLayout;
    private Button closeButton;
    private AlertDialog dialog;

    /**
     * 选择图片操作回调处理
     *
     * @param uri 选中图片的uri
     */
    private void handleSelectedUri(Uri uri) {
        JniLib1565937657.cV(this,uri,121);
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        // dialog must be assigned before this runs, and cancel also fires the dialog's cancel
        // listener, if it has one.
        dialog.cancel();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        JniLib1565937657.cV(this,122);
    }

    @Override
    public void onPageReady() {
        JniLib1565937657.cV(this,116);
    }

    @Override
    public void onJsCallback(String function) {
        JniLib1565937657.cV(this,function,117);
    }

    /**
     * Returns true only when nothing needs to be asked: below Android M, or when every listed
     * permission is already granted. If any permission is missing, the whole permissions array
     * (not just the missing ones) is requested and false is returned; the answer arrives in
     * onRequestPermissionsResult. A null array returns false and leaves requestAction and
     * callbackName unchanged.
     */
    public boolean checkAndRequestPermissions(Context context, String action, int requestCode, String callbackName, String... permissions) {
        boolean isPermissionGranted = false;
        if (permissions != null) {
            // Saved before any request is made, so the result callback can tell which flow to
            // resume.
            this.requestAction = action;
            this.callbackName = callbackName;
            int length = permissions.length;
            // Runtime permissions exist only from Android M; older versions grant them at install
            // time, so the result is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> runtimePermissions = new ArrayList<String>();
                for (int i = 0; i < length; i++) {
                    int result = ContextCompat.checkSelfPermission(context, permissions[i]);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        runtimePermissions.add(permissions[i]);
                    }
                }
                if (runtimePermissions.size() > 0) {
                    requestPermissions(permissions, requestCode);
                } else {
                    isPermissionGranted = true;
                }

            } else {
                isPermissionGranted = true;
            }
        }

        return isPermissionGranted;
    }

    private void onPermissionDenied() {
        JniLib1565937657.cV(this,123);
    }

    protected Button getCloseButton() {
        return closeButton;
    }

    protected FrameLayout getWebViewLayout() {
        return webViewLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every branch is guarded by LOLLIPOP, which FileChooserParams.parseResult needs; on older
        // versions all results are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 8553 is the web file chooser. The stored ValueCallback receives the parsed Uri array
            // and is then cleared, so a later result cannot reach the same callback.
            if (requestCode == 8553) {
                ValueCallback<Uri[]> mfilePathCallback = ApplicationHolder.getFilePathCallback();
                if (mfilePathCallback != null) {
                    mfilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    ApplicationHolder.clearFilePathCallback();
                }
            } else if (requestCode == 16) {
                if (resultCode == RESULT_OK) {
                    handleSelectedUri(PhotoPicker.photoUri);
                }
            } else if (requestCode == 17) {
                if (null != intent) {
                    handleSelectedUri(intent.getData());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button releases the web view, then shows an alert that reads "Force-closing
        // this page may lose the information entered; cancel closing?".
        if (v.getId() == R.id.actionbar_back) {
            webView.release();
            String alertMsg = "强制关闭当前页面可能导致之前输入的信息丢失，是否取消关闭？";
            PhotoPicker.showAlert(BaseWebViewActivity.this, webView, alertMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccbh5);
        intent = getIntent();
        pdId = intent.getStringExtra("PdId");
        scnId = intent.getStringExtra("ScnId");
        backgroundColor = intent.getStringExtra("back_groundColor");
        // These lookups need the layout set just above; without it findViewById returns null.
        webView = (CloudWebView) findViewById(R.id.ccbc_cloudWebView);
        webViewLayout = (FrameLayout) findViewById(R.id.webview_layout);
        closeButton = (Button) findViewById(R.id.actionbar_back);
        handler = new ActivityHandler(this);
        initWebView();

    }

    @Override
    protected void onDestroy() {
        JniLib1565937657.cV(this,118);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return JniLib1565937657.cZ(this,keyCode,event,119);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Verify that all required permissions have been granted
        if (grantResults.length == 0) {
            onPermissionDenied();
            return;
        }
        // A single denied permission among several fails the whole request.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                onPermissionDenied();
                return;
            }
        }

        // 200 continues a photo capture using CloudObject.callBackFunction. 300 continues face
        // identification only when a callback name was stored. Any other code or action does
        // nothing.
        if (requestCode == 200) {
            if (requestAction.equals("takePhoto")) {
                PhotoPicker.isPermissionGranted(this, CloudObject.callBackFunction);
            }
        } else if (requestCode == 300) {
            if (requestAction.equals("faceIdentify") && !TextUtils.isEmpty(callbackName)) {
                PhotoPicker.callWithListener(this, callbackName, new FaceIdentifyListener(this));

            }
        }

    }

    @Override
    protected void onStop() {
        JniLib1565937657.cV(this,120);
    }


}
