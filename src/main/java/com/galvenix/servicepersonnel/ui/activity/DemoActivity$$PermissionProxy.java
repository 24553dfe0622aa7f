/*
 * Routes permission answers for DemoActivity by request code. For code 1001, a grant calls
 * requestSdcardSuccess and a denial calls requestSdcardFailed. Other codes do nothing, and no
 * rationale is ever shown.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class DemoActivity$$PermissionProxy implements PermissionProxy<DemoActivity>
{

  public void grant(DemoActivity target, int requestCode)
  {
      switch (requestCode){
        case 1001:
          target.requestSdcardSuccess();
          break;
      }

  }

  public void denied(DemoActivity target, int requestCode)
  {
      switch (requestCode){
        case 1001:
          target.requestSdcardFailed();
          break;
      }
  }

  public void rationale(DemoActivity target, int requestCode)
  {

  }

  public boolean needShowRationale(int requestCode)
  {
    return false;
  }
}
