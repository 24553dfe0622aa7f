/*
 * Models a paged points history: DataBean carries total and monthly points as ints, upGrade as
 * text, a PageBean, and a list of ListBean entries. IntegralSubsidiaryBean.ListBean extends this
 * ListBean, so a field added here also shows up in the points-detail records.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class IntegralRecordBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * totalFraction and monthFraction are ints that stay 0 until set, so an unset value cannot
         * be told apart from a real zero.
         */
        private int totalFraction;
        private int monthFraction;
        /**
         * Points still needed for the next level.
         */
        private String upGrade;
        private PageBean page;
        private List<ListBean> list;

        public int getTotalFraction() {
            return totalFraction;
        }

        public void setTotalFraction(int totalFraction) {
            this.totalFraction = totalFraction;
        }

        public int getMonthFraction() {
            return monthFraction;
        }

        public void setMonthFraction(int monthFraction) {
            this.monthFraction = monthFraction;
        }

        /**
         * upGrade is text while the two point counts are ints, so comparing it with totalFraction
         * needs parsing first.
         */
        public String getUpGrade() {
            return upGrade;
        }

        public void setUpGrade(String upGrade) {
            this.upGrade = upGrade;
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
         * curPage and maxPage default to 0, so an object built with new reads as page 0 of 0.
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
         * One points record: what it was for, the points (e.g. "+2", "-2") and when.
         */
        public static class ListBean {
            private String title;
            /**
             * The sign is kept in the text: Integer.parseInt("+2") gives 2 and parseInt("-2")
             * gives -2. Summing parsed records gives the net change, so +2 and -2 make 0.
             */
            private String fraction;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFraction() {
                return fraction;
            }

            public void setFraction(String fraction) {
                this.fraction = fraction;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
