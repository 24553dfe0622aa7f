/*
 * Routes permission results for DingDanGJHDetailActivity: a grant or denial carrying
 * REQUEST_LOCATION_PERMISSION calls requestPermissionSuccess or requestPermissionDeny on that
 * activity. Any other request code is ignored.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import com.zhy.m.permission.PermissionProxy;

public class DingDanGJHDetailActivity$$PermissionProxy implements PermissionProxy<DingDanGJHDetailActivity> {

    @Override
    public void grant(DingDanGJHDetailActivity source, int requestCode) {
        switch (requestCode) {
            case DingDanGJHDetailActivity.REQUEST_LOCATION_PERMISSION:
                source.requestPermissionSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(DingDanGJHDetailActivity source, int requestCode) {
        switch (requestCode) {
            case DingDanGJHDetailActivity.REQUEST_LOCATION_PERMISSION:
                source.requestPermissionDeny();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(DingDanGJHDetailActivity source, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
        // Returns false for every request code, including the location one, and rationale above
        // does nothing in any case.
        return false;
    }
}
