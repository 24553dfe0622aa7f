/*
 * Routes permission results for MainActivityNew by request code. grant calls the matching success
 * method and denied calls the matching failure method. The rationale hooks do nothing.
 * MPermissions.onRequestPermissionsResult in the activity is what reaches these methods.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivityNew$$PermissionProxy implements PermissionProxy<MainActivityNew> {
  @Override
  public void grant(MainActivityNew source, int requestCode) {
    // Code 2 (the READ_PHONE_STATE request) and code 3 (the WRITE_EXTERNAL_STORAGE request) each
    // have a handler; any other code is ignored.
    switch (requestCode) {
      case MainActivityNew.REQUECT_CODE_SDCARD:
      	source.requestSdcardSuccess();
      	break;
      case MainActivityNew.REQUECT_CODE_SDCARD2:
      	source.requestWriteSuccess();
      	break;
      default:
      	break;
    }
    
  }

  @Override
  public void denied(MainActivityNew source, int requestCode) {
    switch (requestCode) {
      case MainActivityNew.REQUECT_CODE_SDCARD:
      	source.requestSdcardFailed();
      	break;
      case MainActivityNew.REQUECT_CODE_SDCARD2:
      	source.requestWriteFailed();
      	break;
      default:
      	break;
    }
    
  }

  @Override
  public void rationale(MainActivityNew source, int requestCode) {
    switch (requestCode) {
      default:
      	break;
    }
    
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      default:
      	break;
    }
    // needShowRationale returns false for every code, so no rationale step runs before a request.
    return false;
  }
}
