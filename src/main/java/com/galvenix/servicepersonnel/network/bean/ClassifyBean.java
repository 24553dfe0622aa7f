/*
 * Holds a reply whose data is a list of ClassifyData, each with a name, an image url and a list of
 * SecondsClassifyBean entries.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class ClassifyBean extends BaseBean {

    private List<ClassifyData> data;

    public List<ClassifyData> getData() {
        return data;
    }

    public void setData(List<ClassifyData> data) {
        this.data = data;
    }

    /**
     * A first-level course category with its banner image and second-level entries.
     */
    public static class ClassifyData {

        private String name;
        private String imageUrl;
        /**
         * getSeconds returns the stored list itself, so changes made through it are seen by every
         * holder of this object.
         */
        private List<SecondsClassifyBean> seconds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<SecondsClassifyBean> getSeconds() {
            return seconds;
        }

        public void setSeconds(List<SecondsClassifyBean> seconds) {
            this.seconds = seconds;
        }
    }
}
