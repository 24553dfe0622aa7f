/*
 * Models a paged reply of points-exchange records: ExechangeBean holds one DataBean, which holds a
 * PageBean and a list of Info records. Unlike the other paged beans here, this PageBean keeps
 * maxPage as a String. It must be parsed before any numeric use, and Integer.parseInt throws on
 * null or non-numeric text.
 */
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

        /**
         * Only maxPage is carried, and this shape has no current-page field, so the page that was
         * requested is not echoed back here.
         */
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
         * One points-exchange record: the goods, the points spent, when, and its state.
         */
        public static class Info {

            /**
             * "已发货" shipped, "待处理" pending, or another state.
             */
            private String states;
            private String productName;
            /**
             * Points spent, kept as the text received, e.g. "100"; totalling several records means
             * parsing each one first.
             */
            private String exchangeIntegral;
            /**
             * createTime is the raw string from the reply; no date parsing happens in this class.
             */
            private String createTime;

            public String getStates() {
                return states;
            }

            public void setStates(String states) {
                this.states = states;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getExchangeIntegral() {
                return exchangeIntegral;
            }

            public void setExchangeIntegral(String exchangeIntegral) {
                this.exchangeIntegral = exchangeIntegral;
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
