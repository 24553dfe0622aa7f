// Stand-in for the app's backend (stand-in server): exams: subjects, question files, practice, wrong answers, saved questions, papers, scores, practical exam, corrections, more services.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.Protocol.envelope;
import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Tables: examSubjects {id, subjectName, cateCode, jumpUrl}; questions {id, subjectId, type (1 single, 2 multi,
 * 3 judge, 4 blank), typeOption, content, level, analysis, createTime, options [{id, correct, text, isCorrect
 * ("1" right, "2" wrong)}]}; examPapers {volumeId, subjectId, type (1 final, 2 rating), name, limitTime, isPass
 * (pass mark), problems [{id, score}]}; examRecords (submitted papers); examScores (MyScoreActivity); per worker
 * practiceRecords, mistakes, savedQuestions {userId, subjectId, problemId, ...}; corrections; examDemands;
 * examServiceCategories {id, parentId, code, cname}; operationProblems; operationRecords; examRatingStandards.
 */
final class Exams {
    static final String WA = "/workerAPI/";
    private static final Gson GSON = new Gson();

    private Exams() {
    }

    static void register(Routes r) {
        r.path(WA + "problem/queryPersonSubjectState", Exams::subjects);
        r.path(WA + "problem/questionFile", Exams::questionFile);
        r.path(WA + "problem/deletePractice", req -> {
            Map<String, Object> u = req.user();
            Iterator<Map<String, Object>> it = req.state().table("practiceRecords").iterator();
            while (it.hasNext()) {
                Map<String, Object> p = it.next();
                if (mine(p, u) && str(p, "subjectId").equals(req.get("subjectId"))) {
                    it.remove();
                }
            }
            return ok();
        });
        r.path(WA + "problem/insertPracticeRecord", Exams::insertPracticeRecord);
        r.path(WA + "problem/insertMistakesNum", req -> upsert(req, "mistakes", "mistakesList"));
        r.path(WA + "problem/insertCollection", req -> upsert(req, "savedQuestions", "idList"));
        r.path(WA + "exam/queryMistakes", req -> ok(problems(req, "mistakes")));
        r.path(WA + "problem/queryCollectionProblem", req -> ok(problems(req, "savedQuestions")));
        r.path(WA + "exam/getMistakesCount", req -> ok(counts(req, "mistakes", "mistakesSum", "subjectName")));
        r.path(WA + "problem/queryCollectionCount", req -> ok(counts(req, "savedQuestions", "count", "levelName")));
        r.path(WA + "exam/queryVolumeProblem", Exams::paper);
        r.path(WA + "exam/submit", Exams::submit);
        r.path(WA + "exam/querySubject", Exams::querySubject);
        r.path(WA + "exam/queryRecord", Exams::queryRecord);
        // CertificateActivity: a passed subject's certificate. CredentialBean {code, msg, record {credentialUrl, workName}}
        r.key("YOUR_APP_KEY", req -> req.only("personnelId", "subjectId", "recordVolumeId"), req -> {
            Map<String, Object> s = score(req, req.get("subjectId"));
            if (s == null || !"2".equals(str(s, "isPass"))) {
                return fail("暂无证书");
            }
            Map<String, Object> m = ok();
            m.put("record", row("credentialUrl", certificate(req, s), "workName", str(s, "cname")));
            return m;
        });
        // ExamRatingSelectActivity: the rating standards of a subject (PJTGBZBean data {opreate, sum})
        r.key("142254773451560", req -> req.has("subjectId"), req -> {
            req.user();
            Map<String, Object> s = req.state().find("examRatingStandards", "subjectId", req.get("subjectId"));
            return s == null ? fail("暂无评级标准") : ok(pick(s, "opreate", "sum"));
        });
        r.path(WA + "problem/generateOperation", Exams::generateOperation);
        r.path(WA + "problem/insertOperationRecord", Exams::insertOperationRecord);
        r.path(WA + "problem/insertCorrReply", req -> {
            Map<String, Object> u = req.user();
            if (!req.has("problemId") || !req.has("content")) {
                return fail("请输入内容");
            }
            req.state().table("corrections").add(row("userId", str(u, "userId"), "problemId", req.get("problemId"),
                    "content", req.get("content"), "createTime", now()));
            return envelope("0", "提交成功", null);
        });
        r.path(WA + "problem/queryCategory", req -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : req.state().where("examServiceCategories", "parentId", req.get("id"))) {
                out.add(pick(c, "id", "code", "cname"));
            }
            return ok(out);
        });
        r.path(WA + "problem/insertDemand", req -> {
            Map<String, Object> u = req.user();
            if (req.state().find("examServiceCategories", "id", req.get("demand")) == null) {
                return fail("请选择类型");
            }
            req.state().table("examDemands").add(row("userId", str(u, "userId"), "demand", req.get("demand"),
                    "createTime", now()));
            return envelope("0", "提交成功", null);
        });
    }

    /** OnlineTestActivity: the subjects with the worker's states and the URL of each subject's question file. */
    static Object subjects(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : req.state().table("examSubjects")) {
            String id = str(s, "id");
            Map<String, Object> d = pick(s, "id", "subjectName", "cateCode");
            d.put("jumpUrl", req.url(str(s, "jumpUrl")));
            d.put("problemWay", req.url(WA + "problem/questionFile?subjectId=" + id));
            d.put("problemNum", String.valueOf(req.state().where("questions", "subjectId", id).size()));
            // 1 failed, 2 passed, 3 not sat (the best result of the worker's papers of that type)
            d.put("examState", state(req, u, id, "1"));
            d.put("gradeState", state(req, u, id, "2"));
            d.put("operaState", operated(req, u, id) ? "1" : "3");
            out.add(d);
        }
        return ok(out);
    }

    private static String state(Request req, Map<String, Object> u, String subjectId, String type) {
        String s = "3";
        for (Map<String, Object> e : req.state().where("examRecords", "subjectId", subjectId)) {
            if (mine(e, u) && str(e, "type").equals(type)) {
                s = "2".equals(s) || "2".equals(str(e, "isPass")) ? "2" : "1";
            }
        }
        return s;
    }

    private static boolean operated(Request req, Map<String, Object> u, String subjectId) {
        for (Map<String, Object> e : req.state().where("operationRecords", "subjectId", subjectId)) {
            if (mine(e, u)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The file the subject list's download fetches (ExamQuestionBean): data {single, multi, judge, blank}, each
     * {total, size, num, yesNum, noNum, emptyNum, data [question in KaoShiTiBean's upper-case form]}.
     */
    static Object questionFile(Request req) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        String[] names = {"single", "multi", "judge", "blank"};
        for (int t = 0; t < names.length; t++) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> q : req.state().where("questions", "subjectId", req.get("subjectId"))) {
                if (str(q, "type").equals(String.valueOf(t + 1))) {
                    list.add(practiceQuestion(q));
                }
            }
            String n = String.valueOf(list.size());
            Map<String, Object> group = row("total", n, "size", n, "num", "0", "yesNum", "0", "noNum", "0",
                    "emptyNum", "0");
            group.put("data", list);
            data.put(names[t], group);
        }
        return ok(data);
    }

    private static Map<String, Object> practiceQuestion(Map<String, Object> q) {
        Map<String, Object> d = row("PROBLEMID", str(q, "id"), "SUBJECTID", str(q, "subjectId"), "TYPE", str(q, "type"),
                "TYPEOPTION", str(q, "typeOption"), "PROBLEMCONTENT", str(q, "content"), "LEVEL", str(q, "level"),
                "ANALYSIS", str(q, "analysis"), "PROBLEMCREATETIME", str(q, "createTime"),
                // 2: not answered yet; MISTAKECORRECT holds the worker's answer
                "IDENTIFICATION", "2", "MISTAKECORRECT", "");
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        int i = 0;
        for (Map<String, Object> o : options(q)) {
            answers.add(row("ID", str(o, "id"), "PROBLEMID", str(q, "id"), "CORRECT", str(o, "correct"),
                    "CORRECTTEXT", str(o, "text"), "ISCORRECT", str(o, "isCorrect"), "ORDERING", String.valueOf(++i)));
        }
        d.put("listCorrect", answers);
        return d;
    }

    /** DbUtils.submitAnswer: practiceList [{problemId, mistakeCorrect, statisticsNum (1 right, 2 wrong, 3 blank)}]. */
    static Object insertPracticeRecord(Request req) {
        Map<String, Object> u = req.user();
        for (Map<String, String> p : list(req.get("practiceList"))) {
            Map<String, Object> rec = mineFor(req, u, "practiceRecords", req.get("subjectId"), p.get("problemId"));
            rec.put("type", req.get("type"));
            rec.put("mistakeCorrect", p.get("mistakeCorrect") == null ? "" : p.get("mistakeCorrect"));
            rec.put("statisticsNum", p.get("statisticsNum"));
        }
        return ok();
    }

    /** insertMistakesNum / insertCollection: the worker's local list replaces the server's entries it names. */
    static Object upsert(Request req, String table, String param) {
        Map<String, Object> u = req.user();
        for (Map<String, String> m : list(req.get(param))) {
            Map<String, Object> rec = mineFor(req, u, table, m.get("subjectId"), m.get("problemId"));
            for (Map.Entry<String, String> en : m.entrySet()) {
                if (en.getValue() != null && !"problemId".equals(en.getKey()) && !"subjectId".equals(en.getKey())) {
                    rec.put(en.getKey(), en.getValue());
                }
            }
        }
        return ok();
    }

    /** queryMistakes / queryCollectionProblem (CollectionOrCTBean): the worker's entries with sign 1 and their questions. */
    static List<Map<String, Object>> problems(Request req, String table) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : req.state().table(table)) {
            Map<String, Object> q = req.state().find("questions", "id", str(m, "problemId"));
            if (!mine(m, u) || !"1".equals(str(m, "sign")) || q == null
                    || req.has("subjectId") && !req.is("subjectId", str(m, "subjectId"))) {
                continue;
            }
            Map<String, Object> d = row("problemId", str(q, "id"), "subjectId", str(q, "subjectId"),
                    "subjectName", subjectName(req, str(q, "subjectId")), "type", str(q, "type"),
                    "typeOption", str(q, "typeOption"), "problemContent", str(q, "content"), "level", str(q, "level"),
                    "analysis", str(q, "analysis"), "mistakeCorrect", str(m, "mistakeCorrect"),
                    "mistakesCount", str(m, "mistakesCount"), "createTime", str(m, "createTime"), "sign", "1");
            List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
            int i = 0;
            for (Map<String, Object> o : options(q)) {
                if ("1".equals(str(o, "isCorrect"))) {
                    d.put("correct", str(o, "correct"));
                    d.put("correctText", str(o, "text"));
                }
                answers.add(row("id", str(o, "id"), "problemId", str(q, "id"), "correct", str(o, "correct"),
                        "correctText", str(o, "text"), "isCorrect", str(o, "isCorrect"), "ordering", String.valueOf(++i)));
            }
            d.put("listCorrect", answers);
            out.add(d);
        }
        return out;
    }

    /** getMistakesCount / queryCollectionCount: per subject, how many of the worker's entries have sign 1. */
    static List<Map<String, Object>> counts(Request req, String table, String countField, String nameField) {
        Map<String, Object> u = req.user();
        Map<String, Integer> n = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> m : req.state().table(table)) {
            if (mine(m, u) && "1".equals(str(m, "sign"))) {
                Integer c = n.get(str(m, "subjectId"));
                n.put(str(m, "subjectId"), c == null ? 1 : c + 1);
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Integer> en : n.entrySet()) {
            out.add(row("subjectId", en.getKey(), nameField, subjectName(req, en.getKey()), countField,
                    String.valueOf(en.getValue())));
        }
        return out;
    }

    /** KaoshiNewActivity: the paper of the subject and type (1 final, 2 rating), JieYeKaoShiBean. */
    static Object paper(Request req) {
        req.user();
        Map<String, Object> p = paperOf(req, req.get("subjectId"), req.get("type"));
        if (p == null) {
            return fail("该科目暂无试卷");
        }
        Map<String, Object> d = pick(p, "volumeId", "name", "limitTime", "isPass");
        String[] groups = {"single", "choices", "decide", "blanks"};
        for (String g : groups) {
            d.put(g, new ArrayList<Object>());
        }
        for (Object o : (List<?>) p.get("problems")) {
            Map<String, Object> item = cast(o);
            Map<String, Object> q = req.state().find("questions", "id", str(item, "id"));
            Map<String, Object> b = row("id", str(q, "id"), "problemContent", str(q, "content"),
                    "problemLevel", str(q, "level"), "analysis", str(q, "analysis"), "score", str(item, "score"),
                    "state", "1");
            b.put("type", Integer.parseInt(str(q, "type")));
            b.put("typeOption", Integer.parseInt(str(q, "typeOption")));
            List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> a : options(q)) {
                Map<String, Object> c = row("correct", str(a, "correct"), "correctText", str(a, "text"));
                c.put("isCorrect", Integer.parseInt(str(a, "isCorrect")));
                answers.add(c);
            }
            b.put("correctProblems", answers);
            groupOf(d, groups, str(q, "type")).add(b);
        }
        return ok(d);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> groupOf(Map<String, Object> d, String[] groups, String type) {
        return (List<Object>) d.get(groups[Integer.parseInt(type) - 1]);
    }

    /**
     * KaoshiNewActivity.submitTheirPapers: scores (the app adds the scores of the questions answered right),
     * volumeId, subjectId, type. The server checks the score against the paper (0 up to its total), judges
     * it against the paper's own pass mark, records it and answers TheirPapersBean {code, msg, scores}.
     */
    static Object submit(Request req) {
        Map<String, Object> u = req.user();
        Map<String, Object> p = req.state().find("examPapers", "volumeId", req.get("volumeId"));
        if (p == null || !str(p, "subjectId").equals(req.get("subjectId"))) {
            return fail("试卷不存在");
        }
        double total = 0;
        for (Object o : (List<?>) p.get("problems")) {
            total += Double.parseDouble(str(cast(o), "score"));
        }
        double scores;
        try {
            scores = Double.parseDouble(req.get("scores"));
        } catch (NumberFormatException e) {
            return fail("成绩有误");
        }
        if (scores < 0 || scores > total) {
            return fail("成绩有误");
        }
        boolean pass = scores >= Double.parseDouble(str(p, "isPass"));
        String score = scores == Math.floor(scores) ? String.valueOf((long) scores) : String.valueOf(scores);
        String id = req.state().nextId("examRecords", "id");
        req.state().table("examRecords").add(row("id", id, "userId", str(u, "userId"), "subjectId", str(p, "subjectId"),
                "volumeId", str(p, "volumeId"), "type", str(p, "type"), "scores", score, "isPass", pass ? "2" : "1",
                "createTime", now()));
        Map<String, Object> card = null;
        for (Map<String, Object> x : req.state().where("examScores", "userId", str(u, "userId"))) {
            if (str(x, "subjectId").equals(str(p, "subjectId"))) {
                card = x;
            }
        }
        if (card == null) {
            card = row("userId", str(u, "userId"), "subjectId", str(p, "subjectId"),
                    "cname", subjectName(req, str(p, "subjectId")), "isPass", "1", "workLevel", "", "totalScore", score,
                    "describe", "", "credentialUrl", "");
            req.state().table("examScores").add(card);
        }
        Map<String, Object> entry = row("name", str(p, "name"), "scores", score, "createTime", now(),
                "status", pass ? "通过" : "未通过", "subjectId", str(p, "subjectId"));
        entry.put("percentAge", (int) Math.round(scores * 100 / total));
        entry.put("type", "1".equals(str(p, "type")) ? 1 : 2);
        listOf(card, "1".equals(str(p, "type")) ? "completeList" : "rateTheoryList").add(entry);
        Map<String, Object> m = envelope("0", pass ? "恭喜您通过了本次考试" : "很遗憾，本次考试未通过，请继续学习", null);
        m.put("scores", score);
        return m;
    }

    /** MyScoreActivity: the subjects this worker has results in ("examScores"). MyChenJiBean: data [{id, subjectId, cname}]. */
    static Object querySubject(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : req.state().where("examScores", "userId", str(u, "userId"))) {
            out.add(row("id", str(s, "subjectId"), "subjectId", str(s, "subjectId"), "cname", str(s, "cname")));
        }
        return ok(out);
    }

    /**
     * MyTestScoresListActivity, param subjectId. TestScoresBean: data {isPass ("2" passed, "1" not yet), workLevel,
     * totalScore, describe, credentialUrl (a passed subject's certificate), record {id, personnelId, subjectId},
     * ratePracticeList, rateTheoryList, completeList}; an unknown subject answers data null (the screen shows its empty state).
     */
    static Object queryRecord(Request req) throws IOException {
        Map<String, Object> u = req.user();
        Map<String, Object> s = score(req, req.get("subjectId"));
        if (s == null) {
            return ok();
        }
        Map<String, Object> d = pick(s, "isPass", "workLevel", "totalScore", "describe");
        d.put("credentialUrl", "2".equals(str(s, "isPass")) ? certificate(req, s) : "");
        d.put("record", row("id", str(s, "subjectId") + "-" + str(u, "userId"), "personnelId", str(u, "userId"),
                "subjectId", str(s, "subjectId")));
        d.put("ratePracticeList", listOf(s, "ratePracticeList"));
        d.put("rateTheoryList", listOf(s, "rateTheoryList"));
        d.put("completeList", listOf(s, "completeList"));
        return ok(d);
    }

    /** The signed-in worker's results in the subject ("examScores"), or null. */
    static Map<String, Object> score(Request req, String subjectId) {
        Map<String, Object> s = null;
        for (Map<String, Object> x : req.state().where("examScores", "userId", str(req.user(), "userId"))) {
            s = str(x, "subjectId").equals(subjectId) ? x : s;
        }
        return s;
    }

    /** The URL of the subject's certificate, a picture drawn once and stored with the uploads. */
    static String certificate(Request req, Map<String, Object> s) throws IOException {
        if (str(s, "credentialUrl").isEmpty()) {
            BufferedImage img = new BufferedImage(600, 420, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xFFF6E0));
            g.fillRect(0, 0, 600, 420);
            g.setColor(new Color(0xC0392B));
            g.setStroke(new BasicStroke(12));
            g.drawRect(24, 24, 552, 372);
            g.fillOval(440, 260, 100, 100);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            s.put("credentialUrl", req.state().putUpload(out.toByteArray(), "image/png", "certificate.png"));
        }
        return req.url(str(s, "credentialUrl"));
    }

    /** PracticalOperationActivity (plain form: subjectId, token): OperationBean {listProblem, lsitVolume}. */
    static Object generateOperation(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> problems = req.state().where("operationProblems", "subjectId", req.get("subjectId"));
        if (problems.isEmpty()) {
            return fail("该科目暂无实操试题");
        }
        Map<String, Object> done = null;
        for (Map<String, Object> e : req.state().where("operationRecords", "subjectId", req.get("subjectId"))) {
            if (mine(e, u)) {
                done = e;
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : problems) {
            Map<String, Object> b = row("PROBLEMCONTENT", str(q, "content"), "POINTS", str(q, "points"),
                    "ANALYSIS", str(q, "analysis"), "IMGURL", req.url(str(q, "imgUrl")),
                    "PICTURE", req.url(str(q, "picture")), "MISTAKECORRECT", videos(done, str(q, "id")));
            b.put("ID", Long.parseLong(str(q, "id")));
            b.put("level", 1);
            list.add(b);
        }
        // state 1: videos may be uploaded; 2: handed in, under review
        Map<String, Object> volume = row("state", done == null ? "1" : "2",
                "stateStr", done == null ? "请为每道实操题上传操作视频，全部上传后交卷" : "已交卷，请等待评分", "name", "实操考试");
        volume.put("id", Long.parseLong(req.get("subjectId")) + 96000);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("listProblem", list);
        d.put("lsitVolume", java.util.Collections.singletonList(volume));
        return ok(d);
    }

    private static String videos(Map<String, Object> record, String problemId) {
        if (record != null) {
            for (Map<String, String> m : list(str(record, "listDetail"))) {
                if (problemId.equals(m.get("problemId")) && m.get("mistakeCorrect") != null) {
                    return m.get("mistakeCorrect");
                }
            }
        }
        return "";
    }

    /** PracticalOperationActivity.submitOperation: listDetail [{problemId, mistakeCorrect ("url|-|url")...}]. */
    static Object insertOperationRecord(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, String>> detail = list(req.get("listDetail"));
        if (detail.isEmpty()) {
            return fail("请先上传视频");
        }
        for (Map<String, String> m : detail) {
            if (req.state().find("operationProblems", "id", m.get("problemId")) == null) {
                return fail("试题不存在");
            }
        }
        req.state().table("operationRecords").add(row("userId", str(u, "userId"), "subjectId", req.get("subjectId"),
                "volumeId", req.get("volumeId"), "listDetail", req.get("listDetail"), "createTime", now()));
        return envelope("0", "交卷成功，请等待评分", null);
    }

    // ---- helpers ----

    private static Map<String, Object> paperOf(Request req, String subjectId, String type) {
        for (Map<String, Object> p : req.state().where("examPapers", "subjectId", subjectId)) {
            if (str(p, "type").equals(type)) {
                return p;
            }
        }
        return null;
    }

    /** The worker's row of the table for the subject and problem, added when missing. */
    private static Map<String, Object> mineFor(Request req, Map<String, Object> u, String table, String subjectId,
                                               String problemId) {
        for (Map<String, Object> m : req.state().table(table)) {
            if (mine(m, u) && str(m, "subjectId").equals(subjectId) && str(m, "problemId").equals(problemId)) {
                return m;
            }
        }
        Map<String, Object> m = row("userId", str(u, "userId"), "subjectId", subjectId, "problemId", problemId);
        req.state().table(table).add(m);
        return m;
    }

    private static boolean mine(Map<String, Object> r, Map<String, Object> u) {
        return str(r, "userId").equals(str(u, "userId"));
    }

    private static String subjectName(Request req, String subjectId) {
        return str(req.state().find("examSubjects", "id", subjectId), "subjectName");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> options(Map<String, Object> q) {
        Object o = q.get("options");
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Map<String, Object> r, String field) {
        if (!(r.get(field) instanceof List)) {
            r.put(field, new ArrayList<Object>());
        }
        return (List<Object>) r.get(field);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** A JSON list of string maps sent as one param ([] when absent or not JSON). */
    private static List<Map<String, String>> list(String json) {
        try {
            List<Map<String, String>> l = GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
            return l == null ? new ArrayList<Map<String, String>>() : l;
        } catch (RuntimeException e) {
            return new ArrayList<Map<String, String>>();
        }
    }

    private static Map<String, Object> pick(Map<String, Object> r, String... fields) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String f : fields) {
            m.put(f, str(r, f));
        }
        return m;
    }

    private static Map<String, Object> row(String... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
