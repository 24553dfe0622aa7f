/*
 * Response adding a single top-level id string beside the base response fields.
 */
package com.galvenix.servicepersonnel.network.bean;

public class InsureIdBean extends BaseBean {
    public String id;
}
