/*
 * Response whose data payload is a single string.
 */
package com.galvenix.servicepersonnel.network.bean;

public class H5Bean extends BaseBean {
    public String data;
}
