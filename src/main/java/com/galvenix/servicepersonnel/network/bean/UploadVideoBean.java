/*
 * Tracks one exam video through its upload: local file path, storage key, resulting URL, status
 * code, completion flag and byte progress. writeToParcel writes the seven fields in a fixed order,
 * and the protected constructor, called through CREATOR, reads them back in that same order. Any
 * added field must be written and read at the same position on both sides, or every later field is
 * read wrong.
 */
package com.galvenix.servicepersonnel.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One practical-exam video, uploaded to OSS under objectKey. Passed between screens in
 * Parcelable array lists ("videos").
 */
public class UploadVideoBean implements Parcelable {

    private String filePath;
    private String objectKey;
    private String videoUrl;
    /**
     * 1 uploaded, 2 uploading, 3 failed, 4 waiting to upload.
     */
    private int uploadStatus;
    /**
     * Kept apart from uploadStatus; nothing here keeps the two in step, so setting one leaves the
     * other unchanged.
     */
    private boolean completed;
    /**
     * Bytes sent so far and the file size in bytes, as reported by the upload.
     */
    private long currentSize;
    /**
     * Progress in percent is currentSize * 100 / totalSize; for example, 2500000 of 10000000 bytes
     * gives 25. A totalSize of 0 must be handled first to avoid division by zero.
     */
    private long totalSize;

    public UploadVideoBean() {
    }

    protected UploadVideoBean(Parcel in) {
        filePath = in.readString();
        objectKey = in.readString();
        videoUrl = in.readString();
        uploadStatus = in.readInt();
        // completed travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        completed = in.readByte() != 0;
        currentSize = in.readLong();
        totalSize = in.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild a bean from a Parcel and to allocate
     * arrays when unparceling lists of them.
     */
    public static final Creator<UploadVideoBean> CREATOR = new Creator<UploadVideoBean>() {
        @Override
        public UploadVideoBean createFromParcel(Parcel in) {
            return new UploadVideoBean(in);
        }

        @Override
        public UploadVideoBean[] newArray(int size) {
            return new UploadVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(objectKey);
        dest.writeString(videoUrl);
        dest.writeInt(uploadStatus);
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeLong(currentSize);
        dest.writeLong(totalSize);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Accepts any int; nothing here limits the value to the four listed codes.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
