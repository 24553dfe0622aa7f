package com.galvenix.servicepersonnel.ui.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.galvenix.servicepersonnel.App;

/**
 * Base of the tab hosts (MainActivity). Registers the screen with App and offers a permission
 * check and request: request code 1 is the storage permission, and granting it calls
 * doWriteSDCard().
 */
public class BaseFragmentActivity extends FragmentActivity {

    /** Request code of the storage permission; granting it calls doWriteSDCard(). */
    private static final int REQUEST_CODE_WRITE_SDCARD = 1;

    protected Activity mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Whether every one of the permissions is granted. */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /** Called once the storage permission (request code 1) is granted. */
    public void doWriteSDCard() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_SDCARD && grantResults.length > 0
                && allGranted(grantResults)) {
            doWriteSDCard();
        }
    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
