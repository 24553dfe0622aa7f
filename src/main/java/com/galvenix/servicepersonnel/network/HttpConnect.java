/*
 * Holds the server URLs the app calls, most built by appending a path to one of the host
 * constants, plus helpers that sign and encrypt request parameters. A caller fills a mutable map
 * with its request fields and passes it to signAll. signAll adds device and session fields from
 * stored preferences, signs the key-sorted fields with createSign, and serializes everything,
 * signature included, to JSON with Gson. It returns the AES-encrypted text and empties the
 * caller's map. sign is a separate values-only signature that signAll does not call.
 */
package com.galvenix.servicepersonnel.network;

import android.content.Context;

import com.galvenix.servicepersonnel.util.Aes;
import com.galvenix.servicepersonnel.util.MD5;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.SpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Has no instance state: every member is static, so the class is used only through its constants
 * and static helpers.
 */
public class HttpConnect {
    /**
     * 以下为 正式和测试   ip和域名
     */
    public static final String workerAPI_HOST_OTHER = "https://erp.servicehub.example";
    public static final String workerAPI_HOST_TEST = "https://erp.servicehub.example";

    /**
     * The host constants currently hold the same address, so URLs built from workerAPI_HOST_OTHER,
     * workerAPI_HOST or UPLOAD_workerAPI_HOST all reach one server. Changing one constant moves
     * only the URLs concatenated from it, because each URL is fixed when the class loads.
     */
    public static final String workerAPI_HOST = "https://erp.servicehub.example";
    /**
     * Ends with "?", so callers append a query string directly, with no separator of their own.
     */
    public static final String workerAPI_NEW_HOST = "https://erp.servicehub.example/apidisp/toWorker/dispatcher?";

    /**
     * Only the upload endpoints (UPLOAD_PICS and UPDATE_INSURE_IMG) are built on this host.
     */
    public static final String UPLOAD_workerAPI_HOST = "https://erp.servicehub.example";

    /**
     * Ends with a slash, so page paths appended to it must not start with one.
     */
    public static final String WEB_workerAPI_HOST = "https://erp.servicehub.example/Service-industry/";
    /**
     * A complete URL not derived from any host constant, using plain http and a private network
     * address, so changing the host constants does not affect it.
     */
    public static final String GATHER_HUMANFACE = "http://10.10.11.192:8080/workerAPI/face/gatherHumanFace";

    /**
     * 注册协议
     */
    public static final String REGISTRATION_PROTOCOL = workerAPI_HOST + "/jzjy-wechat/html/disclaimer/disclaimer.html";

    /**
     * 登录
     */
    public static final String LOGIN = workerAPI_HOST + "/workerAPI/personnelApp/fastLogin";
    /**
     * 退出
     */
    public static final String LOGOUT = workerAPI_HOST + "/workerAPI/personnelApp/logout";
    /**
     * 判断是否考勤
     */
    public static final String WHETHER_ATT = workerAPI_HOST + "/workerAPI/personnelApp/whetherAtt";

    /**
     * 验证码
     */
    public static final String VERIFI_CATIONCODE = workerAPI_HOST + "/workerAPI/personnelApp/verificationCode";
    /**
     * 上传头像
     */
    public static final String UPLOAD_PICS = UPLOAD_workerAPI_HOST + "/workerAPI/personnelApp/uploadImg";

    /**
     * 首页---可以接哪些单
     */
    public static final String HOME_PAGE = workerAPI_HOST + "/workerAPI/personnelApp/homePage";
    /**
     * 信誉积分
     */
    public static final String CREDIT_LIST = workerAPI_HOST + "/workerAPI/personnelApp/searchIntegrity";

    /**
     * 验证身份证
     */
    public static final String VERIFY_IDCARDNUM = workerAPI_HOST + "/workerAPI/personnelApp/verifyCardNum";


    /**
     * 更新前
     */
    public static final String UP_VERSION = workerAPI_HOST + "/workerAPI/jzjyAndroidUpdate.jsp";

    /**
     * 信誉积分结果
     */
    public static final String CREDIT_RESULT = workerAPI_HOST + "/workerAPI/personnelApp/loadIntegrity";
    /**
     * 添加工作地址
     */
    public static final String INSERT_POLICY = workerAPI_HOST + "/workerAPI/personnelApp/insertPolicy";
    /**
     * 获取工作地址
     */
    public static final String LOAD_POLICY = workerAPI_HOST + "/workerAPI/personnelApp/loadPolicy";
    /**
     * 提现
     */
    public static final String WITH_DRAW_MONEY = workerAPI_HOST + "/workerAPI/wages/withdrawMoney";
    /**
     * 获取所有工种
     */
    public static final String QUERY_WORKTYPE = workerAPI_HOST + "/workerAPI/personnelApp/queryWorkType";
    /**
     * 获取工种等级
     */
    public static final String QUERY_WORKTYPELEVELS = workerAPI_HOST + "/workerAPI/personnelApp/queryWorkTypeLevels";
    /**
     * 加载人员
     */
    public static final String LOADPERSON = workerAPI_HOST + "/workerAPI/personnelApp/loadPerson";
    /**
     * 加载人员信息
     */
    public static final String LOAD_PERSON_INFO = workerAPI_HOST + "/workerAPI/personnelApp/loadPersonInfo";
    /**
     * 查询资格预审
     */
    public static final String QUALIFICATION = workerAPI_HOST + "/workerAPI/userApp/qualification";
    /**
     * 更新个人信息
     */
    public static final String UPDATE_PERSONINFO = workerAPI_HOST + "/workerAPI/personnelApp/updatePersonInfo";
    /**
     * 验证人员
     */
    public static final String VERIFY = workerAPI_HOST + "/workerAPI/userApp/verifyPerson";


    /**
     * 收藏试题列表
     */
    public static final String COLLRCTION_LIST = workerAPI_HOST + "/workerAPI/problem/queryCollectionProblem";

    /**
     * 收藏试题
     */
    public static final String COLLECT_SHITI = workerAPI_HOST + "/workerAPI/problem/insertCollection";

    /**
     * 领取错题试题
     */
    public static final String ERROR_SHITI = workerAPI_HOST + "/workerAPI/problem/insertMistakesNum";

    /**
     * 纠错结果提交
     */
    public static final String JIUCUO_SHITI = workerAPI_HOST + "/workerAPI/problem/insertCorrReply";

    /**
     * 试题列表--练习
     */
    public static final String TIMU = workerAPI_HOST + "/workerAPI/problem/queryProblem";

    /**
     * 试题列表--正式考试
     */
    public static final String JIEYE_KAOSHI = workerAPI_HOST + "/workerAPI/exam/queryVolumeProblem";

    /**
     * 提交需求
     */
    public static final String INSERT_DEMAND = workerAPI_HOST + "/workerAPI/problem/insertDemand";
    /**
     * 公告列表
     */
    public static final String GONGAO_LIST = workerAPI_HOST + "/workerAPI/userApp/queryNewsInfo";

    /**
     * 我的账户
     */
    public static final String MINE_ACCOUNT = workerAPI_HOST + "/workerAPI/userApp/account";
    /**
     * 是否收藏
     */
    public static final String IS_COLLECTION = workerAPI_HOST + "/workerAPI/userApp/whetherCollection";
    /**
     * 个人收藏
     */
    public static final String COLLECT_LIST = workerAPI_HOST + "/workerAPI/userApp/queryCollect";
    /**
     * 删除收藏
     */
    public static final String UMY_CANCLE_COLLECTION = workerAPI_HOST + "/workerAPI/userApp/cancelCollect";
    /**
     * 查询反馈
     */
    public static final String FANKUI_LIST = workerAPI_HOST + "/workerAPI/userApp/queryQuestion";
    /**
     * 我要反馈
     */
    public static final String ADD_COMMENT = workerAPI_HOST + "/workerAPI/userApp/insertQuestion";
    /**
     * 余额
     */
    public static final String YUE_LIST = workerAPI_HOST + "/workerAPI/userApp/queryAccount";
    /**
     * 余额明细
     */
    public static final String YUE_LIST_DETAIL = workerAPI_HOST + "/workerAPI/userApp/balanceDetails";
    /**
     * 浏览
     */
    public static final String LIULAN_LIST = workerAPI_HOST + "/workerAPI/userApp/queryCourseReord";
    /**
     * 收藏
     */
    public static final String UMY_COLLECTION = workerAPI_HOST + "/workerAPI/userApp/collect";
    /**
     * 删除
     */
    public static final String UMY_CANCLE_LIULAN = workerAPI_HOST + "/workerAPI/userApp/updateCourseRecord";

    /**
     * 错题本
     */
    public static final String CT_LIST = workerAPI_HOST + "/workerAPI/exam/queryMistakes";

    /**
     * 启动考试服务
     */
    public static final String QUERY_KAOSHI = workerAPI_HOST + "/workerAPI/problem/queryPersonSubjectState";
    /**
     * 启动考试授权
     */
    public static final String QUERY_KAOSHI_MORE = workerAPI_HOST + "/workerAPI/problem/queryCategory";

    /**
     * 学习课程
     */
    public static final String COURSE_LIST = workerAPI_HOST + "/workerAPI/personnelApp/serveCourse";

    /**
     * 学习课程类型
     */
    public static final String COURSE_CATE = workerAPI_HOST + "/workerAPI/personnelApp/courseCate";

    /**
     * 课程介绍
     */
    public static final String COURSE_INTODUCE = workerAPI_HOST + "/workerAPI/personnelApp/loadCourse";

    /**
     * 课程详情
     */
    public static final String COURSE_DETAIL = workerAPI_HOST + "/workerAPI/personnelApp/loadCourse";

    /**
     * 是否购买
     */
    public static final String QUERY_BUYCOURSE = workerAPI_HOST + "/workerAPI/personnelApp/queryBuyCourse";
    /**
     * 购买课程
     */
    public static final String COURSE_BUY = workerAPI_HOST + "/workerAPI/personnelApp/insertCourse";

    /**
     * 目录
     */
    public static final String COURSE_CATALOG = workerAPI_HOST + "/workerAPI/appraise/queryCatalog";

    /**
     * 评价评价
     */
    public static final String COURSE_PINGJPINGJIA = workerAPI_HOST + "/workerAPI/appraise/queryAppraise";
    /**
     * 人脸识别
     */
    public static final String LOAD_PIC = workerAPI_HOST + "/workerAPI/userApp/queryApprovalPic";
    /**
     * 人脸识别删除图片
     */
    public static final String DELETE_IMG = workerAPI_HOST + "/workerAPI/userApp/delPic";

    /**
     * 我的课程学习记录
     */
    public static final String COURSE_ADD = workerAPI_HOST + "/workerAPI/userApp/insertCourseRecord";
    /**
     * 经纪合
     */
    public static final String GJH_MY_ORDER = workerAPI_HOST + "/jzjySync/ord/order";

    /**
     * Points at an HTML page rather than an API path and ends with "?", so callers append the
     * page's query parameters directly.
     */
    public static final String GJH_PUNCHCARD = workerAPI_HOST + "/jzjy-wechat/html/my/identification/punchCard.html?";

    public static final String GJH_QUERY = workerAPI_HOST + "/jzjySync/serviceharge/query";

    public static final String GJH_PER_STATUS = workerAPI_HOST + "/jzjySync/per/perstatus";

    public static final String GJH_ORDER_DETAIL = workerAPI_HOST + "/jzjySync/order/orderDetail";

    /**
     * Like GJH_PUNCHCARD, an HTML page URL ending in "?" for appended query parameters.
     */
    public static final String GJH_ADDSERVICECHARGE = workerAPI_HOST + "/jzjy-wechat/html/my/identification/addServiceCharge.html?";

    /**
     * 评价评价列表
     */
    public static final String PINLUN_BACK_LIST = workerAPI_HOST + "/workerAPI/appraise/queryAppraiseByReply";
    /**
     * 评价评价回复
     */
    public static final String ADD_COURSE_PINGJPINGJIA = workerAPI_HOST + "/workerAPI/appraise/insertAppraise";

    /**
     * 我的银行卡
     */
    public static final String MYBANK_CARD = workerAPI_HOST + "/workerAPI/bankcard/myBankcard";
    /**
     * 我可提现余额
     */
    public static final String MYBANK_CAN_DRAW_MONEY = workerAPI_HOST + "/workerAPI/userApp/canWithdrawMoney";
    /**
     * 支持列表
     */
    public static final String SUPOOT_BANK = workerAPI_HOST + "/workerAPI/bankcard/queryBankSupport";
    /**
     * 添加银行卡
     */
    public static final String MYBANK_ADD = workerAPI_HOST + "/workerAPI/bankcard/addBank";
    /**
     * 重新提现
     */
    public static final String MYBANK_TIXIAN_MONEY_AGAIN = workerAPI_HOST + "/workerAPI/withdraw/againWithdraw";

    /**
     * 修改银行卡
     */
    public static final String MYBANK_EDIT = workerAPI_HOST + "/workerAPI/bankcard/updateBank";
    /**
     * 提现
     */
    public static final String MYBANK_TIXIAN_MONEY = workerAPI_HOST + "/workerAPI/withdraw/withdrawMoney";
    /**
     * 可接订单列表
     */
    public static final String DINGDAN_STATE = workerAPI_HOST + "/workerAPI/orderC/myOrderNew";

    /**
     * 邀请函列表
     */
    public static final String INVITE_LIST = workerAPI_HOST + "/workerAPI/invite/queryInvite";

    /**
     * 进度
     */
    public static final String JINDDU = workerAPI_HOST + "/workerAPI/invite/progressExplain";

    /**
     * 奖励列表
     */
    public static final String QUERY_AWARD = workerAPI_HOST + "/workerAPI/invite/queryAward";

    /**
     * 结算协议
     */
    public static final String INSERT_AGREEMENT = workerAPI_HOST + "/workerAPI/eleAgreement/insertAgreement";

    /**
     * 提交【数字签约】签名
     */
    public static final String SIGNATURE_BYCLIENT = workerAPI_HOST + "/workerAPI/eleAgreement/signatureByClient";

    /**
     * 参数签名
     *
     * @param para 待签名的参数
     */
    public static String sign(Map<String, String> para) {

        // Collects the keys that take part in the signature; the map's own iteration order does
        // not matter because the keys are sorted below.
        List<String> l = new ArrayList<String>();
        // Each key is checked against three filters. Keys starting with "_" are dropped. Keys
        // containing "sign" or "file" anywhere are dropped too, so "design" or "profile" are
        // excluded as well. An empty key makes subSequence(0, 1) throw
        // StringIndexOutOfBoundsException.
        for (String s : para.keySet()) { //获取排序的参数
            if (!(s.subSequence(0, 1).equals("_")))
                if (!s.contains("sign")&&!s.contains("file")) {//过滤掉 sign、file参数
                    l.add(s);
                }
        }

        // Sorting the key names gives a fixed order, so the same parameters always produce the
        // same string whatever map type the caller used.
        String[] ss = l.toArray(new String[l.size()]);
        Arrays.sort(ss);
        // The string starts with a fixed prefix, and then only the values are appended, with no
        // key names or separators. For example {b=2, a=1, _t=x, fileName=f} keeps a and b and
        // yields prefix + "12".
        String s = "YOUR_SIGN_SALT";
        for (String k : ss) {
            // A key kept by the filter but mapped to null adds nothing, so it signs the same as if
            // it were absent.
            Object v = para.get(k);
            if (v != null)
                s += v.toString();
        }

        // Returns the MD5 digest computed by the app's MD5 helper over the concatenated string.
        return MD5.str2MD5(s);
    }

    /**
     * 参数签名：key 后接按名称排序的 name=value&amp;...，取 MD5
     *
     * @param packageParams 待签名的参数
     */
    public static String createSign(TreeMap<String, String> packageParams, String key) {
        // Builds key + "k1=v1&k2=v2..." and hashes it. The key is followed directly by the first
        // name, with no separator.
        StringBuffer sb;
        // A null or empty key gives a string of just the name=value pairs.
        if (key != null && !key.isEmpty()) {
            sb = new StringBuffer(key);
        } else {
            sb = new StringBuffer();
        }
        // TreeMap iterates in ascending key order, which fixes the pair order. For key "K" and
        // {b=2, a=1} the loop produces "Ka=1&b=2&".
        for (Map.Entry<String, String> en : packageParams.entrySet()) {
            String k = en.getKey();
            String v = en.getValue();
            // A pair is skipped when its value is null, empty or the text "null", or when its name
            // is "sign" in any letter case. Skipped fields therefore do not affect the digest even
            // if they are sent.
            if (v != null && v.length() > 0 && !"null".equals(v) && !"sign".equalsIgnoreCase(k)) {
                sb.append(k).append('=').append(v).append('&');
            }
        }
        // Removes the final '&'. In the example, "Ka=1&b=2&" becomes "Ka=1&b=2". If no pair was
        // appended, this drops the last character of the key instead. With no pair and an empty
        // key, the buffer is empty and deleteCharAt throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        return MD5.str2MD5(sb.toString());
    }

    /**
     * Turns the caller's request fields into the encrypted request body. The map must be mutable,
     * because it is both added to and cleared here. The caller's own values for any of the keys
     * set below are overwritten.
     */
    public static String signAll(Map<String, String> mapO, Context context) {

        // Device fields come from SpUtils with "" as the default. A missing preference still
        // appears in the JSON as an empty string, but createSign leaves it out of the signature.
        mapO.put("uuid", SpUtils.getStringDate(context, "uuid", ""));
        mapO.put("version_os", SpUtils.getStringDate(context, "version_os", ""));
        // The current time in milliseconds is added on each call, so two calls with the same
        // fields give different signatures and bodies. Its trailing underscore does not matter to
        // createSign, which has no underscore filter.
        mapO.put("createTime_", "" + System.currentTimeMillis());
        mapO.put("clientVsersion", SpUtils.getStringDate(context, "clientVsersion", ""));
        mapO.put("screen", SpUtils.getStringDate(context, "screen", ""));

        // Unlike the other device fields, client defaults to "android" when no preference is
        // stored.
        mapO.put("client", SpUtils.getStringDate(context, "client", "android"));
        mapO.put("ip", SpUtils.getStringDate(context, "ip", ""));
        mapO.put("ts", SpUtils.getStringDate(context, "ts", ""));
        mapO.put("deviceName", SpUtils.getStringDate(context, "deviceName", ""));
        // terminal and channel are fixed values, not read from preferences.
        mapO.put("terminal", "20020001");
        mapO.put("channel", "195081");
        // The token is read through PreferencesHelper, not through SpUtils with the given context.
        mapO.put("token", PreferencesHelper.getString("token", ""));

        // The TreeMap copy sorts fields by name for createSign. Natural ordering makes the
        // constructor throw NullPointerException if the map holds a null key.
        TreeMap<String, String> mapSolr = new TreeMap<String, String>(mapO);
        // The signature is computed before "sign" is added. createSign also skips any "sign"
        // entry, so a caller-supplied sign value never affects it.
        String sign = createSign(mapSolr, "YOUR_SIGN_KEY");

        // Replaces any sign the caller put in the map, so the body carries exactly the signature
        // computed above.
        mapO.put("sign", sign);
        Gson gson = new Gson();
        // The JSON is built from the original map, not the sorted copy. It includes the sign field
        // and the fields createSign skipped.
        String json = gson.toJson(mapO);
        // The whole JSON text is encrypted with a fixed key through the app's Aes helper, and that
        // ciphertext is the request body returned.
        String body = Aes.encrypt("YOUR_AES_KEY_16B", json);
        // Empties the caller's map after encrypting, so the same map object cannot be passed in
        // again to rebuild the request.
        mapO.clear();
        return body;
    }

    /**
     * Same URL as QUERY_MY_SUBJECT, so both names reach the same endpoint.
     */
    public static final String QUERY_MY_CHENGJI_LIST = workerAPI_HOST + "/workerAPI/exam/querySubject";

    public static final String QUERY_MY_QUERYRECORD = workerAPI_HOST + "/workerAPI/exam/queryRecord";


    public static final String SUBMIT_ANSWER = workerAPI_HOST + "/workerAPI/problem/insertPracticeRecord";
    public static final String CREATE_OVERWORK_RECORD = workerAPI_HOST + "/workerAPI/orderPay/createOverworkRecord";
    public static final String SUBMIT_OPERATION_RECORD = workerAPI_HOST + "/workerAPI/problem/insertOperationRecord";
    /**
     * Same URL as QUERY_MY_CHENGJI_LIST.
     */
    public static final String QUERY_MY_SUBJECT = workerAPI_HOST + "/workerAPI/exam/querySubject";
    public static final String QUERY_PERSONAL_SALARY = workerAPI_HOST + "/workerAPI/wages/queryPersonalSalary";
    public static final String SUBMIT_THEIR_PAPERS = workerAPI_HOST + "/workerAPI/exam/submit";
    public static final String QUERY_MY_ERROR_TI = workerAPI_HOST + "/workerAPI/exam/getMistakesCount";//收藏，错题等数量
    public static final String GENERATE_OPERATION = workerAPI_HOST + "/workerAPI/problem/generateOperation";//生成操作题
    public static final String QUERY_MY_COLLECTION_TI = workerAPI_HOST + "/workerAPI/problem/queryCollectionCount";//收藏试题数量
    public static final String QUERYCACHEPROBLEM = workerAPI_HOST + "/workerAPI/problem/queryCacheProblem";//班级下学习计划题目
    public static final String DELETEPRACTICE = workerAPI_HOST + "/workerAPI/problem/deletePractice";//删除练习记录

    public static final String QUERY_INSURE = workerAPI_HOST + "/workerAPI/insurance/queryInsurance";//判断是否满足投保条件
    public static final String VERIFY_INSURE = workerAPI_HOST + "/workerAPI/insurance/verifyInsurance";//查询用户是否投过保
    public static final String GET_INSURE_PERFECT = workerAPI_HOST + "/workerAPI/insurance/queryPerfectInformation";
    public static final String INSERT_INSURE = workerAPI_HOST + "/workerAPI/insurance/insertInsurance";
    public static final String QUERY_WORKTYPE2 = workerAPI_HOST + "/workerAPI/insurance/queryWorkType";
    /**
     * Built on the upload host instead of workerAPI_HOST.
     */
    public static final String UPDATE_INSURE_IMG = UPLOAD_workerAPI_HOST + "/img_service/ul/uploadImg.action";
    public static final String QUERY_INSURE_PERFECT = workerAPI_HOST + "/workerAPI/insurance/updatePerfectInformation";
    public static final String INSERT_POLICY2 = workerAPI_HOST + "/workerAPI/insurance/insertPolicy";

    /**
     * This URL and the next two are built on workerAPI_HOST_OTHER, so they move only when that
     * constant changes.
     */
    public static final String RECOVERY_SALARY = workerAPI_HOST_OTHER + "/jzjyNewApi/api/recoverySalary/salary";
    public static final String QUERY_SERVICE_CHARGE = workerAPI_HOST_OTHER + "/jzjySync/serviceharge/queryServiceCharge";
    public static final String RECOGNIZE_IDCARD = workerAPI_HOST_OTHER + "/public-service/ocr/idCardOCR";

    public static final String ADD_BANK_CARD = workerAPI_HOST + "/workerAPI/wages/addBankCard";//绑定银行卡信息
    public static final String CONFIRM_ADD_BANKCARD = workerAPI_HOST + "/workerAPI/wages/confirmAddBankCard";//验证绑定银行卡，并且一键申请提现

    public static final String ADDRESS_LIST = workerAPI_HOST + "/workerAPI/personnelApp/addressList";//地址列表

}
