package com.galvenix.servicepersonnel.home;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The analytics jar's onEvent needs Umeng's common SDK, which the build lacks: the tabs' and entries' events are dropped. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    @Implementation
    protected static void onEvent(Context context, String event) {
    }
}
