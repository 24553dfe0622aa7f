/*
 * Holds the completion state of each part of a worker's profile in one DataBean, alongside the
 * nickname and head picture, with all values as strings. A state is read by comparing text, as in
 * "2".equals(getHealth()), which returns false instead of throwing when the field is null.
 */
package com.galvenix.servicepersonnel.network.bean;

public class EffectiveCenterBean extends BaseBean {

    /**
     * Null until set; getData().getHealth() throws a NullPointerException when no data object was
     * stored.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Completion state of each part of the worker's profile ("1" not done, "2" done; the certificates use their own state codes).
     */
    public static class DataBean {

        /**
         * Unlike the other fields this one is public, so it can be read or written directly as
         * well as through getNickName and setNickName.
         */
        public String nickName;
        /**
         * headPic and head are separate fields; setting one doesn't change the other.
         */
        private String headPic;
        private String head;
        private String basicInfo;
        private String idCard;
        private String aptitude;
        private String work;
        private String health;
        private String remark;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(String basicInfo) {
            this.basicInfo = basicInfo;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getAptitude() {
            return aptitude;
        }

        public void setAptitude(String aptitude) {
            this.aptitude = aptitude;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
