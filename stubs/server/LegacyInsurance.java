// Stand-in for the app's backend (stand-in server): insurance, credit check and the policy lookup.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.envelope;
import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Table "insurances": one record per worker/employer pair (id, applicantIdentity "2" worker applied, "1" employer
 * applied, staff* / cust* fields, idType, province/city/county codes, custAddr, workType, photos joined by "|-|",
 * status 待完善 / 审核中 / 投保失败, failLog, insurancestartTime/insuranceendTime, the two responsibility sums).
 * Table "integrity": credit records (id, name, idCard, city code, empWorkTypeName, headPic, age, origin, score,
 * education, nation, isMarry, imageUrls, bads [{title, createTime, sourceName}]).
 */
final class LegacyInsurance {
    static final String INS = "/workerAPI/insurance/";
    static final String PA = "/workerAPI/personnelApp/";
    static final String PENDING = "待完善";
    static final String REVIEW = "审核中";
    static final String FAILED = "投保失败";

    private LegacyInsurance() {
    }

    static void register(Routes r) {
        r.path(INS + "verifyInsurance", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("custList", req.state().where("insurances", "custPhone", req.get("phone")));
            d.put("staffList", req.state().where("insurances", "staffPhone", req.get("phone")));
            return ok(d);
        });
        r.path(INS + "insertInsurance", LegacyInsurance::insertInsurance);
        r.path(INS + "insertPolicy", req -> insert(req, "1", REVIEW));
        r.path(PA + "insertPolicy", req -> {
            req.user();
            return insert(req, "2", REVIEW);
        });
        r.path(INS + "queryWorkType", req -> {
            List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> w : req.state().table("workTypes")) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", str(w, "id"));
                m.put("name", str(w, "empWorkTypeName"));
                m.put("type", "1");
                l.add(m);
            }
            return ok(l);
        });
        r.path(INS + "queryPerfectInformation", LegacyInsurance::queryPerfect);
        r.path(INS + "updatePerfectInformation", LegacyInsurance::updatePerfect);
        r.path(INS + "queryInsurance", LegacyInsurance::queryInsurance);
        // IMynsuranceActivity / InsuranceDetailFragment read code "0" as "no policy to show".
        r.path(PA + "loadPolicy", req -> {
            req.user();
            return envelope("0", "暂无保单", null);
        });

        // personnelApp/queryWorkType (ConditionSerachFragment's work types) is answered by Legacy.java.
        r.path(PA + "searchIntegrity", LegacyInsurance::searchIntegrity);
        r.path(PA + "loadIntegrity", LegacyInsurance::loadIntegrity);
    }

    // ---- insurance ----

    /** ServiceGetInsureActivity (applicantIdentity 2, staffidtype = ID type) / GuZhuGetInsureActivity (1, idtype): answers {id}. */
    static Object insertInsurance(Request req) {
        boolean byWorker = req.is("applicantIdentity", "2");
        if (!byWorker && !req.is("applicantIdentity", "1")) {
            return fail("投保身份有误");
        }
        if (req.get(byWorker ? "staffIdcard" : "custIdcard").length() < 15) {
            return fail("身份证号有误");
        }
        if (!byWorker && (!req.has("county") || !req.has("custAddr"))) {
            return fail("请填写雇主地址");
        }
        Map<String, Object> m = insert(req, req.get("applicantIdentity"), PENDING);
        if ("0".equals(m.get("code"))) {
            Map<String, Object> rec = last(req.state());
            rec.put("idType", req.get(byWorker ? "staffidtype" : "idtype"));
            m.put("id", str(rec, "id"));
        }
        return m;
    }

    /** A new record for the pair staffPhone/custPhone (its details to come, or complete and under review); refused when the pair is insured. */
    static Map<String, Object> insert(Request req, String identity, String status) {
        State s = req.state();
        if (!req.has("staffName") || !req.has("custName")) {
            return fail("请填写姓名");
        }
        if (!Account.isMobile(req.get("staffPhone")) || !Account.isMobile(req.get("custPhone"))) {
            return fail("电话号码格式不正确");
        }
        if (req.get("staffPhone").equals(req.get("custPhone"))) {
            return fail("服务人员和雇主的电话不能相同");
        }
        for (Map<String, Object> i : s.where("insurances", "staffPhone", req.get("staffPhone"))) {
            if (str(i, "custPhone").equals(req.get("custPhone")) && !FAILED.equals(str(i, "status"))) {
                return fail("该服务人员和雇主已投保");
            }
        }
        Map<String, Object> i = new LinkedHashMap<String, Object>();
        i.put("id", s.nextId("insurances", "id"));
        i.put("applicantIdentity", identity);
        for (String f : new String[]{"staffName", "staffPhone", "staffIdcard", "custName", "custPhone", "custIdcard",
                "province", "city", "county", "custAddr"}) {
            i.put(f, req.get(f));
        }
        i.put("workType", "");
        i.put("photos", "");
        i.put("status", status);
        i.put("failLog", "");
        i.put("insurancestartTime", "");
        i.put("insuranceendTime", "");
        i.put("employerResponsibility", "0");
        i.put("organizationResponsibility", "0");
        s.table("insurances").add(i);
        return envelope("0", "提交成功", null);
    }

    static Map<String, Object> last(State s) {
        List<Map<String, Object>> l = s.table("insurances");
        return l.get(l.size() - 1);
    }

    /** WanShanBean: what the details form shows (city as place names, staffidtype = the work type). */
    static Object queryPerfect(Request req) {
        Map<String, Object> i = req.state().find("insurances", "id", req.get("id"));
        if (i == null) {
            return fail("投保信息不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String f : new String[]{"staffIdcard", "staffName", "photos", "custName", "custIdcard", "applicantIdentity",
                "custAddr"}) {
            d.put(f, str(i, f));
        }
        d.put("staffidtype", str(i, "workType"));
        d.put("staffidtypeName", str(req.state().find("workTypes", "id", str(i, "workType")), "empWorkTypeName"));
        d.put("city", str(i, "county").isEmpty() ? "" : Certification.place(str(i, "county")));
        return ok(d);
    }

    /** The details (work type, address, ID numbers, photos): the record then waits for review. */
    static Object updatePerfect(Request req) {
        req.user();
        Map<String, Object> i = req.state().find("insurances", "id", req.get("id"));
        if (i == null) {
            return fail("投保信息不存在");
        }
        if (req.state().find("workTypes", "id", req.get("staffidtype")) == null) {
            return fail("请选择服务类型");
        }
        for (String f : new String[]{"custIdcard", "staffIdcard"}) {
            if (req.has(f) && req.get(f).length() != 18) {
                return fail("身份证号有误");
            }
        }
        i.put("workType", req.get("staffidtype"));
        for (String f : new String[]{"province", "city", "county", "custAddr", "staffIdcard", "custIdcard"}) {
            if (req.has(f)) {
                i.put(f, req.get(f));
            }
        }
        i.put("photos", req.get("photos"));
        i.put("status", REVIEW);
        return envelope("0", "提交成功", null);
    }

    /** InsureDetailBean: the phone's records as worker (staffList) and as employer (custList), and the employer's policy head. */
    static Object queryInsurance(Request req) {
        State s = req.state();
        String phone = req.get("phone");
        List<Map<String, Object>> cust = s.where("insurances", "custPhone", phone);
        Map<String, Object> policy = new LinkedHashMap<String, Object>();
        Map<String, Object> head = cust.isEmpty() ? null : cust.get(cust.size() - 1);
        for (String f : new String[]{"custName", "custIdcard", "custAddr"}) {
            policy.put(f, str(head, f));
        }
        policy.put("custPhone", phone);
        policy.put("hint", cust.isEmpty() ? "" : "已为" + cust.size() + "位服务人员投保");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("staffList", s.where("insurances", "staffPhone", phone));
        d.put("custList", cust);
        d.put("policy", policy);
        return envelope("0", cust.isEmpty() ? "暂无投保记录" : "成功", d);
    }

    // ---- credit check ----

    /** CreditListBean: the records matching idCard, or name (part of it) with city code and work type name when given. */
    static Object searchIntegrity(Request req) {
        req.user();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : req.state().table("integrity")) {
            boolean hit = req.has("idCard") ? req.get("idCard").equalsIgnoreCase(str(c, "idCard"))
                    : req.has("name") && str(c, "name").contains(req.get("name"))
                    && (!req.has("city") || req.is("city", str(c, "city")))
                    && (!req.has("serviceType") || req.is("serviceType", str(c, "empWorkTypeName")));
            if (hit) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (String f : new String[]{"id", "name", "headPic", "age", "origin", "score"}) {
                    m.put(f, c.get(f));
                }
                m.put("count", bads(c).size());
                all.add(m);
            }
        }
        int cur = Request.number(req.get("curPage"), 1);
        int size = Request.number(req.get("pageCount"), 10);
        int from = Math.min(all.size(), (cur - 1) * size);
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("curPage", cur);
        page.put("maxPage", Math.max(1, (all.size() + size - 1) / size));
        Map<String, Object> m = ok(new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("page", page);
        return m;
    }

    /** CreditResultBean: one record with its bad-credit entries. */
    static Object loadIntegrity(Request req) {
        req.user();
        Map<String, Object> c = req.state().find("integrity", "id", req.get("id"));
        if (c == null) {
            return fail("未找到该人员的信用信息");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>(c);
        d.remove("idCard");
        d.remove("city");
        d.put("count", bads(c).size());
        return ok(d);
    }

    @SuppressWarnings("unchecked")
    static List<Object> bads(Map<String, Object> c) {
        Object b = c.get("bads");
        return b instanceof List ? (List<Object>) b : new ArrayList<Object>();
    }
}
