/*
 * Holds a course catalogue reply: data is a list of chapters, each DataBean carries a chapter
 * title and its CourseListBean lessons, and each lesson has an id, a name, a video url, a share
 * url and name, and a description. Two booleans, isVisable on a chapter and isStart on a lesson,
 * are flags the caller keeps on these same objects. Both start false on every new object.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CatalogueListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One chapter of a course with its lessons.
     */
    public static class DataBean {

        private String chapter;
        /**
         * Null until set; a chapter can hold null or an empty list, and code that walks it must
         * accept both.
         */
        private List<CourseListBean> courseList;
        /**
         * Local state: whether the chapter's lessons are shown.
         */
        public boolean isVisable;

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * isVisable is public as well as reachable through this getter and setVisable, so a write
         * by either path changes the same flag.
         */
        public boolean isVisable() {
            return isVisable;
        }

        public void setVisable(boolean isVisable) {
            this.isVisable = isVisable;
        }

        public static class CourseListBean {

            /**
             * id, shareUrl, shareName and describe are public fields that also have accessors;
             * name and url are private and reachable only through getName and getUrl.
             */
            public String id;
            private String name;
            private String url;
            public String shareUrl;
            public String shareName;
            public String describe;
            /**
             * Local state: set once the lesson's video has started.
             */
            public boolean isStart;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getShareName() {
                return shareName;
            }

            public void setShareName(String shareName) {
                this.shareName = shareName;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            /**
             * Starts false on each new lesson object, so a freshly built list shows every lesson
             * as not started until setStart(true) is called or the field is written.
             */
            public boolean isStart() {
                return isStart;
            }

            public void setStart(boolean isStart) {
                this.isStart = isStart;
            }
        }
    }
}
