/*
 * Holds one worker profile: personal and work fields, two health dates, and a pics object with two
 * photo lists. Every scalar field is a String, so values such as workingLife or salaryExpectation
 * must be parsed wherever a number is needed. Photos are split by kind into idCard and live lists,
 * each element holding a url, with life photos also carrying an id.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class LoadPersonBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The worker's profile.
     */
    public static class DataBean {

        private String name;
        /**
         * cityCode and cityName are stored side by side with no link between them; setting one
         * leaves the other unchanged, so a caller that changes the city sets both.
         */
        private String cityCode;
        private String cityName;
        private String salaryExpectation;
        private String workName;
        private String hopeWorkType;
        private String workingLife;
        private String currentAddress;
        private String homeAddress;
        private String specialty;
        /**
         * Kept as a String, which preserves any leading zeros or letters that a numeric type would
         * lose or reject.
         */
        private String idCardNum;
        /**
         * healthTime and healthTimeEnd are separate strings, and nothing here checks that the
         * start comes before the end; comparing them needs both parsed into dates first.
         */
        private String healthTime;
        private String healthTimeEnd;
        /**
         * Null until set. Even when set, the pics object may hold null lists, so there are three
         * levels to check before reaching a url.
         */
        private PicsBean pics;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getSalaryExpectation() {
            return salaryExpectation;
        }

        public void setSalaryExpectation(String salaryExpectation) {
            this.salaryExpectation = salaryExpectation;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getHopeWorkType() {
            return hopeWorkType;
        }

        public void setHopeWorkType(String hopeWorkType) {
            this.hopeWorkType = hopeWorkType;
        }

        public String getWorkingLife() {
            return workingLife;
        }

        public void setWorkingLife(String workingLife) {
            this.workingLife = workingLife;
        }

        public String getCurrentAddress() {
            return currentAddress;
        }

        public void setCurrentAddress(String currentAddress) {
            this.currentAddress = currentAddress;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public String getHealthTime() {
            return healthTime;
        }

        public void setHealthTime(String healthTime) {
            this.healthTime = healthTime;
        }

        public String getHealthTimeEnd() {
            return healthTimeEnd;
        }

        public void setHealthTimeEnd(String healthTimeEnd) {
            this.healthTimeEnd = healthTimeEnd;
        }

        public PicsBean getPics() {
            return pics;
        }

        public void setPics(PicsBean pics) {
            this.pics = pics;
        }

        public static class PicsBean {

            /**
             * The two lists are independent; either may be null or empty while the other holds
             * photos.
             */
            private List<IdCardBean> idCard;
            private List<LiveBean> live;

            public List<IdCardBean> getIdCard() {
                return idCard;
            }

            public void setIdCard(List<IdCardBean> idCard) {
                this.idCard = idCard;
            }

            public List<LiveBean> getLive() {
                return live;
            }

            public void setLive(List<LiveBean> live) {
                this.live = live;
            }

            public static class IdCardBean {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * A life photo.
             */
            public static class LiveBean {

                /**
                 * id is public, unlike url, so it can be read or written directly as well as
                 * through getId and setId. IdCardBean has no id field at all, so only life photos
                 * can be told apart by id.
                 */
                public String id;
                private String url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
