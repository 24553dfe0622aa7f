/*
 * Wraps the daily sign-in check: an int flag for the sign-in dialog and today's score as text.
 */
package com.galvenix.servicepersonnel.network.bean;

public class JudgeIsSignInBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 2 when today's sign-in dialog should be shown.
         */
        private int isSignIn;
        private String todayScore;

        /**
         * Reads 0 when never set, so a missing value cannot be mistaken for 2.
         */
        public int getIsSignIn() {
            return isSignIn;
        }

        public void setIsSignIn(int isSignIn) {
            this.isSignIn = isSignIn;
        }

        public String getTodayScore() {
            return todayScore;
        }

        public void setTodayScore(String todayScore) {
            this.todayScore = todayScore;
        }
    }
}
