package com.galvenix.servicepersonnel.util;

import com.galvenix.servicepersonnel.network.bean.UploadVideoBean;

/**
 * Progress of a video upload (VideoUploadTask). Each call carries the upload's bean with its
 * current state and progress. The calls may come from a background thread.
 */
public interface UploadListener {

    void onStart(UploadVideoBean videoBean);

    void onProgress(UploadVideoBean videoBean);

    void onError(UploadVideoBean videoBean);

    void onFinish(UploadVideoBean videoBean);
}
