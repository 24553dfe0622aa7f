// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a reply header (journal number, date,
// time, code, message, trace id) and the {"Head": head, "Data": data} reply built around it.
package com.ralmetra.entity;

import json.core.model.JsonEntity;
import json.core.model.JsonMap;
import vendor.json.core.JsonObject;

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

    public JsonEntity getBodyInfo(JsonMap data, JsonMap head) {
        JsonMap body = new JsonMap();
        body.put("Head", head);
        body.put("Data", data);
        return body;
    }

    public JsonObject getBodyInfo(JsonObject data, JsonObject head) {
        JsonObject body = new JsonObject();
        body.put("Head", head);
        body.put("Data", data);
        return body;
    }
}
