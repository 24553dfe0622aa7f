/*
 * Response whose data is a list of steps, each a title with a list of content-and-time entries, as
 * in the sample below.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class JinDuBean  extends BaseBean{

    public List<DataBean> data;

    public static class DataBean {
        /**
         * content : [{"content":"已预约面试，请耐心等候","time":"2017-08-03 11:13:13"}]
         * title : 提交报名申请
         */

        public List<ContentBean> content;
        public String title;

        public static class ContentBean {
            public String content;
            public String time;
        }

    }
}
