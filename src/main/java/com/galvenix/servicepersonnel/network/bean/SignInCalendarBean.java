/*
 * Models the sign-in calendar answer. data wraps a streak count, today's date and one record per
 * day. Because records follow day order, the day part of nowDay minus one gives the matching index
 * in signInRecords; for example, day 09 maps to index 8.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Sign-in calendar of the current month.
 */
public class SignInCalendarBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * nowDay is "yyyy-MM-dd"; signInRecords holds one entry per day of the month, in order.
     */
    public static class DataBean {

        /**
         * Text, not a number, so any arithmetic needs parsing, and a null or non-numeric value
         * would make that parse fail.
         */
        private String continuousDays;
        private String nowDay;
        /**
         * Null until set; its size should equal the number of days in the month for the index
         * mapping to hold.
         */
        private List<SignInRecordsBean> signInRecords;

        public String getContinuousDays() {
            return continuousDays;
        }

        public void setContinuousDays(String continuousDays) {
            this.continuousDays = continuousDays;
        }

        public String getNowDay() {
            return nowDay;
        }

        public void setNowDay(String nowDay) {
            this.nowDay = nowDay;
        }

        public List<SignInRecordsBean> getSignInRecords() {
            return signInRecords;
        }

        public void setSignInRecords(List<SignInRecordsBean> signInRecords) {
            this.signInRecords = signInRecords;
        }

        /**
         * isSignIn "1" or "2" marks the day's state (compared as text).
         */
        public static class SignInRecordsBean {

            /**
             * A String rather than an int, so checks must compare with equals against "1" or "2";
             * any other value, including null, matches neither.
             */
            private String isSignIn;

            public String getIsSignIn() {
                return isSignIn;
            }

            public void setIsSignIn(String isSignIn) {
                this.isSignIn = isSignIn;
            }
        }
    }
}
