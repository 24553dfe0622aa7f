package com.galvenix.servicepersonnel.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data is a list of DataBean and stays null when the key is missing.
 */
public class GonZhongBean extends BaseBean{

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * fid : 0
         * code : home_economic
         * cname : 家政类
         * ename : Housekeeping
         * icon : /welcome/job_sp.png
         * cateType : 5
         * showType : 0
         * platform : 3,4
         * priority : 1
         * display : 0
         * valid : 0
         * createBy : 0
         * createTime : 2018-08-22 16:17:14
         * updateBy : 1
         * updateTime : null
         * version : null
         * productTypeId : 9
         */

        public int id;
        public int fid;
        /**
         * The field is codeX but is read from the key code. Keep the annotation if the field is
         * renamed.
         */
        @SerializedName("code")
        public String codeX;
        public String cname;
        public String ename;
        public String icon;
        public int cateType;
        public int showType;
        public String platform;
        public int priority;
        public int display;
        public int valid;
        public int createBy;
        public String createTime;
        public int updateBy;
        public String updateTime;
        /**
         * Int fields stay 0 when the payload sends null, as the sample does for version.
         * updateTime becomes null.
         */
        public int version;
        public int productTypeId;
    }
}
