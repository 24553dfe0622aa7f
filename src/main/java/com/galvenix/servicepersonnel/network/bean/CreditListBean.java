/*
 * Holds one page of a worker credit search: the rows sit in a list of CreditBean and the paging
 * state in a PageBean, each filled and read through plain accessors with no checks or derived
 * values. Both fields stay null until set, so calling getData().size() or getPage().getMaxPage()
 * on an unfilled bean throws a NullPointerException.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CreditListBean extends BaseBean {

    private List<CreditBean> data;
    private PageBean page;

    public List<CreditBean> getData() {
        return data;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to that list show
     * through getData().
     */
    public void setData(List<CreditBean> data) {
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
         * Nothing relates curPage to maxPage here; with curPage 3 and maxPage 2 both are simply
         * stored, and an unset page reads 0 for both.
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
     * One worker in the credit query list.
     */
    public static class CreditBean {

        /**
         * These primitive fields read 0, or 0.0 for score, when no value was set, so a zero can't
         * be told apart from a missing value.
         */
        private long id;
        private String name;
        private String headPic;
        /**
         * Age is text, not a number; Integer.parseInt("35") gives 35, while null or non-digit text
         * throws.
         */
        private String age;
        private String origin;
        /**
         * Star rating.
         */
        private float score;
        /**
         * Number of bad-credit records.
         */
        private int count;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
