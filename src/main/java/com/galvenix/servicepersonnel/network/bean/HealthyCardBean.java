/*
 * Carries a list of health-certificate photo records. Both the outer class and DataBean implement
 * Serializable, which Java serialization requires of every object it writes, so each DataBean can
 * travel with its parent. Unlike most beans here, it does not extend BaseBean.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Health-certificate photos; passed between screens as a Serializable extra.
 */
public class HealthyCardBean implements Serializable {

    /**
     * Java serialization writes this list only if its runtime class is itself Serializable, as
     * ArrayList is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String type;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOriginalAddress() {
            return originalAddress;
        }

        public void setOriginalAddress(String originalAddress) {
            this.originalAddress = originalAddress;
        }

        public String getStateExamine() {
            return stateExamine;
        }

        public void setStateExamine(String stateExamine) {
            this.stateExamine = stateExamine;
        }
    }
}
