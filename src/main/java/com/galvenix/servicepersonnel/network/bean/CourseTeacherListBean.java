/*
 * Response whose data is a list of teacher records plus paging details in a private page field;
 * every value, including the page counters, is kept as a string.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class CourseTeacherListBean extends BaseBean{

    public List<CourseTeacher> data;
    private PageBean page;


    public static class CourseTeacher {

        public String createBy;
        public String createTime;
        public String describe;
        public String famous;
        public String headPath;
        public String id;
        public String idCardNum;
        public String mobile;
        public String name;
        public String serialversionuid;
        public String updateBy;
        public String updateTime;
        public String url;
        public String valid;
        public String version;
    }

    /**
     * Paging counters arrive as strings here, unlike the int counters in JieDanBean's PageBean.
     */
    public static class PageBean {
        public String curPage;
        public String maxPage;
        public String pageCount;
        public String totalRecord;
    }
}
