package com.galvenix.servicepersonnel.certification;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The analytics jar's onEvent needs Umeng's common SDK (com.umeng.commonsdk), which the build lacks:
 * the authentication button's analytics event is dropped here.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    @Implementation
    protected static void onEvent(Context context, String event) {
    }
}
