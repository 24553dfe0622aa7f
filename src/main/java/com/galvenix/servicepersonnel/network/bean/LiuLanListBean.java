/*
 * Holds one page of browsing history: data lists the browsed courses, page gives page numbers and
 * records lists recommended courses. Unlike the invite list, these three sit directly on the outer
 * class, not inside a nested data object. DataBean also carries a boolean flag beside its text
 * fields.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class LiuLanListBean extends BaseBean {

    private List<DataBean> data;
    /**
     * Each of the three top-level fields is null until set, independently of the others, so the
     * object can hold records with no data or the reverse.
     */
    private PageBean page;
    private List<Record> records;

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

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * Same shape as InviteListBean's page class but a separate type, so one cannot be assigned to
     * the other; both ints read 0 when unset.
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
     * One browsed course.
     */
    public static class DataBean {

        private String id;
        /**
         * courseId and readCount are public as well as having accessors, so code can change them
         * without going through the setters.
         */
        public String courseId;
        private String name;
        private String progress;
        private String price;
        private String picture;
        public String readCount;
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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        /**
         * The field is public and the accessors are named isSelect and setSelect, so under
         * JavaBeans naming the property is called select while the field is isSelect. It starts as
         * false, so a new row begins unticked.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * A recommended course shown under the list.
     */
    public static class Record {

        /**
         * All three fields are public, so the getters and setters are just one of two routes to
         * the same values.
         */
        public String id;
        public String name;
        public String picture;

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

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
