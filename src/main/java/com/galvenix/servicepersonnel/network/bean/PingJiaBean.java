/*
 * Carries the comment data of a course in three parts under DataBeanX: appraise, one page of
 * comments with its PageBean; appraiseTitle, tags paired with counts; and titleList, the tags
 * offered for a rating. Nested beans are reached through getters, except replyStr and isSelect,
 * which are public fields. Accessors store and return the same objects and lists they are given,
 * without copies or checks. Any part that is never set therefore stays null and must be checked
 * before use.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Course comments (queryAppraise): one page of comments, the tag counts and the tags a rating can
 * pick from.
 */
public class PingJiaBean extends BaseBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private AppraiseBean appraise;
        /**
         * appraiseTitle entries have only content and count, while titleList entries also carry an
         * id, so only titleList items can name a tag by its id.
         */
        private List<AppraiseTitleBean> appraiseTitle;
        private List<TitleListBean> titleList;

        public AppraiseBean getAppraise() {
            return appraise;
        }

        public void setAppraise(AppraiseBean appraise) {
            this.appraise = appraise;
        }

        public List<AppraiseTitleBean> getAppraiseTitle() {
            return appraiseTitle;
        }

        public void setAppraiseTitle(List<AppraiseTitleBean> appraiseTitle) {
            this.appraiseTitle = appraiseTitle;
        }

        public List<TitleListBean> getTitleList() {
            return titleList;
        }

        public void setTitleList(List<TitleListBean> titleList) {
            this.titleList = titleList;
        }

        /**
         * One page of comments; page.totalRecord is the number of all comments.
         */
        public static class AppraiseBean {

            /**
             * data holds only this page's comments, while page.totalRecord counts all of them, so
             * the list can be shorter than totalRecord. For example, 25 comments shown 10 per page
             * give a first page with 10 entries and totalRecord 25.
             */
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
                 * totalRecord is an int, so an unset count reads 0 rather than null.
                 */
                private int totalRecord;

                public int getTotalRecord() {
                    return totalRecord;
                }

                public void setTotalRecord(int totalRecord) {
                    this.totalRecord = totalRecord;
                }
            }

            /**
             * One comment. replyStr is the lecturer's reply, empty when there is none.
             */
            public static class DataBean {

                private String appraiserName;
                private String appraiserPic;
                private String ordContent;
                private String createTime;
                /**
                 * starLevel is a float, so a rating such as 3.5 is kept exactly, and it reads 0.0
                 * when never set.
                 */
                private float starLevel;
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

        /**
         * A tag with the number of comments that carry it.
         */
        public static class AppraiseTitleBean {

            private String content;
            /**
             * count is text, not a number, so sorting or summing tags by count needs a parse
             * first.
             */
            private String count;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        /**
         * A tag the user can pick when rating; isSelect is the local selection and is not sent.
         */
        public static class TitleListBean {

            private String id;
            private String content;
            /**
             * isSelect starts false for every tag, so nothing is picked until code sets it. It has
             * no getter or setter and is read and written as a field.
             */
            public boolean isSelect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
