/*
 * Response whose data object carries one string field, withdrawDeposit, kept as text.
 */
package com.galvenix.servicepersonnel.network.bean;

public class CanDrawBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String withdrawDeposit;
    }
}
