package com.galvenix.servicepersonnel.network.bean;

public class ExclusiveCodeBean extends BaseBean {

    /**
     * The code type appended to the exclusive-code URL.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
