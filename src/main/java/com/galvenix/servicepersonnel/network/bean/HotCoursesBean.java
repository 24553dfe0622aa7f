/*
 * Models a paged list of courses: HotCoursesBean wraps a DataBean holding a PageBean with int
 * paging fields and a list of ListBean course entries. Every course field, counts included, is a
 * string.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class HotCoursesBean extends BaseBean {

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
         * curPage and maxPage are ints that start at 0 until set, so an object built with new
         * reads as page 0 of 0.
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

        public static class ListBean {

            private String id;
            private String name;
            /**
             * imageUrl is stored unchecked; null means the course has no picture address.
             */
            private String imageUrl;
            /**
             * progress is text. Turning it into a number means parsing it, and Integer.parseInt
             * throws on null, blanks or a trailing sign such as "%".
             */
            private String progress;
            /**
             * readCount is also text, so if read counts are compared as strings, "1000" sorts
             * before "999".
             */
            private String readCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getReadCount() {
                return readCount;
            }

            public void setReadCount(String readCount) {
                this.readCount = readCount;
            }
        }
    }
}
