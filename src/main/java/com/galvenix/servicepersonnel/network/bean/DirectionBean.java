/*
 * Holds coupon usage notes as a list of DataEntity sections, each a title with a list of content
 * lines, read back exactly as stored.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class DirectionBean extends BaseBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One section of the coupon usage notes.
     */
    public static class DataEntity {

        private String title;
        /**
         * The list is kept by reference and never joined or trimmed; it is null when unset.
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
