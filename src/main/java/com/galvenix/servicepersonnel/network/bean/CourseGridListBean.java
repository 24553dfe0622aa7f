/*
 * Holds one page of a course grid reply: data wraps courseGoods, a list of CourseBean, and page
 * holds curPage and maxPage. Unlike CourseListBean, CourseBean.id here is a Long, so it can be
 * null, and unboxing a null id into a long throws NullPointerException.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CourseGridListBean extends BaseBean {

    private DataBean data;
    /**
     * page sits beside data rather than inside it; when it is null, getPage().getCurPage() throws,
     * so a null check has to come first.
     */
    private PageBean page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class DataBean {

        private List<CourseBean> courseGoods;

        public List<CourseBean> getCourseGoods() {
            return courseGoods;
        }

        public void setCourseGoods(List<CourseBean> courseGoods) {
            this.courseGoods = courseGoods;
        }
    }

    public static class PageBean {

        /**
         * Both default to 0; with curPage 2 and maxPage 2, a test of curPage < maxPage is false
         * and finds no further page.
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

    public static class CourseBean {

        private Long id;
        private String name;
        private String picture;
        private String progress;
        /**
         * progress and readCount are strings, not numbers.
         */
        private String readCount;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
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
