package com.galvenix.servicepersonnel.network.bean;

/**
 * Service-status choices for the status dialog in MyNewFragment. The list is built locally from
 * fixed names and codes; select marks the chosen row.
 */
public class ManagementStatusBean {

    public static class DataBean {

        private String name;
        private String code;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
