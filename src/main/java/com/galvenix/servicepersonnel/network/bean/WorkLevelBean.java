package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Work levels for a certificate.
 */
public class WorkLevelBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One level; typeCode is sent when it is picked.
     */
    public static class DataBean {

        private String name;
        public String typeCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
