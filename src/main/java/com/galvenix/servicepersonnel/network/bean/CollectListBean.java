/*
 * Holds one page of a collected-courses reply: data is the list of DataBean entries on this page,
 * and page holds curPage and maxPage for paging. Each DataBean keeps both id and courseId, plus
 * name, progress, price, read count and picture, all as strings, and isSelect is a flag the caller
 * keeps on the same object.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CollectListBean extends BaseBean {

    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Both are ints and default to 0 when unset, so a test such as curPage < maxPage is false
         * (0 < 0) for a reply with no page values.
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

    /**
     * One collected course.
     */
    public static class DataBean {

        /**
         * id and courseId are separate fields; this class never copies one into the other, so each
         * must be read through its own getter.
         */
        private String id;
        public String courseId;
        public String name;
        private String progress;
        private String price;
        public String readCount;
        public String picture;
        /**
         * Local state: ticked in the list's select mode.
         */
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        /**
         * Starts false, so every entry of a new page is unselected until setSelect(true) or a
         * direct write to isSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
