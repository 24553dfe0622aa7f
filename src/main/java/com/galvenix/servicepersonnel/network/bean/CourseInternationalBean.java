/*
 * Holds one page of a course list reply in which paging sits inside data: DataBean carries page,
 * with curPage and maxPage, and list, with the courses, unlike beans in this package that put page
 * beside data. Each ListBean holds an id, name, cover url, duration and address as strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CourseInternationalBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reaching curPage takes getData().getPage().getCurPage(), so data and page must both be
         * non-null first.
         */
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

        public static class PageBean {

            /**
             * Both ints default to 0 when unset; on page 1 of 3, curPage 1 < maxPage 3, which
             * leaves two more pages.
             */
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
            private String courseName;
            private String courseCoverUrl;
            /**
             * In days.
             */
            private String courseDuration;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseCoverUrl() {
                return courseCoverUrl;
            }

            public void setCourseCoverUrl(String courseCoverUrl) {
                this.courseCoverUrl = courseCoverUrl;
            }

            /**
             * Returns the text as stored; a value such as "5" must be parsed before any arithmetic
             * on the day count.
             */
            public String getCourseDuration() {
                return courseDuration;
            }

            public void setCourseDuration(String courseDuration) {
                this.courseDuration = courseDuration;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
