/*
 * Routes permission results for request code 2 to the activity: a grant calls
 * requestSdcardSuccess, a denial calls requestSdcardFailed, and every other code is ignored. No
 * rationale is shown, because needShowRationale returns false for every code.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

import com.zhy.m.permission.PermissionProxy;

public class CourseInternationalDetailActivity$$PermissionProxy implements PermissionProxy<CourseInternationalDetailActivity> {
	@Override
	public void grant(CourseInternationalDetailActivity source, int requestCode) {
		switch (requestCode) {
			case 2:
				source.requestSdcardSuccess();
				break;
			default:
				break;
		}
	}

	@Override
	public void denied(CourseInternationalDetailActivity source, int requestCode) {
		switch (requestCode) {
			case 2:
				source.requestSdcardFailed();
				break;
			default:
				break;
		}
	}

	@Override
	public void rationale(CourseInternationalDetailActivity source, int requestCode) {
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		return false;
	}
}
