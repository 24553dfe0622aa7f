package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

/**
 * Common reply envelope: code "0" is success, "-1" carries a message in msg, "-3" or "3" means the session ended.
 */
public class BaseBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
