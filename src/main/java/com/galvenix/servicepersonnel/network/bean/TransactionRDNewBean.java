/*
 * Holds one page of rows: a PageEntity with four int counters and a List of DataEntity rows, each
 * with seven String values and one int. Every class implements Serializable and only stores and
 * returns what it is given, so unset references read as null and unset ints as 0.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class TransactionRDNewBean implements Serializable {

    private String msg;
    private String code;
    private PageEntity page;
    /**
     * The setter keeps the caller's list reference, so later changes to that list appear through
     * getData().
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public PageEntity getPage() {
        return page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * The four counters are stored independently; nothing checks curPage against maxPage or
     * totalRecord against the size of data.
     */
    public static class PageEntity implements Serializable {

        private int pageCount;
        private int curPage;
        private int totalRecord;
        private int maxPage;

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getCurPage() {
            return curPage;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public int getMaxPage() {
            return maxPage;
        }
    }

    /**
     * Carries the fields of TransactionRecordsBean.DataEntity.ListEntity plus TIME2, as a flat row
     * instead of grouped under a name.
     */
    public static class DataEntity implements Serializable {
        private String TIME2;
        private String MSG;
        /**
         * MONEY is text; exact arithmetic needs conversion, e.g. new BigDecimal("12.50") keeps
         * both decimals, while null throws NullPointerException and "" throws
         * NumberFormatException.
         */
        private String MONEY;
        private String CODE;
        private String TIME;
        private String ID;
        /**
         * RN is the only int in the row; all other values, including ID and CODE, are Strings.
         */
        private int RN;
        private String TRANSTYPE;


        public String getTIME2() {
            return TIME2;
        }

        public void setTIME2(String TIME2) {
            this.TIME2 = TIME2;
        }

        public void setMSG(String MSG) {
            this.MSG = MSG;
        }

        public void setMONEY(String MONEY) {
            this.MONEY = MONEY;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setRN(int RN) {
            this.RN = RN;
        }

        public void setTRANSTYPE(String TRANSTYPE) {
            this.TRANSTYPE = TRANSTYPE;
        }

        public String getMSG() {
            return MSG;
        }

        public String getMONEY() {
            return MONEY;
        }

        public String getCODE() {
            return CODE;
        }

        public String getTIME() {
            return TIME;
        }

        public String getID() {
            return ID;
        }

        public int getRN() {
            return RN;
        }

        public String getTRANSTYPE() {
            return TRANSTYPE;
        }
    }
}
