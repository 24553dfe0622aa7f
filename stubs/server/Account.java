// Stand-in for the app's backend (stand-in server): session and account endpoints (SMS code, login, logout, register, passwords, mobile, cancel, profile, feedback, uploads, version check).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

final class Account {
    static final String WA = "/workerAPI/personnelApp/";
    /** RegisterActivity compares msg with R.string.login_registered; UpdateMobileActivity looks for "该手机号已经被注册". */
    static final String REGISTERED = "该手机号已注册";
    static final String MOBILE_TAKEN = "该手机号已经被注册";
    /** Where the seed's appVersion.url points: a small stand-in package. */
    static final String APK = "/apk/servicepersonnel.apk";

    private Account() {
    }

    static void register(Routes r) {
        r.path(WA + "verificationCode", Account::verificationCode);
        r.path(WA + "fastLogin", Account::fastLogin);
        r.path(WA + "logout", req -> {
            req.user();
            req.state().endSession(req.get("token"));
            return Protocol.envelope("0", "退出成功", null);
        });
        r.path(WA + "loadPersonInfo", Account::loadPersonInfo);
        r.path(WA + "updatePersonInfo", Account::updatePersonInfo);
        r.path(WA + "uploadImg", req -> {
            req.user();
            return req.files.isEmpty() ? fail("请选择图片") : ok(req.saveFiles());
        });
        r.path("/img_service/ul/uploadImg.action", req -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("recode", req.files.isEmpty() ? 1 : 0);
            m.put("reUrl", req.saveFiles());
            return m;
        });
        r.path("/workerAPI/userApp/insertQuestion", req -> {
            Map<String, Object> u = req.user();
            if (!req.has("content")) {
                return fail("请输入内容");
            }
            Map<String, Object> q = new LinkedHashMap<String, Object>();
            q.put("id", req.state().nextId("feedback", "id"));
            q.put("userId", str(u, "userId"));
            q.put("content", req.get("content"));
            q.put("createTime", now());
            q.put("reply", "");
            req.state().table("feedback").add(q);
            return Protocol.envelope("0", "提交成功", null);
        });
        // FanKuiListFragment: the worker's feedback as insertQuestion stored it, paged: data [...] with page beside it
        r.path("/workerAPI/userApp/queryQuestion",
                req -> Wallet.page(req, req.state().where("feedback", "userId", str(req.user(), "userId")), null));
        // InviteListActivity: the people the worker invited (table invites), paged: data {page, list}
        r.path("/workerAPI/invite/queryInvite", req -> {
            List<Map<String, Object>> invites = req.state().where("invites", "userId", str(req.user(), "userId"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("page", Courses.pageInfo(req, invites.size()));
            data.put("list", Courses.page(req, invites));
            return ok(data);
        });
        r.path("/workerAPI/jzjyAndroidUpdate.jsp", Account::version);
        r.path("/workerAPI/androidUpdate.jsp", Account::version);
        // the package the version answer points at (UpdateService downloads it with progress)
        r.path(APK, req -> apk());

        // dispatcher: register (YOUR_API_KEY with passWord), nickname (YOUR_API_KEY with nickName)
        r.key("YOUR_API_KEY", req -> req.has("passWord") && req.has("verifyCode"), Account::registerAccount);
        r.key("YOUR_API_KEY", req -> req.has("nickName"), req -> {
            req.user().put("nickName", req.get("nickName"));
            return Protocol.envelope("0", "修改成功", null);
        });
        // YOUR_APP_KEY with firstPwd: type 1 set, 2 change, 3 retrieve by SMS code
        r.key("YOUR_APP_KEY", req -> req.is("type", "1") && req.has("firstPwd"), req -> {
            req.user().put("password", req.get("firstPwd"));
            return Protocol.envelope("0", "设置成功", null);
        });
        r.key("YOUR_APP_KEY", req -> req.is("type", "2") && req.has("firstPwd"), Account::changePassword);
        r.key("YOUR_APP_KEY", req -> req.is("type", "3") && req.has("firstPwd"), Account::retrievePassword);
        r.key("245696229680888", Account::verifyOldMobile);
        r.key("970293517319192", Account::bindMobile);
        r.key("210960409626312", req -> {
            req.user();
            return ok(req.state().table("logoutHints"));
        });
        r.key("810464220994840", Account::cancelAccount);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** The account on this mobile that is not cancelled, or null. */
    static Map<String, Object> activeByMobile(State s, String mobile) {
        for (Map<String, Object> w : s.where("workers", "mobile", mobile)) {
            if (!"0".equals(str(w, "status"))) {
                return w;
            }
        }
        return null;
    }

    static Map<String, Object> newWorker(State s, String mobile, String password) {
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        w.put("userId", s.nextId("workers", "userId"));
        w.put("mobile", mobile);
        w.put("password", password);
        w.put("nickName", "");
        w.put("headPic", "");
        w.put("verify", "2");
        w.put("total", "0.00");
        w.put("workType", "1");
        w.put("fraction", "0");
        w.put("managementStatus", "1");
        w.put("score", "");
        w.put("scorePercentage", "0");
        w.put("status", "1");
        s.table("workers").add(w);
        return w;
    }

    /** params mobile, type ("1"); the code goes to the log. */
    static Object verificationCode(Request req) {
        String mobile = req.get("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        req.state().newSmsCode(mobile);
        return Protocol.envelope("0", "验证码已发送", null);
    }

    /**
     * params mobile and verifyCode or password; an unknown mobile must register first.
     * Answers data {token, userId, mobile, verify, nickName, headPic, isSetPwd ("1" when the account has a password)}.
     */
    static Object fastLogin(Request req) {
        State s = req.state();
        String mobile = req.get("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        Map<String, Object> w = activeByMobile(s, mobile);
        if (w == null && !s.where("workers", "mobile", mobile).isEmpty()) {
            return fail("该账号已注销");
        }
        if (req.has("verifyCode")) {
            if (!s.useSmsCode(mobile, req.get("verifyCode"))) {
                return fail("验证码错误");
            }
            if (w == null) {
                return fail("该手机号未注册");
            }
        } else {
            if (w == null) {
                return fail("该手机号未注册");
            }
            if (!req.has("password") || !req.get("password").equals(str(w, "password"))) {
                return fail("手机号或密码错误");
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("token", s.newSession(str(w, "userId")));
        d.put("userId", str(w, "userId"));
        d.put("mobile", mobile);
        d.put("verify", str(w, "verify"));
        d.put("nickName", str(w, "nickName"));
        d.put("headPic", req.url(str(w, "headPic")));
        d.put("isSetPwd", str(w, "password").isEmpty() ? "0" : "1");
        return Protocol.envelope("0", "登录成功", d);
    }

    /** PersonInfoBean: data {verify, nickName, headPic, total, workType, fraction, managementStatus, score, scorePercentage, count*}. */
    static Object loadPersonInfo(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        String userId = str(u, "userId");
        int coupons = 0;
        for (Map<String, Object> c : s.where("coupons", "userId", userId)) {
            if ("0".equals(str(c, "status"))) {
                coupons++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("userId", userId);
        d.put("mobile", str(u, "mobile"));
        d.put("nickName", str(u, "nickName"));
        d.put("headPic", req.url(str(u, "headPic")));
        d.put("verify", str(u, "verify"));
        d.put("total", str(u, "total"));
        d.put("workType", str(u, "workType"));
        d.put("fraction", str(u, "fraction"));
        d.put("managementStatus", str(u, "managementStatus"));
        d.put("score", str(u, "score"));
        d.put("scorePercentage", str(u, "scorePercentage"));
        d.put("countCoupon", String.valueOf(coupons));
        d.put("countBrowse", String.valueOf(s.where("browseRecords", "userId", userId).size()));
        d.put("countCollection", String.valueOf(s.where("collections", "userId", userId).size()));
        return ok(d);
    }

    /** type "9" with a file (field _file): the new head picture; answers data [url]. Types "2" (basic info) and "6" (life photos): Legacy. */
    static Object updatePersonInfo(Request req) {
        Map<String, Object> u = req.user();
        if (req.is("type", "2")) {
            return Legacy.basicInfo(req);
        }
        if (req.is("type", "6")) {
            return Legacy.lifePhotos(req);
        }
        if (req.is("type", "9")) {
            if (req.files.isEmpty()) {
                return fail("请选择图片");
            }
            String path = req.state().putUpload(req.files.get(0).data, req.files.get(0).contentType, req.files.get(0).fileName);
            u.put("headPic", path);
            List<String> urls = new ArrayList<String>();
            urls.add(req.url(path));
            return ok(urls);
        }
        return fail("不支持的修改类型");
    }

    /** params mobile, verifyCode, passWord, channelCode. */
    static Object registerAccount(Request req) {
        State s = req.state();
        String mobile = req.get("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        if (activeByMobile(s, mobile) != null) {
            return fail(REGISTERED);
        }
        if (!s.useSmsCode(mobile, req.get("verifyCode"))) {
            return fail("验证码错误");
        }
        newWorker(s, mobile, req.get("passWord"));
        return Protocol.envelope("0", "注册成功", null);
    }

    /** params oldPwd, firstPwd, secondPwd. */
    static Object changePassword(Request req) {
        Map<String, Object> u = req.user();
        if (!req.get("oldPwd").equals(str(u, "password"))) {
            return fail("原密码错误");
        }
        if (!req.get("firstPwd").equals(req.get("secondPwd"))) {
            return fail("两次输入的密码不一致");
        }
        u.put("password", req.get("firstPwd"));
        return Protocol.envelope("0", "修改成功", null);
    }

    /** params mobile, verifyCode, firstPwd. */
    static Object retrievePassword(Request req) {
        State s = req.state();
        Map<String, Object> w = activeByMobile(s, req.get("mobile"));
        if (w == null) {
            return fail("该手机号未注册");
        }
        if (!s.useSmsCode(req.get("mobile"), req.get("verifyCode"))) {
            return fail("验证码错误");
        }
        w.put("password", req.get("firstPwd"));
        return Protocol.envelope("0", "设置成功", null);
    }

    /** Step 1 of a mobile change: params mobile (the current one), verifyType 1 (verifyCode) or 2 (password). */
    static Object verifyOldMobile(Request req) {
        Map<String, Object> u = req.user();
        if (!req.get("mobile").equals(str(u, "mobile"))) {
            return fail("手机号与当前账号不一致");
        }
        if (req.is("verifyType", "2")) {
            if (!req.get("password").equals(str(u, "password")) || str(u, "password").isEmpty()) {
                return fail("密码错误");
            }
        } else if (!req.state().useSmsCode(str(u, "mobile"), req.get("verifyCode"))) {
            return fail("验证码错误");
        }
        u.put("mobileVerified", str(u, "mobile"));
        return Protocol.envelope("0", "验证成功", null);
    }

    /** Step 2: params oldMobile, mobile (the new one), verifyCode (sent to the new one); ends the sessions. */
    static Object bindMobile(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        String mobile = req.get("mobile");
        if (!req.get("oldMobile").equals(str(u, "mobile")) || !str(u, "mobile").equals(str(u, "mobileVerified"))) {
            return fail("请先验证原手机号");
        }
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        Map<String, Object> other = activeByMobile(s, mobile);
        if (other != null) {
            return fail(other == u ? "新手机号不能与原手机号相同" : MOBILE_TAKEN);
        }
        if (!s.useSmsCode(mobile, req.get("verifyCode"))) {
            return fail("验证码错误");
        }
        u.put("mobile", mobile);
        u.remove("mobileVerified");
        s.endSessions(str(u, "userId"));
        return Protocol.envelope("0", "更换成功", null);
    }

    /** params mobile, verifyCode; the account is cancelled and can no longer log in. */
    static Object cancelAccount(Request req) {
        Map<String, Object> u = req.user();
        if (!req.get("mobile").equals(str(u, "mobile"))) {
            return fail("手机号与当前账号不一致");
        }
        if (!req.state().useSmsCode(str(u, "mobile"), req.get("verifyCode"))) {
            return fail("验证码错误");
        }
        u.put("status", "0");
        req.state().endSessions(str(u, "userId"));
        return Protocol.envelope("0", "注销成功", null);
    }

    /** Plain form (channel, version). UpDataBean: data {version, isUpdate ("2" = newer one), forceUpdate, desc, url}. */
    static Object version(Request req) {
        Map<String, Object> v = req.state().object("appVersion");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("version", str(v, "version"));
        d.put("isUpdate", newer(str(v, "version"), req.get("version")) ? "2" : "1");
        d.put("forceUpdate", str(v, "forceUpdate"));
        d.put("desc", str(v, "desc"));
        d.put("url", req.url(str(v, "url")));
        return ok(d);
    }

    /** The stand-in package: 40 000 characters (sent as bytes with their length, so the download can show progress). */
    static String apk() {
        StringBuilder sb = new StringBuilder(40000);
        while (sb.length() < 40000) {
            sb.append("servicepersonnel stand-in package ");
        }
        return sb.substring(0, 40000);
    }

    /** True when a is a later dotted version than b (an empty b counts as current). */
    static boolean newer(String a, String b) {
        if (b.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
