/*
 * Response whose data is a list of id, cname and code entries plus an isSelect flag that defaults
 * to false.
 */
package com.galvenix.servicepersonnel.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeChenMoreServiceBean extends BaseBean{

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 7
         * code : beauty
         * cname : 美容
         */

        public String id;
        public String cname;
        public boolean isSelect;
        /**
         * Maps the JSON key code onto the field codeX.
         */
        @SerializedName("code")
        public String codeX;
    }
}
