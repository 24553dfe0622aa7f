/*
 * Holds a list of department rows in data, each pairing a numeric department id with an
 * organisation name and a phone string.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class InviteCodeDepartmentBean extends BaseBean {

    /**
     * Null until set; setData stores the caller's list itself, not a copy, so later changes to
     * that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A long, so ids beyond the int range fit; it reads 0 when never set.
         */
        private long deptId;
        private String orgName;
        private String phone;

        public long getDeptId() {
            return deptId;
        }

        public void setDeptId(long deptId) {
            this.deptId = deptId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
