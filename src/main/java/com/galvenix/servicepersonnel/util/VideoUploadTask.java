package com.galvenix.servicepersonnel.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvenix.servicepersonnel.network.bean.UploadVideoBean;

/**
 * Uploads one video file (the bean's filePath) to OSSBucketUtils.BucketName under the bean's
 * objectKey (one OSS PutObject call), and keeps the bean's state current:
 * status 2 while uploading (currentSize / totalSize in bytes), 1 with videoUrl set when done,
 * 3 when it failed and 4 when it was cancelled. The registered listener hears of each step, on
 * the OSS client's threads.
 */
public class VideoUploadTask {

    private UploadVideoBean uploadVideoBean;
    private OSS oss;
    /** The upload last started; kept after it ends so that a redrawn row does not start it again. */
    private OSSAsyncTask<PutObjectResult> resumableTask;
    private UploadListener listener;

    public UploadVideoBean getUploadVideoBean() {
        return uploadVideoBean;
    }

    public void setUploadVideoBean(UploadVideoBean uploadVideoBean) {
        this.uploadVideoBean = uploadVideoBean;
    }

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    public OSSAsyncTask<PutObjectResult> getResumableTask() {
        return resumableTask;
    }

    /** The listener for this task's progress; replaces the one registered before. */
    public void register(UploadListener listener) {
        this.listener = listener;
    }

    /** Starts uploading the bean's file (again, after a failure or a cancel). */
    public void uploadVideo(final UploadVideoBean videoBean) {
        this.uploadVideoBean = videoBean;
        videoBean.setUploadStatus(2);
        videoBean.setCompleted(false);
        videoBean.setCurrentSize(0);
        if (listener != null) {
            listener.onStart(videoBean);
        }
        PutObjectRequest request = new PutObjectRequest(OSSBucketUtils.BucketName,
                videoBean.getObjectKey(), videoBean.getFilePath());
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                videoBean.setCurrentSize(currentSize);
                videoBean.setTotalSize(totalSize);
                if (listener != null) {
                    listener.onProgress(videoBean);
                }
            }
        });
        resumableTask = oss.asyncPutObject(request,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        videoBean.setVideoUrl(OSSBucketUtils.objectUrl(videoBean.getObjectKey()));
                        videoBean.setCurrentSize(videoBean.getTotalSize());
                        videoBean.setCompleted(true);
                        videoBean.setUploadStatus(1);
                        if (listener != null) {
                            listener.onFinish(videoBean);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        boolean canceled = clientException != null
                                && Boolean.TRUE.equals(clientException.isCanceledException());
                        videoBean.setUploadStatus(canceled ? 4 : 3);
                        if (listener != null) {
                            listener.onError(videoBean);
                        }
                    }
                });
    }

    /** Stops the running upload, if any. */
    public void cancelTask() {
        if (resumableTask != null && !resumableTask.isCompleted()) {
            resumableTask.cancel();
        }
    }
}
