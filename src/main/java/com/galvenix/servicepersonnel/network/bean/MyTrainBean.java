/*
 * Wraps the list of signed-up courses in data, each with an int id, a picture, a status, a name, a
 * description and a price.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * The courses the worker has signed up for.
 */
public class MyTrainBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course. reId is the course id that opens CourseDetailActivity.
     */
    public static class DataBean {

        /**
         * An int that reads 0 when never set, so a row missing it still yields an id of 0, and
         * nothing here rejects it.
         */
        private int reId;
        private String picture;
        /**
         * status and price are kept as text, so a price keeps its written form and must be parsed
         * before any sum.
         */
        private String status;
        private String name;
        private String describe;
        private String price;

        public int getReId() {
            return reId;
        }

        public void setReId(int reId) {
            this.reId = reId;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
