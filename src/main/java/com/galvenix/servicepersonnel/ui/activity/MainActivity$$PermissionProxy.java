/*
 * Routes MPermissions results for MainActivity by request code. grant calls the matching success
 * method and denied calls the matching failure method, for codes 2 and 3 only. rationale does
 * nothing, and needShowRationale returns false for every code.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity>{


    @Override
    public void grant(MainActivity source, int requestCode) {

        // Codes other than 2 and 3 fall through without any call.
        switch (requestCode) {
            case 2:
                source.requestSdcardSuccess();
                break;
            case 3:
                source.requestWriteSuccess();
                break;
        }
    }

    @Override
    public void rationale(MainActivity source, int requestCode) {

        switch (requestCode) {
        }
    }

    @Override
    public void denied(MainActivity source, int requestCode) {

        switch (requestCode) {
            case 2:
                source.requestSdcardFailed();
                break;
            case 3:
                source.requestWriteFailed();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
        }
        // There are no cases, so every request code reaches this return and no rationale is ever
        // requested.
        return false;
    }
}
