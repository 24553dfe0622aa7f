/*
 * Holds a response made of a text code, a msg and a DataBean of person details, each reached
 * through plain accessors with no logic or validation.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

/**
 * 通过证件号查询信息数据
 */

public class QueryPersonBean implements Serializable {

    private String msg;
    /**
     * The code is a String, so compare it as text with equals rather than as a number.
     */
    private String code;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Also implements Serializable because the outer class holds it in data; without this,
     * serializing a QueryPersonBean with non-null data would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String personId;
        private String idCardNum;
        private String expectCityCode;
        /**
         * The two int fields, isHopeCityDisPlay and verity, read 0 when never set, so 0 cannot be
         * told apart from a missing value. The String fields read null.
         */
        private int isHopeCityDisPlay;
        private String name;
        private int verity;
        /**
         * idCardUrlOne and idCardUrlTwo are separate fields with separate accessors, so setting
         * one leaves the other untouched.
         */
        private String idCardUrlOne;
        private String idCardUrlTwo;

        public String getIdCardUrlOne() {
            return idCardUrlOne;
        }

        public void setIdCardUrlOne(String idCardUrlOne) {
            this.idCardUrlOne = idCardUrlOne;
        }

        public String getIdCardUrlTwo() {
            return idCardUrlTwo;
        }

        public void setIdCardUrlTwo(String idCardUrlTwo) {
            this.idCardUrlTwo = idCardUrlTwo;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public String getExpectCityCode() {
            return expectCityCode;
        }

        public void setExpectCityCode(String expectCityCode) {
            this.expectCityCode = expectCityCode;
        }

        public int getIsHopeCityDisPlay() {
            return isHopeCityDisPlay;
        }

        public void setIsHopeCityDisPlay(int isHopeCityDisPlay) {
            this.isHopeCityDisPlay = isHopeCityDisPlay;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVerity() {
            return verity;
        }

        public void setVerity(int verity) {
            this.verity = verity;
        }
    }
}
