/*
 * Response whose data holds paging counters and a list of order rows. Paging values are ints, and
 * each row repeats curPage, pageCount and totalRecord as ints while most other values stay
 * strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class JieDanBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public PageBean page;
        public List<ListBean> list;

        public static class PageBean {
            /**
             * curPage : 1
             * totalRecord : 2
             * maxPage : 1
             * pageCount : 10
             */

            public int curPage;
            /**
             * Counters are primitive ints, so a missing key reads as 0 rather than null.
             */
            public int totalRecord;
            public int maxPage;
            public int pageCount;
        }

        public static class ListBean {
            /**
             * curPage : 1
             * endTime: 2018-03-24
             * hours : 6
             * id : 86500c35bcb3126fef9124795e472233
             * interviewType : 1
             * interviewTypeStr : 线下面试
             * orderId : db5f08bdf634f64d621d62bf8e23dd5e
             * orderStatus : 2
             * pageCount : 10
             * price : 18354
             * productName : 保洁
             * servicehours : 周一至周五（上午上午上午）周六上午（上午上午上午）周日上午（上午上午上午）
             * startTime : 2018-03-23
             * time : 2018/03/23-2018/03/24
             * totalRecord : 2
             * days:2天意向值班
             * linedType 线上线下
             */

            public String address;
            public int curPage;
            public String endTime;
            public String hours;
            public String cateType;
            public String id;
            public String interviewType;
            public String interviewTypeStr;
            public String orderId;
            /**
             * orderStatus is an int while interviewType stays a string, so a non-numeric
             * orderStatus makes Gson throw during parsing.
             */
            public int orderStatus;
            public int pageCount;
            public String personal;
            /**
             * Price is a string even though the sample shows a bare number; Gson turns a JSON
             * number into text for a String field.
             */
            public String price;
            public String productName;
            public String receiverAddress;
            public String servicehours;
            public String startTime;
            public String time;
            public int totalRecord;
            /**
             * No default here, unlike the empty-string default in DingDanDetailBean, so a missing
             * key leaves null.
             */
            public String linedType;
            public String days;
            public String remark;
            public String typeRemark;
        }
    }
}
