/*
 * Holds the account-deletion notes as a list of titled sections, each carrying its lines as a list
 * of strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class LogoutAccountBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One section of the account-deletion notes; "####" splits a line into parts.
     */
    public static class DataBean {

        private String title;
        /**
         * The list keeps the order of its entries and is null until set.
         */
        private List<String> content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }
}
