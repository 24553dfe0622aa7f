/*
 * Standalone response model, not a BaseBean subclass, carrying its own code and msg plus a list of
 * question records. Each record holds its answer options in listCorrect, and every level
 * implements Serializable.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionOrCTBean implements Serializable {
    public String code;
    public String msg;
    public List<DataBean> data;

    /**
     * Nested classes must also be Serializable, since Java serialization of the outer bean reaches
     * every list element and option.
     */
    public static class DataBean implements Serializable {
        public String analysis;
        public String collectionState;
        public String correct;
        public String correctText;
        public String createBy;
        public String createTime;
        public String empId;
        public String level;
        public String mistakeCorrect;
        public String mistakesCount;
        public String problemContent;
        public String problemId;
        public String sign;
        public String subjectId;
        public String subjectName;
        public String type;
        public String typeOption;

        public List<ListCorrectEntity> listCorrect;

        public static class ListCorrectEntity implements Serializable {
            public String correct;
            public String correctText;
            public String id;
            public String isCorrect;
            public String ordering;
            public String problemId;
        }
    }
}
