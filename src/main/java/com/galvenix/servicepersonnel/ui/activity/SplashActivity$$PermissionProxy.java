/*
 * Routes permission results for SplashActivity by request code: code 1 calls
 * requestPermissionSuccess on grant and requestPermissionDeny on denial, other codes do nothing,
 * and no rationale is needed for any code.
 */
package com.galvenix.servicepersonnel.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class SplashActivity$$PermissionProxy implements PermissionProxy<SplashActivity> {

	@Override
	public void grant(SplashActivity source, int requestCode) {
		switch(requestCode) {
			case 1:
				source.requestPermissionSuccess();
				break;
		}
	}

	@Override
	public void denied(SplashActivity source, int requestCode) {
		switch(requestCode) {
			case 1:
				source.requestPermissionDeny();
				break;
		}
	}
	@Override
	public void rationale(SplashActivity source, int requestCode) {
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		return false;
	}
}
