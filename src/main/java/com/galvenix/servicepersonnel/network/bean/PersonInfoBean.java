/*
 * Carries a person's profile summary as text. data holds one DataBean covering verification state,
 * totals, nickname, work type, head picture, management status, counts and score. Screens read
 * total, nickName and verify straight from the fields, and the rest through getters and setters
 * that neither check nor convert values.
 */
package com.galvenix.servicepersonnel.network.bean;

/**
 * Answer of loadPersonInfo. data.verify is "0" when verified, "1" or "2" when not.
 */
public class PersonInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * total, nickName and verify are public fields that the screens read directly; the rest go
     * through accessors. All values are text.
     */
    public static class DataBean {

        /**
         * verify is compared as text, so the verified case is the string "0", not the number 0,
         * and a null verify matches none of "0", "1" or "2".
         */
        public String verify;
        public String total;
        public String nickName;
        private String fraction;
        private String workType;
        private String headPic;
        private String managementStatus;
        /**
         * The counts are strings, so showing them needs no conversion, but a sum or comparison
         * needs Integer.parseInt or similar, which throws NumberFormatException on null or
         * non-numeric text.
         */
        private String countCoupon;
        private String countBrowse;
        private String countCollection;
        /**
         * score and scorePercentage are both text, so a caller that needs them as numbers must
         * parse each one separately.
         */
        private String score;
        private String scorePercentage;

        public String getFraction() {
            return fraction;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getManagementStatus() {
            return managementStatus;
        }

        public void setManagementStatus(String managementStatus) {
            this.managementStatus = managementStatus;
        }

        public String getCountCoupon() {
            return countCoupon;
        }

        public void setCountCoupon(String countCoupon) {
            this.countCoupon = countCoupon;
        }

        public String getCountBrowse() {
            return countBrowse;
        }

        public void setCountBrowse(String countBrowse) {
            this.countBrowse = countBrowse;
        }

        public String getCountCollection() {
            return countCollection;
        }

        public void setCountCollection(String countCollection) {
            this.countCollection = countCollection;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScorePercentage() {
            return scorePercentage;
        }

        public void setScorePercentage(String scorePercentage) {
            this.scorePercentage = scorePercentage;
        }
    }
}
