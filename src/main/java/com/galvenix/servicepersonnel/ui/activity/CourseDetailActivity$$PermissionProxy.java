/*
 * Routes permission-request results back to CourseDetailActivity by request code. Code 2 calls
 * requestSdcardSuccess when granted and requestSdcardFailed when denied, and every other code is
 * ignored.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

/**
 * 自动生成的代码，请不要手动修改；
 */
public class CourseDetailActivity$$PermissionProxy implements PermissionProxy<CourseDetailActivity> {
  @Override
  public void grant(CourseDetailActivity source, int requestCode) {
    switch (requestCode) {
      case 2:
      source.requestSdcardSuccess();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(CourseDetailActivity source, int requestCode) {
    switch (requestCode) {
      case 2:
      source.requestSdcardFailed();
      break;
      default:
      break;
    }
  }

  @Override
  public void rationale(CourseDetailActivity source, int requestCode) {
    switch (requestCode) {
      default:
      break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // No rationale is ever requested, so rationale() is never reached through this proxy.
    switch (requestCode) {
      default:
      return false;
    }
  }
}
