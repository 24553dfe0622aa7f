/*
 * Carries one page of an order's clock-in history together with the state of the clock buttons.
 * data holds retModel and page; retModel holds the button flags, the server time and the per-day
 * records; each day holds at most one sign-in and one sign-out record, each with its remarks. All
 * nested types are plain holders whose getters and setters store and return values as given.
 * Sign-in remarks use CrListsBeanX and sign-out remarks use CrListsBean, a subclass that adds
 * nothing, so code written for CrListsBeanX accepts both.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Clock-in records of an order (newest day first) with the state of the sign-in and sign-out
 * buttons.
 */
public class PunchClockBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private RetModelBean retModel;
        private PageBean page;

        public RetModelBean getRetModel() {
            return retModel;
        }

        public void setRetModel(RetModelBean retModel) {
            this.retModel = retModel;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class PageBean {

            /**
             * curPage and maxPage read 0 when never set, so a response without page data looks
             * like page 0 of 0.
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
         * iconStatus 1 disables both buttons; otherwise upStatus / downStatus "1" enable sign-in /
         * sign-out. milliSecond is the server time in milliseconds, as text.
         */
        public static class RetModelBean {

            /**
             * iconStatus is an int, so an unset value reads 0, not 1, and the buttons then depend
             * only on upStatus and downStatus.
             */
            private int iconStatus;
            /**
             * upStatus and downStatus are strings, so the enabling value is the text "1", not the
             * int 1 used by iconStatus.
             */
            private String upStatus;
            private String downStatus;
            /**
             * Using milliSecond as a time needs Long.parseLong first, which throws
             * NumberFormatException on null or non-digit text. For example, "1000" parses to one
             * second after the epoch.
             */
            private String milliSecond;
            /**
             * Entries run from the newest day, so index 0 is the latest day in this page.
             */
            private List<ClockRecordListsBean> clockRecordLists;

            public int getIconStatus() {
                return iconStatus;
            }

            public void setIconStatus(int iconStatus) {
                this.iconStatus = iconStatus;
            }

            public String getUpStatus() {
                return upStatus;
            }

            public void setUpStatus(String upStatus) {
                this.upStatus = upStatus;
            }

            public String getDownStatus() {
                return downStatus;
            }

            public void setDownStatus(String downStatus) {
                this.downStatus = downStatus;
            }

            public String getMilliSecond() {
                return milliSecond;
            }

            public void setMilliSecond(String milliSecond) {
                this.milliSecond = milliSecond;
            }

            public List<ClockRecordListsBean> getClockRecordLists() {
                return clockRecordLists;
            }

            public void setClockRecordLists(List<ClockRecordListsBean> clockRecordLists) {
                this.clockRecordLists = clockRecordLists;
            }

            /**
             * One day: nowDay is "yyyy/MM/dd". upClock / downClock are null when there was no
             * sign-in / sign-out that day.
             */
            public static class ClockRecordListsBean {

                /**
                 * nowDay uses slashes while clockTime uses dashes and a time part, so the two
                 * cannot be compared as strings or parsed with one pattern.
                 */
                private String nowDay;
                private String weekDays;
                /**
                 * A day can have a sign-in without a sign-out, or neither, so both getters must be
                 * null-checked before their fields are read.
                 */
                private UpClockBean upClock;
                private DownClockBean downClock;

                public String getNowDay() {
                    return nowDay;
                }

                public void setNowDay(String nowDay) {
                    this.nowDay = nowDay;
                }

                public String getWeekDays() {
                    return weekDays;
                }

                public void setWeekDays(String weekDays) {
                    this.weekDays = weekDays;
                }

                public UpClockBean getUpClock() {
                    return upClock;
                }

                public void setUpClock(UpClockBean upClock) {
                    this.upClock = upClock;
                }

                public DownClockBean getDownClock() {
                    return downClock;
                }

                public void setDownClock(DownClockBean downClock) {
                    this.downClock = downClock;
                }

                /**
                 * The sign-in record. clockTime is "yyyy-MM-dd HH:mm:ss"; verifyStatus 3 allows editing.
                 */
                public static class UpClockBean {

                    private String id;
                    private String clockTime;
                    /**
                     * verifyStatus reads 0 when never set, which is not the value that allows
                     * editing.
                     */
                    private int verifyStatus;
                    /**
                     * Worker and customer remarks share this one list, so the identity of each
                     * entry, not its position, says whose remark it is.
                     */
                    private List<CrListsBeanX> crLists;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getClockTime() {
                        return clockTime;
                    }

                    public void setClockTime(String clockTime) {
                        this.clockTime = clockTime;
                    }

                    public int getVerifyStatus() {
                        return verifyStatus;
                    }

                    public void setVerifyStatus(int verifyStatus) {
                        this.verifyStatus = verifyStatus;
                    }

                    public List<CrListsBeanX> getCrLists() {
                        return crLists;
                    }

                    public void setCrLists(List<CrListsBeanX> crLists) {
                        this.crLists = crLists;
                    }

                    /**
                     * A remark on the record; identity 1 is the worker, anything else the customer.
                     */
                    public static class CrListsBeanX {

                        /**
                         * identity reads 0 when unset, which falls into the customer case because
                         * only 1 means the worker.
                         */
                        private int identity;
                        private String remark;

                        public int getIdentity() {
                            return identity;
                        }

                        public void setIdentity(int identity) {
                            this.identity = identity;
                        }

                        public String getRemark() {
                            return remark;
                        }

                        public void setRemark(String remark) {
                            this.remark = remark;
                        }
                    }
                }

                /**
                 * The sign-out record, with the same shape as UpClockBean.
                 */
                public static class DownClockBean {

                    private String id;
                    private String clockTime;
                    private int verifyStatus;
                    /**
                     * This list is typed CrListsBean, so a plain CrListsBeanX built for a sign-in
                     * cannot be added here, though any CrListsBean can be passed where a
                     * CrListsBeanX is expected.
                     */
                    private List<CrListsBean> crLists;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getClockTime() {
                        return clockTime;
                    }

                    public void setClockTime(String clockTime) {
                        this.clockTime = clockTime;
                    }

                    public int getVerifyStatus() {
                        return verifyStatus;
                    }

                    public void setVerifyStatus(int verifyStatus) {
                        this.verifyStatus = verifyStatus;
                    }

                    public List<CrListsBean> getCrLists() {
                        return crLists;
                    }

                    public void setCrLists(List<CrListsBean> crLists) {
                        this.crLists = crLists;
                    }

                    /**
                     * A remark on the sign-out record, the shape of a sign-in remark.
                     */
                    public static class CrListsBean extends UpClockBean.CrListsBeanX {
                    }
                }
            }
        }
    }
}
