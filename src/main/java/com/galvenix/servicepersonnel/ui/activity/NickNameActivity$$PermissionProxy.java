/*
 * Routes MPermissions results for NickNameActivity by request code. Code 1001 calls
 * requestSdcardSuccess when granted and requestSdcardFailed when denied. Other codes are ignored,
 * and no rationale is ever shown.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class NickNameActivity$$PermissionProxy implements PermissionProxy<NickNameActivity> {
  @Override
  public void grant(NickNameActivity source, int requestCode) {
    switch (requestCode) {
      case 1001:
      source.requestSdcardSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(NickNameActivity source, int requestCode) {
    switch (requestCode) {
      case 1001:
      source.requestSdcardFailed();
      break;
      default:
      break;
    }
  }

  @Override
  public void rationale(NickNameActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
