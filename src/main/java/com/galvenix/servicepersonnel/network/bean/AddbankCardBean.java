/*
 * Response model whose data object holds four strings: tradeNo, record, id and userId. A field
 * absent from the response stays null, so callers check before use.
 */
package com.galvenix.servicepersonnel.network.bean;

public class AddbankCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created on its own without an outer instance.
     */
    public static class DataBean {

        private String tradeNo;
        private String record;
        private String id;
        private String userId;

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
