// Stand-in for the app's backend (stand-in server): balance record detail, exam scores, announcements and the policy lookup.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

final class Misc {
    static final String WA = "/workerAPI/";

    private Misc() {
    }

    static void register(Routes r) {
        r.path(WA + "userApp/balanceDetails", Misc::balanceDetails);
        r.path(WA + "exam/querySubject", Misc::querySubject);
        r.path(WA + "exam/queryRecord", Misc::queryRecord);
        r.path(WA + "userApp/queryNewsInfo", Misc::queryNewsInfo);
        // IMynsuranceActivity / InsuranceDetailFragment read code "0" as "no policy yet".
        r.path(WA + "personnelApp/loadPolicy", req -> Protocol.envelope("0", "暂无保单", null));
    }

    /**
     * MyLiuShuiActivity, param id (a row of the "balanceRecords" table of this worker). LiuShuiBean: data
     * {createTime, remark, isUpdate ("true" when a failed withdrawal may be corrected), typeDetailName,
     * typeDetail, flagName, moneyDouble, balance}.
     */
    static Object balanceDetails(Request req) {
        Map<String, Object> u = req.user();
        Map<String, Object> rec = null;
        for (Map<String, Object> b : req.state().where("balanceRecords", "id", req.get("id"))) {
            if (str(b, "userId").equals(str(u, "userId"))) {
                rec = b;
            }
        }
        if (rec == null) {
            return fail("记录不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("createTime", str(rec, "createTime"));
        d.put("remark", str(rec, "remark"));
        d.put("isUpdate", str(rec, "isUpdate").isEmpty() ? "false" : str(rec, "isUpdate"));
        d.put("typeDetailName", str(rec, "typeDetailName"));
        d.put("typeDetail", rec.get("typeDetail") == null ? 0 : rec.get("typeDetail"));
        d.put("flagName", str(rec, "flagName"));
        d.put("moneyDouble", str(rec, "moneyDouble"));
        d.put("balance", str(rec, "balance"));
        return ok(d);
    }

    /** MyScoreActivity: the subjects this worker has results in ("examScores"). MyChenJiBean: data [{id, subjectId, cname}]. */
    static Object querySubject(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : req.state().where("examScores", "userId", str(u, "userId"))) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id", str(s, "subjectId"));
            d.put("subjectId", str(s, "subjectId"));
            d.put("cname", str(s, "cname"));
            out.add(d);
        }
        return ok(out);
    }

    /**
     * MyTestScoresListActivity, param subjectId. TestScoresBean: data {isPass ("2" passed, "1" not yet), workLevel,
     * totalScore, describe, credentialUrl, record {id, personnelId, subjectId}, ratePracticeList, rateTheoryList,
     * completeList}; an unknown subject answers data null (the screen shows its empty state).
     */
    static Object queryRecord(Request req) {
        Map<String, Object> u = req.user();
        Map<String, Object> s = null;
        for (Map<String, Object> x : req.state().where("examScores", "userId", str(u, "userId"))) {
            if (str(x, "subjectId").equals(req.get("subjectId"))) {
                s = x;
            }
        }
        if (s == null) {
            return ok();
        }
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("id", str(s, "subjectId") + "-" + str(u, "userId"));
        record.put("personnelId", str(u, "userId"));
        record.put("subjectId", str(s, "subjectId"));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("isPass", str(s, "isPass"));
        d.put("workLevel", str(s, "workLevel"));
        d.put("totalScore", str(s, "totalScore"));
        d.put("describe", str(s, "describe"));
        d.put("credentialUrl", req.url(str(s, "credentialUrl")));
        d.put("record", record);
        d.put("ratePracticeList", list(s, "ratePracticeList"));
        d.put("rateTheoryList", list(s, "rateTheoryList"));
        d.put("completeList", list(s, "completeList"));
        return ok(d);
    }

    /** GonGaoFragment, params curPage, pageCount: one page of "announcements", newest first, with page {curPage, maxPage}. */
    static Object queryNewsInfo(Request req) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(req.state().table("announcements"));
        java.util.Collections.reverse(all);
        int cur = number(req.get("curPage"), 1);
        int size = number(req.get("pageCount"), 10);
        int maxPage = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (cur - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("curPage", cur);
        page.put("maxPage", maxPage);
        Map<String, Object> m = ok(new ArrayList<Map<String, Object>>(all.subList(from, to)));
        m.put("page", page);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> r, String field) {
        Object v = r.get(field);
        return v instanceof List ? (List<Object>) v : new ArrayList<Object>();
    }

    private static int number(String s, int def) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
