package com.galvenix.servicepersonnel.network.bean;

/**
 * Answer of signatureByClient; only checked for a non-null data.
 */
public class SignBean extends BaseBean {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
