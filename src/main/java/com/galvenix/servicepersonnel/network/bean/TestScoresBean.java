/*
 * Holds a three-level tree of values: the top object keeps two strings and one DataEntity, which
 * in turn keeps a RecordEntity, four strings and three lists of RatePracticeListEntity,
 * RateTheoryListEntity and CompleteListEntity elements. No method checks or converts anything:
 * every setter stores its argument and every getter returns the stored value, so an unset
 * reference reads as null and an unset int reads as 0. Callers walking down the tree must
 * null-check getData(), getRecord() and each list at every step. Every type implements
 * Serializable, so a whole tree can pass through Java serialization as long as each list it holds
 * is itself serializable, as ArrayList is.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field here or in a nested class changes that class's value, and streams
 * written before the change then fail to deserialize with InvalidClassException.
 */
public class TestScoresBean implements Serializable {

    private String msg;
    /**
     * code is kept as a String, so it must be compared with equals(), and "0" and "00" count as
     * different values.
     */
    private String code;
    /**
     * Stays null until setData is called, so getData().getRecord() on a fresh bean throws
     * NullPointerException.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        /**
         * A single object rather than a list, so each DataEntity carries at most one RecordEntity.
         */
        private RecordEntity record;
        /**
         * Separate from the credentialUrl fields of RateTheoryListEntity and CompleteListEntity;
         * nothing copies a value between them.
         */
        private String credentialUrl;
        private String workLevel;
        /**
         * Kept as text with no parsing; a caller needing a number must convert, e.g.
         * Double.parseDouble("85.5") gives 85.5, while null throws NullPointerException and ""
         * throws NumberFormatException.
         */
        private String totalScore;
        /**
         * A String, not a boolean, so the field can hold any text and the class itself gives no
         * meaning to its values.
         */
        private String isPass;
        private String describe;
        /**
         * Each list holds one element type, and since the three element types share no supertype,
         * code that treats all three alike has to be written once per type.
         */
        private List<RatePracticeListEntity> ratePracticeList;
        private List<RateTheoryListEntity> rateTheoryList;
        private List<CompleteListEntity> completeList;

        public RecordEntity getRecord() {
            return record;
        }

        public void setRecord(RecordEntity record) {
            this.record = record;
        }

        public String getCredentialUrl() {
            return credentialUrl;
        }

        public void setCredentialUrl(String credentialUrl) {
            this.credentialUrl = credentialUrl;
        }

        public String getWorkLevel() {
            return workLevel;
        }

        public void setWorkLevel(String workLevel) {
            this.workLevel = workLevel;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        /**
         * Stores the caller's list reference itself, not a copy, so later changes the caller makes
         * to that list show through getRatePracticeList(); the same holds for the other two list
         * setters.
         */
        public void setRatePracticeList(List<RatePracticeListEntity> ratePracticeList) {
            this.ratePracticeList = ratePracticeList;
        }

        public void setRateTheoryList(List<RateTheoryListEntity> rateTheoryList) {
            this.rateTheoryList = rateTheoryList;
        }

        public void setCompleteList(List<CompleteListEntity> completeList) {
            this.completeList = completeList;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getIsPass() {
            return isPass;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * Returns the stored reference, so adding or removing through the result changes this
         * bean's list; null comes back when the setter was never called.
         */
        public List<RatePracticeListEntity> getRatePracticeList() {
            return ratePracticeList;
        }

        public List<RateTheoryListEntity> getRateTheoryList() {
            return rateTheoryList;
        }

        public List<CompleteListEntity> getCompleteList() {
            return completeList;
        }

        /**
         * Holds only ints and Strings with no checks, so negative page numbers or a curPage above
         * pageCount are stored as given.
         */
        public static class RecordEntity implements Serializable {

            private String empId;
            /**
             * Primitive int fields cannot be null, so a value that was never set is
             * indistinguishable from an explicit 0.
             */
            private int pageCount;
            private int curPage;
            private int credentialNum;
            private String personnelId;
            private String id;
            /**
             * type is a plain int; nothing here restricts it to a set of values.
             */
            private int type;
            private int totalRecord;
            private String subjectId;

            public void setEmpId(String empId) {
                this.empId = empId;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public void setCredentialNum(int credentialNum) {
                this.credentialNum = credentialNum;
            }

            public void setPersonnelId(String personnelId) {
                this.personnelId = personnelId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getEmpId() {
                return empId;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getCurPage() {
                return curPage;
            }

            public int getCredentialNum() {
                return credentialNum;
            }

            public String getPersonnelId() {
                return personnelId;
            }

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public String getSubjectId() {
                return subjectId;
            }
        }

        /**
         * Shares ten fields with RateTheoryListEntity and CompleteListEntity, adds inspect and
         * lacks their credentialUrl.
         */
        public static class RatePracticeListEntity implements Serializable {

            private String inspect;
            private int pageCount;
            private int curPage;
            private String createTime;
            /**
             * scores is text while percentAge is an int, and nothing computes one from the other,
             * so the two can disagree.
             */
            private String scores;
            private int percentAge;
            private String name;
            private int type;
            private int totalRecord;
            private String subjectId;

            public String getInspect() {
                return inspect;
            }

            public void setInspect(String inspect) {
                this.inspect = inspect;
            }
            /**
             * Declared after the inspect accessors; a field's position in the class body has no
             * effect on how it is stored, read or serialized.
             */
            private String status;

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setPercentAge(int percentAge) {
                this.percentAge = percentAge;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getCurPage() {
                return curPage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getScores() {
                return scores;
            }

            public int getPercentAge() {
                return percentAge;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * Same eleven fields as CompleteListEntity, but as a separate class a
         * List<RateTheoryListEntity> and a List<CompleteListEntity> are distinct types, so an
         * element of one cannot be added to the other without copying its fields.
         */
        public static class RateTheoryListEntity implements Serializable {

            private int pageCount;
            private int curPage;
            private String createTime;
            private String scores;
            private int percentAge;
            private String name;
            private int type;
            private int totalRecord;
            /**
             * Independent of DataEntity.credentialUrl; each element carries its own value.
             */
            private String credentialUrl;
            private String subjectId;
            private String status;

            public String getCredentialUrl() {
                return credentialUrl;
            }

            public void setCredentialUrl(String credentialUrl) {
                this.credentialUrl = credentialUrl;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setPercentAge(int percentAge) {
                this.percentAge = percentAge;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getCurPage() {
                return curPage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getScores() {
                return scores;
            }

            public int getPercentAge() {
                return percentAge;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * Field for field the same as RateTheoryListEntity, yet a change to one class is not
         * reflected in the other, so both must be edited together if they are to stay alike.
         */
        public static class CompleteListEntity implements Serializable {

            private int pageCount;
            private int curPage;
            private String createTime;
            private String scores;
            private String credentialUrl;
            private int percentAge;
            private String name;
            private int type;
            private int totalRecord;
            private String subjectId;
            /**
             * status is a String with no fixed set of values enforced here.
             */
            private String status;

            public String getCredentialUrl() {
                return credentialUrl;
            }

            public void setCredentialUrl(String credentialUrl) {
                this.credentialUrl = credentialUrl;
            }


            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setPercentAge(int percentAge) {
                this.percentAge = percentAge;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getCurPage() {
                return curPage;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getScores() {
                return scores;
            }

            public int getPercentAge() {
                return percentAge;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
