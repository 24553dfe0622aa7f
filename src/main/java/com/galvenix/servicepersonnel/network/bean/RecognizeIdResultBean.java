package com.galvenix.servicepersonnel.network.bean;

/**
 * Answer of an ID card recognition. status "-1" or "-2" means failure with msg; otherwise data is
 * a JSON text whose "result" object is parsed as PositiveIdCard or NegativeIdCard.
 */
public class RecognizeIdResultBean {

    private String status;
    private String msg;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
