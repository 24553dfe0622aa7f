/*
 * Carries the order rules as nested data: data holds one DataBean, which pairs a picture URL with
 * a list of ListBean rows, each a title plus its ranking text. All accessors are plain field reads
 * and writes, so any field that is never set stays null.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * The order rules shown in OrderRulesDialog: a picture and a list of titled rules.
 */
public class OrderRulesBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String pictureUrl;
        /**
         * The getter returns the stored list as is, so a null list means no rows were set and must
         * be checked before iterating.
         */
        private List<ListBean> list;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One rule row; ranking is the text shown under the title.
         */
        public static class ListBean {

            private String title;
            private String ranking;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }
        }
    }
}
