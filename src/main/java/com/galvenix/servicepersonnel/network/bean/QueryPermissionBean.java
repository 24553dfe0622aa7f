package com.galvenix.servicepersonnel.network.bean;

/**
 * Order-taking permission: data "1" shows all order tabs, anything else only the single-order tab.
 */
public class QueryPermissionBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
