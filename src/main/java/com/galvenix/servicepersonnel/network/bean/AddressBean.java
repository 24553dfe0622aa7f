/*
 * Response model with a two-level payload: data wraps result, which holds one contact's name and
 * mobile, two address strings and a city code. Reading a value goes through getData().getResult().
 * Either level is null when the response lacks it, so each step needs a null check.
 */
package com.galvenix.servicepersonnel.network.bean;

public class AddressBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public static class Result {

            private String name;
            private String mobile;
            /**
             * detailedAddress and address are two separate strings; nothing here joins them into
             * one line.
             */
            private String detailedAddress;
            private String address;
            /**
             * Kept as text, so a code with leading zeros or letters stays exactly as sent.
             */
            private String cityCode;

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

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public void setDetailedAddress(String detailedAddress) {
                this.detailedAddress = detailedAddress;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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
