/*
 * Wraps one string flag in data that tells whether a course is collected.
 */
package com.galvenix.servicepersonnel.network.bean;

public class IsCollectionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "1" when the course is collected.
         */
        private String type;

        /**
         * Returns text, not a number: "1".equals(getType()) stays false when type is null, while
         * getType().equals("1") would throw a NullPointerException.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
