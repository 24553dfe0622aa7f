/*
 * Holds a three-level region tree: a CityCode node has a name, a code and a childList of CityBean,
 * each CityBean has its own childList of DistrictBean, and a DistrictBean is a leaf with only a
 * name and a code. All three levels use the same cityName and cityCode field names, so the level
 * of a node is known only from its type. No level builds or checks its children, and each
 * childList stays null until set.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * A province from CityCode.json, with its cities and their districts.
 */
public class CityCode {

    private String cityName;
    private String cityCode;
    private List<CityBean> childList;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<CityBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CityBean> childList) {
        this.childList = childList;
    }

    public static class CityBean {

        private String cityName;
        private String cityCode;
        private List<DistrictBean> childList;

        /**
         * CityBean has no no-argument constructor, only this one; childList starts null here and
         * is filled only through setChildList.
         */
        public CityBean(String cityName, String cityCode) {
            this.cityName = cityName;
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public List<DistrictBean> getChildList() {
            return childList;
        }

        public void setChildList(List<DistrictBean> childList) {
            this.childList = childList;
        }

        public static class DistrictBean {

            private String cityName;
            private String cityCode;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }
        }
    }
}
