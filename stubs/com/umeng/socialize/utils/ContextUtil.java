// Stand-in for the Umeng share SDK (not served by Maven Central): no Umeng init runs here, so there is no context.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    public static Context getContext() {
        return null;
    }
}
