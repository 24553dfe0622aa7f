/*
 * Response model holding a message, a code and a list of coupon entries, read and written only
 * through getters and setters. It does not extend BaseBean, so when parsed through JsonHelper it
 * goes straight to success without a code check.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券Bean类
 */
public class CouponsBean implements Serializable{
    private String msg;
    private String code;
    private List<ResultEntity> result;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Field names are upper case so that Gson, which matches JSON keys to field names exactly,
     * binds the upper-case keys of each entry; renaming a field would leave it null.
     */
    public static class ResultEntity implements Serializable {

        private String VAILDENDTIME;
        private String TICKETNAME;
        private String USERULE;
        private String AREACODE;
        /**
         * Coupon value is kept as a string, so callers must parse it before doing arithmetic.
         */
        private String TICKETVALUE;

        public void setUSERULE(String USERULE) {
            this.USERULE = USERULE;
        }

        public void setTICKETNAME(String TICKETNAME) {
            this.TICKETNAME = TICKETNAME;
        }

        public void setAREACODE(String AREACODE) {
            this.AREACODE = AREACODE;
        }

        public void setVAILDENDTIME(String VAILDENDTIME) {
            this.VAILDENDTIME = VAILDENDTIME;
        }

        public String getUSERULE() {
            return USERULE;
        }

        public String getTICKETNAME() {
            return TICKETNAME;
        }

        public String getAREACODE() {
            return AREACODE;
        }

        public String getVAILDENDTIME() {
            return VAILDENDTIME;
        }

        public String getTICKETVALUE() {
            return TICKETVALUE;
        }

        public void setTICKETVALUE(String TICKETVALUE) {
            this.TICKETVALUE = TICKETVALUE;
        }
    }
}
