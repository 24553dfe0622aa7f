// Stand-in for the app's backend (stand-in server): the courses: categories, lists, detail, chapters, purchases,
// favourites, ratings, browse history, and the international courses with their sign-ups.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Tables: courseCategories (name, seconds[name, thirds[id, code, name, imageUrl]]), courses (id, name, code = third-level
 * category code, hot, picture, price, priceStr, progress, readCount, describe, teacher[], chapters[chapter, courseList[id,
 * name, url, describe]]), coursePurchases, collections, browseRecords (userId, courseId, lessonId), appraiseTags,
 * courseAppraises, internationalCategories, internationalCourses, internationalSignUps.
 */
final class Courses {
    static final String WA = "/workerAPI/";

    private Courses() {
    }

    static void register(Routes r) {
        r.key("161196753226170", Courses::hotCourses);
        r.path(WA + "personnelApp/courseCate", req -> ok(req.state().table("courseCategories")));
        r.path(WA + "personnelApp/serveCourse", Courses::serveCourse);
        r.path(WA + "personnelApp/loadCourse", Courses::loadCourse);
        r.path(WA + "appraise/queryCatalog", Courses::queryCatalog);
        r.path(WA + "personnelApp/insertCourse", Courses::buy);
        r.path(WA + "personnelApp/queryBuyCourse", Courses::queryBuyCourse);
        r.path(WA + "userApp/whetherCollection", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("type", collection(req.state(), str(req.user(), "userId"), req.get("courseId")) == null ? "0" : "1");
            return ok(d);
        });
        r.path(WA + "userApp/collect", Courses::collect);
        r.path(WA + "userApp/insertCourseRecord", Courses::record);
        r.path(WA + "appraise/queryAppraise", Courses::queryAppraise);
        r.path(WA + "appraise/insertAppraise", Courses::insertAppraise);
        r.path(WA + "userApp/queryCollect", Courses::queryCollect);
        r.path(WA + "userApp/cancelCollect", req -> remove(req, "collections"));
        r.path(WA + "userApp/queryCourseReord", Courses::queryRecords);
        r.path(WA + "userApp/updateCourseRecord", req -> remove(req, "browseRecords"));
        // the share report of CourseDetailActivity (type 10), recorded as the other share reports are
        r.key("YOUR_API_KEY", req -> req.only("type"), Points::share);

        // international courses: CourseInternationalClassifyBean data {list [courseCategory, categoryCode]}
        r.key("YOUR_API_KEY", req -> req.only() && req.from("https://erp.service.example"), req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("list", req.state().table("internationalCategories"));
            return ok(d);
        });
        r.key("831374782242746", Courses::internationalList);
        r.key("673091821974458", req -> {
            Map<String, Object> c = req.state().find("internationalCourses", "id", req.get("id"));
            return c == null ? fail("课程不存在") : ok(international(req, c));
        });
        r.key("266844300307930", req -> {
            Map<String, Object> m = ok();
            m.put("isSign", signUp(req.state(), str(req.user(), "userId"), req.get("internationalCourseId")) == null ? "0" : "1");
            return m;
        });
        r.key("708229141620954", Courses::signUp);
    }

    static String now() {
        return Account.now();
    }

    static int num(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page (curPage, pageCount; 1 and 10 by default) of the list. */
    static <T> List<T> page(Request req, List<T> all) {
        int cur = Math.max(1, num(req, "curPage", 1));
        int size = Math.max(1, num(req, "pageCount", 10));
        int from = Math.min(all.size(), (cur - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {curPage, maxPage, totalRecord} of the list. */
    static Map<String, Object> pageInfo(Request req, int total) {
        int size = Math.max(1, num(req, "pageCount", 10));
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("curPage", Math.max(1, num(req, "curPage", 1)));
        p.put("maxPage", Math.max(1, (total + size - 1) / size));
        p.put("totalRecord", total);
        return p;
    }

    static Map<String, Object> course(State s, String id) {
        return s.find("courses", "id", id);
    }

    /** Seed count plus the recorded viewings of the course. */
    static String readCount(State s, Map<String, Object> c) {
        long base = c.get("readCount") instanceof Number ? ((Number) c.get("readCount")).longValue() : 0;
        return String.valueOf(base + s.where("browseRecords", "courseId", str(c, "id")).size());
    }

    /** A course as the lists show it: id, name, picture/imageUrl, progress, price, readCount. */
    static Map<String, Object> item(Request req, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", str(c, "id"));
        m.put("courseId", str(c, "id"));
        m.put("name", str(c, "name"));
        m.put("picture", req.url(str(c, "picture")));
        m.put("imageUrl", req.url(str(c, "picture")));
        m.put("progress", str(c, "progress"));
        m.put("price", str(c, "priceStr"));
        m.put("readCount", readCount(req.state(), c));
        return m;
    }

    /** HotCoursesBean: data {page, list}. */
    static Object hotCourses(Request req) {
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : req.state().table("courses")) {
            if (Boolean.TRUE.equals(c.get("hot"))) {
                hot.add(item(req, c));
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", pageInfo(req, hot.size()));
        d.put("list", page(req, hot));
        return ok(d);
    }

    /** CourseGridListBean: data {courseGoods} and page, the courses of a third-level category code. */
    static Object serveCourse(Request req) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : req.state().where("courses", "code", req.get("code"))) {
            all.add(item(req, c));
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("courseGoods", page(req, all));
        Map<String, Object> m = ok(d);
        m.put("page", pageInfo(req, all.size()));
        return m;
    }

    /** CourseDetailBean: data {course {name, describe, priceStr, progress, url, browseCount, goodCount, appraiseCount}, teacher}. */
    static Object loadCourse(Request req) {
        State s = req.state();
        Map<String, Object> c = course(s, req.get("id"));
        if (c == null) {
            return fail("课程不存在");
        }
        List<Map<String, Object>> ratings = s.where("courseAppraises", "courseId", str(c, "id"));
        int good = 0;
        for (Map<String, Object> a : ratings) {
            if (Double.parseDouble(str(a, "starLevel")) >= 4) {
                good++;
            }
        }
        Map<String, Object> course = new LinkedHashMap<String, Object>();
        course.put("name", str(c, "name"));
        course.put("describe", str(c, "describe"));
        course.put("priceStr", str(c, "priceStr"));
        course.put("progress", str(c, "progress"));
        course.put("url", "");
        course.put("browseCount", readCount(s, c));
        course.put("goodCount", ratings.isEmpty() ? "100%" : (good * 100 / ratings.size()) + "%");
        course.put("appraiseCount", String.valueOf(ratings.size()));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("course", course);
        d.put("teacher", c.get("teacher"));
        return ok(d);
    }

    /** CatalogueListBean: data [chapter, courseList [id, name, url, shareUrl, shareName, describe]] of combinationId. */
    @SuppressWarnings("unchecked")
    static Object queryCatalog(Request req) {
        Map<String, Object> c = course(req.state(), req.get("combinationId"));
        if (c == null) {
            return fail("课程不存在");
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> ch : (List<Map<String, Object>>) c.get("chapters")) {
            List<Object> lessons = new ArrayList<Object>();
            for (Map<String, Object> l : (List<Map<String, Object>>) ch.get("courseList")) {
                Map<String, Object> m = new LinkedHashMap<String, Object>(l);
                m.put("url", req.url(str(l, "url")));
                m.put("shareUrl", req.url("/share/course.html?courseId=" + str(c, "id") + "&lessonId=" + str(l, "id")));
                m.put("shareName", str(c, "name") + " - " + str(l, "name"));
                lessons.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("chapter", str(ch, "chapter"));
            m.put("courseList", lessons);
            out.add(m);
        }
        return ok(out);
    }

    /** reId: buys (signs up for) the course once. */
    static Object buy(Request req) {
        State s = req.state();
        String userId = str(req.user(), "userId");
        Map<String, Object> c = course(s, req.get("reId"));
        if (c == null) {
            return fail("课程不存在");
        }
        for (Map<String, Object> p : s.where("coursePurchases", "userId", userId)) {
            if (str(p, "courseId").equals(str(c, "id"))) {
                return fail("您已报名该课程");
            }
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", s.nextId("coursePurchases", "id"));
        p.put("userId", userId);
        p.put("courseId", str(c, "id"));
        p.put("price", str(c, "price"));
        p.put("createTime", now());
        s.table("coursePurchases").add(p);
        return Protocol.envelope("0", "报名成功", null);
    }

    /** MyTrainBean: data [reId, picture, status, name, describe, price], the worker's purchased courses, newest first. */
    static Object queryBuyCourse(Request req) {
        State s = req.state();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : s.where("coursePurchases", "userId", str(req.user(), "userId"))) {
            Map<String, Object> c = course(s, str(p, "courseId"));
            if (c != null) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("reId", Long.parseLong(str(c, "id")));
                m.put("picture", req.url(str(c, "picture")));
                m.put("status", "已报名");
                m.put("name", str(c, "name"));
                m.put("describe", str(c, "describe"));
                m.put("price", "0".equals(str(p, "price")) ? "免费" : "¥" + str(p, "price"));
                out.add(0, m);
            }
        }
        return ok(out);
    }

    static Map<String, Object> collection(State s, String userId, String courseId) {
        for (Map<String, Object> f : s.where("collections", "userId", userId)) {
            if (str(f, "courseId").equals(courseId)) {
                return f;
            }
        }
        return null;
    }

    /** courseId: favourites the course, or removes it from the favourites when it is one. */
    static Object collect(Request req) {
        State s = req.state();
        String userId = str(req.user(), "userId");
        if (course(s, req.get("courseId")) == null) {
            return fail("课程不存在");
        }
        Map<String, Object> f = collection(s, userId, req.get("courseId"));
        if (f != null) {
            s.table("collections").remove(f);
            return Protocol.envelope("0", "取消收藏成功", null);
        }
        f = new LinkedHashMap<String, Object>();
        f.put("id", s.nextId("collections", "id"));
        f.put("userId", userId);
        f.put("courseId", req.get("courseId"));
        f.put("createTime", now());
        s.table("collections").add(f);
        return Protocol.envelope("0", "收藏成功", null);
    }

    /** courseId, lessonId: the viewing; one record per user and course, moved to the front with the last lesson. */
    static Object record(Request req) {
        State s = req.state();
        String userId = str(req.user(), "userId");
        if (course(s, req.get("courseId")) == null) {
            return fail("课程不存在");
        }
        List<Map<String, Object>> t = s.table("browseRecords");
        Map<String, Object> b = null;
        for (Map<String, Object> x : s.where("browseRecords", "userId", userId)) {
            if (str(x, "courseId").equals(req.get("courseId"))) {
                b = x;
            }
        }
        if (b == null) {
            b = new LinkedHashMap<String, Object>();
            b.put("id", s.nextId("browseRecords", "id"));
            b.put("userId", userId);
            b.put("courseId", req.get("courseId"));
        } else {
            t.remove(b);
        }
        b.put("lessonId", req.get("lessonId"));
        b.put("createTime", now());
        t.add(0, b);
        return ok();
    }

    /** PingJiaBean: data {appraise {data, page}, appraiseTitle [content, count], titleList [id, content]}, newest first. */
    static Object queryAppraise(Request req) {
        State s = req.state();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        Map<String, Integer> tagCount = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> a : s.where("courseAppraises", "courseId", req.get("courseId"))) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("appraiserName", str(a, "appraiserName"));
            m.put("appraiserPic", req.url(str(a, "appraiserPic")));
            m.put("ordContent", str(a, "content"));
            m.put("createTime", str(a, "createTime"));
            m.put("starLevel", Double.parseDouble(str(a, "starLevel")));
            m.put("replyStr", str(a, "replyStr"));
            all.add(0, m);
            for (String tag : str(a, "tags").split(",")) {
                tagCount.put(tag, tagCount.containsKey(tag) ? tagCount.get(tag) + 1 : 1);
            }
        }
        List<Object> titles = new ArrayList<Object>();
        for (Map<String, Object> tag : s.table("appraiseTags")) {
            if (tagCount.containsKey(str(tag, "id"))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("content", str(tag, "content"));
                m.put("count", String.valueOf(tagCount.get(str(tag, "id"))));
                titles.add(m);
            }
        }
        Map<String, Object> appraise = new LinkedHashMap<String, Object>();
        appraise.put("data", page(req, all));
        appraise.put("page", pageInfo(req, all.size()));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("appraise", appraise);
        d.put("appraiseTitle", titles);
        d.put("titleList", s.table("appraiseTags"));
        return ok(d);
    }

    /** reId, starLevel (1-5), tags (ids, comma-separated), content (optional). */
    static Object insertAppraise(Request req) {
        State s = req.state();
        Map<String, Object> u = req.user();
        if (course(s, req.get("reId")) == null) {
            return fail("课程不存在");
        }
        double star;
        try {
            star = Double.parseDouble(req.get("starLevel"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        if (star < 1 || star > 5) {
            return fail("请选择星级");
        }
        if (!req.has("tags")) {
            return fail("请选择评论标签");
        }
        for (String tag : req.get("tags").split(",")) {
            if (s.find("appraiseTags", "id", tag) == null) {
                return fail("评论标签不存在");
            }
        }
        String mobile = str(u, "mobile");
        String name = str(u, "nickName").isEmpty() && mobile.length() == 11
                ? mobile.substring(0, 3) + "****" + mobile.substring(7) : str(u, "nickName");
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", s.nextId("courseAppraises", "id"));
        a.put("userId", str(u, "userId"));
        a.put("courseId", req.get("reId"));
        a.put("appraiserName", name);
        a.put("appraiserPic", str(u, "headPic"));
        a.put("content", req.get("content"));
        a.put("starLevel", star);
        a.put("tags", req.get("tags"));
        a.put("createTime", now());
        a.put("replyStr", "");
        s.table("courseAppraises").add(a);
        return Protocol.envelope("0", "评价成功", null);
    }

    /** The user's records of the table (collections or browseRecords) as CollectListBean/LiuLanListBean items, with page. */
    static Map<String, Object> userCourses(Request req, String table) {
        State s = req.state();
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> x : s.where(table, "userId", str(req.user(), "userId"))) {
            Map<String, Object> c = course(s, str(x, "courseId"));
            if (c != null) {
                Map<String, Object> m = item(req, c);
                m.put("id", str(x, "id"));
                all.add(m);
            }
        }
        Map<String, Object> m = ok(page(req, all));
        m.put("page", pageInfo(req, all.size()));
        return m;
    }

    /** CollectListBean: data [id (the favourite's), courseId, name, progress, price, readCount, picture], page. */
    static Object queryCollect(Request req) {
        return userCourses(req, "collections");
    }

    /** LiuLanListBean: data [...] and page as queryCollect, and records: the courses to recommend [id, name, picture]. */
    static Object queryRecords(Request req) {
        Map<String, Object> m = userCourses(req, "browseRecords");
        List<Object> records = new ArrayList<Object>();
        for (Map<String, Object> c : req.state().table("courses")) {
            if (Boolean.TRUE.equals(c.get("hot"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("id", str(c, "id"));
                r.put("name", str(c, "name"));
                r.put("picture", req.url(str(c, "picture")));
                records.add(r);
            }
        }
        m.put("records", records);
        return m;
    }

    /** ids (comma-separated): removes those records of the user from the table. */
    static Object remove(Request req, String table) {
        String userId = str(req.user(), "userId");
        Set<String> ids = new HashSet<String>(Arrays.asList(req.get("ids").split(",")));
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> x : req.state().where(table, "userId", userId)) {
            if (ids.contains(str(x, "id"))) {
                mine.add(x);
            }
        }
        if (mine.isEmpty()) {
            return fail("请选择删除对象");
        }
        req.state().table(table).removeAll(mine);
        return Protocol.envelope("0", "删除成功", null);
    }

    // ---- international courses ----

    static Map<String, Object> international(Request req, Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(c);
        m.put("courseCoverUrl", req.url(str(c, "courseCoverUrl")));
        m.put("url", req.url(str(c, "url")));
        m.put("promotionalVideoUrl", req.url(str(c, "promotionalVideoUrl")));
        return m;
    }

    /** CourseInternationalBean: data {page, list}: the courses of categoryCode with courseStatus. */
    static Object internationalList(Request req) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : req.state().where("internationalCourses", "categoryCode", req.get("categoryCode"))) {
            if (!req.has("courseStatus") || req.get("courseStatus").equals(str(c, "courseStatus"))) {
                all.add(international(req, c));
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", pageInfo(req, all.size()));
        d.put("list", page(req, all));
        return ok(d);
    }

    static Map<String, Object> signUp(State s, String userId, String courseId) {
        for (Map<String, Object> x : s.where("internationalSignUps", "userId", userId)) {
            if (str(x, "internationalCourseId").equals(courseId)) {
                return x;
            }
        }
        return null;
    }

    /** internationalCourseId: signs the user up once. */
    static Object signUp(Request req) {
        State s = req.state();
        String userId = str(req.user(), "userId");
        String id = req.get("internationalCourseId");
        if (s.find("internationalCourses", "id", id) == null) {
            return fail("课程不存在");
        }
        if (signUp(s, userId, id) != null) {
            return fail("您已报名该课程");
        }
        Map<String, Object> x = new LinkedHashMap<String, Object>();
        x.put("id", s.nextId("internationalSignUps", "id"));
        x.put("userId", userId);
        x.put("internationalCourseId", id);
        x.put("createTime", now());
        s.table("internationalSignUps").add(x);
        return Protocol.envelope("0", "报名成功", null);
    }
}
