/*
 * Holds a response that extends BaseBean, whose data is one DataBean of charge details: account,
 * product, dictionary code, unit price, overtime count and cost, plus maximum, minimum and
 * interval bounds. All values are Strings passed through plain accessors, with no parsing or
 * arithmetic here.
 */
package com.galvenix.servicepersonnel.network.bean;

public class ServiceChargeItem extends BaseBean {
    /**
     * Stays null until setData runs, so getData() needs a check before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * overworkNum : 0
         * overworkCost : 0
         * unitPrice : 23.93
         * calculation : 日费用
         * productName : 01月月子
         * dictCode : 0201
         * maximum : 30000.00
         * interval : 4~18
         * minimum : 2360.40
         */

        private String accountId;
        private String overworkNum;
        private String overworkCost;
        /**
         * The unit price stays as text, like the sample 23.93, so any arithmetic on it, or on
         * maximum and minimum, must parse it first.
         */
        private String unitPrice;
        private String calculation;
        private String productName;
        private String dictCode;
        private String maximum;
        /**
         * The interval is one String, such as the sample 4~18. Splitting on "~" yields "4" and
         * "18", and nothing here separates the bounds.
         */
        private String interval;
        private String minimum;

        /**
         * accountId does not appear in the sample block above, so a payload shaped like that
         * sample leaves this value null.
         */
        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getOverworkNum() {
            return overworkNum;
        }

        public void setOverworkNum(String overworkNum) {
            this.overworkNum = overworkNum;
        }

        public String getOverworkCost() {
            return overworkCost;
        }

        public void setOverworkCost(String overworkCost) {
            this.overworkCost = overworkCost;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getCalculation() {
            return calculation;
        }

        public void setCalculation(String calculation) {
            this.calculation = calculation;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDictCode() {
            return dictCode;
        }

        public void setDictCode(String dictCode) {
            this.dictCode = dictCode;
        }

        public String getMaximum() {
            return maximum;
        }

        public void setMaximum(String maximum) {
            this.maximum = maximum;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getMinimum() {
            return minimum;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }
    }
}
