package com.galvenix.servicepersonnel.network.bean;

/**
 * Life or honour photos sent to the server as the JSON list "photoList".
 */
public class PictureBean {

    /**
     * One uploaded photo: its file name, suffix (".jpg") and stored URL.
     */
    public static class PhotoListBean {

        private String pictureName;
        private String suffix;
        private String proveImg;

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

        public String getProveImg() {
            return proveImg;
        }

        public void setProveImg(String proveImg) {
            this.proveImg = proveImg;
        }
    }
}
