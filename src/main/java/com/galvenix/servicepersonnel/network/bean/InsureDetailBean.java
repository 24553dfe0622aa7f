/*
 * Response whose data object holds a list of staff records, a list of customer records and one
 * policy summary. Staff and customer records share most fields, and the customer form adds
 * province and county. All values are strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class InsureDetailBean extends BaseBean {
    public MapBean data;

    public static class MapBean {
        public List<StaffListBean> staffList;
        public List<CustListBean> custList;
        public Policy policy;

        public static class Policy {
            public String custName;
            public String custIdcard;
            public String custPhone;
            public String custAddr;
            /**
             * A free-text hint kept beside the customer details.
             */
            public String hint;
        }

        /**
         * Same fields as StaffListBean plus province and county; the two classes are separate, so
         * a field added to one is not added to the other.
         */
        public static class CustListBean {
            public String id;
            public String custName;
            public String custIdcard;
            public String custPhone;
            public String custAddr;
            public String province;
            public String city;
            public String county;
            public String staffName;
            public String staffIdcard;
            public String staffPhone;
            /**
             * Start and end times arrive as strings in whatever format the response uses; nothing
             * here parses them.
             */
            public String insurancestartTime;
            public String insuranceendTime;
            public String status;
            public String employerResponsibility;
            public String organizationResponsibility;
            public String failLog;
        }

        public static class StaffListBean {
            public String id;
            public String custName;
            public String custIdcard;
            public String custPhone;
            public String custAddr;
            public String city;
            public String staffName;
            public String staffIdcard;
            public String staffPhone;
            public String insurancestartTime;
            public String insuranceendTime;
            public String status;
            public String employerResponsibility;
            public String organizationResponsibility;
            public String failLog;
        }
    }

}
