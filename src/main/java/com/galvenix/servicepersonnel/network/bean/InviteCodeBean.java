/*
 * Wraps a plain list of contact records, each with a numeric id, a mobile number, an organisation
 * name and a real name. The list can be empty or hold several entries, so code that reads a single
 * record must check its size first.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class InviteCodeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The manager the worker is bound to.
     */
    public static class DataBean {

        /**
         * id is a long, so it starts at 0 until set and can hold values beyond int range.
         */
        private long id;
        private String mobile;
        private String orgName;
        private String realName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
