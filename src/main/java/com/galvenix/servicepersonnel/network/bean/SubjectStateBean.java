package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class SubjectStateBean extends BaseBean {

    /**
     * A public field read and written directly. It is null until assigned.
     */
    public List<ListBean> data;

    /**
     * Each item extends BaseBean too, so it carries its own copy of whatever BaseBean declares.
     */
    public static class ListBean extends BaseBean {
        /**
         * id : null
         * cateCode : 02
         * subjectName : 客户服务能力
         * problemWay : null
         * createBy : null
         * createTime : null
         * updateBy : null
         * updateTime : null
         * valid : null
         * version : null
         * state : 11
         */

        public String id;
        public String cateCode;
        public String subjectName;
        public String problemWay;
        public String createBy;
        public String createTime;
        public String updateBy;
        public String updateTime;
        public String valid;
        public String version;
        public String jumpUrl;
        public String state;  //null:未测试 "00"：未通过 "01"：测试中 "10"：已通过
        public int isUpdate;  //是否重测 0否 1是
        /**
         * 测试状态（空或者00未开始， 01考试中，10考试通过）
         */
        public String examState;
        /**
         * 复训状态（空或者00，10已完成）
         */
        public String operaState;
        public String gradeState;
        public String workTypeId;
        /**
         * Paging values arrive as text on every item. Parse them before arithmetic.
         */
        public String curPage;
        public String pageCount;
        public String practicalPoints;
        public String problemNum;
        public String totalRecord;

        /**
         * These four start at an explicit 0. Every String field here starts null.
         */
        public int isUpdateDanX = 0;
        public int isUpdateDuoX = 0;
        public int isUpdatePanD = 0;
        public int isUpdateXuanZ = 0;
    }

}
