// Stand-in for the app's backend (stand-in server): points, daily sign-in, goods exchange, points level and records, exclusive code.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Tables: workers[].points (the points to spend), pointRecords {id, userId, title, fraction, createTime} (every change
 * of points), signIns {userId, day}, pointGoods {commodityId, productName, productImgMain, exchangeIntegral, inventory},
 * pointExchanges, pointAddresses (one per worker), pointMethods (ways to earn, SignInHomeBean.frationMethod), shares;
 * the level: levelRecords {id, userId, title, fraction, createTime} (their sum is the level score) and levelMethods.
 */
final class Points {
    /** Points a daily sign-in adds (also the "todayScore" of the home page's prompt). */
    static final int DAILY_POINTS = 5;
    /** Level thresholds (IntegralLevelActivity): 100, 400, 800, 1400. */
    private static final int[] LEVELS = {100, 400, 800, 1400};

    private Points() {
    }

    static void register(Routes r) {
        r.key("358961357040249", Points::signInHome);
        r.key("608322521909674", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("frationMethod", req.state().table("pointMethods"));
            return ok(d);
        });
        r.key("851874270509145", req -> ok(req.state().table("pointGoods")));
        r.key("482017388342345", Points::signIn);
        r.key("412024644477065", Points::share);
        r.key("234346633909369", Points::calendar);
        r.key("252018093583241", Points::pointRecords);
        r.key("676701847355817", req -> {
            Map<String, Object> a = req.state().find("pointAddresses", "userId", str(req.user(), "userId"));
            Map<String, Object> res = new LinkedHashMap<String, Object>();
            for (String f : new String[]{"name", "mobile", "detailedAddress", "address", "cityCode"}) {
                res.put(f, str(a, f));
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("result", res);
            return ok(d);
        });
        r.key("411717868467897", Points::exchange);
        r.key("852636673437609", req -> {
            List<Map<String, Object>> mine = req.state().where("pointExchanges", "userId", str(req.user(), "userId"));
            return ok(page(req, newestFirst(mine), true));
        });
        r.key("322643517273993", Points::level);
        // IntegralRecordActivity: YOUR_APP_KEY with curPage and pageCount to https://api.example (Orders has the other).
        r.key("YOUR_APP_KEY", req -> req.only("curPage", "pageCount") && req.from("https://api.example"), Points::levelRecords);
        // ExclusiveCodeActivity: shareCode is the sharer's token; data is the sharer's type, put into the code's URL.
        r.key("635402178789001", req -> {
            Map<String, Object> u = req.state().userForToken(req.get("shareCode"));
            return u == null ? fail("分享人不存在") : ok(str(u, "workType"));
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A share report (type: where it was shared): recorded for the worker. The sign-in page's shares (1 WeChat moments,
     * 2 WeChat friends) earn what the point rule "share" says ("+10" in its ruleDescribe); no rule names the others.
     */
    static Object share(Request req) {
        Map<String, Object> u = req.user();
        Map<String, Object> s = new LinkedHashMap<String, Object>();
        s.put("userId", str(u, "userId"));
        s.put("type", req.get("type"));
        s.put("createTime", Account.now());
        req.state().table("shares").add(s);
        Map<String, Object> rule = req.state().find("pointMethods", "ruleName", "share");
        Matcher earns = Pattern.compile("\\+(\\d+)").matcher(str(rule, "ruleDescribe"));
        if ((req.is("type", "1") || req.is("type", "2")) && earns.find()) {
            addPoints(req.state(), u, "分享到微信", Integer.parseInt(earns.group(1)));
        }
        return ok();
    }

    /** True when the worker has signed in today (for the home page's daily prompt as well). */
    static boolean signedToday(State s, String userId) {
        for (Map<String, Object> x : s.where("signIns", "userId", userId)) {
            if (today().equals(str(x, "day"))) {
                return true;
            }
        }
        return false;
    }

    private static int num(Object v) {
        try {
            return (int) Math.round(Double.parseDouble(String.valueOf(v)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds a record of a change of points and changes the worker's points. */
    private static void addPoints(State s, Map<String, Object> u, String title, int fraction) {
        u.put("points", String.valueOf(num(u.get("points")) + fraction));
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", s.nextId("pointRecords", "id"));
        rec.put("userId", str(u, "userId"));
        rec.put("title", title);
        rec.put("fraction", (fraction > 0 ? "+" : "") + fraction);
        rec.put("createTime", Account.now());
        s.table("pointRecords").add(rec);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(l);
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    /** data {page {curPage, maxPage}, list} of the records; maxPage as a string for ExechangeBean. */
    private static Map<String, Object> page(Request req, List<Map<String, Object>> all, boolean maxPageAsString) {
        int cur = Math.max(1, num(req.get("curPage")));
        int size = Math.max(1, num(req.get("pageCount")));
        int max = Math.max(1, (all.size() + size - 1) / size);
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("curPage", cur);
        p.put("maxPage", maxPageAsString ? (Object) String.valueOf(max) : (Object) max);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", p);
        d.put("list", all.subList(Math.min(all.size(), (cur - 1) * size), Math.min(all.size(), cur * size)));
        return d;
    }

    /** SignInHomeBean: data {fractionThisMonth, nowFration, isSignIn ("1" signed today, "2" not), frationMethod}. */
    static Object signInHome(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        String month = today().substring(0, 7);
        int thisMonth = 0;
        for (Map<String, Object> rec : s.where("pointRecords", "userId", str(u, "userId"))) {
            if (str(rec, "createTime").startsWith(month) && num(rec.get("fraction")) > 0) {
                thisMonth += num(rec.get("fraction"));
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("fractionThisMonth", String.valueOf(thisMonth));
        d.put("nowFration", String.valueOf(num(u.get("points"))));
        d.put("isSignIn", signedToday(s, str(u, "userId")) ? "1" : "2");
        d.put("frationMethod", s.table("pointMethods"));
        return ok(d);
    }

    /** Signing in adds DAILY_POINTS once a day; a second sign-in the same day is refused. */
    static Object signIn(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        if (signedToday(s, str(u, "userId"))) {
            return fail("今天已经签到过了");
        }
        Map<String, Object> x = new LinkedHashMap<String, Object>();
        x.put("userId", str(u, "userId"));
        x.put("day", today());
        s.table("signIns").add(x);
        addPoints(s, u, "每日签到", DAILY_POINTS);
        return Protocol.envelope("0", "签到成功", null);
    }

    /** SignInCalendarBean: continuousDays, nowDay, signInRecords per day of this month ("1" signed, "2" missed, "0" to come). */
    static Object calendar(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        List<String> days = new ArrayList<String>();
        for (Map<String, Object> x : s.where("signIns", "userId", str(u, "userId"))) {
            days.add(str(x, "day"));
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = f.format(c.getTime());
        if (!days.contains(today)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        int continuous = 0;
        while (days.contains(f.format(c.getTime()))) {
            continuous++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        c = Calendar.getInstance();
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        for (int day = 1; day <= length; day++) {
            c.set(Calendar.DAY_OF_MONTH, day);
            String d = f.format(c.getTime());
            Map<String, Object> rec = new LinkedHashMap<String, Object>();
            rec.put("isSignIn", days.contains(d) ? "1" : d.compareTo(today) < 0 ? "2" : "0");
            records.add(rec);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("continuousDays", String.valueOf(continuous));
        d.put("nowDay", today);
        d.put("signInRecords", records);
        return ok(d);
    }

    /** IntegralSubsidiaryBean: data {score (points now), total (points spent), page, list of pointRecords}. */
    static Object pointRecords(Request req) {
        Map<String, Object> u = req.user();
        List<Map<String, Object>> all = newestFirst(req.state().where("pointRecords", "userId", str(u, "userId")));
        int used = 0;
        for (Map<String, Object> rec : all) {
            used += Math.max(0, -num(rec.get("fraction")));
        }
        Map<String, Object> d = page(req, all, false);
        d.put("score", String.valueOf(num(u.get("points"))));
        d.put("total", String.valueOf(used));
        return ok(d);
    }

    /**
     * params commoditiesId, exchangeIntegral, name, mobile, address (the street), cityCode: spends the goods' points,
     * takes one from the stock, keeps the address and records the exchange ("待处理").
     */
    static Object exchange(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        Map<String, Object> g = s.find("pointGoods", "commodityId", req.get("commoditiesId"));
        if (g == null) {
            return fail("商品不存在");
        }
        if (!req.has("name") || !req.has("mobile") || !req.has("address") || !req.has("cityCode")) {
            return fail("请填写完整的收货信息");
        }
        int cost = num(g.get("exchangeIntegral"));
        if (num(g.get("inventory")) <= 0) {
            return fail("该商品已兑完");
        }
        if (num(u.get("points")) < cost) {
            return fail("可用积分不足");
        }
        String userId = str(u, "userId");
        Map<String, Object> a = s.find("pointAddresses", "userId", userId);
        if (a == null) {
            a = new LinkedHashMap<String, Object>();
            a.put("userId", userId);
            s.table("pointAddresses").add(a);
        }
        if (!req.get("cityCode").equals(str(a, "cityCode"))) {
            a.put("address", Certification.place(req.get("cityCode")));
        }
        a.put("name", req.get("name"));
        a.put("mobile", req.get("mobile"));
        a.put("detailedAddress", req.get("address"));
        a.put("cityCode", req.get("cityCode"));
        g.put("inventory", String.valueOf(num(g.get("inventory")) - 1));
        addPoints(s, u, "兑换" + str(g, "productName"), -cost);
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("id", s.nextId("pointExchanges", "id"));
        e.put("userId", userId);
        e.put("commodityId", str(g, "commodityId"));
        e.put("productName", str(g, "productName"));
        e.put("exchangeIntegral", String.valueOf(cost));
        e.put("name", req.get("name"));
        e.put("mobile", req.get("mobile"));
        e.put("address", str(a, "address") + req.get("address"));
        e.put("states", "待处理");
        e.put("createTime", Account.now());
        s.table("pointExchanges").add(e);
        return Protocol.envelope("0", "兑换成功", null);
    }

    private static int levelScore(State s, String userId, String month) {
        int sum = 0;
        for (Map<String, Object> rec : s.where("levelRecords", "userId", userId)) {
            if (month == null || str(rec, "createTime").startsWith(month)) {
                sum += num(rec.get("fraction"));
            }
        }
        return sum;
    }

    private static int toNextLevel(int score) {
        for (int l : LEVELS) {
            if (score < l) {
                return l - score;
            }
        }
        return 0;
    }

    /** IntegralLevelBean: data {integration, distanceUpgradeScore, list (levelMethods)}. */
    static Object level(Request req) {
        int score = levelScore(req.state(), str(req.user(), "userId"), null);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("integration", score);
        d.put("distanceUpgradeScore", String.valueOf(toNextLevel(score)));
        d.put("list", req.state().table("levelMethods"));
        return ok(d);
    }

    /** IntegralRecordBean: data {totalFraction, monthFraction, upGrade, page, list of levelRecords}. */
    static Object levelRecords(Request req) {
        State s = req.state();
        String userId = str(req.user(), "userId");
        int score = levelScore(s, userId, null);
        Map<String, Object> d = page(req, newestFirst(s.where("levelRecords", "userId", userId)), false);
        d.put("totalFraction", score);
        d.put("monthFraction", levelScore(s, userId, today().substring(0, 7)));
        d.put("upGrade", String.valueOf(toNextLevel(score)));
        return ok(d);
    }
}
