package com.galvenix.servicepersonnel.order;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The analytics jar's onEvent needs Umeng's common SDK (com.umeng.commonsdk), which the build lacks:
 * the order screens' analytics events are dropped here.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    @Implementation
    protected static void onEvent(Context context, String event) {
    }
}
