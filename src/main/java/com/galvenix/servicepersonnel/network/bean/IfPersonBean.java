/*
 * Standalone response with a code, a message and a boolean ifperson flag, behind getters and
 * setters.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

public class IfPersonBean implements Serializable {
    private String code;
    /**
     * A primitive boolean, so a missing key reads as false; Gson matches it to the lower-case key
     * ifperson.
     */
    private boolean ifperson;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIfperson(boolean ifperson) {
        this.ifperson = ifperson;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public boolean getIfperson() {
        return ifperson;
    }

    public String getMsg() {
        return msg;
    }

}
