/*
 * Lists the products that can be bought with sign-in points. Each DataBean carries an id, name,
 * main image, point price and stock count. All values arrive and stay as text, so whoever reads
 * them applies any numeric meaning.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Products that can be exchanged for sign-in points.
 */
public class SignInProductBean extends BaseBean {

    /**
     * Null until setData is called; check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product. exchangeIntegral is parsed as int; inventory "0" means sold out.
     */
    public static class DataBean {

        /**
         * The only identifier of a product here; productName is just its label.
         */
        private String commodityId;
        private String productName;
        private String productImgMain;
        /**
         * Integer.parseInt on this throws NumberFormatException for null, empty or non-integer
         * text such as "10.5".
         */
        private String exchangeIntegral;
        /**
         * Held as text, so a string-equality check against "0" would not treat "00" or null as
         * sold out.
         */
        private String inventory;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImgMain() {
            return productImgMain;
        }

        public void setProductImgMain(String productImgMain) {
            this.productImgMain = productImgMain;
        }

        public String getExchangeIntegral() {
            return exchangeIntegral;
        }

        public void setExchangeIntegral(String exchangeIntegral) {
            this.exchangeIntegral = exchangeIntegral;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }
    }
}
