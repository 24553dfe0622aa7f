/*
 * Response whose data object holds exam question statistics and a list of questions, each with its
 * answer options in listCorrect. Every field is a string except the options' IsCheck flag, so
 * numbers in the sample, such as CREATETIME, arrive as text. Field names are upper case to match
 * the upper-case JSON keys, since Gson binds by exact name.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class KaoShiTiBean extends BaseBean {

    public DataBeanX data;

    /**
     * Also reused by ExamQuestionBean for each of its four question groups, so a change here
     * changes both parsers.
     */
    public static class DataBeanX {
        /**
         * data : [{"SUBJECTNAME":"考试大纲","SIGN":1,"VALID":"1","CREATEBY":"1","MISTAKECORRECT":"1","TYPEOPTION":"A,B,C,D","SUBJECTID":"ebd6d5d59954f72d68558b31abe2615f","CREATETIME":1488938579000,"ANALYSIS":"解析啊","LEVEL":3,"TYPE":"1","VERSION":"1","IDENTIFICATION":"7782d90801e3be8549560a73f80a1816","PROBLEMCONTENT":"出题啊","PROBLEMID":"reg.register.problems.44d6a6d6-e3bd-49fd-9adf-4b64ac159b47","PROBLEMCREATETIME":"2017-03-08 09:16:19","listCorrect":[{"CORRECT":"1","ID":"2dbc59f5b1cdf5d7","CORRECTTEXT":"正确答案","PROBLEMID":"2dbc59f5b1cdf5d7","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"1","CREATETIME":1488938648000,"ORDERING":"1"},{"CORRECT":"2","ID":"b3dc34f73524","CORRECTTEXT":"错误答案2","PROBLEMID":"b3dc34f73524","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"2","CREATETIME":1488938683000,"ORDERING":"2"},{"CORRECT":"3","ID":"420c71722a3fbfa3","CORRECTTEXT":"错误答案3","PROBLEMID":"420c71722a3fbfa3","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"2","CREATETIME":1488938711000,"ORDERING":"3"},{"CORRECT":"4","ID":"1a74a754b25eb9e4","CORRECTTEXT":"错误答案4","PROBLEMID":"1a74a754b25eb9e4","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"2","CREATETIME":1488938736000,"ORDERING":"4"}],"MISTAKESCOUNT":"1","STATE":0}]
         * total : 100
         * num : 100
         * noNum : 84
         * yesNum : 8
         * emptyNum : 1
         * size : 1
         */

        public String TYPE;
        /**
         * Counts stay strings and must be parsed before use; in the sample total and num are 100
         * while yesNum 8, noNum 84 and emptyNum 1 add to 93, so no sum rule holds between them.
         */
        public String total;
        public String num;
        public String noNum;
        public String yesNum;
        public String emptyNum;
        public String size;
        public List<DataBean> data;

        public static class DataBean {
            /**
             * SUBJECTNAME : 考试大纲
             * SIGN : 1
             * VALID : 1
             * CREATEBY : 1
             * MISTAKECORRECT : 1
             * TYPEOPTION : A,B,C,D
             * SUBJECTID : ebd6d5d59954f72d68558b31abe2615f
             * CREATETIME : 1488938579000
             * ANALYSIS : 解析啊
             * LEVEL : 3
             * TYPE : 1
             * VERSION : 1
             * IDENTIFICATION : 7782d90801e3be8549560a73f80a1816
             * PROBLEMCONTENT : 出题啊
             * PROBLEMID : reg.register.problems.44d6a6d6-e3bd-49fd-9adf-4b64ac159b47
             * PROBLEMCREATETIME : 2017-03-08 09:16:19
             * listCorrect : [{"CORRECT":"1","ID":"2dbc59f5b1cdf5d7","CORRECTTEXT":"正确答案","PROBLEMID":"2dbc59f5b1cdf5d7","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"1","CREATETIME":1488938648000,"ORDERING":"1"},{"CORRECT":"2","ID":"b3dc34f73524","CORRECTTEXT":"错误答案2","PROBLEMID":"b3dc34f73524","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"2","CREATETIME":1488938683000,"ORDERING":"2"},{"CORRECT":"3","ID":"420c71722a3fbfa3","CORRECTTEXT":"错误答案3","PROBLEMID":"420c71722a3fbfa3","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"2","CREATETIME":1488938711000,"ORDERING":"3"},{"CORRECT":"4","ID":"1a74a754b25eb9e4","CORRECTTEXT":"错误答案4","PROBLEMID":"1a74a754b25eb9e4","CREATEBY":"1","VALID":"1","IsCheck":false,"VERSION":"1","ISCORRECT":"2","CREATETIME":1488938736000,"ORDERING":"4"}]
             * MISTAKESCOUNT : 1
             * STATE : 0
             */

            public String SUBJECTNAME;
            /**
             * Gson turns numeric JSON values into text for these String fields, e.g. SIGN 1 and
             * LEVEL 3 become "1" and "3".
             */
            public String SIGN;
            public String VALID;
            public String CREATEBY;
            public String MISTAKECORRECT;
            public String TYPEOPTION;
            public String SUBJECTID;
            /**
             * Arrives as a number in the sample and is kept as text, while PROBLEMCREATETIME is a
             * separate string field.
             */
            public String CREATETIME;
            public String ANALYSIS;
            /**
             * CORRECTANSWER, CORRECTTEXT and SCLX do not appear in the sample; Gson leaves them
             * null when the key is absent.
             */
            public String CORRECTANSWER;
            public String CORRECTTEXT;
            public String LEVEL;
            public String TYPE;
            public String VERSION;
            public String IDENTIFICATION;
            public String PROBLEMCONTENT;
            public String PROBLEMID;
            public String PROBLEMCREATETIME;
            public String MISTAKESCOUNT;
            public String STATE;
            public String SCLX;
            /**
             * Options for this question; null if the response has no listCorrect key.
             */
            public List<ListCorrectBean> listCorrect;

            /**
             * A separate nested class from the top-level ListCorrectBean, though the fields match
             * apart from IsCheck.
             */
            public static class ListCorrectBean {
                /**
                 * CORRECT : 1
                 * ID : 2dbc59f5b1cdf5d7
                 * CORRECTTEXT : 正确答案
                 * PROBLEMID : 2dbc59f5b1cdf5d7
                 * CREATEBY : 1
                 * VALID : 1
                 * IsCheck : false
                 * VERSION : 1
                 * ISCORRECT : 1
                 * CREATETIME : 1488938648000
                 * ORDERING : 1
                 */

                public String CORRECT;
                public String ID;
                public String CORRECTTEXT;
                public String PROBLEMID;
                public String CREATEBY;
                public String VALID;
                public String VERSION;
                public String ISCORRECT;
                public String CREATETIME;
                public String ORDERING;
                /**
                 * A Boolean object initialised to false, so a missing key gives false, but an
                 * explicit JSON null gives null and unboxing it then throws NullPointerException.
                 */
                public Boolean IsCheck = false;
            }
        }
    }
}
