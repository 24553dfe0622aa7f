package com.galvenix.servicepersonnel.network.bean;

/**
 * Balance of the user account; data.total is the amount as text.
 */
public class YuEAccountBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
