package com.galvenix.servicepersonnel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The core background service MainActivity starts to keep the process alive. It does no work of
 * its own; it asks to be restarted when the system kills it.
 */
public class VMCoreService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
