/*
 * Models a worker's data card: DataBean groups the profile completeness text, one PersonnelBean of
 * basic details, the service history entries and four image lists for ID card, health, honor and
 * proof images. PersonnelBean and ServiceHistoryListBean implement Serializable, so either can be
 * handed on whole, while the four image holder classes do not. All members are plain fields with
 * accessors; nothing is computed, defaulted or validated, and every unset object field reads null.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class DataCardBean extends BaseBean {

    /**
     * Nested values are reached as getData().getPersonnel().getName(); any step can be null, and
     * an unchecked null step throws a NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Profile completeness.
         */
        private String fraction;
        /**
         * Of the DataBean members, only this field and serviceHistoryList hold Serializable types.
         */
        private PersonnelBean personnel;
        private List<ServiceHistoryListBean> serviceHistoryList;
        /**
         * Despite the singular name this is a list; its length isn't fixed here, and an empty list
         * and null are different states a reader has to handle separately.
         */
        private List<IdBean> idCard;
        private List<HealthyImg> healthyImgList;
        /**
         * HonorImg and ProveImgListBean have the same single proveImg field yet are distinct
         * types, so a List<HonorImg> can't be assigned to proveImgList without mapping each
         * element.
         */
        private List<HonorImg> honorImg;
        private List<ProveImgListBean> proveImgList;

        public String getFraction() {
            return fraction;
        }

        /**
         * Completeness is stored as text; Integer.parseInt("80") gives 80, while null or "80%"
         * throws.
         */
        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public PersonnelBean getPersonnel() {
            return personnel;
        }

        public void setPersonnel(PersonnelBean personnel) {
            this.personnel = personnel;
        }

        public List<ServiceHistoryListBean> getServiceHistoryList() {
            return serviceHistoryList;
        }

        public void setServiceHistoryList(List<ServiceHistoryListBean> serviceHistoryList) {
            this.serviceHistoryList = serviceHistoryList;
        }

        public List<IdBean> getIdCard() {
            return idCard;
        }

        public void setIdCard(List<IdBean> idCard) {
            this.idCard = idCard;
        }

        public List<HealthyImg> getHealthyImgList() {
            return healthyImgList;
        }

        public void setHealthyImgList(List<HealthyImg> healthyImgList) {
            this.healthyImgList = healthyImgList;
        }

        public List<HonorImg> getHonorImg() {
            return honorImg;
        }

        public void setHonorImg(List<HonorImg> honorImg) {
            this.honorImg = honorImg;
        }

        public List<ProveImgListBean> getProveImgList() {
            return proveImgList;
        }

        public void setProveImgList(List<ProveImgListBean> proveImgList) {
            this.proveImgList = proveImgList;
        }

        /**
         * Passed to the basic-information screen as a Serializable extra.
         */
        public static class PersonnelBean implements Serializable {

            /**
             * PersonnelBean declares no serialVersionUID, so Java computes one from the class
             * shape; changing its fields alters that id, and copies serialized earlier can no
             * longer be read back. All its fields are Strings, which keeps the whole object
             * serializable.
             */
            private String personnelId;
            private String name;
            private String sexName;
            /**
             * Age is stored as text; nothing here guarantees it is numeric.
             */
            private String age;
            private String nation;
            private String province;
            /**
             * City code of the native place.
             */
            private String origin;
            /**
             * Education code.
             */
            private String education;
            /**
             * The code in education and the readable educationText are stored independently, so
             * updating one through its setter leaves the other unchanged.
             */
            private String educationText;
            private String mandarin;
            /**
             * In years.
             */
            private String workingLife;
            private String specialty;

            public String getPersonnelId() {
                return personnelId;
            }

            public void setPersonnelId(String personnelId) {
                this.personnelId = personnelId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSexName() {
                return sexName;
            }

            public void setSexName(String sexName) {
                this.sexName = sexName;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getEducationText() {
                return educationText;
            }

            public void setEducationText(String educationText) {
                this.educationText = educationText;
            }

            public String getMandarin() {
                return mandarin;
            }

            public void setMandarin(String mandarin) {
                this.mandarin = mandarin;
            }

            public String getWorkingLife() {
                return workingLife;
            }

            public void setWorkingLife(String workingLife) {
                this.workingLife = workingLife;
            }

            public String getSpecialty() {
                return specialty;
            }

            public void setSpecialty(String specialty) {
                this.specialty = specialty;
            }
        }

        /**
         * Passed to the service-experience screen as a Serializable extra.
         */
        public static class ServiceHistoryListBean implements Serializable {

            /**
             * The serialVersionUID rule described for PersonnelBean applies here too: with no
             * explicit id, any field change alters the computed one.
             */
            private String id;
            /**
             * workType and empWorkTypeName are separate fields, as are city and cityName; setting
             * one of a pair doesn't update the other.
             */
            private String workType;
            private String empWorkTypeName;
            /**
             * Both dates are plain strings; nothing checks that serviceStartDate comes before
             * serviceEndDate or that either follows a fixed format.
             */
            private String serviceStartDate;
            private String serviceEndDate;
            private String serviceExplain;
            /**
             * City code.
             */
            private String city;
            private String cityName;
            private String company;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWorkType() {
                return workType;
            }

            public void setWorkType(String workType) {
                this.workType = workType;
            }

            public String getEmpWorkTypeName() {
                return empWorkTypeName;
            }

            public void setEmpWorkTypeName(String empWorkTypeName) {
                this.empWorkTypeName = empWorkTypeName;
            }

            public String getServiceStartDate() {
                return serviceStartDate;
            }

            public void setServiceStartDate(String serviceStartDate) {
                this.serviceStartDate = serviceStartDate;
            }

            public String getServiceEndDate() {
                return serviceEndDate;
            }

            public void setServiceEndDate(String serviceEndDate) {
                this.serviceEndDate = serviceEndDate;
            }

            public String getServiceExplain() {
                return serviceExplain;
            }

            public void setServiceExplain(String serviceExplain) {
                this.serviceExplain = serviceExplain;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }
        }

        /**
         * This and the three image holder classes after it don't implement Serializable, unlike
         * the two classes above, so none of them can be passed on as a Serializable value.
         */
        public static class IdBean {

            /**
             * IdBean and HealthyImg share this one-field shape but are separate types, so an
             * element of one can't stand in for the other.
             */
            private String originalAddress;

            public String getOriginalAddress() {
                return originalAddress;
            }

            public void setOriginalAddress(String originalAddress) {
                this.originalAddress = originalAddress;
            }
        }

        public static class HealthyImg {

            private String originalAddress;

            public String getOriginalAddress() {
                return originalAddress;
            }

            public void setOriginalAddress(String originalAddress) {
                this.originalAddress = originalAddress;
            }
        }

        public static class HonorImg {

            private String proveImg;

            public String getProveImg() {
                return proveImg;
            }

            public void setProveImg(String proveImg) {
                this.proveImg = proveImg;
            }
        }

        public static class ProveImgListBean {

            /**
             * Each element holds a single proveImg string; no splitting into several URLs happens
             * here.
             */
            private String proveImg;

            public String getProveImg() {
                return proveImg;
            }

            public void setProveImg(String proveImg) {
                this.proveImg = proveImg;
            }
        }
    }
}
