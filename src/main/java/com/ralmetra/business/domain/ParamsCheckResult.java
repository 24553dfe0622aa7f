/*
 * Carries the outcome of a request check: a pass flag plus response code, message, date, time,
 * journal number and trace id, each mapped by fastjson to an upper-case wire key such as
 * Txn_Rsp_Inf. Constructors fill different subsets of these fields. NetworkRequestTask parses
 * toString back into a Map, and that map is the form in which a failed check reaches the caller.
 */
package com.ralmetra.business.domain;

import com.alibaba.fastjson.annotation.JSONField;

import com.bangcle.andJni.JniLib1565937657;

public class ParamsCheckResult {

    /**
     * Every constructor leaves this false, so a result counts as passed only after
     * setSuccess(true); NetworkRequestTask.request stops at any check whose result is still false.
     */
    private boolean isSuccess;
    @JSONField(name = "Txn_Rsp_Inf")
    private String Txn_Rsp_Inf;
    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    private String Txn_Rsp_Cd_Dsc;
    @JSONField(name = "Rsp_Tm")
    private String Rsp_Tm;
    @JSONField(name = "Rsp_Dt")
    private String Rsp_Dt;
    @JSONField(name = "Rqs_Jrnl_No")
    private String Rqs_Jrnl_No;
    @JSONField(name = "Sys_Evt_Trace_Id")
    private String Sys_Evt_Trace_Id;

    @JSONField(name = "Rsp_Dt")
    public String getRsp_Dt() {
        return Rsp_Dt;
    }

    public ParamsCheckResult(boolean isSuccess) {
        this.isSuccess = false;
    }

    public ParamsCheckResult(boolean isSuccess, String message) {
        this.isSuccess = false;
        this.Txn_Rsp_Inf = message;
    }

    public ParamsCheckResult(boolean isSuccess, String errCode, String message) {
        this.isSuccess = false;
        this.Txn_Rsp_Cd_Dsc = errCode;
        this.Txn_Rsp_Inf = message;
    }

    public ParamsCheckResult(boolean isSuccess, String errCode, String message, String traceId) {
        this.isSuccess = false;
        this.Txn_Rsp_Cd_Dsc = errCode;
        this.Txn_Rsp_Inf = message;
        this.Sys_Evt_Trace_Id = traceId;
    }

    public ParamsCheckResult(boolean isSuccess, String errCode, String message, String date,
                             String time, String jrnlNo, String traceId) {
        this.isSuccess = false;
        this.Txn_Rsp_Cd_Dsc = errCode;
        this.Txn_Rsp_Inf = message;
        this.Rsp_Dt = date;
        this.Rsp_Tm = time;
        this.Rqs_Jrnl_No = jrnlNo;
        this.Sys_Evt_Trace_Id = traceId;
    }

    /**
     * This two-string form takes the code first and the message second, while the six-string form
     * below takes the message first.
     */
    public ParamsCheckResult(String errCode, String message) {
        this.Txn_Rsp_Cd_Dsc = errCode;
        this.Txn_Rsp_Inf = message;
    }

    /**
     * NetworkRequestTask.toResultMap uses this form to wrap every error it reports, passing the
     * message before the code.
     */
    public ParamsCheckResult(String message, String errCode, String date, String time, String jrnlNo, String traceId) {
        this.Txn_Rsp_Inf = message;
        this.Txn_Rsp_Cd_Dsc = errCode;
        this.Rsp_Dt = date;
        this.Rsp_Tm = time;
        this.Rqs_Jrnl_No = jrnlNo;
        this.Sys_Evt_Trace_Id = traceId;
    }

    public void setErrorMessage(String tempTxn_Rsp_Inf,String tempTxn_Rsp_Cd_Dsc, String date, String time, String jrnlNo, String traceId){
        // Passes the six values and the constant 45 to JniLib1565937657.cV; the fields it changes
        // are decided there, not in this class.
        JniLib1565937657.cV(this, tempTxn_Rsp_Inf, tempTxn_Rsp_Cd_Dsc, date, time, jrnlNo, traceId, 45);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @JSONField(name = "Txn_Rsp_Inf")
    public String getTxn_Rsp_Inf() {
        return Txn_Rsp_Inf;
    }

    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    public String getTxn_Rsp_Cd_Dsc() {
        return Txn_Rsp_Cd_Dsc;
    }

    @JSONField(name = "Sys_Evt_Trace_Id")
    public String getSys_Evt_Trace_Id() {
        return Sys_Evt_Trace_Id;
    }

    @JSONField(name = "Rqs_Jrnl_No")
    public String getRqs_Jrnl_No() {
        return Rqs_Jrnl_No;
    }

    @JSONField(name = "Rsp_Tm")
    public String getRsp_Tm() {
        return Rsp_Tm;
    }

    @Override
    public String toString() {
        // The return value must be JSON text, because NetworkRequestTask.toResultMap passes it
        // straight to JSON.parseObject.
        return (String) JniLib1565937657.cL(this, 46);
    }
}
