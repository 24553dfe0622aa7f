/*
 * Holds a course detail reply: data is a CourseData holding one CourseBean and a list of
 * TeacherBean. CourseBean keeps the name, description, price text, progress, url and three counts,
 * all as strings. Any arithmetic on the counts therefore needs parsing by the caller, which can
 * fail on empty or non-numeric text.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CourseDetailBean extends BaseBean {

    private CourseData data;

    public CourseData getData() {
        return data;
    }

    public void setData(CourseData data) {
        this.data = data;
    }

    public static class CourseData {

        private CourseBean course;
        /**
         * TeacherBean resolves from this same package, since there is no import for it; the list
         * is null until set.
         */
        private List<TeacherBean> teacher;

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public void setTeacher(List<TeacherBean> teacher) {
            this.teacher = teacher;
        }

        public static class CourseBean {

            private String name;
            private String describe;
            /**
             * Price kept as text, so it can be shown as is; comparing prices means parsing it
             * first.
             */
            private String priceStr;
            /**
             * progress through appraiseCount are public and also have getters and setters, so both
             * paths reach the same values; name, describe and priceStr are private.
             */
            public String progress;
            public String url;
            public String browseCount;
            public String goodCount;
            public String appraiseCount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBrowseCount() {
                return browseCount;
            }

            public void setBrowseCount(String browseCount) {
                this.browseCount = browseCount;
            }

            public String getGoodCount() {
                return goodCount;
            }

            public void setGoodCount(String goodCount) {
                this.goodCount = goodCount;
            }

            public String getAppraiseCount() {
                return appraiseCount;
            }

            public void setAppraiseCount(String appraiseCount) {
                this.appraiseCount = appraiseCount;
            }
        }
    }
}
