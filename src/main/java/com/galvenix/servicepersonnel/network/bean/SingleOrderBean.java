/*
 * Maps the single-order answer. data lists the offered orders, each a flat DataBean whose ten
 * fields are all Strings. When data is null, split msg at its comma to get the two parts; for
 * example, "a,b" gives "a" and "b". A msg without a comma yields a single part only.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Orders offered to this worker alone. When data is null, msg may carry "<tag>,<value>".
 */
public class SingleOrderBean extends BaseBean {

    /**
     * Test for null before calling size or iterating, because the no-order case is signalled by
     * null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One offered order. sTime is the service duration text; latitude and longitude are the
     * customer's position as text.
     */
    public static class DataBean {

        private String id;
        private String productName;
        private String startTime;
        private String hours;
        /**
         * The accessors are spelled getSTime and setSTime while the field is sTime; renaming one
         * does not rename the others.
         */
        private String sTime;
        private String receiverAddress;
        /**
         * The pay amount as text. Showing it as a String keeps its formatting, such as decimal
         * places, which a number conversion could change.
         */
        private String totalPay;
        /**
         * Both coordinates are text, so building a position needs Double.parseDouble, which throws
         * on null or empty input.
         */
        private String latitude;
        private String longitude;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getSTime() {
            return sTime;
        }

        public void setSTime(String sTime) {
            this.sTime = sTime;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
