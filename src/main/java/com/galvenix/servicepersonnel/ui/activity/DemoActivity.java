/*
 * Hosts a JS-bridge WebView that shows a fixed page and lets the user long-press an image to view
 * it full size or save it to external storage. A touch listener records the last touch position.
 * The long-press handler uses that position to place a popup and stores the pressed image's URL in
 * saveImgUrl. Choosing save asks for the write-storage permission through MPermissions, and
 * onRequestPermissionsResult hands the answer back so requestSdcardSuccess or requestSdcardFailed
 * runs. On success the SaveImage task downloads saveImgUrl into the Download folder off the main
 * thread and toasts the outcome. The page can also call a "back" bridge handler to step back in
 * WebView history or leave the activity.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.SizeUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class DemoActivity extends AppCompatActivity {

    private BridgeWebView mWebView;
    /**
     * Loaded once at the end of onCreate; every later page comes from navigation inside the
     * WebView.
     */
    private String mUrl = "https://erp.staffportal.example/jzjy-wechat/html/housekeeping/waiters-house.html" ;
    private Context mContext;
    /**
     * Rebuilt on every long press that reaches the popup code. requestSdcardSuccess and
     * requestSdcardFailed dismiss it, so they rely on a long press having set it first.
     */
    private ItemLongClickedPopWindow itemLongClickedPopWindow = null;

    /**
     * Last touch point relative to the WebView, written by the touch listener before the long
     * click fires and used to place the popup.
     */
    private int downX, downY;

    /**
     * Must equal the 1001 case in DemoActivity$$PermissionProxy, or grant and denial callbacks are
     * not dispatched.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Tools.setToolBar(this);
        mContext = this;
        mWebView = (BridgeWebView) findViewById(R.id.webview);
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.clearHistory();
        WebSettings webSettings = mWebView.getSettings() ;
        // 使用javascript
        webSettings.setJavaScriptEnabled(true);
        // 不支持屏幕缩放
        webSettings.setSupportZoom(false);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 支持js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load go to the network rather than use cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setGeolocationEnabled(true);
        // The listener only records coordinates; it returns false, so the WebView still handles
        // every touch normally.
        mWebView.setOnTouchListener(listener);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView webView = (WebView) view;
                WebView.HitTestResult result = webView.getHitTestResult();

                // With no hit result, or an UNKNOWN_TYPE hit, false is returned so the long press
                // is not consumed and no popup is built.
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                // The popup and its item listeners are set up for every known hit type, but only
                // IMAGE_TYPE shows it. Other types, such as a link, end up consuming the long
                // press with nothing shown.
                itemLongClickedPopWindow = new ItemLongClickedPopWindow(
                        DemoActivity.this, 5,
                        SizeUtil.dp2px(mContext, 120),
                        SizeUtil.dp2px(mContext, 45));


                // 根据事件来弹出popupwindow条目
                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // 获取长按的图片Url
                        saveImgUrl = result.getExtra();

                        // 弹出popupwindow显示 保存图片和查看原图条目
                        itemLongClickedPopWindow.showAtLocation(view,
                                Gravity.LEFT | Gravity.TOP, downX,
                                downY + 10);
                        break;
                }

                // 绑定处理item的点击事件：查看大图和保存图片
                // 查看大图
                itemLongClickedPopWindow.getView(
                        R.id.item_longclicked_viewImage)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                itemLongClickedPopWindow.dismiss();
                                // 查看大图界面
                                Intent intent = new Intent(mContext,
                                        ShowImgActivity.class);

                                // Hands the pressed image's URL to ShowImgActivity under the key
                                // "info".
                                intent.putExtra("info", saveImgUrl);

                                startActivity(intent);

                            }
                        });

                // 保存图片
                itemLongClickedPopWindow.getView(
                        R.id.item_longclicked_saveImage)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The result comes back through onRequestPermissionsResult, which
                                // forwards it to MPermissions and from there to
                                // requestSdcardSuccess or requestSdcardFailed.
                                MPermissions.requestPermissions(DemoActivity.this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });

                // Returning true consumes the long press, so the WebView does not run its own
                // long-press handling afterwards.
                return true;
            }
        });

        mWebView.loadUrl(mUrl) ;

        // Lets the page ask to go back: it steps back in WebView history when there is any,
        // otherwise it behaves like the system back key. Because clearHistory ran before the first
        // load, this goes back only through pages opened here.
        mWebView.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }else{
                    onBackPressed();
                }
            }
        });
    }
    /**
     * Convenience launcher; starts the activity with no extras, so it always opens mUrl.
     */
    public static void startDemoActivity(Context context){
        Intent intent = new Intent(context, DemoActivity.class) ;
        context.startActivity(intent);
    }
    View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            return false;
        }

    };

    /**
     * Downloads the image at saveImgUrl in the background and returns a message string that
     * onPostExecute shows as a toast. It reads the field, not the execute arguments.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String result;
            try {
                String savePath = Environment.getExternalStorageDirectory()
                        .toString();

                File fileDir = new File(savePath + "/Download");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String rex = ".";
                // The extension is taken from the last "." onward. For example, ".../pic/a.jpg"
                // gives ".jpg" and the file becomes Download/<current millis>.jpg. A URL with no
                // dot gives index -1, and substring(-1) throws, which lands in the catch below as
                // a failure message.
                int index = saveImgUrl.lastIndexOf(rex);
                String imgType = saveImgUrl.substring(index);

                File file = new File(savePath + "/Download/"
                        + new Date().getTime() + imgType);

                // 开始读取流并写入文件
                URL uri = new URL(saveImgUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) uri
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                // 20 s limit for establishing the connection.
                urlConnection.setConnectTimeout(20 * 1000);
                InputStream inputStream = null;
                FileOutputStream outStream = null;
                try {
                    int responseCode = urlConnection.getResponseCode();
                    // Any status other than 200 is turned into an IOException. The outer catch
                    // reports it, for example as "保存失败！HTTP 404".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = urlConnection.getInputStream();
                    } else {
                        throw new IOException("HTTP " + responseCode);
                    }

                    // Copies the body to the file in 4 KB chunks until read returns -1.
                    byte[] data = new byte[1024 * 4];
                    int len = -1;
                    outStream = new FileOutputStream(file);
                    while ((len = inputStream.read(data)) != -1) {
                        outStream.write(data, 0, len);
                    }
                } finally {
                    // The nested finally makes disconnect run even if closing either stream
                    // throws.
                    try {
                        if (outStream != null) {
                            outStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }
                }
                // The media-scanner broadcast for the new file lets gallery apps pick it up.
                result = "图片已保存至：" + file.getAbsolutePath();
                Intent localIntent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri localUri = Uri.fromFile(file);
                localIntent.setData(localUri);
                DemoActivity.this.sendBroadcast(localIntent);

            } catch (Exception e) {
                // Every failure, from a bad URL or storage error to an HTTP error, ends here, and
                // the exception's message is appended to the failure text.
                result = "保存失败！" + e.getLocalizedMessage();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground and shows the success or failure text.
            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Reached through the permission proxy once the storage permission is granted: closes the
     * popup, then starts the download.
     */
    @PermissionGrant(WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdcardSuccess()
    {
        itemLongClickedPopWindow.dismiss() ;
        new SaveImage().execute();
    }

    /**
     * Reached through the permission proxy when the permission is refused: tells the user storage
     * is unavailable and closes the popup.
     */
    @PermissionDenied(WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdcardFailed()
    {
        ToastUtil.showShortToast("无法访问SD卡") ;
        itemLongClickedPopWindow.dismiss() ;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions must see the result for the annotated grant and denied methods above to be
        // called.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Empty until a long press on an image stores its URL.
     */
    private String saveImgUrl = "";
}
