/*
 * Models a reply carrying two lists: HomeBean wraps one DataBean, which holds a list of BannerBean
 * entries and a list of ServeCoursesBean entries. They are separate lists, so either one can be
 * null or empty while the other is filled. Every nested field is a String stored without checks.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class HomeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<BannerBean> bannerUrls;
        private List<ServeCoursesBean> serveCourses;

        public List<BannerBean> getBannerUrls() {
            return bannerUrls;
        }

        public void setBannerUrls(List<BannerBean> bannerUrls) {
            this.bannerUrls = bannerUrls;
        }

        public List<ServeCoursesBean> getServeCourses() {
            return serveCourses;
        }

        public void setServeCourses(List<ServeCoursesBean> serveCourses) {
            this.serveCourses = serveCourses;
        }

        public static class BannerBean {

            /**
             * img and url are public as well as having accessors, so code can read or write them
             * directly, bypassing the setters.
             */
            public String img;
            public String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ServeCoursesBean {

            private String id;
            private String name;
            /**
             * price is text kept as given, e.g. "99.00". Arithmetic needs parsing first, and no
             * currency or format check happens here.
             */
            private String price;
            /**
             * imageUrl is stored unchecked; a null leaves the course with no image address.
             */
            private String imageUrl;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
