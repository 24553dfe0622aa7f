/*
 * Lists photos already held on the server as DataBean rows, each with an id, proveImg text, a
 * certificate code and a review status; the accessors store and return values without change.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class EchoImagesBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A service/life photo already on the server; proveImg may hold several comma-separated URLs.
     */
    public static class DataBean {

        private String id;
        /**
         * Splitting is left to the reader: "a.jpg,b.jpg".split(",") gives two entries, while
         * calling split on null throws.
         */
        private String proveImg;
        private String certificateCode;
        /**
         * "1" under review, "2" approved, "3" rejected.
         */
        private String trainStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProveImg() {
            return proveImg;
        }

        public void setProveImg(String proveImg) {
            this.proveImg = proveImg;
        }

        public String getCertificateCode() {
            return certificateCode;
        }

        public void setCertificateCode(String certificateCode) {
            this.certificateCode = certificateCode;
        }

        public String getTrainStatus() {
            return trainStatus;
        }

        /**
         * Any text is accepted, not only the three listed codes; compare with equals, since ==
         * tests identity.
         */
        public void setTrainStatus(String trainStatus) {
            this.trainStatus = trainStatus;
        }
    }
}
