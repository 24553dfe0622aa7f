/*
 * Carries one balance value inside DataBean. It comes as text in a field named list, so arithmetic
 * needs parsing first, e.g. new BigDecimal("12.50").
 */
package com.galvenix.servicepersonnel.network.bean;

public class GZYEBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The service-fee balance as a decimal string.
         */
        private String list;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }
}
