// Stand-in for the app's backend (stand-in server): the screens not reached from the start: become service personnel, identity check.
package server;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Endpoints of the screens not reached from the start.
 * Old "become service personnel": worker fields name, inCity (app city code), hopeWorkType, salaryExpectation,
 * workingLife, currentAddress ("area,detail"), specialty; table qualifications: the worker's submissions for review,
 * urlType "1" ID card and "2" health (one each, fixed picture slots) and "3" certificates (one per work type level of
 * workTypeLevels), each {id, userId, urlType, status (1 none, 2 in review, 3 passed, 4 refused), content, idCardNum,
 * healthTime, healthTimeEnd, pics [{typeCode, name, url}]}; life photos are Certification's proveImgs of type LIFE.
 * Identity check: verifyPerson checks name and ID number against the worker's identity.
 */
final class Legacy {
    static final String USER = "/workerAPI/userApp/";
    static final List<String> STATUS_NAMES = Arrays.asList("", "未上传", "审核中", "审核通过", "审核未通过");
    static final int MAX_LIFE = 8;

    private Legacy() {
    }

    static void register(Routes r) {
        r.path(Account.WA + "whetherAtt", Legacy::whetherAtt);
        r.path(Account.WA + "loadPerson", Legacy::loadPerson);
        r.path(Account.WA + "queryWorkType", req -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : req.state().table("workTypes")) {
                Map<String, Object> d = new LinkedHashMap<String, Object>(t);
                d.put("name", str(t, "empWorkTypeName"));
                out.add(d);
            }
            return ok(out);
        });
        r.path(Account.WA + "queryWorkTypeLevels", req -> {
            req.user();
            return ok(req.state().table("workTypeLevels"));
        });
        r.path(USER + "queryApprovalPic", Legacy::approvals);
        r.path(USER + "qualification", Legacy::qualification);
        r.path(USER + "delPic", req -> {
            Map<String, Object> u = req.user();
            for (Map<String, Object> p : req.state().where("proveImgs", "id", req.get("id"))) {
                if (str(p, "userId").equals(str(u, "userId")) && Certification.LIFE.equals(str(p, "proveType"))) {
                    req.state().table("proveImgs").remove(p);
                    return Protocol.envelope("0", "删除成功", null);
                }
            }
            return fail("照片不存在");
        });
        r.path(USER + "verifyPerson", Legacy::verifyPerson);
    }

    // ---- become service personnel ----

    /** The picture slots of the ID card ("1") and health ("2") submissions. */
    static List<Map<String, Object>> slots(String urlType) {
        String[][] s = "1".equals(urlType)
                ? new String[][]{{"101", "身份证正面"}, {"102", "身份证反面"}}
                : new String[][]{{"201", "卫生法规知识培训合格证正面"}, {"202", "卫生法规知识培训合格证反面"},
                        {"203", "从业人员健康证明正面"}, {"204", "从业人员健康证明反面"}};
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (String[] x : s) {
            l.add(pic(x[0], x[1], ""));
        }
        return l;
    }

    static Map<String, Object> pic(String typeCode, String name, String url) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("typeCode", typeCode);
        p.put("name", name);
        p.put("url", url);
        return p;
    }

    static List<Map<String, Object>> submissions(Request req, Map<String, Object> u, String urlType) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : req.state().where("qualifications", "userId", str(u, "userId"))) {
            if (str(q, "urlType").equals(urlType)) {
                out.add(q);
            }
        }
        return out;
    }

    static int status(Map<String, Object> q) {
        return q == null ? 1 : Integer.parseInt(str(q, "status"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pics(Map<String, Object> q) {
        return (List<Map<String, Object>>) q.get("pics");
    }

    /** whetherAtt's state of a part: "1" none, "2" passed, "3" in review, "4" refused. */
    static String state(int status) {
        return String.valueOf(new int[]{0, 1, 3, 2, 4}[status]);
    }

    static Map<String, Object> workType(Request req, String id) {
        return id.isEmpty() ? null : req.state().find("workTypes", "id", id);
    }

    static boolean basicInfoDone(Map<String, Object> u) {
        for (String f : new String[]{"inCity", "hopeWorkType", "salaryExpectation", "workingLife", "currentAddress"}) {
            if (str(u, f).isEmpty()) {
                return false;
            }
        }
        return !name(u).isEmpty();
    }

    static String name(Map<String, Object> u) {
        return str(u, "name").isEmpty() ? str(u, "realName") : str(u, "name");
    }

    /** EffectiveCenterBean: data {nickName, headPic, head, basicInfo, idCard, aptitude, work, health, remark}. */
    static Object whetherAtt(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> id = submissions(req, u, "1");
        List<Map<String, Object>> health = submissions(req, u, "2");
        int aptitude = 1;
        String remark = "";
        for (Map<String, Object> q : req.state().where("qualifications", "userId", str(u, "userId"))) {
            if ("3".equals(str(q, "urlType"))) {
                // one passed certificate counts; else one in review; else refused
                int s = status(q);
                aptitude = aptitude == 3 || s == 3 ? 3 : aptitude == 2 || s == 2 ? 2 : s;
            }
            if (status(q) == 4 && remark.isEmpty()) {
                remark = str(q, "content");
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("nickName", str(u, "nickName"));
        d.put("headPic", req.url(str(u, "headPic")));
        d.put("head", str(u, "headPic").isEmpty() ? "1" : "2");
        d.put("basicInfo", basicInfoDone(u) ? "2" : "1");
        d.put("idCard", state(status(id.isEmpty() ? null : id.get(0))));
        d.put("aptitude", state(aptitude));
        d.put("work", life(req, u).isEmpty() ? "1" : "2");
        d.put("health", state(status(health.isEmpty() ? null : health.get(0))));
        d.put("remark", remark);
        return ok(d);
    }

    static List<Map<String, Object>> life(Request req, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : req.state().where("proveImgs", "userId", str(u, "userId"))) {
            if (Certification.LIFE.equals(str(p, "proveType"))) {
                Map<String, Object> l = new LinkedHashMap<String, Object>();
                l.put("id", str(p, "id"));
                l.put("url", req.url(str(p, "proveImg")));
                out.add(l);
            }
        }
        return out;
    }

    /** LoadPersonBean: data {name, cityCode, cityName, ..., currentAddress (area), homeAddress (detail), pics {idCard, live}}. */
    static Object loadPerson(Request req) {
        Map<String, Object> u = req.user();
        String address = str(u, "currentAddress");
        int comma = address.indexOf(',');
        Map<String, Object> type = workType(req, str(u, "hopeWorkType"));
        List<Map<String, Object>> health = submissions(req, u, "2");
        List<Map<String, Object>> id = submissions(req, u, "1");
        List<Map<String, Object>> idPics = new ArrayList<Map<String, Object>>();
        if (!id.isEmpty()) {
            for (Map<String, Object> p : pics(id.get(0))) {
                Map<String, Object> x = new LinkedHashMap<String, Object>();
                x.put("url", req.url(str(p, "url")));
                idPics.add(x);
            }
        }
        Map<String, Object> pics = new LinkedHashMap<String, Object>();
        pics.put("idCard", idPics);
        pics.put("live", life(req, u));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("name", name(u));
        d.put("cityCode", str(u, "inCity"));
        d.put("cityName", Certification.cityName(str(u, "inCity")));
        d.put("salaryExpectation", str(u, "salaryExpectation"));
        d.put("workName", str(type, "empWorkTypeName"));
        d.put("hopeWorkType", type == null ? "" : str(u, "hopeWorkType"));
        d.put("workingLife", str(u, "workingLife"));
        d.put("currentAddress", comma < 0 ? address : address.substring(0, comma));
        d.put("homeAddress", comma < 0 ? "" : address.substring(comma + 1));
        d.put("specialty", str(u, "specialty"));
        d.put("idCardNum", id.isEmpty() ? str(u, "idCard") : str(id.get(0), "idCardNum"));
        d.put("healthTime", health.isEmpty() ? "" : str(health.get(0), "healthTime"));
        d.put("healthTimeEnd", health.isEmpty() ? "" : str(health.get(0), "healthTimeEnd"));
        d.put("pics", pics);
        return ok(d);
    }

    /** updatePersonInfo type "2": params name, inCity, hopeWorkType, salaryExpectation, workingLife, currentAddress, specialty. */
    static Object basicInfo(Request req) {
        Map<String, Object> u = req.user();
        for (String f : new String[]{"name", "inCity", "hopeWorkType", "salaryExpectation", "workingLife"}) {
            if (!req.has(f)) {
                return fail("请填写必填项");
            }
        }
        if (req.get("currentAddress").startsWith(",") || req.get("currentAddress").endsWith(",")) {
            return fail("请填写现居住地址");
        }
        if (workType(req, req.get("hopeWorkType")) == null) {
            return fail("请选择期望工种");
        }
        for (String f : new String[]{"name", "inCity", "hopeWorkType", "salaryExpectation", "workingLife", "currentAddress", "specialty"}) {
            u.put(f, req.get(f));
        }
        return Protocol.envelope("0", "保存成功", null);
    }

    /** updatePersonInfo type "6": life photos (files mFile), at most eight. */
    static Object lifePhotos(Request req) {
        Map<String, Object> u = req.user();
        if (req.files.isEmpty()) {
            return fail("请选择图片");
        }
        if (life(req, u).size() + req.files.size() > MAX_LIFE) {
            return fail("生活照最多上传" + MAX_LIFE + "张");
        }
        List<String> urls = new ArrayList<String>();
        for (Request.Upload f : req.files) {
            String path = req.state().putUpload(f.data, f.contentType, f.fileName);
            Map<String, Object> rec = new LinkedHashMap<String, Object>();
            rec.put("id", req.state().nextId("proveImgs", "id"));
            rec.put("userId", str(u, "userId"));
            rec.put("proveType", Certification.LIFE);
            rec.put("proveFlag", "");
            rec.put("proveImg", path);
            rec.put("pictureName", new File(f.fileName).getName());
            rec.put("suffix", path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "");
            rec.put("state", "1");
            req.state().table("proveImgs").add(rec);
            urls.add(req.url(path));
        }
        return ok(urls);
    }

    /** One answer item of queryApprovalPic. */
    static Map<String, Object> item(Request req, Map<String, Object> u, Map<String, Object> q, String urlType) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        int status = status(q);
        List<Map<String, Object>> picList = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : q == null ? slots(urlType) : pics(q)) {
            picList.add(pic(str(p, "typeCode"), str(p, "name"), req.url(str(p, "url"))));
        }
        d.put("name", "1".equals(urlType) ? "身份证" : "2".equals(urlType) ? "健康证" : str(picList.get(0), "name"));
        d.put("status", status);
        d.put("statusName", STATUS_NAMES.get(status));
        d.put("content", str(q, "content"));
        d.put("idCardNum", q == null ? str(u, "idCard") : str(q, "idCardNum"));
        d.put("healthTime", str(q, "healthTime"));
        d.put("healthTimeEnd", str(q, "healthTimeEnd"));
        d.put("picList", picList);
        return d;
    }

    /** param urlType. LoadPersonMessageBean: data [the ID card or health submission] or [every certificate]. */
    static Object approvals(Request req) {
        Map<String, Object> u = req.user();
        String urlType = req.get("urlType");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> l = submissions(req, u, urlType);
        if ("3".equals(urlType)) {
            for (Map<String, Object> q : l) {
                out.add(item(req, u, q, urlType));
            }
        } else if ("1".equals(urlType) || "2".equals(urlType)) {
            out.add(item(req, u, l.isEmpty() ? null : l.get(0), urlType));
        } else {
            return fail("不支持的认证类型");
        }
        return ok(out);
    }

    static List<String> codes(String s) {
        List<String> l = new ArrayList<String>();
        for (String c : s.split(",")) {
            if (!c.trim().isEmpty()) {
                l.add(c.trim());
            }
        }
        return l;
    }

    /**
     * A submission for review. params urlType, typeCode (slot codes, or a certificate's current level), newTypeCode
     * (the same slot codes, or the certificate's new level), idCardNum (1), healthTime/healthTimeEnd (2); files mFile
     * in the order of the codes. The submission goes into review; answers the stored URLs.
     */
    static Object qualification(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        String urlType = req.get("urlType");
        List<Map<String, Object>> l = submissions(req, u, urlType);
        Map<String, Object> q;
        List<String> urls = new ArrayList<String>();
        if ("3".equals(urlType)) {
            List<String> old = codes(req.get("typeCode"));
            Map<String, Object> level = s.find("workTypeLevels", "typeCode", req.get("newTypeCode"));
            if (level == null) {
                return fail("请选择工种");
            }
            q = null;
            Map<String, Object> same = null;
            for (Map<String, Object> x : l) {
                String code = str(pics(x).get(0), "typeCode");
                q = !old.isEmpty() && code.equals(old.get(0)) ? x : q;
                same = code.equals(req.get("newTypeCode")) ? x : same;
            }
            if (same != null && same != q) {
                return fail("该工种的证书已上传");
            }
            if (q == null && req.files.isEmpty()) {
                return fail("请上传证书照片");
            }
            if (q != null && status(q) == 3) {
                return fail("审核通过的证书不能修改");
            }
            if (q == null) {
                q = submission(s, u, urlType);
                q.put("pics", new ArrayList<Map<String, Object>>(Arrays.asList(pic("", "", ""))));
            }
            Map<String, Object> p = pics(q).get(0);
            p.put("typeCode", str(level, "typeCode"));
            p.put("name", str(level, "name"));
            for (Request.Upload f : req.files) {
                p.put("url", s.putUpload(f.data, f.contentType, f.fileName));
                urls.add(req.url(str(p, "url")));
            }
        } else if ("1".equals(urlType) || "2".equals(urlType)) {
            q = l.isEmpty() ? null : l.get(0);
            List<String> codes = codes(req.get("newTypeCode"));
            if (q != null && status(q) == 3) {
                return fail("审核已通过，无需重复提交");
            }
            if (codes.size() != req.files.size()) {
                return fail("图片与类型不一致");
            }
            if ("1".equals(urlType) && !req.get("idCardNum").matches("\\d{17}[\\dXx]")) {
                return fail("请输入正确的身份证号");
            }
            if ("2".equals(urlType) && (!req.has("healthTime") || !req.has("healthTimeEnd"))) {
                return fail("请选择健康证有效期");
            }
            List<Map<String, Object>> slots = q == null ? slots(urlType) : pics(q);
            List<Map<String, Object>> changed = new ArrayList<Map<String, Object>>();
            for (String c : codes) {
                Map<String, Object> slot = null;
                for (Map<String, Object> x : slots) {
                    slot = str(x, "typeCode").equals(c) ? x : slot;
                }
                if (slot == null) {
                    return fail("图片类型有误");
                }
                changed.add(slot);
            }
            for (int i = 0; i < changed.size(); i++) {
                Request.Upload f = req.files.get(i);
                changed.get(i).put("url", s.putUpload(f.data, f.contentType, f.fileName));
                urls.add(req.url(str(changed.get(i), "url")));
            }
            for (Map<String, Object> x : slots) {
                if (str(x, "url").isEmpty()) {
                    return fail("请上传全部证件照片");
                }
            }
            if (q == null) {
                q = submission(s, u, urlType);
                q.put("pics", slots);
            }
            q.put("idCardNum", req.get("idCardNum"));
            q.put("healthTime", req.get("healthTime"));
            q.put("healthTimeEnd", req.get("healthTimeEnd"));
        } else {
            return fail("不支持的认证类型");
        }
        q.put("status", 2L);
        q.put("content", "");
        return ok(urls);
    }

    static Map<String, Object> submission(State s, Map<String, Object> u, String urlType) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("id", s.nextId("qualifications", "id"));
        q.put("userId", str(u, "userId"));
        q.put("urlType", urlType);
        s.table("qualifications").add(q);
        return q;
    }

    // ---- identity check ----

    /** params name, idCardNum: they must be the identity held for the worker (recorded when it holds none). */
    static Object verifyPerson(Request req) {
        Map<String, Object> u = req.user();
        if (!req.get("idCardNum").matches("\\d{17}[\\dXx]")) {
            return fail("请输入正确的身份证号");
        }
        if (!str(u, "idCard").isEmpty() && (!req.get("idCardNum").equalsIgnoreCase(str(u, "idCard"))
                || !req.get("name").equals(str(u, "realName")))) {
            return fail("姓名与身份证号不一致，校验失败");
        }
        u.put("realName", req.get("name"));
        u.put("idCard", req.get("idCardNum").toUpperCase());
        u.put("verify", "0");
        return Protocol.envelope("0", "校验成功", null);
    }
}
