/*
 * Response model with a message, a code and one transaction detail object, all behind getters and
 * setters. It does not extend BaseBean, so JsonHelper hands it to success without checking the
 * code. The detail object carries its own RETCODE and RETMSG, separate from the outer code and
 * msg.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

public class GZTransactionInfoBean implements Serializable {

    private String msg;
    private String code;
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Upper-case field names must match the upper-case JSON keys exactly, since Gson binds by
     * field name; every value, including MONEY and TIME, is a string.
     */
    public static class DataEntity {
        private String RETMSG;
        /**
         * An inner result code that can differ from the outer code field; nothing in this class
         * relates the two.
         */
        private String RETCODE;
        /**
         * Amount arrives as text and must be parsed before any arithmetic.
         */
        private String MONEY;
        private String BANKNAME;
        private String CARDNUM;
        private String CARDNAME;
        private String TRANSSTATUS;
        private String TIME;
        private String TRANSTYPE;

        public void setRETMSG(String RETMSG) {
            this.RETMSG = RETMSG;
        }

        public void setRETCODE(String RETCODE) {
            this.RETCODE = RETCODE;
        }

        public void setMONEY(String MONEY) {
            this.MONEY = MONEY;
        }

        public void setBANKNAME(String BANKNAME) {
            this.BANKNAME = BANKNAME;
        }

        public void setCARDNUM(String CARDNUM) {
            this.CARDNUM = CARDNUM;
        }

        public void setCARDNAME(String CARDNAME) {
            this.CARDNAME = CARDNAME;
        }

        public void setTRANSSTATUS(String TRANSSTATUS) {
            this.TRANSSTATUS = TRANSSTATUS;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public void setTRANSTYPE(String TRANSTYPE) {
            this.TRANSTYPE = TRANSTYPE;
        }

        public String getRETMSG() {
            return RETMSG;
        }

        public String getRETCODE() {
            return RETCODE;
        }

        public String getMONEY() {
            return MONEY;
        }

        public String getBANKNAME() {
            return BANKNAME;
        }

        public String getCARDNUM() {
            return CARDNUM;
        }

        public String getCARDNAME() {
            return CARDNAME;
        }

        public String getTRANSSTATUS() {
            return TRANSSTATUS;
        }

        public String getTIME() {
            return TIME;
        }

        public String getTRANSTYPE() {
            return TRANSTYPE;
        }
    }
}
