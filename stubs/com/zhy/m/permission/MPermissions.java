// Stand-in for the MPermissions library (not served by Maven Central): asks the host and calls the generated $$PermissionProxy.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class MPermissions {
    private static final String SUFFIX = "$$PermissionProxy";

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            proxy(activity).grant(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as denied here, whereas MPermissions calls the grant method
        // because it finds no denied entry in an empty array.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            proxy(activity).grant(activity, requestCode);
        } else {
            proxy(activity).denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> proxy(Object target) {
        String name = target.getClass().getName() + SUFFIX;
        try {
            return (PermissionProxy<Object>) Class.forName(name, true, target.getClass().getClassLoader()).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can not find " + name, e);
        }
    }
}
