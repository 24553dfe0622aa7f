package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class ExechangeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PageBean page;
        private List<Info> list;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<Info> getList() {
            return list;
        }

        public void setList(List<Info> list) {
            this.list = list;
        }

        public static class PageBean {

            private String maxPage;

            public String getMaxPage() {
                return maxPage;
            }

            public void setMaxPage(String maxPage) {
                this.maxPage = maxPage;
            }
        }

        /**
         * One points-exchange record.
         */
        public static class Info {

            /**
             * "已发货" shipped, "待处理" pending, or another state.
             */
            private String states;

            public String getStates() {
                return states;
            }

            public void setStates(String states) {
                this.states = states;
            }
        }
    }
}
