/*
 * Wraps one DataBean of two switch values read from a reply. Because they are strings, a check
 * such as "true".equals(getMyCode()) is needed, and that check treats a null value as off.
 */
package com.galvenix.servicepersonnel.network.bean;

public class GZInviteCodeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Feature switches, each "true" or "false".
     */
    public static class DataBean {

        private String myCode;
        private String ldRegister;

        public String getMyCode() {
            return myCode;
        }

        public void setMyCode(String myCode) {
            this.myCode = myCode;
        }

        public String getLdRegister() {
            return ldRegister;
        }

        public void setLdRegister(String ldRegister) {
            this.ldRegister = ldRegister;
        }
    }
}
