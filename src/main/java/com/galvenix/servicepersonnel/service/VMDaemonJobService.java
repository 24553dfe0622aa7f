package com.galvenix.servicepersonnel.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * The periodic job of MainActivity.startJobScheduler(): each run (re)starts VMCoreService. The
 * work is done at once, so the job never stays running.
 */
@TargetApi(21)
public class VMDaemonJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(getApplicationContext(), VMCoreService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
