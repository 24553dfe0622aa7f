/*
 * Carries one page of invited people: data holds the page numbers and the rows for that page as
 * two separate objects. A caller reads getPage for position and getList for the rows, and either
 * can be null on its own.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class InviteListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PageBean page;
        private List<ListBean> list;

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
         * Both ints read 0 when unset. A missing page object leaves getPage null instead, so
         * callers have two different empty cases to handle.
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
         * One invited person: name, mobile, when invited, and the step reached (a step of the progress explanation).
         */
        public static class ListBean {

            /**
             * ListBean has getters but no setters, so these private fields can be filled only from
             * inside the class or by reflection.
             */
            private String name;
            private String mobile;
            /**
             * createTime and progress stay as raw text, so any date or step handling has to parse
             * them where they are used.
             */
            private String createTime;
            private String progress;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getProgress() {
                return progress;
            }
        }
    }
}
