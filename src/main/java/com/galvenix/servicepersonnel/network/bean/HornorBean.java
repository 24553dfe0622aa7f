/*
 * Wraps a plain list of certificate photo records with no paging info. Each record pairs an id and
 * an image address with its review state.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class HornorBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An honour certificate photo already on the server.
     */
    public static class DataBean {

        private String id;
        private String originalAddress;
        /**
         * "1" under review, "2" approved, "3" rejected.
         */
        private String stateExamine;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOriginalAddress() {
            return originalAddress;
        }

        public void setOriginalAddress(String originalAddress) {
            this.originalAddress = originalAddress;
        }

        /**
         * stateExamine is a string code, so checking it needs equals, e.g.
         * "2".equals(getStateExamine()), which also copes with a null value.
         */
        public String getStateExamine() {
            return stateExamine;
        }

        public void setStateExamine(String stateExamine) {
            this.stateExamine = stateExamine;
        }
    }
}
