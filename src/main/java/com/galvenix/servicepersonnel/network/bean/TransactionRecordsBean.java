/*
 * Holds a page of rows grouped in two levels: a PageEntity with four int counters and a List of
 * DataEntity groups, each holding a name and a List of ListEntity rows of seven Strings and one
 * int. No code here sorts, groups or counts rows; the groups arrive already formed through setList
 * and setData. A row is reached as getData().get(i).getList().get(j), and the list at either level
 * can be null.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账户记录年月数据
 */
public class TransactionRecordsBean implements Serializable{

    private String msg;
    private String code;
    private PageEntity page;
    /**
     * Holds the caller's list itself, so changes made to it after setData show through getData().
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
     * Same four counters as TransactionRDNewBean.PageEntity but a distinct class, so one cannot be
     * assigned where the other is expected.
     */
    public static class PageEntity {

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

    public static class DataEntity {

        /**
         * name is the only label a group has; nothing ties it to the TIME values of its rows.
         */
        private String name;
        private List<ListEntity> list;

        public void setName(String name) {
            this.name = name;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Same fields as TransactionRDNewBean.DataEntity except TIME2; converting between the two
         * means copying field by field.
         */
        public static class ListEntity {

            private String MSG;
            private String MONEY;
            private String CODE;
            private String TIME;
            private String ID;
            /**
             * RN is an int and reads as 0 when never set.
             */
            private int RN;
            private String TRANSTYPE;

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
}
