package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Per-subject counts of collected questions. data is null or empty when nothing is collected.
 */
public class MyCollectionTiBean extends BaseBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One subject row: the subject name travels in levelName and count is the number of
     * collected questions, both as text.
     */
    public static class DataEntity {

        private String subjectId;
        private String levelName;
        private String count;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
