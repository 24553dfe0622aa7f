/*
 * Holds a three-level course category tree: data is a list of DataBean tabs, each with SecondsBean
 * entries, and each SecondsBean holds ThirdsBean leaves with an id, code, name and image url.
 * SecondsBean and ThirdsBean implement Serializable, which lets a second-level entry and its
 * leaves be written with Java serialization apart from DataBean, which does not implement it.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class CourseClassifyBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A course category (one tab) with its second- and third-level entries.
     */
    public static class DataBean {

        private String name;
        private List<SecondsBean> seconds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SecondsBean> getSeconds() {
            return seconds;
        }

        public void setSeconds(List<SecondsBean> seconds) {
            this.seconds = seconds;
        }

        /**
         * Declares no serialVersionUID, so the JVM derives one from the class shape; adding or
         * removing a field changes it and makes earlier serialized forms unreadable.
         */
        public static class SecondsBean implements Serializable {

            private String name;
            private List<ThirdsBean> thirds;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ThirdsBean> getThirds() {
                return thirds;
            }

            public void setThirds(List<ThirdsBean> thirds) {
                this.thirds = thirds;
            }

            public static class ThirdsBean implements Serializable {

                /**
                 * id and code are kept as separate strings; the class does not derive one from the
                 * other.
                 */
                private String id;
                private String code;
                private String name;
                private String imageUrl;
                /**
                 * Local state: the work level currently picked.
                 */
                private boolean select;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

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

                /**
                 * Nothing here keeps only one ThirdsBean selected; setSelect changes just this
                 * object, so clearing an earlier pick is up to the caller.
                 */
                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
