// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a reply header (journal number, date,
// time, code, message, trace id; written out by fastjson through its getters) and the {"Head": head, "Data": data} reply built around it.
package com.ralmetra.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

public class ReGroupMsg {
    private String Rqs_Jrnl_No;
    private String Rsp_Dt;
    private String Rsp_Tm;
    private String SYS_RESP_CODE;
    private String SYS_RESP_DESC;
    private String Sys_Evt_Trace_Id;

    public ReGroupMsg(String jrnlNo, String rspDate, String rspTime, String respCode, String respDesc, String traceId) {
        this.Rqs_Jrnl_No = jrnlNo;
        this.Rsp_Dt = rspDate;
        this.Rsp_Tm = rspTime;
        this.SYS_RESP_CODE = respCode;
        this.SYS_RESP_DESC = respDesc;
        this.Sys_Evt_Trace_Id = traceId;
    }

    @JSONField(name = "Rqs_Jrnl_No")
    public String getRqs_Jrnl_No() {
        return Rqs_Jrnl_No;
    }

    @JSONField(name = "Rsp_Dt")
    public String getRsp_Dt() {
        return Rsp_Dt;
    }

    @JSONField(name = "Rsp_Tm")
    public String getRsp_Tm() {
        return Rsp_Tm;
    }

    @JSONField(name = "SYS_RESP_CODE")
    public String getSYS_RESP_CODE() {
        return SYS_RESP_CODE;
    }

    @JSONField(name = "SYS_RESP_DESC")
    public String getSYS_RESP_DESC() {
        return SYS_RESP_DESC;
    }

    @JSONField(name = "Sys_Evt_Trace_Id")
    public String getSys_Evt_Trace_Id() {
        return Sys_Evt_Trace_Id;
    }

    public JSON getBodyInfo(JSONObject data, JSONObject head) {
        JSONObject body = new JSONObject();
        body.put("Head", head);
        body.put("Data", data);
        return body;
    }
}
