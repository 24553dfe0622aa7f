/*
 * Holds one exam paper: a name, an id, a time limit and a pass value as text, and four question
 * lists. All four lists use the same ProblemBean class, so the list a question sits in is what
 * sets it apart, not its type. Each ProblemBean carries its own list of CorrectProblemsEntity
 * objects.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class JieYeKaoShiBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An exam paper: its questions grouped by kind.
     */
    public static class DataBean {

        private String name;
        private String volumeId;
        /**
         * In minutes; "0" means no limit.
         */
        private String limitTime;
        /**
         * Pass mark.
         */
        private String isPass;
        /**
         * Each of the four lists is null until set, so a caller walking every kind checks for null
         * as well as for empty.
         */
        private List<ProblemBean> single;
        private List<ProblemBean> choices;
        private List<ProblemBean> blanks;
        private List<ProblemBean> decide;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVolumeId() {
            return volumeId;
        }

        public void setVolumeId(String volumeId) {
            this.volumeId = volumeId;
        }

        /**
         * The text has to be parsed before use; for example "30" gives 30 × 60 = 1800 seconds, or
         * 1,800,000 milliseconds for a timer.
         */
        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public List<ProblemBean> getSingle() {
            return single;
        }

        public void setSingle(List<ProblemBean> single) {
            this.single = single;
        }

        public List<ProblemBean> getChoices() {
            return choices;
        }

        public void setChoices(List<ProblemBean> choices) {
            this.choices = choices;
        }

        public List<ProblemBean> getBlanks() {
            return blanks;
        }

        public void setBlanks(List<ProblemBean> blanks) {
            this.blanks = blanks;
        }

        public List<ProblemBean> getDecide() {
            return decide;
        }

        public void setDecide(List<ProblemBean> decide) {
            this.decide = decide;
        }

        /**
         * One question. type and typeOption are ints that read 0 when absent. Nothing here ties
         * them to the list the question sits in, so the two can disagree.
         */
        public static class ProblemBean {

            private String id;
            private int type;
            private int typeOption;
            /**
             * problemContent, problemLevel, analysis, score and state are all kept as text; score
             * has to be parsed before marks can be added up.
             */
            private String problemContent;
            private String problemLevel;
            private String analysis;
            private String score;
            private String state;
            /**
             * Null until set and handed out by reference, so a caller that edits the returned list
             * changes this question's data.
             */
            private List<CorrectProblemsEntity> correctProblems;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTypeOption() {
                return typeOption;
            }

            public void setTypeOption(int typeOption) {
                this.typeOption = typeOption;
            }

            public String getProblemContent() {
                return problemContent;
            }

            public void setProblemContent(String problemContent) {
                this.problemContent = problemContent;
            }

            public String getProblemLevel() {
                return problemLevel;
            }

            public void setProblemLevel(String problemLevel) {
                this.problemLevel = problemLevel;
            }

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public List<CorrectProblemsEntity> getCorrectProblems() {
                return correctProblems;
            }

            public void setCorrectProblems(List<CorrectProblemsEntity> correctProblems) {
                this.correctProblems = correctProblems;
            }
        }
    }
}
