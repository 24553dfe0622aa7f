/*
 * Response model for a city list in three parts: nearby cities, hot cities and an alphabetical
 * index. Nearby and hot entries are flat name and code pairs. The index is a list of letter
 * groups, each with its own list of name and code entries, so a picker can draw one section per
 * letter. Any of the three lists is null when the response leaves it out.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class AuthentificationCityBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each list may be empty or null on its own, so a screen showing them checks each
         * separately.
         */
        private List<NearbyCityBean> nearbyCity;
        private List<HotCityBean> hotCity;
        private List<CityBean> city;

        public List<NearbyCityBean> getNearbyCity() {
            return nearbyCity;
        }

        public void setNearbyCity(List<NearbyCityBean> nearbyCity) {
            this.nearbyCity = nearbyCity;
        }

        public List<HotCityBean> getHotCity() {
            return hotCity;
        }

        public void setHotCity(List<HotCityBean> hotCity) {
            this.hotCity = hotCity;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        /**
         * Has the same name and code shape as HotCityBean and ListBean but is a separate type. An
         * item from one list can't be placed in another without copying.
         */
        public static class NearbyCityBean {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        public static class HotCityBean {

            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        /**
         * One letter group: headChar is its first letter, list the cities under it.
         */
        public static class CityBean {

            /**
             * A String rather than a char, so it can hold whatever label the server sends for the
             * group.
             */
            private String headChar;
            private List<ListBean> list;

            public String getHeadChar() {
                return headChar;
            }

            public void setHeadChar(String headChar) {
                this.headChar = headChar;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Nested in CityBean because each entry belongs to its letter group. To walk the
             * index, call getCity(), then each group's getList().
             */
            public static class ListBean {

                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }
}
