/*
 * Holds a list of course categories, each ListBean pairing a courseCategory name with its
 * categoryCode.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CourseInternationalClassifyBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; a caller may meet either null or an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String courseCategory;
            /**
             * categoryCode is kept apart from courseCategory; nothing here maps one to the other,
             * so a lookup by code has to walk the list.
             */
            private String categoryCode;

            public String getCourseCategory() {
                return courseCategory;
            }

            public void setCourseCategory(String courseCategory) {
                this.courseCategory = courseCategory;
            }

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }
        }
    }
}
