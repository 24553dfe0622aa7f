/*
 * Models a paged list of feedback entries. Unlike the nested layouts elsewhere, the list and its
 * PageBean sit directly on FanKuiBean, beside each other.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class FanKuiBean extends BaseBean {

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

    /**
     * curPage and maxPage start at 0 until set.
     */
    public static class PageBean {

        private int curPage;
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
     * One feedback entry: what the worker wrote, when, and the service's reply (empty until answered).
     */
    public static class DataBean {

        /**
         * DataBean has getters but no setters, so these fields are read-only from code, and an
         * instance built with new keeps all three null.
         */
        private String content;
        private String createTime;
        private String reply;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReply() {
            return reply;
        }
    }
}
