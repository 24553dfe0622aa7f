// Stand-in for the JPush Android SDK (not served by Maven Central): there is no push service here, so
// the calls are only logged, and the alias recorded (readable through getAlias()).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static String alias;

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        Log.i(TAG, "setPushNotificationBuilder " + id);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.i(TAG, "setAlias " + sequence + " " + alias);
    }

    public static String getAlias() {
        return alias;
    }
}
