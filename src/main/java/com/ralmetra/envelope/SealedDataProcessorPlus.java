/*
 * Lazily created singleton that seals outgoing requests and unseals replies. cleanup turns
 * requestFields into JSON and stores three entries in sealedFields: the JSON AES-encrypted under
 * dataKey as ScrtData, a SHA256 digest of the same JSON encrypted under sigKey as ScrtSgn, and
 * dataKey wrapped under keyWrapKey as ScrtKey. checkParams treats a reply with Head and Data as an
 * error reply; otherwise it decrypts ScrtData with dataKey and ScrtSgn with sigKey into
 * responseFields. The other overrides and withParams pass this instance with a fixed index to
 * JniLib1565937657, and they share these fields.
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
import com.ralmetra.utils.DigestUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SealedDataProcessorPlus extends NetworkRequestTask {
  private static String TAG = "c";
  private static SealedDataProcessorPlus instance = null;
  // 以下字段也由本地库读写
  private Map<String, Object> unsealedFields;
  private Map<String, Object> sealedFields;
  private Map<String, Object> responseFields;
  private String dataKey;
  private String keyWrapKey;
  private String sigKey;

  // 实现位于本地库
  public SealedDataProcessorPlus withParams(Map<String, Object> params) {
    // Sends params with index 21 and casts the return to this class, so the call can be chained
    // after getInstance.
    return (SealedDataProcessorPlus) JniLib1565937657.cL(this, params, 21);
  }

  /**
   * cleanup serializes this map twice, once for ScrtData and once for the digest, so the signature
   * covers the same JSON text that is encrypted.
   */
  private Map<String, Object> requestFields;

  private SealedDataProcessorPlus() {
  }

  public static SealedDataProcessorPlus getInstance() {
    if (instance == null) {
      synchronized (SealedDataProcessorPlus.class) {
        if (instance == null) {
          instance = new SealedDataProcessorPlus();
        }
      }
    }
    return instance;
  }

  @Override
  public ParamsCheckResult checkParams(String responseData) {
    // 接收解信封服务器的返回数据
    LogUtil.error(TAG, "unsealData..." + responseData);
    String rspDate = null;
    String rspTime = null;
    String jrnlNo = null;
    String traceId = null;
    // Head parse failures are logged and leave the trace fields null, which the result below turns
    // into empty strings.
    if (!TextUtils.isEmpty(responseData) && responseData.contains("Head")) {
      try {
        JSONObject heada = JSON.parseObject(responseData).getJSONObject("Head");
        rspDate = (String) heada.get("Rsp_Dt");
        rspTime = (String) heada.get("Rsp_Tm");
        jrnlNo = (String) heada.get("Rqs_Jrnl_No");
        traceId = (String) heada.get("Sys_Evt_Trace_Id");
      } catch (Exception e) {
        LogUtil.error(TAG, "unsealData head parse fail!");
      }
    }
    ParamsCheckResult checkResult = new ParamsCheckResult(false, "SDK0200010", "SDK响应数据解析失败", TextUtils.isEmpty(rspDate) ? "" : rspDate, TextUtils.isEmpty(rspTime) ? "" : rspTime, TextUtils.isEmpty(jrnlNo) ? "" : jrnlNo, TextUtils.isEmpty(traceId) ? "" : traceId);
    String encryptedData;
    String scrtSgn;
    try {

      this.responseFields = JSON.parseObject(responseData, Map.class);
      // Head with Data is checked first, so such a reply is never decrypted even if it also
      // carries ScrtData and ScrtSgn; both outcomes of this branch return a failed result.
      if (this.responseFields.containsKey("Head") && this.responseFields.containsKey("Data")) {
        // If Head is not a JSONObject, the cast throws and the failure result is returned.
        JSONObject heada = (JSONObject) this.responseFields.get("Head");
        String errCode = (String) heada.get("Txn_Rsp_Cd_Dsc");
        // Only OPN0100003 gets its own result, with the server's Txn_Rsp_Inf text as the message;
        // any other code keeps SDK0200010.
        if (!TextUtils.isEmpty(errCode) && errCode.equals("OPN0100003")) {
          checkResult = new ParamsCheckResult(false, errCode, (String) heada.get("Txn_Rsp_Inf"), TextUtils.isEmpty(rspDate) ? "" : rspDate, TextUtils.isEmpty(rspTime) ? "" : rspTime, TextUtils.isEmpty(jrnlNo) ? "" : jrnlNo, TextUtils.isEmpty(traceId) ? "" : traceId);
          LogUtil.error(TAG, "unsealData token expired");
        }
        // Logged for every Head-and-Data reply, whatever the code.
        LogUtil.error(TAG, "unsealData token expired:" + responseData);
      } else if (this.responseFields.containsKey("ScrtData") && this.responseFields.containsKey("ScrtSgn")) {
        encryptedData = String.valueOf(this.responseFields.get("ScrtData"));
        scrtSgn = String.valueOf(this.responseFields.get("ScrtSgn"));
        // Here the plain text is decoded with the platform default charset, while ScrtSgn below
        // uses UTF-8 and sigKey instead of dataKey.
        this.responseFields.put("ScrtData", new String(AesUtil.decrypt(Base64Util.decode(encryptedData), this.dataKey)));
        this.responseFields.put("ScrtSgn", new String(AesUtil.decrypt(Base64Util.decode(scrtSgn), this.sigKey), StandardCharsets.UTF_8));
        checkResult.setSuccess(true);
        LogUtil.error(TAG, "unsealData success");
      } else {
        // Neither shape matched, so the initial failure result is returned.
        LogUtil.error(TAG, "unsealData not catched");
      }
    } catch (Exception e) {
      LogUtil.error(TAG, "unsealData fail!");
      e.printStackTrace();
    }

    return checkResult;
  }

  @Override
  public void reset() {
    JniLib1565937657.cV(this, 22);
  }

  @Override
  public void release() {
    JniLib1565937657.cV(this, 23);
  }

  @Override
  public ParamsCheckResult verifySign() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 24);
  }

  @Override
  public ParamsCheckResult checkSession() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 25);
  }

  @Override
  public ParamsCheckResult checkDeveloper() {
    return (ParamsCheckResult) JniLib1565937657.cL(this, 26);
  }

  @Override
  public Map<String, Object> buildSuccessResult() {
    return (Map<String, Object>) JniLib1565937657.cL(this, 27);
  }

  @Override
  public void cleanup() {
    try {
      LogUtil.error(TAG, "encapsulationData...");
      // Puts run in the order ScrtData, ScrtSgn, ScrtKey. A throw partway leaves the earlier
      // entries in sealedFields, and a null sealedFields fails on this first put.
      this.sealedFields.put("ScrtData", AesUtil.encrypt(JSON.toJSONString(this.requestFields).getBytes(StandardCharsets.UTF_8), this.dataKey));
      // DigestUtil.digest receives the serialized request and the name "SHA256". Its result goes through
      // Base64Util.decode, then AesUtil.encrypt with sigKey, then Base64Util.encode.
      String sig = DigestUtil.digest(JSON.toJSONString(this.requestFields), "SHA256");
      sig = Base64Util.encode(AesUtil.encrypt(Base64Util.decode(sig), this.sigKey));
      this.sealedFields.put("ScrtSgn", sig);
      // dataKey is converted with the default charset before AesUtil.encrypt with keyWrapKey.
      this.sealedFields.put("ScrtKey", Base64Util.encode(AesUtil.encrypt(this.dataKey.getBytes(), this.keyWrapKey)));
      LogUtil.error(TAG, "encapsulationData success!");
    } catch (Exception e) {
      // Failures are only logged, so callers get no signal from cleanup that sealing did not
      // complete.
      LogUtil.error(TAG, "encapsulationData fail!");
      e.printStackTrace();
    }

  }

  @Override
  public String getBaseUrl() {
    return (String) JniLib1565937657.cL(this, 28);
  }

  public void reload() {
    JniLib1565937657.cV(this, 29);
  }
}
