/*
 * Response model carrying one agreement in its data object: a code and an address.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

public class AgreementUrlBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Passed to the agreement screens as a Serializable extra and sent back to the server as JSON.
     */
    public static class DataBean implements Serializable {

        /**
         * Both fields are Strings, which are themselves Serializable, so the object can go into an
         * intent extra as is. A field of a non-serializable type would stop that.
         */
        private String agreementCode;
        private String agreementUrl;

        public String getAgreementCode() {
            return agreementCode;
        }

        public void setAgreementCode(String agreementCode) {
            this.agreementCode = agreementCode;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }
    }
}
