/*
 * Holds exam questions as plain mutable objects. NewJieYeBean has no fields of its own and only
 * scopes the nested NewJieYeEntity, whose getters and setters read and write each field directly,
 * without checks or copies. Callers fill an entity through its setters and read it back through
 * its getters. A field that is never set keeps its Java default: null for the strings and the
 * list, and 0 for typeOption and type.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

/**
 * Exam questions flattened from JieYeKaoShiBean's single, choices, blanks and decide lists into
 * one list (built locally, never parsed).
 */
public class NewJieYeBean {

    /**
     * One question. type 2 is multiple choice and 4 is judgement; typeOption selects text or
     * picture options.
     */
    public static class NewJieYeEntity {

        private String id;
        private String analysis;
        private String problemContent;
        /**
         * typeOption and type are ints, so an unset value reads as 0, which matches neither of the
         * type codes 2 and 4.
         */
        private int typeOption;
        private int type;
        private String problemLevel;
        /**
         * problemLevel and score are kept as text, so any arithmetic or comparison on them needs
         * the caller to parse them first.
         */
        private String score;
        private String state;
        /**
         * The getter returns the same list object the setter stored, so a change made through
         * either reference is seen by the entity.
         */
        private List<CorrectProblemsEntity> correctProblems;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getProblemContent() {
            return problemContent;
        }

        public void setProblemContent(String problemContent) {
            this.problemContent = problemContent;
        }

        public int getTypeOption() {
            return typeOption;
        }

        public void setTypeOption(int typeOption) {
            this.typeOption = typeOption;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProblemLevel() {
            return problemLevel;
        }

        public void setProblemLevel(String problemLevel) {
            this.problemLevel = problemLevel;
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
