// Stand-in for the app's backend (stand-in server): the home page with its daily sign-in prompt, the Mine tab's card check and service status.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Endpoints of the start chain, main screen, home page, H5 pages.
 * Tables: homeBanners {img, url, login, type, name}, homeNews {title, url}, homeActivities {kind "vote"/"redEnvelope",
 * title, colour, backgroundUrl, buttonUrl, login, url, activityId, startTime, endTime}; read: courses, housekeeperStars,
 * signIns (Points), salaryCards, workers[].managementStatus (changed by perstatus).
 */
final class Home {
    /** MyNewFragment's service states: 请假, 待岗, 上户, 下户, 流失. */
    private static final List<String> STATES = Arrays.asList("20770004", "20770003", "20770001", "20770002", "20770005");

    private Home() {
    }

    static void register(Routes r) {
        r.path("/workerAPI/personnelApp/homePage", Home::homePage);
        r.key("YOUR_API_KEY", req -> req.only() && req.from("https://portal.homecare.example"), Home::signInPrompt);
        // MyNewFragment.getInviteCode: YOUR_API_KEY with only phone; ldRegister "true" shows the bank card entry.
        r.key("YOUR_API_KEY", req -> req.has("phone"), req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("ldRegister", String.valueOf(!req.state().where("salaryCards", "userId", str(req.user(), "userId")).isEmpty()));
            return ok(d);
        });
        r.path("/jzjySync/per/perstatus", req -> {
            Map<String, Object> u = req.user();
            if (!STATES.contains(req.get("managementStatus"))) {
                return fail("服务状态不正确");
            }
            u.put("managementStatus", req.get("managementStatus"));
            return Protocol.envelope("0", "修改成功", null);
        });
    }

    /** HomeFragment2's key-only YOUR_API_KEY call (signed in today?): {code, msg, data {isSignIn (1 signed, 2 not), todayScore}}. */
    static Map<String, Object> signInPrompt(Request req) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("isSignIn", Points.signedToday(req.state(), str(req.user(), "userId")) ? 1 : 2);
        d.put("todayScore", String.valueOf(Points.DAILY_POINTS));
        return ok(d);
    }

    /** NewHomeBean: banners, courses (hot ones serve, others promote), stars, the courses' teachers, news, activities. */
    static Object homePage(Request req) {
        State s = req.state();
        List<Map<String, Object>> serve = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> promotion = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> teachers = new ArrayList<Map<String, Object>>();
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> c : s.table("courses")) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", str(c, "id"));
            m.put("name", str(c, "name"));
            m.put("price", str(c, "priceStr"));
            m.put("imageUrl", req.url(str(c, "picture")));
            (Boolean.TRUE.equals(c.get("hot")) ? serve : promotion).add(m);
            if (c.get("teacher") instanceof List) {
                for (Object o : (List<?>) c.get("teacher")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> t = (Map<String, Object>) o;
                    if (!names.contains(str(t, "name"))) {
                        names.add(str(t, "name"));
                        Map<String, Object> x = new LinkedHashMap<String, Object>();
                        x.put("name", str(t, "name"));
                        x.put("describe", str(t, "describe"));
                        x.put("headPath", req.url(str(t, "headPath")));
                        x.put("url", "http://portal.homecare.example/jzjy-wechat/html/click/detail.html?courseId=" + str(c, "id"));
                        teachers.add(x);
                    }
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("bannerUrls", s.table("homeBanners"));
        d.put("serveCourses", serve);
        d.put("promotion", promotion);
        d.put("excellentPersonRoll", s.table("housekeeperStars"));
        d.put("teachers", teachers);
        d.put("newsInfors", s.table("homeNews"));
        d.put("votes", activity(s, "vote"));
        d.put("timeConfig", activity(s, "redEnvelope"));
        return ok(d);
    }

    /** One activity with its countdown: exists while not ended; flag "2" before the start (remainingTime), else "1" (overTime), in ms. */
    private static List<Map<String, Object>> activity(State s, String kind) {
        Map<String, Object> a = s.find("homeActivities", "kind", kind);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        long now = System.currentTimeMillis();
        long start = time(str(a, "startTime"));
        long end = time(str(a, "endTime"));
        m.put("exists", String.valueOf(a != null && now < end));
        for (String f : new String[]{"title", "colour", "backgroundUrl", "buttonUrl", "login", "url", "activityId"}) {
            m.put(f, str(a, f));
        }
        m.put("flag", now < start ? "2" : "1");
        m.put("remainingTime", String.valueOf(Math.max(0, start - now)));
        m.put("overTime", String.valueOf(Math.max(0, end - now)));
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        l.add(m);
        return l;
    }

    private static long time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
