/*
 * Carries one page of replied comments: data holds a DataBean with the comment list and a
 * PageBean, both reached directly through DataBean's public fields. Each PinLunContent exposes the
 * lecturer's reply as the public replyStr and everything else through getters and setters.
 * PageBean holds the two int counters curPage and maxPage.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * One page of replied course comments (queryAppraiseByReply).
 */
public class PinLunBackBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * DataBean has no accessors, so list and page are read and written as fields and stay null
         * until assigned.
         */
        public List<PinLunContent> list;
        public PageBean page;
    }

    /**
     * Page counters; missing keys leave 0.
     */
    public static class PageBean {

        /**
         * Both counters are ints, so a response without page data reads as page 0 of 0 rather than
         * null.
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
     * One comment with the lecturer's reply; the same shape as an entry of
     * PingJiaBean.DataBeanX.AppraiseBean.data.
     */
    public static class PinLunContent {

        private String appraiserName;
        private String appraiserPic;
        private String ordContent;
        private String createTime;
        /**
         * starLevel is a float, so half-star values such as 4.5 are kept, and it reads 0.0 when
         * never set.
         */
        private float starLevel;
        /**
         * replyStr is the only public field in this class and stays null until something assigns
         * it.
         */
        public String replyStr;

        public String getAppraiserName() {
            return appraiserName;
        }

        public void setAppraiserName(String appraiserName) {
            this.appraiserName = appraiserName;
        }

        public String getAppraiserPic() {
            return appraiserPic;
        }

        public void setAppraiserPic(String appraiserPic) {
            this.appraiserPic = appraiserPic;
        }

        public String getOrdContent() {
            return ordContent;
        }

        public void setOrdContent(String ordContent) {
            this.ordContent = ordContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public float getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(float starLevel) {
            this.starLevel = starLevel;
        }
    }
}
