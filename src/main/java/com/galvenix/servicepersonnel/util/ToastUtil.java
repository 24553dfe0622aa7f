/*
 * Shows short or long toasts through App.getInstance(), so callers pass only text or a string
 * resource id.
 */
package com.galvenix.servicepersonnel.util;

import android.widget.Toast;

import com.galvenix.servicepersonnel.App;

/**
 * Toasts shown with the application context, so they need no screen.
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must name a string resource; a number that names none makes makeText throw.
     */
    public static void showShortToast(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
