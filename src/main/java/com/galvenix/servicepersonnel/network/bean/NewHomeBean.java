/*
 * Holds everything the home page draws in one object: data bundles eight lists, each of its own
 * nested type. VotesBean and TimeConfigBean share field names but no common type, so code that
 * handles both reads each one separately. Most values, including personnelId, timestamps and
 * flags, are Strings; the two course types use an int id and the star list an int issue number.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Home page content: banners, course lists, the "star" workers, lecturers, news and the two
 * activity countdowns (vote and red envelope).
 */
public class NewHomeBean extends BaseBean {

    /**
     * Null until set; a caller reaching any list through getData checks this level first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each getter hands out the stored list itself, not a copy, so editing a returned list changes
     * this object.
     */
    public static class DataBean {

        /**
         * Each of the eight lists is null until set. Nothing swaps in an empty list, so every
         * section checks for null on its own.
         */
        private List<BannerUrlsBean> bannerUrls;
        private List<ServeCoursesBean> serveCourses;
        private List<PromotionBean> promotion;
        private List<ExcellentPersonRoll> excellentPersonRoll;
        private List<TeachersBean> teachers;
        private List<NewsInforsBean> newsInfors;
        /**
         * votes and timeConfig are lists, so a caller reads an element by index only after
         * checking the size; get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<VotesBean> votes;
        private List<TimeConfigBean> timeConfig;

        public List<BannerUrlsBean> getBannerUrls() {
            return bannerUrls;
        }

        public void setBannerUrls(List<BannerUrlsBean> bannerUrls) {
            this.bannerUrls = bannerUrls;
        }

        public List<ServeCoursesBean> getServeCourses() {
            return serveCourses;
        }

        public void setServeCourses(List<ServeCoursesBean> serveCourses) {
            this.serveCourses = serveCourses;
        }

        public List<PromotionBean> getPromotion() {
            return promotion;
        }

        public void setPromotion(List<PromotionBean> promotion) {
            this.promotion = promotion;
        }

        public List<ExcellentPersonRoll> getExcellentPersonRoll() {
            return excellentPersonRoll;
        }

        public void setExcellentPersonRoll(List<ExcellentPersonRoll> excellentPersonRoll) {
            this.excellentPersonRoll = excellentPersonRoll;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        public List<NewsInforsBean> getNewsInfors() {
            return newsInfors;
        }

        public void setNewsInfors(List<NewsInforsBean> newsInfors) {
            this.newsInfors = newsInfors;
        }

        public List<VotesBean> getVotes() {
            return votes;
        }

        public void setVotes(List<VotesBean> votes) {
            this.votes = votes;
        }

        public List<TimeConfigBean> getTimeConfig() {
            return timeConfig;
        }

        public void setTimeConfig(List<TimeConfigBean> timeConfig) {
            this.timeConfig = timeConfig;
        }

        /**
         * A banner. name "YQ" opens the invite page; login is passed on as "islogin".
         */
        public static class BannerUrlsBean {

            /**
             * All five banner fields are strings; login is text, not a boolean, so whatever value
             * arrives is kept exactly as it is.
             */
            private String img;
            private String url;
            private String login;
            /**
             * Comparing name with a fixed code through String.equals is case-sensitive: "yq" does
             * not equal "YQ".
             */
            private String type;
            private String name;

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

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A course of the "serve courses" row; id opens CourseDetailActivity.
         */
        public static class ServeCoursesBean {

            /**
             * id is an int that reads 0 when absent, while price stays as text, so a price like
             * "99.00" keeps its written form.
             */
            private int id;
            private String name;
            private String price;
            /**
             * The image field is imageUrl here, img in banners and headPath for lecturers, so a
             * shared image loader has to be handed the right getter for each type.
             */
            private String imageUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

        /**
         * A course of the promotion row; id opens CourseDetailActivity.
         */
        public static class PromotionBean {

            /**
             * Same four fields as ServeCoursesBean but a distinct class, so a list of one cannot
             * be passed where a list of the other is expected without copying.
             */
            private int id;
            private String name;
            private String price;
            private String imageUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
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

        /**
         * A "star" worker. numberOfPeriods is the issue number of the list.
         */
        public static class ExcellentPersonRoll {

            /**
             * personnelId, age and workingLife are text; age needs parsing before any numeric
             * comparison.
             */
            private String personnelId;
            private String name;
            private String age;
            private String workingLife;
            /**
             * workTypeLevelName and specialty are display text; nothing here splits or validates
             * them.
             */
            private String workTypeLevelName;
            private String specialty;
            /**
             * proveImg is a single string, so this entry holds one proof image per worker.
             */
            private String proveImg;
            /**
             * An int that defaults to 0 when unset, so an entry without an issue number reads as
             * issue 0.
             */
            private int numberOfPeriods;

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

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getWorkingLife() {
                return workingLife;
            }

            public void setWorkingLife(String workingLife) {
                this.workingLife = workingLife;
            }

            public String getWorkTypeLevelName() {
                return workTypeLevelName;
            }

            public void setWorkTypeLevelName(String workTypeLevelName) {
                this.workTypeLevelName = workTypeLevelName;
            }

            public String getSpecialty() {
                return specialty;
            }

            public void setSpecialty(String specialty) {
                this.specialty = specialty;
            }

            public String getProveImg() {
                return proveImg;
            }

            public void setProveImg(String proveImg) {
                this.proveImg = proveImg;
            }

            public int getNumberOfPeriods() {
                return numberOfPeriods;
            }

            public void setNumberOfPeriods(int numberOfPeriods) {
                this.numberOfPeriods = numberOfPeriods;
            }
        }

        /**
         * A lecturer; url is the lecturer's page.
         */
        public static class TeachersBean {

            private String name;
            private String describe;
            /**
             * headPath and url are independent strings, and either may be null while the other is
             * set.
             */
            private String headPath;
            private String url;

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

            public String getHeadPath() {
                return headPath;
            }

            public void setHeadPath(String headPath) {
                this.headPath = headPath;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A news headline and the page it opens.
         */
        public static class NewsInforsBean {

            /**
             * title and url are independent, so a headline can exist without a link.
             */
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The vote activity. exists is "true" or "false"; flag "2" counts down remainingTime,
         * otherwise overTime (both milliseconds as text). colour is a color string such as "#fc4949".
         */
        public static class VotesBean {

            /**
             * exists is text rather than a boolean: "true".equals(exists) is false for null and
             * for other spellings such as "TRUE", while Boolean.parseBoolean would accept "TRUE"
             * too.
             */
            private String exists;
            private String title;
            /**
             * Nothing here checks the format of colour, so a bad value shows up only where it is
             * parsed into a color.
             */
            private String colour;
            /**
             * backgroundUrl and buttonUrl are two separate image addresses, and either may be null
             * while the other is set.
             */
            private String backgroundUrl;
            private String buttonUrl;
            private String login;
            /**
             * url is a third address, kept apart from the two image fields and null until set.
             */
            private String url;
            /**
             * flag, remainingTime and overTime are all text, so a countdown must parse them; for
             * example remainingTime "90000" is 90 seconds, which is 1 minute 30 seconds.
             */
            private String flag;
            private String remainingTime;
            private String overTime;

            public String getExists() {
                return exists;
            }

            public void setExists(String exists) {
                this.exists = exists;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getColour() {
                return colour;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public String getButtonUrl() {
                return buttonUrl;
            }

            public void setButtonUrl(String buttonUrl) {
                this.buttonUrl = buttonUrl;
            }

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getRemainingTime() {
                return remainingTime;
            }

            public void setRemainingTime(String remainingTime) {
                this.remainingTime = remainingTime;
            }

            public String getOverTime() {
                return overTime;
            }

            public void setOverTime(String overTime) {
                this.overTime = overTime;
            }
        }

        /**
         * The red envelope activity, with the same fields as VotesBean plus activityId.
         */
        public static class TimeConfigBean {

            /**
             * Shares no supertype with VotesBean, so code that reads both activities needs a
             * separate path or a copy for each.
             */
            private String exists;
            private String title;
            /**
             * title and colour behave as in VotesBean: both are text, both null until set.
             */
            private String colour;
            private String backgroundUrl;
            private String buttonUrl;
            private String login;
            private String url;
            /**
             * activityId is text and null until set, so a caller passing it on checks for null
             * first.
             */
            private String activityId;
            private String flag;
            /**
             * remainingTime and overTime hold milliseconds as text here too; "3600000" parses to
             * 3,600,000 ms, which is 60 minutes.
             */
            private String remainingTime;
            private String overTime;

            public String getExists() {
                return exists;
            }

            public void setExists(String exists) {
                this.exists = exists;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getColour() {
                return colour;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public String getButtonUrl() {
                return buttonUrl;
            }

            public void setButtonUrl(String buttonUrl) {
                this.buttonUrl = buttonUrl;
            }

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            /**
             * flag is text, so checking for "2" with "2".equals(getFlag()) stays false for null
             * instead of throwing.
             */
            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getRemainingTime() {
                return remainingTime;
            }

            public void setRemainingTime(String remainingTime) {
                this.remainingTime = remainingTime;
            }

            public String getOverTime() {
                return overTime;
            }

            public void setOverTime(String overTime) {
                this.overTime = overTime;
            }
        }
    }
}
