/*
 * Routes MPermissions results for DingDanResultDetailActivity to its callbacks: request code 0x05
 * calls requestPermissionSuccess when granted and requestPermissionDeny when denied, and any other
 * code is ignored.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import com.zhy.m.permission.PermissionProxy;

public class DingDanResultDetailActivity$$PermissionProxy implements PermissionProxy<DingDanResultDetailActivity> {


    @Override
    public void grant(DingDanResultDetailActivity source, int requestCode) {
        switch (requestCode) {
            // This value must match REQUEST_LOCATION_PERMISSION, the code the activity passes to
            // MPermissions.requestPermissions.
            case 0x05:
                source.requestPermissionSuccess();
                break;

            default:
                break;
        }
    }

    @Override
    public void denied(DingDanResultDetailActivity source, int requestCode) {
        switch (requestCode) {
            case 0x05:
                source.requestPermissionDeny();
                break;

            default:
                break;
        }
    }

    @Override
    public void rationale(DingDanResultDetailActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Because this always returns false, rationale is never needed and stays empty.
        return false;
    }
}
