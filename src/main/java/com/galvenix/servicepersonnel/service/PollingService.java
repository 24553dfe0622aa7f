package com.galvenix.servicepersonnel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started every POLLSECOND seconds by the alarm that util.PollingUtils sets for MainActivityNew
 * while a user is logged in. Nothing in the tree says what it polls, so each start does no work.
 */
public class PollingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
