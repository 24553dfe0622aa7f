/*
 * Models a paged points-detail reply: DataBean holds score and total as text, a PageBean and a
 * list of records. Its ListBean adds nothing to IntegralRecordBean.DataBean.ListBean, so each
 * record has exactly the title, fraction and createTime of that class.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class IntegralSubsidiaryBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Points available.
         */
        private String score;
        /**
         * Points used.
         */
        private String total;
        private PageBean page;
        private List<ListBean> list;

        /**
         * score and total are both text, unlike the int point counts in IntegralRecordBean, so
         * arithmetic with them needs parsing first.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This PageBean is a separate nested class with the same int fields as
         * IntegralRecordBean's, so the two are not interchangeable as types.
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
         * One points-detail record: what it was for, the points (e.g. "+5", "-100") and when; the shape of a points record.
         */
        public static class ListBean extends IntegralRecordBean.DataBean.ListBean {
        }
    }
}
