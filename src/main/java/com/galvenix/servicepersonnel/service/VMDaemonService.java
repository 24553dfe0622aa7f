package com.galvenix.servicepersonnel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon MainActivity starts beside VMCoreService: each time it runs it (re)starts the core
 * service, and it asks to be restarted when the system kills it.
 */
public class VMDaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(getApplicationContext(), VMCoreService.class));
        return START_STICKY;
    }
}
