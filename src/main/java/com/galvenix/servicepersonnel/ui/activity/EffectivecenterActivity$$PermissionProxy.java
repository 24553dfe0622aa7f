/*
 * Routes the outcome of MPermissions requests to EffectivecenterActivity. For
 * WRITE_EXTERNAL_STORAGE_REQUEST_CODE, a grant calls requestSdcardSuccess and a denial calls
 * requestSdcardFailed. Any other code is ignored.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class EffectivecenterActivity$$PermissionProxy implements PermissionProxy<EffectivecenterActivity> {
    @Override
    public void denied(final EffectivecenterActivity source, int requestCode) {
        switch(requestCode) {
            case EffectivecenterActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
            source.requestSdcardFailed();
            break;
            default:
            break;
        }
    }

    @Override
    public void grant(final EffectivecenterActivity source, int requestCode) {
        switch(requestCode) {
            case EffectivecenterActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
            source.requestSdcardSuccess();
            break;
            default:
            break;
        }
    }

    /**
     * Returns false for every request code, so no rationale step is asked for and rationale stays
     * empty.
     */
    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            case EffectivecenterActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
            return false;
        }
        return false;
    }

    @Override
    public void rationale(final EffectivecenterActivity source, int requestCode) {
    }
}
