package com.galvenix.servicepersonnel.network.bean;

/**
 * Answer of the update check. data is also public because MainActivityNew reads the fields
 * directly.
 */
public class UpDataBean extends BaseBean {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * isUpdate "2" means a newer version exists; forceUpdate "2" makes the update forced. url is
     * the APK address and desc the release notes.
     */
    public static class Data {

        public String isUpdate;
        public String forceUpdate;
        public String url;
        public String desc;

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
