/*
 * Lazily created singleton that unseals server replies. checkParams parses the JSON and copies the
 * Head trace fields into a result that starts as a failure. When ScrtData and ScrtSgn are both
 * present, it replaces each in payload with its Base64-decoded, AES-decrypted UTF-8 text under
 * encKey, then marks the result successful. The other overrides and withKeys pass this instance
 * with a fixed index to JniLib1565937657, and they share the key and map fields with checkParams.
 */
package com.ralmetra.envelope;

import android.text.TextUtils;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.envelope.base.NetworkRequestTask;
import com.ralmetra.log.LogUtil;
import com.ralmetra.utils.AesUtil;
import com.ralmetra.utils.Base64Util;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SealedDataProcessor extends NetworkRequestTask {

  private static SealedDataProcessor instance = null;
  // 以下字段也由本地库读写
  private String encKey;
  private String signKey;
  private String hmacKey;
  private Map<String, Object> pendingParams;
  private Map<String, Object> payload;
  private final String TAG = SealedDataProcessor.class.getSimpleName();

  private SealedDataProcessor() {
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
   */
  public static SealedDataProcessor getInstance() {
    if (instance == null) {
      synchronized (SealedDataProcessor.class) {
        if (instance == null) {
          instance = new SealedDataProcessor();
        }
      }
    }
    return instance;
  }

  // 实现位于本地库
  @Override
  public String getBaseUrl() {
    return (String) JniLib1565937657.cL(this, 10);
  }

  @Override
  public ParamsCheckResult checkParams(String responseData) {
    // 接收解信封服务器的返回数据
    LogUtil.error(TAG, "approve unsealData..." + responseData);

    String rspDate = null;
    String rspTime = null;
    String jrnlNo = null;
    String traceId = null;

    // The "Head" test is a plain substring match, so the word anywhere in the text leads to the
    // parse; a parse or cast failure is printed and leaves all four trace fields null.
    if (!TextUtils.isEmpty(responseData) && responseData.contains("Head")) {
      try {
        JSONObject heada = JSON.parseObject(responseData).getJSONObject("Head");
        rspDate = (String) heada.get("Rsp_Dt");
        rspTime = (String) heada.get("Rsp_Tm");
        jrnlNo = (String) heada.get("Rqs_Jrnl_No");
        traceId = (String) heada.get("Sys_Evt_Trace_Id");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Null or empty trace values become "", so the result carries no null trace field; SDK0200010
    // stays unless setSuccess flips it, and every return hands back this same object.
    ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败", TextUtils.isEmpty(rspDate) ? "" : rspDate, TextUtils.isEmpty(rspTime) ? "" : rspTime, TextUtils.isEmpty(jrnlNo) ? "" : jrnlNo, TextUtils.isEmpty(traceId) ? "" : traceId);

    try {
      // payload is replaced on every call; a reply that does not parse to a map ends in the catch
      // and the failure result.
      payload = JSON.parseObject(responseData, Map.class);
      if (payload.containsKey("ScrtData") && payload.containsKey("ScrtSgn")) {
        Object originData = payload.get("ScrtData");
        String ScrtData = String.valueOf(originData);
        String ScrtSgn = String.valueOf(payload.get("ScrtSgn"));

        // 解信封
        payload.put("ScrtData", new String(AesUtil.decrypt(Base64Util.decode(ScrtData), encKey), StandardCharsets.UTF_8));
        // If ScrtData decrypts but this step throws, payload keeps the plain ScrtData next to the
        // sealed ScrtSgn while the result stays failed.
        payload.put("ScrtSgn", new String(AesUtil.decrypt(Base64Util.decode(ScrtSgn), encKey), StandardCharsets.UTF_8));

        checkResult.setSuccess(true);

        LogUtil.error(TAG, "unsealData success");

        return checkResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return checkResult;
  }

  @Override
  public void cleanup() {
    JniLib1565937657.cV(this, 9);
  }

  @Override
  public void release() {
    JniLib1565937657.cV(this, 4);
  }

  @Override
  public void reset() {
    JniLib1565937657.cV(this, 2);
  }

  /**
   * Sends both keys with index 3 and casts the return to this class, so the call can be chained
   * after getInstance.
   */
  public SealedDataProcessor withKeys(String encKey, String signKey) {
    return (SealedDataProcessor) JniLib1565937657.cL(this, encKey, signKey, 3);
  }

  @Override
  public ParamsCheckResult verifySign() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 5);
  }

  @Override
  public ParamsCheckResult checkSession() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 6);
  }

  @Override
  public ParamsCheckResult checkDeveloper() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 7);
  }

  @Override
  public Map<String, Object> buildSuccessResult() {
    return (Map<String, Object>) JniLib1565937657.cL(this, 8);
  }

  public void reload() {
    JniLib1565937657.cV(this, 11);
  }
}
