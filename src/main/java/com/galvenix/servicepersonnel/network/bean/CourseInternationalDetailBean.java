/*
 * Holds one course's detail reply: data is a DataBean with the course id, name, category, content
 * text, share url, promotional video url, list and discounted prices, total time, duration,
 * address and a list of image urls. Every value is a string or a list of strings, so prices and
 * times reach the caller as text and need parsing before any arithmetic.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CourseInternationalDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This id is what gets appended to url as ?id= for sharing, so it must be set before the
         * share link is built: with id "12" the link ends in ?id=12.
         */
        private String id;
        private String courseName;
        private String courseCategory;
        private String content;
        /**
         * Share page; the course id is appended as ?id=.
         */
        private String url;
        private String promotionalVideoUrl;
        /**
         * coursePrice and discountedPrices are separate strings; the class does not check that a
         * discount is present or lower than the list price.
         */
        private String coursePrice;
        private String discountedPrices;
        /**
         * totalTime and courseDuration are different fields; courseDuration is the one counted in
         * days.
         */
        private String totalTime;
        /**
         * In days.
         */
        private String courseDuration;
        private String address;
        /**
         * Null until set; getImgUrls returns the stored list itself, not a copy.
         */
        private List<String> imgUrls;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseCategory() {
            return courseCategory;
        }

        public void setCourseCategory(String courseCategory) {
            this.courseCategory = courseCategory;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPromotionalVideoUrl() {
            return promotionalVideoUrl;
        }

        public void setPromotionalVideoUrl(String promotionalVideoUrl) {
            this.promotionalVideoUrl = promotionalVideoUrl;
        }

        public String getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(String coursePrice) {
            this.coursePrice = coursePrice;
        }

        public String getDiscountedPrices() {
            return discountedPrices;
        }

        public void setDiscountedPrices(String discountedPrices) {
            this.discountedPrices = discountedPrices;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(String courseDuration) {
            this.courseDuration = courseDuration;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }
}
