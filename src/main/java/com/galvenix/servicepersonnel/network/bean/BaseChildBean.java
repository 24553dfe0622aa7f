/*
 * Response variant whose data payload is a single string rather than an object.
 */
package com.galvenix.servicepersonnel.network.bean;

public class BaseChildBean extends BaseBean {
    public String data;
}
