/*
 * Holds the payment methods allowed for a charge item: data wraps payMethod, a list of method
 * names kept as plain strings, so any comparison against them is by exact text.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class ChargeItemPayType extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "weChat" and/or the other payment method.
         */
        private List<String> payMethod;

        public List<String> getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(List<String> payMethod) {
            this.payMethod = payMethod;
        }
    }
}
