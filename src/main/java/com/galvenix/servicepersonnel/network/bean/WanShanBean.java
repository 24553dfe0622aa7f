/*
 * Adds to BaseBean a nested DataBean of ten public String fields with no accessors, so callers
 * read and write them directly and see null for any left unset.
 */
package com.galvenix.servicepersonnel.network.bean;

public class WanShanBean extends BaseBean{

    public DataBean data;

    public static class DataBean {

        public String staffIdcard;
        public String staffName;
        public String staffidtype;
        public String photos;
        public String staffidtypeName;
        public String custName;
        public String city;
        public String custIdcard;
        public String applicantIdentity;
        public String custAddr;
    }
}
