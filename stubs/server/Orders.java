// Stand-in for the app's backend (stand-in server): the orders: lists to accept, accept/grab, my orders, service start/end/cancel, punch clock, charges and QR pay.
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Table "orders": one record per order. An order is open (in the lists to accept) while its userId is
 * empty; listType says which list shows it ("single", "continuation" or "hot", the last by orderWorkType).
 * Accepting sets userId and interviewType "4" (to serve); starting sets "8" (in service) and serviceStart;
 * ending sets "10" (done) and serviceEnd; cancelling puts the order back into the open pool. Charges
 * (list "charges") are reported per order and stay unpaid until the customer pays (State.payCharge, which
 * only a test calls: the billing service's part); clocks (list "clocks", one per day) hold the punch-clock
 * times. Cities may be named by the table "cities" code or by its hotCode (the codes of the order city
 * screen's hot cities).
 */
final class Orders {
    static final String TAKEN = "该订单已被其他服务人员抢走";
    static final String FMT = "yyyy-MM-dd HH:mm";

    private Orders() {
    }

    static void register(Routes r) {
        r.key("497360383413610", req -> ok(str(req.user(), "conratorStatus").isEmpty() ? "1" : str(req.user(), "conratorStatus")));
        r.key("699947392032887", req -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("code", "0");
            m.put("msg", "成功");
            m.put("ifperson", "0".equals(str(req.user(), "verify")));
            return m;
        });
        // lists to accept
        r.key("YOUR_API_KEY", req -> req.params.containsKey("inCity") && req.has("curPage"), Orders::singleList);
        r.key("YOUR_APP_KEY", req -> req.params.containsKey("orderWorkType") && req.has("curPage"), req -> pagedList(req, "hot"));
        r.key("YOUR_APP_KEY", req -> req.params.containsKey("cityCode") && req.has("curPage"), req -> pagedList(req, "continuation"));
        // accept / refuse / grab
        r.key("YOUR_API_KEY", req -> req.has("orderId") && req.has("type") && !req.params.containsKey("clockType"), Orders::accept);
        r.key("954437621027463", Orders::accept);
        r.key("420523880609272", req -> detail(req, find(req, "id")));
        // my orders and the service
        r.path("/jzjySync/ord/order", Orders::myOrders);
        // the record tab (JieDanRecordFragment, to http://erp.example; IntegralRecordActivity sends the same to Points)
        r.key("YOUR_APP_KEY", req -> req.only("curPage", "pageCount") && req.from("https://erp.example"), Orders::records);
        r.key("YOUR_API_KEY", req -> req.only("orderId"), Orders::cancel);
        r.key("989332002569095", req -> detail(req, mine(req, "id")));
        r.path("/jzjySync/order/orderDetail", req -> detail(req, mine(req, "id")));
        r.key("699459147773895", Orders::start);
        r.key("240338399282858", Orders::overtime);
        r.key("938092389100296", req -> {
            Map<String, Object> o = find(req, "orderId");
            return "8".equals(str(o, "interviewType")) ? ok() : fail("10".equals(str(o, "interviewType")) ? "您已下户" : "订单未在服务中");
        });
        r.key("835902653328426", Orders::end);
        r.key("565175585277575", Orders::cancel);
        r.key("130037019450666", req -> {
            Map<String, Object> c = charge(find(req, "orderId"), req.get("accountId"));
            return c != null && Boolean.TRUE.equals(c.get("paid")) ? ok() : fail("客户尚未支付");
        });
        // punch clock
        r.key("752079064384536", Orders::clockList);
        r.key("187319853005848", Orders::clock);
        r.key("YOUR_API_KEY", req -> req.has("clockType") && req.has("clockTime") && req.has("orderId"), Orders::editClock);
        // charges
        r.path("/jzjySync/serviceharge/query", req -> {
            req.user();
            return "8".equals(str(find(req, "orderId"), "interviewType")) ? ok() : fail("订单未在服务中，不能上报服务费");
        });
        r.key("533828015998858", Orders::chargeItem);
        r.key("763069637887242", req -> {
            Map<String, Object> o = find(req, "orderId");
            if (o == null) {
                return fail("订单不存在");
            }
            o.put("overworkNum", req.get("overworkNum"));
            o.put("overworkCost", req.get("overworkCost"));
            List<String> methods = new ArrayList<String>();
            methods.add("weChat");
            methods.add("gjk");
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("payMethod", methods);
            return ok(d);
        });
        r.path("/workerAPI/orderPay/createOverworkRecord", Orders::createOverworkRecord);
        // the page of the QR code the customer scans: the charge and whether it is paid
        r.path("/workerAPI/orderPay/qr", req -> {
            for (Map<String, Object> o : req.state().table("orders")) {
                Map<String, Object> c = charge(o, req.get("accountId"));
                if (c != null) {
                    return (Boolean.TRUE.equals(c.get("paid")) ? "已支付 " : "待支付 ") + str(c, "amount") + "元";
                }
            }
            return "收款码无效";
        });
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat(FMT).format(new Date());
    }

    /**
     * The order's service days, "3天": the calendar days from its start to its end, both counted; each end taken on
     * its own from the service's record (serviceStart, serviceEnd), else from the booking (startTime, endTime; no end:
     * one day). "" when the start is not a date.
     */
    static String days(Map<String, Object> o) {
        String from = str(o, str(o, "serviceStart").isEmpty() ? "startTime" : "serviceStart");
        String to = str(o, str(o, "serviceEnd").isEmpty() ? "endTime" : "serviceEnd");
        try {
            LocalDate start = LocalDate.parse(from.substring(0, Math.min(10, from.length())));
            LocalDate end = to.length() < 10 ? start : LocalDate.parse(to.substring(0, 10));
            return Math.max(1, ChronoUnit.DAYS.between(start, end) + 1) + "天";
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(FMT).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static Map<String, Object> find(Request req, String param) {
        return req.state().find("orders", "id", req.get(param));
    }

    /** The order named by the param when it is the signed-in worker's, else null. */
    static Map<String, Object> mine(Request req, String param) {
        Map<String, Object> o = find(req, param);
        return o != null && str(o, "userId").equals(str(req.user(), "userId")) ? o : null;
    }

    /** The canonical city code ("110100") of a code or hot-city code; the code itself when unknown. */
    static String city(State s, String code) {
        for (Map<String, Object> c : s.table("cities")) {
            if (code.equals(str(c, "code")) || code.equals(str(c, "hotCode"))) {
                return str(c, "code");
            }
        }
        return code;
    }

    static String cityName(State s, String code) {
        Map<String, Object> c = s.find("cities", "code", code);
        return c == null ? "" : str(c, "name");
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> o, String field) {
        Object l = o.get(field);
        if (!(l instanceof List)) {
            l = new ArrayList<Object>();
            o.put(field, l);
        }
        return (List<Object>) l;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> charge(Map<String, Object> o, String accountId) {
        if (o == null || accountId.isEmpty()) {
            return null;
        }
        for (Object c : list(o, "charges")) {
            if (accountId.equals(str((Map<String, Object>) c, "accountId"))) {
                return (Map<String, Object>) c;
            }
        }
        return null;
    }

    /** The open orders of a list in the requested city ("" or absent: all cities) the worker has not refused. */
    static List<Map<String, Object>> open(Request req, String listType, String cityParam, String userId) {
        String code = req.get(cityParam).isEmpty() ? "" : city(req.state(), req.get(cityParam));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : req.state().table("orders")) {
            if (listType.equals(str(o, "listType")) && str(o, "userId").isEmpty()
                    && (code.isEmpty() || code.equals(str(o, "cityCode")))
                    && !list(o, "refusedBy").contains(userId)
                    && (!"hot".equals(listType) || req.get("orderWorkType").equals(str(o, "orderWorkType")))) {
                out.add(o);
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> all, Request req) {
        int cur = Math.max(1, Integer.parseInt(req.get("curPage")));
        int size = req.has("pageCount") ? Integer.parseInt(req.get("pageCount")) : 10;
        int from = Math.min(all.size(), (cur - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- lists to accept ----

    /** SingleOrderBean: data [{id, productName, startTime, hours, sTime, receiverAddress, totalPay, latitude, longitude, createTime}]. */
    static Object singleList(Request req) {
        Map<String, Object> u = req.user();
        if (!"0".equals(str(u, "verify"))) {
            return fail("为确保您的账户安全，请先完成实名认证。");
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : page(open(req, "single", "inCity", str(u, "userId")), req)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String f : new String[]{"id", "productName", "startTime", "hours", "sTime", "receiverAddress", "totalPay",
                    "latitude", "longitude", "createTime"}) {
                m.put(f, str(o, f));
            }
            out.add(m);
        }
        return ok(out);
    }

    /** JieDingDanBean: data {page, list [{id, productName, nowPrice, intervalPrice, linedType, ...}]}. */
    static Object pagedList(Request req, String listType) {
        String userId = req.has("token") ? str(req.user(), "userId") : "";
        List<Map<String, Object>> all = open(req, listType, "cityCode", userId);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : page(all, req)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String f : new String[]{"id", "productName", "nowPrice", "intervalPrice", "linedType", "startTime", "endTime",
                    "servicehours", "receiverAddress", "address", "remark", "createTime"}) {
                m.put(f, str(o, f));
            }
            m.put("city", cityName(req.state(), str(o, "cityCode")));
            out.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", pageInfo(req, all.size()));
        d.put("list", out);
        return ok(d);
    }

    /** JieDingDanBean's / JieDanBean's page {curPage, totalRecord, maxPage, pageCount}. */
    static Map<String, Object> pageInfo(Request req, int total) {
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        int size = req.has("pageCount") ? Integer.parseInt(req.get("pageCount")) : 10;
        page.put("curPage", Integer.parseInt(req.get("curPage")));
        page.put("totalRecord", total);
        page.put("maxPage", Math.max(1, (total + size - 1) / size));
        page.put("pageCount", size);
        return page;
    }

    /**
     * Accept (type "1"), refuse (type "2" without conratorStatus) or grab (type "2" with conratorStatus, the
     * list of all orders and the detail screen). An order someone has taken is refused.
     */
    static Object accept(Request req) {
        Map<String, Object> u = req.user();
        String userId = str(u, "userId");
        Map<String, Object> o = find(req, "orderId");
        if (o == null) {
            return fail("订单不存在");
        }
        if (!str(o, "userId").isEmpty()) {
            return fail(userId.equals(str(o, "userId")) ? "您已接过该订单" : TAKEN);
        }
        boolean grab = req.params.containsKey("conratorStatus");
        if (req.is("type", "2") && !grab) {
            list(o, "refusedBy").add(userId);
            return Protocol.envelope("0", "已拒绝", null);
        }
        o.put("userId", userId);
        o.put("personId", userId);
        o.put("interviewType", "4");
        o.put("interviewTypeStr", "待服务");
        o.put("acceptTime", now());
        if (grab && !req.is("conratorStatus", "1")) {
            return Protocol.envelope("0", "抢单成功,请拨打#tel00000#tel或等待我们的老师联系您", null);
        }
        return Protocol.envelope("0", "抢单成功，快到［我的订单］查看", null);
    }

    /** DingDanDetailBean: data [{...}]. */
    static Object detail(Request req, Map<String, Object> o) {
        if (o == null) {
            return fail("订单不存在");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String f : new String[]{"id", "orderCode", "orderTypeStr", "linedType", "cateType", "interviewType",
                "interviewTypeStr", "typeRemark", "startTime", "endTime", "hours", "remark", "receiverAddress", "address",
                "receiverMobile", "latitude", "longitude", "personId", "intervalPrice", "personNumber", "origin", "minAge",
                "maxAge", "educationStr", "sexStr", "personLevel"}) {
            m.put(f, str(o, f));
        }
        m.put("orderStatus", str(o, "interviewType"));
        m.put("cityName", cityName(req.state(), str(o, "cityCode")));
        m.put("pice", str(o, "nowPrice"));
        m.put("price", str(o, "nowPrice"));
        m.put("millisecond", String.valueOf(millis(str(o, "startTime")) - System.currentTimeMillis()));
        m.put("countDown", "0");
        m.put("earlyTermination", "0");
        double paid = 0;
        for (Object c : list(o, "charges")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> ch = (Map<String, Object>) c;
            if (Boolean.TRUE.equals(ch.get("paid"))) {
                paid += Double.parseDouble(str(ch, "amount"));
            }
        }
        m.put("increaseCost", String.valueOf(paid));
        m.put("title", str(o, "productName"));
        m.put("describe", str(o, "receiverAddress"));
        m.put("url", req.url("/share/order/" + str(o, "id")));
        m.put("logo", "");
        m.put("personnelList", new ArrayList<Object>());
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        data.add(m);
        return ok(data);
    }

    // ---- my orders and the service ----

    /** type "1" unfinished (to serve, in service), "2" finished. DingDanWeiWanChengBean: data {page, data [...]}. */
    static Object myOrders(Request req) {
        String userId = str(req.user(), "userId");
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : req.state().where("orders", "userId", userId)) {
            boolean done = "10".equals(str(o, "interviewType"));
            if (done == req.is("type", "2")) {
                all.add(o);
            }
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : page(all, req)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("orderId", str(o, "id"));
            for (String f : new String[]{"personId", "userId", "productName", "nowPrice", "interviewType", "interviewTypeStr",
                    "typeRemark", "cateType", "qufen", "startTime", "endTime", "latitude", "longitude", "customerLevel"}) {
                m.put(f, str(o, f));
            }
            m.put("status", str(o, "interviewType"));
            m.put("address", str(o, "receiverAddress") + str(o, "address"));
            m.put("mobile", str(o, "receiverMobile"));
            m.put("url", req.url("/customer/" + str(o, "id")));
            m.put("days", days(o));
            out.add(m);
        }
        int size = req.has("pageCount") ? Integer.parseInt(req.get("pageCount")) : 10;
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("curPage", Integer.parseInt(req.get("curPage")));
        page.put("maxPage", Math.max(1, (all.size() + size - 1) / size));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", page);
        d.put("data", out);
        return ok(d);
    }

    /** The record tab: the orders the worker accepted. JieDanBean: data {page, list [{orderId, productName, ...}]}. */
    static Object records(Request req) {
        List<Map<String, Object>> all = req.state().where("orders", "userId", str(req.user(), "userId"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : page(all, req)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("orderId", str(o, "id"));
            for (String f : new String[]{"id", "productName", "cateType", "linedType", "startTime", "endTime", "hours", "servicehours",
                    "interviewType", "interviewTypeStr", "typeRemark", "receiverAddress", "address", "remark"}) {
                m.put(f, str(o, f));
            }
            m.put("orderStatus", Request.number(str(o, "interviewType"), 0));
            m.put("price", str(o, "nowPrice"));
            m.put("days", days(o));
            out.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", pageInfo(req, all.size()));
        d.put("list", out);
        return ok(d);
    }

    static Object start(Request req) {
        Map<String, Object> o = mine(req, "id");
        if (o == null || !"4".equals(str(o, "interviewType"))) {
            return fail("订单状态已变化，不能开始服务");
        }
        o.put("interviewType", "8");
        o.put("interviewTypeStr", "服务中");
        o.put("serviceStart", now());
        o.put("startLocation", req.get("pLatitude") + "," + req.get("pLongitude"));
        return ok();
    }

    /** data {payStatus}: 20110002 a charge unpaid, 20110003 charges paid, 20110004 no charge reported. */
    @SuppressWarnings("unchecked")
    static Object overtime(Request req) {
        Map<String, Object> o = find(req, "orderId");
        if (o == null) {
            return fail("订单不存在");
        }
        String status = "20110004";
        for (Object c : list(o, "charges")) {
            status = Boolean.TRUE.equals(((Map<String, Object>) c).get("paid")) ? "20110003" : "20110002";
            if (status.equals("20110002")) {
                break;
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("payStatus", status);
        return ok(d);
    }

    static Object end(Request req) {
        req.user();
        Map<String, Object> o = find(req, "orderId");
        if (o == null || !"8".equals(str(o, "interviewType"))) {
            return fail("订单未在服务中");
        }
        o.put("interviewType", "10");
        o.put("interviewTypeStr", "已完成");
        o.put("serviceEnd", now());
        o.put("endLocation", req.get("latitude") + "," + req.get("longitude"));
        return ok();
    }

    static Object cancel(Request req) {
        Map<String, Object> o = mine(req, "orderId");
        if (o == null || !"4".equals(str(o, "interviewType"))) {
            return fail("订单已开始服务，不能取消");
        }
        list(o, "refusedBy").add(str(o, "userId"));
        o.put("userId", "");
        o.put("personId", "");
        o.put("interviewType", "");
        o.put("interviewTypeStr", "");
        o.put("cancelTime", now());
        return ok();
    }

    // ---- punch clock ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> day(Map<String, Object> o, String nowDay, boolean create) {
        for (Object d : list(o, "clocks")) {
            if (nowDay.equals(str((Map<String, Object>) d, "nowDay"))) {
                return (Map<String, Object>) d;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("nowDay", nowDay);
        list(o, "clocks").add(0, d);
        return d;
    }

    static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    /** PunchClockBean: data {page, retModel {iconStatus, upStatus, downStatus, milliSecond, clockRecordLists}}. */
    @SuppressWarnings("unchecked")
    static Object clockList(Request req) {
        req.user();
        Map<String, Object> o = find(req, "orderId");
        if (o == null) {
            return fail("订单不存在");
        }
        boolean serving = "8".equals(str(o, "interviewType"));
        Map<String, Object> todays = serving ? day(o, today(), true) : null;
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (Object x : list(o, "clocks")) {
            Map<String, Object> d = (Map<String, Object>) x;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("nowDay", str(d, "nowDay"));
            try {
                m.put("weekDays", new SimpleDateFormat("E", Locale.CHINA).format(new SimpleDateFormat("yyyy/MM/dd").parse(str(d, "nowDay"))));
            } catch (ParseException e) {
                m.put("weekDays", "");
            }
            m.put("upClock", d.get("upClock"));
            m.put("downClock", d.get("downClock"));
            days.add(m);
        }
        List<Map<String, Object>> out = page(days, req);
        Map<String, Object> ret = new LinkedHashMap<String, Object>();
        ret.put("iconStatus", serving ? 0 : 1);
        ret.put("upStatus", todays != null && todays.get("upClock") == null ? "1" : "0");
        ret.put("downStatus", todays != null && todays.get("upClock") != null && todays.get("downClock") == null ? "1" : "0");
        ret.put("milliSecond", String.valueOf(System.currentTimeMillis()));
        ret.put("clockRecordLists", out);
        int size = req.has("pageCount") ? Integer.parseInt(req.get("pageCount")) : 10;
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("curPage", Integer.parseInt(req.get("curPage")));
        page.put("maxPage", Math.max(1, (days.size() + size - 1) / size));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("page", page);
        d.put("retModel", ret);
        return ok(d);
    }

    static Map<String, Object> clockRecord(String id, String time, String remark) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", id);
        c.put("clockTime", time);
        c.put("verifyStatus", 1);
        List<Object> cr = new ArrayList<Object>();
        if (!remark.isEmpty()) {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("identity", 1);
            r.put("remark", remark);
            cr.add(r);
        }
        c.put("crLists", cr);
        return c;
    }

    /** clockType "1" sign in, "2" sign out, today, while the order is in service. */
    static Object clock(Request req) {
        req.user();
        Map<String, Object> o = find(req, "orderId");
        if (o == null || !"8".equals(str(o, "interviewType"))) {
            return fail("订单未在服务中，不能打卡");
        }
        Map<String, Object> d = day(o, today(), true);
        String field = req.is("clockType", "2") ? "downClock" : "upClock";
        if (d.get(field) != null) {
            return fail(req.is("clockType", "2") ? "今天已签退" : "今天已签到");
        }
        if (field.equals("downClock") && d.get("upClock") == null) {
            return fail("请先签到");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String id = req.state().nextId("clockIds", "id");
        d.put(field, clockRecord(id, time, ""));
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", id);
        req.state().table("clockIds").add(rec);
        return Protocol.envelope("0", "打卡成功", null);
    }

    /** The clock edit of PunchClockAdapter: clockType "1"/"2" (edit) or "3"/"4" (add a missed one), clockTime, recordRemark. */
    static Object editClock(Request req) {
        req.user();
        Map<String, Object> o = find(req, "orderId");
        if (o == null) {
            return fail("订单不存在");
        }
        String time = req.get("clockTime");
        String nowDay = time.length() >= 10 ? time.substring(0, 10).replace("-", "/") : today();
        Map<String, Object> d = day(o, nowDay, true);
        String field = req.is("clockType", "2") || req.is("clockType", "4") ? "downClock" : "upClock";
        String id = req.has("id") ? req.get("id") : req.state().nextId("clockIds", "id");
        d.put(field, clockRecord(id, time.length() == 16 ? time + ":00" : time, req.get("recordRemark")));
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", id);
        req.state().table("clockIds").add(rec);
        return Protocol.envelope("0", "提交成功", null);
    }

    // ---- charges ----

    /** ServiceChargeItem: data {productName, unitPrice, calculation (price per unit), dictCode, minimum, maximum, interval, ...}. */
    static Object chargeItem(Request req) {
        req.user();
        Map<String, Object> o = find(req, "orderId");
        if (o == null) {
            return fail("订单不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("accountId", "");
        d.put("overworkNum", str(o, "overworkNum"));
        d.put("overworkCost", str(o, "overworkCost"));
        d.put("unitPrice", str(o, "unitPrice") + "元/小时");
        d.put("calculation", str(o, "unitPrice"));
        d.put("productName", str(o, "productName"));
        d.put("dictCode", "20070010");
        d.put("minimum", "1");
        d.put("maximum", "8");
        d.put("interval", "1");
        return ok(d);
    }

    /** Creates a charge to be paid by QR: data {accountId, paymentUrl}. */
    static Object createOverworkRecord(Request req) {
        req.user();
        Map<String, Object> o = find(req, "orderId");
        if (o == null || !"8".equals(str(o, "interviewType"))) {
            return fail("订单未在服务中");
        }
        if (!req.get("accountAmount").matches("\\d+(\\.\\d+)?") || Double.parseDouble(req.get("accountAmount")) <= 0) {
            return fail("请选择加收的工作量");
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        String accountId = req.state().nextId("chargeIds", "id");
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", accountId);
        req.state().table("chargeIds").add(rec);
        c.put("accountId", accountId);
        c.put("amount", req.get("accountAmount"));
        c.put("overworkNum", str(o, "overworkNum"));
        c.put("paid", Boolean.FALSE);
        c.put("createTime", now());
        list(o, "charges").add(c);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("accountId", accountId);
        d.put("paymentUrl", req.url("/workerAPI/orderPay/qr?accountId=" + accountId));
        return ok(d);
    }
}
