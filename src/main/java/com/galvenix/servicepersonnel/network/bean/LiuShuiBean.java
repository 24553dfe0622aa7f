/*
 * Response whose data is a single record with times, names and amounts as strings; only typeDetail
 * is an int.
 */
package com.galvenix.servicepersonnel.network.bean;

public class LiuShuiBean  extends BaseBean{

    public DataBean data;

    public static class DataBean {
        /**
         * createTime : 2018-07-27 21:04:42
         * remark :
         * isUpdate : false
         * typeDetailName : 提现（失败）
         * typeDetail : 9
         * flagName : -
         * moneyDouble : 7000
         * balance : 7000
         */

        public String createTime;
        public String remark;
        /**
         * A String, so a JSON boolean such as false arrives as the text "false".
         */
        public String isUpdate;
        public String typeDetailName;
        public int typeDetail;
        public String flagName;
        public String moneyDouble;
        public String balance;
    }
}
