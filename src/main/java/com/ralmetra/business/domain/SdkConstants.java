/*
 * Holds the string keys, codes, messages and header names shared across the SDK, mostly the wire
 * field names used in request and response maps. Some keys appear twice under different names with
 * the same value, such as txnRspCdDsc and txnRspCdDscKey, so either name reads the same map entry.
 */
package com.ralmetra.business.domain;

public interface SdkConstants {

    String appName = "APL_NM";
    String appVersionNo = "APP_VNo";
    String appSign = "APP_Sgn";
    String txnModDesc = "Txn_ModDsc";

    String txnRspCdDsc = "Txn_Rsp_Cd_Dsc";
    String sysRespCode = "SYS_RESP_CODE";

    String txnRspInf = "Txn_Rsp_Inf";

    String sdkVersionNo = "SDK_VNo";
    String sdkSign = "SDK_Sgn";

    String appId = "APPID";

    String appKey = "APP_Key";
    String randomNum = "Rndm_Num";

    String appToken = "APP_Token";

    String urlInfArray = "URLInfArry";
    String equipmentIdNo = "Eqmt_ID_No";
    String macAddress = "MAC_Adr";
    String ipAddress = "IP_Adr";

    String sign = "Sgn";

    String requestDate = "Rqs_Dt";
    String requestTime = "Rqs_Tm";
    String responseDate = "Rsp_Dt";
    String responseTime = "Rsp_Tm";
    String requestJournalNo = "Rqs_Jrnl_No";
    String sysEvtTraceId = "Sys_Evt_Trace_Id";
    String merchantId = "Mrch_ID";

    String headKey = "Head";

    String dataKey = "Data";

    String secretData = "ScrtData";
    String secretSign = "ScrtSgn";
    String secretKey = "ScrtKey";

    String cntrKey = "CntrKey";

    String syncKey = "SyncKey";

    String txnRspCdDscKey = "Txn_Rsp_Cd_Dsc";

    String txnRspInfKey = "Txn_Rsp_Inf";

    String zeroPaddedId12 = "000000000000";
    String openErrorCode = "OPN0100003";
    String zeroCode6 = "000000";
    //UTF-8
    String utf8Charset = "utf-8";
    String nineCode6 = "999999";

    /**
     * The log prefixes end in a space or a colon, so a value can follow them with no separator.
     */
    String logRequestUrl= "_RequestUrl ";
    String logRequestTime= "_RequestTime 耗时:";
    String millisUnit = "毫秒";
    String logRequestParams = "_RequestParams ";
    String logResponseCode = "_ResponseCode ";
    String logResponseBody = "_ResponseBody ";
    /**
     * These are message and code pairs; NetworkRequestTask.request reports sdkRequestJsonBuildFail
     * with sdkRequestJsonErrorCode when getBaseUrl returns null.
     */
    String sdkRequestJsonBuildFail = "SDK请求JSON构建失败";
    String sdkRequestJsonErrorCode = "SDK0100002";
    String sdkResponseParseFail = "SDK响应数据解析失败";
    String sdkErrorCode5 = "SDK0100005";
    String developerAuthFailMsg = "开发者认证失败";
    String developerAuthSuccessMsg = "验证开发者成功";
    String networkErrorMsg = "网络连接异常";
    String tlsProtocol = "TLS";
    String serviceTimeoutMsg = "服务连接超时";
    String clientErrorStatus = "Client Error";
    String serverErrorStatus = "Server Error";
    String redirectionStatus = "Redirection";
    String successStatus = "success";
    String sdkSignFailMsg = "SDK验签失败";
    String sdkErrorCode8 = "SDK0000008";
    String sdkErrorCode9 = "SDK0000009";
    String sdkErrorCode10 = "SDK0200010";
    String sdkErrorCode11 = "SDK0200011";
    /**
     * Cookie is capitalised but set-cookie is all lower-case, so code that compares header names
     * as exact strings has to use each as written.
     */
    String cookieHeader = "Cookie";
    String setCookieHeader = "set-cookie";
}
