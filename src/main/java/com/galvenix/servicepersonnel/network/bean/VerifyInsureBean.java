/*
 * Adds to BaseBean a MapBean with two public lists, one of CustListBean rows holding a single
 * string and one of StaffListBean rows with no fields.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class VerifyInsureBean extends BaseBean {
    public MapBean data;

    public static class MapBean {
        public List<CustListBean> custList;
        public List<StaffListBean> staffList;

        public static class StaffListBean {
        }

        public static class CustListBean {
            public String applicantIdentity;
        }
    }
}
