/*
 * Maps one page of balance transactions. data holds that page's entries, and page tells which page
 * this is and how many pages exist. With curPage 2 and maxPage 5, more pages remain; with 5 and 5,
 * this is the last.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * One page of balance transactions.
 */
public class YuEListBean extends BaseBean {

    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private int curPage;
        /**
         * Both counters default to 0 when the answer omits them, so 0 and 0 compare as equal and
         * read as a last page.
         */
        private int maxPage;

        public int getCurPage() {
            return curPage;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }
    }

    /**
     * One transaction. createTime starts "yyyy-MM"; moneyDouble is the signed amount as text.
     * id, typeDetailName and withdrawalsId open the detail screen.
     */
    public static class DataBean {

        /**
         * These five fields are public and have no accessors, so they are read directly.
         */
        public String id;
        public String typeDetailName;
        public String withdrawalsId;
        public String detail;
        public String flagName;
        /**
         * Grouping by month takes the first seven characters; a shorter or null value makes
         * substring throw.
         */
        private String createTime;
        /**
         * A leading '-' marks a negative amount; for example, "-20.00" parses to -20.0.
         */
        private String moneyDouble;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMoneyDouble() {
            return moneyDouble;
        }

        public void setMoneyDouble(String moneyDouble) {
            this.moneyDouble = moneyDouble;
        }
    }
}
