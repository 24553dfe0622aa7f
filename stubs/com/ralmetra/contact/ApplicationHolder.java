// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): state shared by the SDK pages, which
// the (native, absent) SDK code would fill; empty here.
package com.ralmetra.contact;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.ralmetra.api.SDKInitListener;

import java.util.HashMap;
import java.util.Map;

public class ApplicationHolder {
    public static Map<String, Object> pageKeys = new HashMap<>();
    public static Map<String, Object> userDataMap = new HashMap<>();
    private static ValueCallback<Uri[]> filePathCallback;
    private static SDKInitListener sdkInitListener;
    private static Context context;

    public static ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    public static void clearFilePathCallback() {
        filePathCallback = null;
    }

    public static SDKInitListener getSdkInitListener() {
        return sdkInitListener;
    }

    public static Context getContext() {
        return context;
    }
}
