/*
 * Wraps a list of per-subject rows in data; each row gives a subject id, its name and a
 * wrong-answer count, all as text.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Per-subject counts of wrongly answered questions.
 */
public class MyErrorTiBean extends BaseBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One subject row; mistakesSum is the number of wrong questions as text.
     */
    public static class DataEntity {

        private String subjectId;
        private String subjectName;
        /**
         * Because the count is text, it must be parsed before counts are added across subjects:
         * rows "3" and "4" give 7 only after Integer.parseInt, while joining the strings gives
         * "34".
         */
        private String mistakesSum;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getMistakesSum() {
            return mistakesSum;
        }

        public void setMistakesSum(String mistakesSum) {
            this.mistakesSum = mistakesSum;
        }
    }
}
