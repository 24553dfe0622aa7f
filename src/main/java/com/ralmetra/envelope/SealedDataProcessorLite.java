/*
 * Lazily created singleton that unseals server replies. checkParams parses the JSON, records the
 * Head trace fields in a result that starts as a failure, then Base64-decodes and AES-decrypts
 * ScrtData and ScrtSgn under encKey. ScrtData goes back into responseMap as UTF-8 text, and the
 * signature goes back as Base64 of its decrypted bytes. The other overrides pass this instance
 * with a fixed index to JniLib1565937657, and they share the key, signature and map fields.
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

public class SealedDataProcessorLite extends NetworkRequestTask {

  private final String TAG = SealedDataProcessorLite.class.getSimpleName();
  private static final byte[] ZERO_IV = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

  // 以下字段也由本地库读写
  private String encKey;
  private String signature;
  private Map<String, Object> responseMap;
  private Map<String, Object> payload;


  private SealedDataProcessorLite() {
  }

  private static SealedDataProcessorLite instance = null;

  /**
   * The same double-checked creation as the other processors: only the first caller under the lock
   * builds the instance.
   */
  public static SealedDataProcessorLite getInstance() {
    if (instance == null) {
      synchronized (SealedDataProcessorLite.class) {
        if (instance == null) {
          instance = new SealedDataProcessorLite();
        }
      }
    }
    return instance;
  }

  // 实现位于本地库
  @Override
  public String getBaseUrl() {
    return (String) JniLib1565937657.cL(this, 19);
  }

  @Override
  public ParamsCheckResult checkParams(String responseData) {
    // 接收解信封服务器的返回数据
    LogUtil.error(TAG, "unsealData:" + responseData);

    String rspDate = null;
    String rspTime = null;
    String jrnlNo = null;
    String traceId = null;

    // Head parse failures are only logged here, leaving the four trace fields null so they reach
    // the result as empty strings.
    if (!TextUtils.isEmpty(responseData) && responseData.contains("Head")) {
      try {
        JSONObject heada = JSON.parseObject(responseData).getJSONObject("Head");
        rspDate = (String) heada.get("Rsp_Dt");
        rspTime = (String) heada.get("Rsp_Tm");
        jrnlNo = (String) heada.get("Rqs_Jrnl_No");
        traceId = (String) heada.get("Sys_Evt_Trace_Id");
      } catch (Exception e) {
        LogUtil.error(TAG, "unsealData head parse fail");
      }
    }

    ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败", TextUtils.isEmpty(rspDate) ? "" : rspDate, TextUtils.isEmpty(rspTime) ? "" : rspTime, TextUtils.isEmpty(jrnlNo) ? "" : jrnlNo, TextUtils.isEmpty(traceId) ? "" : traceId);

    try {
      // responseMap is replaced on each call; text that does not parse to a map throws and ends in
      // the catch with the failure result.
      responseMap = JSON.parseObject(responseData, Map.class);
      // If either key is missing, the failure result is returned before any decryption is tried.
      if (!responseMap.containsKey("ScrtData") || !responseMap.containsKey("ScrtSgn")) {
        LogUtil.error(TAG, "unsealData fail");
        return checkResult;
      }

      String data = String.valueOf(responseMap.get("ScrtData"));
      String sig = String.valueOf(responseMap.get("ScrtSgn"));

      // Both decryptions run before the first put, so if either throws, responseMap keeps both
      // sealed values.
      String sigB64 = Base64Util.encode(AesUtil.decrypt(Base64Util.decode(sig), encKey));

      responseMap.put("ScrtData", new String(AesUtil.decrypt(Base64Util.decode(data), encKey), StandardCharsets.UTF_8));
      // Unlike ScrtData, the signature result is passed back through Base64Util.encode rather than kept as a
      // UTF-8 string.
      responseMap.put("ScrtSgn", sigB64);

      // Reached only after both values are stored, so success means responseMap holds the unsealed
      // pair.
      checkResult.setSuccess(true);
      LogUtil.error(TAG, "unsealData success");
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.error(TAG, "unsealData fail");
    }
    return checkResult;
  }

  @Override
  public void reset() {
    JniLib1565937657.cV(this, 12);
  }

  @Override
  public void release() {
    JniLib1565937657.cV(this, 13);
  }

  @Override
  public ParamsCheckResult verifySign() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 14);
  }

  @Override
  public ParamsCheckResult checkSession() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 15);
  }

  @Override
  public ParamsCheckResult checkDeveloper() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 16);
  }

  @Override
  public Map<String, Object> buildSuccessResult() {
    return (Map<String, Object>) JniLib1565937657.cL(this, 17);
  }

  @Override
  public void cleanup() {
    JniLib1565937657.cV(this, 18);
  }

  /**
   * Returns the field as held; no Java method in this class assigns it.
   */
  public String getSignature() {
    return signature;
  }

  public void reload() {
    JniLib1565937657.cV(this, 20);
  }

}
