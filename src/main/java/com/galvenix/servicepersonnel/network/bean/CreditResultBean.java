/*
 * Carries one worker's credit detail: a single CreditData with profile text, the bad-record count,
 * a star score, record image URLs and a list of BadBean entries. Only BadBean is Serializable, so
 * a list of those can be handed on by Java serialization while CreditData itself cannot. Every
 * accessor stores or returns the reference as is, with no copying or validation.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class CreditResultBean extends BaseBean {

    /**
     * Null until set; chained reads such as getData().getBads() throw a NullPointerException when
     * no data object was stored.
     */
    private CreditData data;

    public CreditData getData() {
        return data;
    }

    public void setData(CreditData data) {
        this.data = data;
    }

    public static class CreditData {

        private String headPic;
        private String name;
        /**
         * Number of bad-credit records.
         */
        private int count;
        /**
         * Star rating.
         */
        private float score;
        private String origin;
        private String education;
        private String nation;
        private String isMarry;
        private String age;
        private String empWorkTypeName;
        /**
         * Up to three record images.
         */
        private List<String> imageUrls;
        /**
         * The record count and this list are separate fields, so nothing here keeps count equal to
         * bads.size(); a count of 4 with a list of 2 entries is stored unchanged.
         */
        private List<BadBean> bads;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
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

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getIsMarry() {
            return isMarry;
        }

        public void setIsMarry(String isMarry) {
            this.isMarry = isMarry;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getEmpWorkTypeName() {
            return empWorkTypeName;
        }

        public void setEmpWorkTypeName(String empWorkTypeName) {
            this.empWorkTypeName = empWorkTypeName;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        /**
         * The list size isn't checked here, so a list of five URLs is kept whole.
         */
        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public List<BadBean> getBads() {
            return bads;
        }

        public void setBads(List<BadBean> bads) {
            this.bads = bads;
        }

        /**
         * Passed on to the failure list screen as a Serializable extra.
         */
        public static class BadBean implements Serializable {

            /**
             * BadBean declares no serialVersionUID, so Java derives one from the class structure;
             * adding, removing or retyping a field changes that id, and copies written with the
             * old shape can no longer be read back.
             */
            private String title;
            /**
             * createTime is kept as text, so ordering or date arithmetic on it needs parsing
             * first.
             */
            private String createTime;
            private String sourceName;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }
        }
    }
}
