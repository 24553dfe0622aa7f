/*
 * Bank entry with code, name, icon and id strings, plus a boolean isSelect that defaults to false.
 */
package com.galvenix.servicepersonnel.network.bean;

public class BankBean extends BaseBean{
    public String bankCode;
    public String bankName;
    public String icon;
    public String id;
    public boolean isSelect;
}
