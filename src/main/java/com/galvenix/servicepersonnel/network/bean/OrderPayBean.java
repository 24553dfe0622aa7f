package com.galvenix.servicepersonnel.network.bean;

/**
 * Answer of the add-application-record request; data.id is passed to the bank SDK as ext.
 */
public class OrderPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
