package com.galvenix.servicepersonnel.event;

/**
 * EventBus event posted by the APK download with its progress in percent (0..100). At 100 the
 * subscribers close the download dialog.
 */
public class DownLoadProgressEvent {

    public int progress;

    public DownLoadProgressEvent(int progress) {
        this.progress = progress;
    }
}
