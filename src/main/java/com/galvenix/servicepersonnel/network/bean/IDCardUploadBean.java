/*
 * Holds the four text fields for one ID-card photo and extends nothing. It shares albumTypeId and
 * originalAddress with IDCardBean.DataBean, but has no id and adds pictureName and suffix.
 */
package com.galvenix.servicepersonnel.network.bean;

/**
 * One uploaded ID-card photo, sent as JSON in photoList.
 */
public class IDCardUploadBean {

    private String originalAddress;
    private String pictureName;
    /**
     * suffix is held apart from pictureName, exactly as given.
     */
    private String suffix;
    private String albumTypeId;

    public String getOriginalAddress() {
        return originalAddress;
    }

    public void setOriginalAddress(String originalAddress) {
        this.originalAddress = originalAddress;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getAlbumTypeId() {
        return albumTypeId;
    }

    public void setAlbumTypeId(String albumTypeId) {
        this.albumTypeId = albumTypeId;
    }
}
