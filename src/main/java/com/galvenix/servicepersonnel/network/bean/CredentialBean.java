/*
 * Response model with a message, a code and one record object, all behind getters and setters. It
 * neither extends BaseBean nor implements Serializable, so JsonHelper hands it to success whatever
 * its code says. The record mixes paging counters with credential details in one object.
 */
package com.galvenix.servicepersonnel.network.bean;

public class CredentialBean {

    /**
     * Gson sets these private fields directly by reflection, so the setters serve callers, not
     * parsing.
     */
    private String msg;
    private String code;
    private RecordEntity record;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRecord(RecordEntity record) {
        this.record = record;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public RecordEntity getRecord() {
        return record;
    }

    /**
     * Counters are int, so Gson needs JSON numbers or numeric strings for them; a key missing from
     * the response leaves the counter at 0.
     */
    public static class RecordEntity {
        private int  pageCount;
        /**
         * Kept as a string exactly as received; nothing here checks or builds it.
         */
        private String credentialUrl;
        private int curPage;
        private int credentialNum;
        private String workName;
        private int totalRecord;
        private String typeCode;

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setCredentialUrl(String credentialUrl) {
            this.credentialUrl = credentialUrl;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public void setCredentialNum(int credentialNum) {
            this.credentialNum = credentialNum;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public int getPageCount() {
            return pageCount;
        }

        public String getCredentialUrl() {
            return credentialUrl;
        }

        public int getCurPage() {
            return curPage;
        }

        public int getCredentialNum() {
            return credentialNum;
        }

        public String getWorkName() {
            return workName;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public String getTypeCode() {
            return typeCode;
        }
    }
}
