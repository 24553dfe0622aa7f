package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class GonZiYiFaBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Sum of the listed fees.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One service-fee record already paid out; same record shape as the unpaid list.
         */
        public static class ListBean {

            private String id;
            private String serveType;
            private String state;
            private String workStartTime;
            private String workEndTime;
            /**
             * "1" counts work done, "2" attendance days.
             */
            private String cateType;
            private String workTotal;
            private String attendanceDays;
            private String address;
            private String serviceLabourFee;
            private String marketingPhone;
            private String qufen;
            private String customerUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getServeType() {
                return serveType;
            }

            public void setServeType(String serveType) {
                this.serveType = serveType;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getWorkStartTime() {
                return workStartTime;
            }

            public void setWorkStartTime(String workStartTime) {
                this.workStartTime = workStartTime;
            }

            public String getWorkEndTime() {
                return workEndTime;
            }

            public void setWorkEndTime(String workEndTime) {
                this.workEndTime = workEndTime;
            }

            public String getCateType() {
                return cateType;
            }

            public void setCateType(String cateType) {
                this.cateType = cateType;
            }

            public String getWorkTotal() {
                return workTotal;
            }

            public void setWorkTotal(String workTotal) {
                this.workTotal = workTotal;
            }

            public String getAttendanceDays() {
                return attendanceDays;
            }

            public void setAttendanceDays(String attendanceDays) {
                this.attendanceDays = attendanceDays;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getServiceLabourFee() {
                return serviceLabourFee;
            }

            public void setServiceLabourFee(String serviceLabourFee) {
                this.serviceLabourFee = serviceLabourFee;
            }

            public String getMarketingPhone() {
                return marketingPhone;
            }

            public void setMarketingPhone(String marketingPhone) {
                this.marketingPhone = marketingPhone;
            }

            public String getQufen() {
                return qufen;
            }

            public void setQufen(String qufen) {
                this.qufen = qufen;
            }

            public String getCustomerUrl() {
                return customerUrl;
            }

            public void setCustomerUrl(String customerUrl) {
                this.customerUrl = customerUrl;
            }
        }
    }
}
