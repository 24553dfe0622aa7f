// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): photo and permission helpers of the H5
// activity, handed on to the tree's JsDialogs.
package com.ralmetra.ui.h5.js;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.web.bridge.core.JsCallback;
import com.ralmetra.web.support.ResultListener;

import java.io.IOException;
import java.io.InputStream;

public class PhotoPicker {
    /** Where the camera writes its photo; PhotoOptionClickListener sets it when it opens the camera. */
    public static Uri photoUri;

    public static void showAlert(BaseWebViewActivity activity, CloudWebView webView, String content) {
        JsDialogs.showAlert(activity, webView, content);
    }

    /** Camera permission granted: offer camera or album. */
    public static void isPermissionGranted(Context context, JsCallback callback) {
        JsDialogs.showPhotoChooser(context, callback);
    }

    public static void callWithListener(Context context, String param, ResultListener listener) {
        JsDialogs.callWithListener(context, param, listener);
    }

    public static byte[] compressImageFromUri(Context context, Uri uri, int maxSize) throws IOException {
        return JsDialogs.compressImageFromUri(context, uri, maxSize);
    }

    public static BitmapFactory.Options getImageOptions(InputStream is) {
        return JsDialogs.getImageOptions(is);
    }
}
