// Stand-in for the PictureSelector library 2.x (not served by Maven Central): one picked image or video.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;
    private String pictureType;
    private long duration;
    private boolean cut;
    private boolean compressed;

    public LocalMedia() {
    }

    /** A picked file; when cropping was asked for, the (uncropped) file also stands as the crop. */
    public LocalMedia(String path, long duration, String pictureType, boolean cut) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
        this.cut = cut;
        this.cutPath = cut ? path : null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
