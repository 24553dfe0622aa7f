/*
 * Carries the training schools offered for a registration. BaseBean supplies the shared response
 * fields, and data holds one DataBean per school in the order received. The nested DataBean is
 * Serializable, so a whole school can travel between screens as one object. All of its fields are
 * plain Strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Training schools that can be picked for a training registration.
 */
public class SelectSchoolBean extends BaseBean {

    /**
     * Null until setData is called; test for null before iterating, since nothing here creates an
     * empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One school, passed between screens as a Serializable extra ("schoolBean"). Its fields fill
     * the electronic agreement; id is the orgId.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * Contract heading text, kept as a String and used as it stands.
         */
        private String contractHeader;
        private String email;
        private String organizationNumber;
        /**
         * Held as text, so the signature picture is carried as a reference string, not as image
         * bytes.
         */
        private String signaturePicture;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContractHeader() {
            return contractHeader;
        }

        public void setContractHeader(String contractHeader) {
            this.contractHeader = contractHeader;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getOrganizationNumber() {
            return organizationNumber;
        }

        public void setOrganizationNumber(String organizationNumber) {
            this.organizationNumber = organizationNumber;
        }

        public String getSignaturePicture() {
            return signaturePicture;
        }

        public void setSignaturePicture(String signaturePicture) {
            this.signaturePicture = signaturePicture;
        }
    }
}
