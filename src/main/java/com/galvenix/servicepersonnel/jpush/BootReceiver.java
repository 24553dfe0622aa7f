/*
 * Restarts the JPush PushService from a broadcast. When the user unlocks the device
 * (ACTION_USER_PRESENT), or when a broadcast carries the custom action "restartService", it builds
 * an explicit Intent naming PushService and calls startService.
 */
package com.galvenix.servicepersonnel.jpush;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.service.PushService;

public class BootReceiver extends BroadcastReceiver {
    private PendingIntent mAlarmSender;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MainActivity", "接受广播");
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Log.d("PRESENT", "received重启服务");
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, PushService.class);
            context.startService(serviceIntent);
        }
        // This is checked separately rather than with else, but the two action strings differ, so
        // only one branch runs for a given broadcast.
        if (intent.getAction().equals("restartService")) {
            Log.i("MainActivity", "重启服务");
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, PushService.class);
            context.startService(serviceIntent);
        }
    }
}
