/*
 * Holds a list of certificate entries, each with a name, a numeric status and its display text,
 * free content, ID and health date fields, and a list of pictures. Most text fields are public
 * with accessors alongside, while status and picList are private.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class LoadPersonMessageBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One certificate with its review state and pictures.
     */
    public static class DataBean {

        public String name;
        /**
         * 3 means under review (no changes allowed).
         */
        private int status;
        /**
         * statusName is display text stored apart from status; changing one does not update the
         * other, so both have to be set together.
         */
        public String statusName;
        public String content;
        /**
         * idCardNum, healthTime and healthTimeEnd are stored on every entry rather than once for
         * the whole list, so two entries can hold different values.
         */
        public String idCardNum;
        public String healthTime;
        public String healthTimeEnd;
        private List<PicListBean> picList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * An int that defaults to 0 when unset, so an entry with no status can never equal 3.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public static class PicListBean {

            /**
             * Three plain strings, each null until set; typeCode is text, so matching it against a
             * code uses equals.
             */
            private String typeCode;
            private String url;
            private String name;

            public String getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
