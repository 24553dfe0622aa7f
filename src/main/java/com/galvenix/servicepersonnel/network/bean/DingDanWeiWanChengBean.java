/*
 * Wraps a page of orders not yet finished in the same two-level shape as the finished-order bean:
 * DataBeanX pairs a PageBean with a list of DataBean rows, reached as getData().getPage() and
 * getData().getData(). Its DataBean has every field of the finished-order row except days, and
 * adds typeRemark, mobile, customerLevel, latitude and longitude. Because each bean declares its
 * own nested types, a row of one can't be used where the other is expected without copying it
 * field by field. No setter checks or converts its value.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class DingDanWeiWanChengBean extends BaseBean {

    /**
     * Null until set, so getData().getData() on a bean without data throws a NullPointerException
     * before the list is reached.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private PageBean page;
        private List<DataBean> data;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * The list is kept by reference, so adding to that list later changes what getData()
         * returns.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class PageBean {

            /**
             * Both read 0 when unset; nothing here keeps curPage at or below maxPage.
             */
            private int curPage;
            private int maxPage;

            public int getCurPage() {
                return curPage;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public int getMaxPage() {
                return maxPage;
            }

            public void setMaxPage(int maxPage) {
                this.maxPage = maxPage;
            }
        }

        /**
         * One order not yet finished.
         */
        public static class DataBean {

            private String orderId;
            private String personId;
            private String userId;
            private String productName;
            private String nowPrice;
            private String interviewType;
            private String interviewTypeStr;
            /**
             * typeRemark is set on its own; nothing derives it from interviewType or
             * interviewTypeStr.
             */
            private String typeRemark;
            /**
             * status is text, so it has to be compared with equals rather than ==, which tests
             * reference identity.
             */
            private String status;
            /**
             * "1" or "2".
             */
            private String cateType;
            /**
             * "guanjiahui" for orders of that channel.
             */
            private String qufen;
            private String startTime;
            private String endTime;
            private String address;
            private String url;
            /**
             * The phone number is stored as given, with no format check, and is null when unset.
             */
            private String mobile;
            private String customerLevel;
            /**
             * Coordinates are text; Double.parseDouble("31.23") gives 31.23, null throws
             * NullPointerException and "" throws NumberFormatException. Nothing here checks the
             * latitude range of -90 to 90.
             */
            private String latitude;
            /**
             * Longitude is likewise unchecked against -180 to 180, and the pair isn't validated
             * together.
             */
            private String longitude;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getPersonId() {
                return personId;
            }

            public void setPersonId(String personId) {
                this.personId = personId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public String getInterviewType() {
                return interviewType;
            }

            public void setInterviewType(String interviewType) {
                this.interviewType = interviewType;
            }

            public String getInterviewTypeStr() {
                return interviewTypeStr;
            }

            public void setInterviewTypeStr(String interviewTypeStr) {
                this.interviewTypeStr = interviewTypeStr;
            }

            public String getTypeRemark() {
                return typeRemark;
            }

            public void setTypeRemark(String typeRemark) {
                this.typeRemark = typeRemark;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCateType() {
                return cateType;
            }

            public void setCateType(String cateType) {
                this.cateType = cateType;
            }

            public String getQufen() {
                return qufen;
            }

            public void setQufen(String qufen) {
                this.qufen = qufen;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCustomerLevel() {
                return customerLevel;
            }

            public void setCustomerLevel(String customerLevel) {
                this.customerLevel = customerLevel;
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
        }
    }
}
