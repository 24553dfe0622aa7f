/*
 * Holds four top-level strings and one VolumeEntity that carries twenty-three values of String,
 * int and long type. Both classes implement Serializable and have only setters and getters, with
 * no checks, defaults or conversions, so a field never set reads as null, 0 or 0L according to its
 * type. Nothing relates the top-level values to those inside VolumeEntity; each is set and read on
 * its own.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.io.Serializable;

public class TheirPapersBean implements Serializable {

    private String msg;
    /**
     * Stays null until setVolume is called, so getVolume().getScores() throws NullPointerException
     * on a bean without one.
     */
    private VolumeEntity volume;
    private String code;
    /**
     * Separate from VolumeEntity.scores and from theoreticalScore; setting one leaves the others
     * unchanged.
     */
    private String scores;
    private String prompt;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVolume(VolumeEntity volume) {
        this.volume = volume;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMsg() {
        return msg;
    }

    public VolumeEntity getVolume() {
        return volume;
    }

    public String getCode() {
        return code;
    }

    public String getScores() {
        return scores;
    }

    public String getPrompt() {
        return prompt;
    }

    /**
     * Holds only stored values; no method derives one field from another, so for example isPass is
     * not computed from scores.
     */
    public static class VolumeEntity implements Serializable {

        private String empId;
        private int pageCount;
        private String log;
        private String scores;
        private String source;
        private int type;
        private int totalRecord;
        /**
         * version is an ordinary int field that this class never reads or increments itself.
         */
        private int version;
        private String subjectId;
        private String chanel;
        private String recordVolumeId;
        /**
         * valid is an int, not a boolean, so any int value is accepted and stored as given.
         */
        private int valid;
        /**
         * createBy and classId are long, unlike the int fields; a value above 2147483647 fits here
         * but wraps if narrowed, e.g. (int) 3000000000L gives -1294967296.
         */
        private long createBy;
        private long classId;
        /**
         * curPage, pageCount and totalRecord are independent ints; nothing keeps curPage within
         * pageCount.
         */
        private int curPage;
        private String personnelId;
        private String name;
        private String inspect;
        private String volumeId;
        private String state;
        private String isPass;
        /**
         * theoreticalScore is text, so numeric use needs parsing, and an empty or non-numeric
         * value makes Double.parseDouble throw NumberFormatException.
         */
        private String theoreticalScore;
        /**
         * trainStatus, state and isPass are all free text; none of them is checked against a fixed
         * set.
         */
        private String trainStatus;

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public void setTrainStatus(String trainStatus) {
            this.trainStatus = trainStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setChanel(String chanel) {
            this.chanel = chanel;
        }

        public void setRecordVolumeId(String recordVolumeId) {
            this.recordVolumeId = recordVolumeId;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        public void setCreateBy(long createBy) {
            this.createBy = createBy;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public void setPersonnelId(String personnelId) {
            this.personnelId = personnelId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInspect(String inspect) {
            this.inspect = inspect;
        }

        public void setVolumeId(String volumeId) {
            this.volumeId = volumeId;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public void setTheoreticalScore(String theoreticalScore) {
            this.theoreticalScore = theoreticalScore;
        }

        public String getEmpId() {
            return empId;
        }

        public int getPageCount() {
            return pageCount;
        }

        public String getLog() {
            return log;
        }

        public String getScores() {
            return scores;
        }

        public String getTrainStatus() {
            return trainStatus;
        }

        public String getSource() {
            return source;
        }

        public int getType() {
            return type;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public int getVersion() {
            return version;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getChanel() {
            return chanel;
        }

        public String getRecordVolumeId() {
            return recordVolumeId;
        }

        public int getValid() {
            return valid;
        }

        public long getCreateBy() {
            return createBy;
        }

        public long getClassId() {
            return classId;
        }

        public int getCurPage() {
            return curPage;
        }

        public String getPersonnelId() {
            return personnelId;
        }

        public String getName() {
            return name;
        }

        public String getInspect() {
            return inspect;
        }

        public String getVolumeId() {
            return volumeId;
        }

        public String getState() {
            return state;
        }

        public String getIsPass() {
            return isPass;
        }

        public String getTheoreticalScore() {
            return theoreticalScore;
        }
    }
}
