/*
 * Routes permission results for SettingActivity to its handler methods by request code: code 2
 * goes to the sdcard success or failure method, code 3 to the write success or failure method, and
 * any other code does nothing.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class SettingActivity$$PermissionProxy implements PermissionProxy<SettingActivity> {

	@Override
	public void grant(SettingActivity source, int requestCode) {
		switch(requestCode) {
			case 2:
				source.requestSdcardSuccess();
				break;
			case 3:
				source.requestWriteSuccess();
				break;
		}
	}

	@Override
	public void denied(SettingActivity source, int requestCode) {
		switch(requestCode) {
			case 2:
				source.requestSdcardFailed();
				break;
			case 3:
				source.requestWriteFailed();
				break;
		}
	}
	@Override
	public void rationale(SettingActivity source, int requestCode) {
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		// Returning false for every code is why rationale() can stay empty here.
		return false;
	}
}
