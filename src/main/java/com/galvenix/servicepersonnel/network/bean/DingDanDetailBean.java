/*
 * Response whose data is a list of order detail records. Each record mixes public fields read
 * directly with a few private fields behind accessors, and nests a list of personnel with name and
 * mobile. Nearly every value, including prices, ages, times and coordinates, is kept as a string.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class DingDanDetailBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String orderCode;
        public String cityName;
        public String orderStatus;
        public String countDown;
        public String orderTypeStr;
        public String origin;
        public String remark;
        public String cateType;
        public String typeRemark;
        public String interviewType;
        public String interviewTypeStr;
        public String sexStr;
        public String minAge;
        public String maxAge;
        public String educationStr;
        public String personLevel;
        public String personNumber;
        public String describe;
        public String price;
        public String pice;
        public String increaseCost;
        /**
         * Starts as an empty string, so a response without this key yields "" rather than null,
         * because Gson keeps field initializers when it builds the object through the no-arg
         * constructor.
         */
        public String linedType = "";
        public String startTime;
        public String endTime;
        public String address;
        /**
         * Coordinates stay as strings and must be parsed before any numeric use.
         */
        public String longitude;
        public String latitude;

        public String millisecond;
        public String personId;
        public String title;
        public String hours;
        public String logo;
        public String url;
        public String intervalPrice;

        public String getIncreaseTime() {
            return increaseTime;
        }

        public void setIncreaseTime(String increaseTime) {
            this.increaseTime = increaseTime;
        }

        /**
         * Declared after its accessors; field order has no effect on Gson, which binds by name.
         */
        public String increaseTime;
        public String earlyTermination;

        /**
         * Private, but Gson fills it by reflection from the personnelList key; other code reads it
         * through getPersonnelList.
         */
        private List<PersonnelListBean> personnelList;
        public String id;
        public String receiverAddress;
        public String receiverMobile;
        public String receiverArea;

        public List<PersonnelListBean> getPersonnelList() {
            return personnelList;
        }

        public void setPersonnelList(List<PersonnelListBean> personnelList) {
            this.personnelList = personnelList;
        }

        public static class PersonnelListBean {

            private String name;
            private String mobile;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
