/*
 * Response whose data holds paging counters and a list of order rows, close in shape to JieDanBean
 * but with different row fields. Counters, status, grade and condition are ints, quantity is a
 * double, and the remaining values are strings.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class JieDingDanBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * page : {"curPage":1,"totalRecord":2,"maxPage":1,"pageCount":10}
         * list : [{"servicehours":"周一至周五（上午上午上午）周六上午（上午上午上午）周日上午（上午上午上午）","price":20,"address":"北京市 北京市 朝阳区","endTime":"2018/03/30","orderStatus":4,"grade":3,"remark":"老年陪护护理等级,2级护理,老年人,母亲,16:00","productName":"陪同就诊","curPage":1,"pageCount":10,"startTime":"2018/03/23","totalRecord":2,"id":"e704f3ee0abc6c5a0a09bb3206264f9d","condition":2,"createTime":"2018-03-23 17:45:27"},{"servicehours":"周一至周五（上午上午上午）周六上午（上午上午上午）周日上午（上午上午上午）","price":20,"address":" ","endTime":"2018/03/30","orderStatus":3,"grade":3,"remark":"住家看护,嫂子,14:00","productName":"陪同就诊","curPage":1,"pageCount":10,"startTime":"2018/03/23","totalRecord":2,"id":"46ff02edc4119e4bac5cd836143b8b94","condition":2,"createTime":"2018-03-23 17:44:32"}]
         */

        public PageBean page;
        /**
         * The sample shows each list row repeating the page counters, which the row class keeps as
         * its own int fields.
         */
        public List<ListBean> list;

        public static class PageBean {
            /**
             * curPage : 1
             * totalRecord : 2
             * maxPage : 1
             * pageCount : 10
             */

            public int curPage;
            public int totalRecord;
            public int maxPage;
            public int pageCount;
        }

        public static class ListBean {
            /**
             * servicehours : 周一至周五（上午上午上午）周六上午（上午上午上午）周日上午（上午上午上午）
             * price : 20
             * address : 北京市 北京市 朝阳区
             * endTime : 2018/03/30
             * orderStatus : 4
             * grade : 3
             * remark : 老年陪护护理等级,2级护理,老年人,母亲,16:00
             * productName : 陪同就诊
             * curPage : 1
             * pageCount : 10
             * startTime : 2018/03/23
             * totalRecord : 2
             * id : e704f3ee0abc6c5a0a09bb3206264f9d
             * condition : 2
             * createTime : 2018-03-23 17:45:27
             */
            public String nowPrice;
            public String servicehours;
            public String address;
            public String receiverAddress;
            public String endTime;
            /**
             * Primitive ints: a missing key reads 0, and a non-numeric value makes Gson throw
             * rather than skip the row.
             */
            public int orderStatus;
            public int grade;
            public String remark;
            public String productName;
            public int curPage;
            public int pageCount;
            public String startTime;
            public int totalRecord;
            public String id;
            public int condition;
            public String createTime;
            /**
             * A double, so a count sent as an integer still parses, e.g. 3 becomes 3.0.
             */
            public double quantity;//点击人数
            public String city;
            public String linedType;
            /**
             * Kept as a string, so range text passes through as received.
             */
            public String intervalPrice;//加价区间
        }
    }
}
