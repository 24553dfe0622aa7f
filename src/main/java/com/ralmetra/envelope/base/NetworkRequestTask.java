/*
 * Runs one request as a fixed chain: resolve the base URL, send the call, check the response body,
 * verify the signature, then build the success map. The first step that fails ends the chain, and
 * its code and message come back as a map built through ParamsCheckResult, not as an exception.
 */
package com.ralmetra.envelope.base;

import com.alibaba.fastjson.JSON;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.business.domain.SdkConstants;
import com.ralmetra.config.SdkConfig;
import com.ralmetra.http.HttpResponse;

import java.util.Map;

public abstract class NetworkRequestTask extends AbstractRequestTask {

    public Map<String, Object> toResultMap(String errMsg, String errCode, String date, String time, String jrnlNo, String traceId) {
        // The round trip through ParamsCheckResult.toString and fastjson gives error maps the same
        // keys as that class's JSON form, such as Txn_Rsp_Inf and Rsp_Dt.
        String resultJson = new ParamsCheckResult(errMsg, errCode, date, time, jrnlNo, traceId).toString();
        return JSON.parseObject(resultJson, Map.class);
    }

    public Map<String, Object> request(String url) {
        Map<String, Object> resultMap = null;
        String baseUrl = getBaseUrl();
        if (baseUrl == null) {
            // With no base URL no request is sent; date, time and journal number are empty and
            // only the trace id comes from SdkConfig.
            resultMap = toResultMap(SdkConstants.sdkRequestJsonBuildFail, SdkConstants.sdkRequestJsonErrorCode, "",
                    "", "", SdkConfig.getInstance().getSysEvtTraceId());
        } else {
            HttpResponse httpResponse = createRequest(url,baseUrl);
            if(!httpResponse.isSuccess()){
                resultMap = toResultMap(httpResponse.getErrorMessage(), httpResponse.getErrorCode(), "",
                        "", "", SdkConfig.getInstance().getSysEvtTraceId());
                return resultMap;
            }

            //step1 请求参数检查返回检查结果
            ParamsCheckResult paramsCheckResult = checkParams(httpResponse.getBody());
            // checkParams receives the raw response body and must return a result marked
            // successful, or the chain stops here with that result's fields copied across.
            if (!paramsCheckResult.isSuccess()) {
                resultMap = toResultMap(paramsCheckResult.getTxn_Rsp_Inf(), paramsCheckResult.getTxn_Rsp_Cd_Dsc(),
                        paramsCheckResult.getRsp_Dt(), paramsCheckResult.getRsp_Tm(),
                        paramsCheckResult.getRqs_Jrnl_No(), paramsCheckResult.getSys_Evt_Trace_Id());
                return resultMap;
            }

            // verifySign takes no arguments, so whatever it verifies must come from the task's own
            // state.
            ParamsCheckResult result = verifySign();
            if (!result.isSuccess()) {
                resultMap = toResultMap(result.getTxn_Rsp_Inf(), result.getTxn_Rsp_Cd_Dsc(), result.getRsp_Dt(), result.getRsp_Tm(), result.getRqs_Jrnl_No(), result.getSys_Evt_Trace_Id());
                return resultMap;
            }

            //成功返回结果
            resultMap = buildSuccessResult();
        }
        return resultMap;
    }

    public abstract String getBaseUrl();

}
