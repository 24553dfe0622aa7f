// Stand-in for the app's backend (stand-in server): balance, withdrawals, bank cards, service fee, salary cards and coupons.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.envelope;
import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Endpoints of the wallet, salary, coupons. Tables: the balance is workers.total, its ledger
 * "balanceRecords" (a withdrawal is a row with withdrawalsId); the payout card "bankCards", the banks "banks";
 * the service fee balance "salaryAccounts", its items "serviceCharges" (type "2" to be paid in, "1" paid in),
 * its ledger "salaryRecords", its cards "salaryCards"; "coupons" (status "0" unused, "1" used, "2" expired)
 * and "couponDirections".
 */
final class Wallet {
    static final String WA = "/workerAPI/";

    private Wallet() {
    }

    static void register(Routes r) {
        // Balance and its ledger
        r.path(WA + "userApp/account", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("total", money(str(req.user(), "total")));
            return ok(d);
        });
        r.path(WA + "userApp/canWithdrawMoney", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("withdrawDeposit", money(str(req.user(), "total")));
            return ok(d);
        });
        r.path(WA + "userApp/queryAccount", Wallet::queryAccount);
        r.path(WA + "userApp/balanceDetails", Wallet::balanceDetails);
        // Withdraw, the payout card (these answer code "1")
        r.path(WA + "withdraw/withdrawMoney", Wallet::withdraw);
        r.path(WA + "withdraw/againWithdraw", Wallet::againWithdraw);
        r.path(WA + "bankcard/myBankcard", Wallet::myBankcard);
        r.path(WA + "bankcard/addBank", req -> saveBank(req, null));
        r.path(WA + "bankcard/updateBank", req -> {
            Map<String, Object> card = own(req, "bankCards", req.get("id"));
            return card == null ? fail("银行卡不存在") : saveBank(req, card);
        });
        r.path(WA + "bankcard/queryBankSupport", req -> envelope("1", "成功", banks(req)));
        r.key("YOUR_APP_KEY", req -> req.only(), req -> ok(banks(req)));
        // Service fee and the dispute
        r.path(WA + "wages/queryPersonalSalary", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("list", money(str(salary(req), "balance")));
            return ok(d);
        });
        r.path("/jzjySync/serviceharge/queryServiceCharge", Wallet::queryServiceCharge);
        r.path("/jzjyNewApi/api/recoverySalary/salary", req -> charge(req, "8", "待提交"));
        r.key("YOUR_API_KEY", req -> req.is("state", "11") && req.has("errorInformation"), req -> charge(req, "11", "纠错中"));
        // Withdraw the service fee, its cards
        r.path(WA + "wages/withdrawMoney", Wallet::salaryWithdraw);
        r.key("621085873797688", req -> {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("list", req.state().where("salaryCards", "userId", str(req.user(), "userId")));
            return ok(d);
        });
        r.path(WA + "wages/addBankCard", Wallet::addSalaryCard);
        r.path(WA + "wages/confirmAddBankCard", Wallet::confirmSalaryCard);
        r.key("267395138884152", Wallet::deleteSalaryCard);
        r.key("956784161062008", req -> {
            Map<String, Object> card = own(req, "salaryCards", req.get("newId"));
            if (card == null) {
                return fail("银行卡不存在");
            }
            for (Map<String, Object> c : req.state().where("salaryCards", "userId", str(card, "userId"))) {
                c.put("isDefault", c == card ? "1" : "2");
            }
            return ok();
        });
        // Salary transaction records
        r.key("YOUR_API_KEY", req -> req.has("transType"), Wallet::transactionRecords);
        r.key("549985001047320", Wallet::transactionInfo);
        // Coupons by ticketStatus (2 unused, 3 used, 4 expired) and their directions
        r.key("517533439225943", Wallet::coupons);
        r.key("YOUR_API_KEY", req -> req.has("ticketStatus"), Wallet::coupons);
        r.key("YOUR_APP_KEY", req -> req.has("ticketStatus"), Wallet::coupons);
        r.key("623674425096743", req -> ok(req.state().table("couponDirections")));
        // the directions of a used coupon (to https://erp.example): the key alone; an expired one's are in Media's answer
        r.key("YOUR_API_KEY", req -> req.only() && req.from("https://erp.example"),
                req -> ok(req.state().table("couponDirections")));
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** "1280.5" -> "1280.50"; "" or junk -> "0.00". */
    static String money(String s) {
        return amount(s).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal positive(String s) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            return m.signum() > 0 && m.stripTrailingZeros().scale() <= 2 ? m : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The signed-in worker's record of the table with this id, or null. */
    static Map<String, Object> own(Request req, String table, String id) {
        String userId = str(req.user(), "userId");
        for (Map<String, Object> c : req.state().where(table, "id", id)) {
            if (str(c, "userId").equals(userId)) {
                return c;
            }
        }
        return null;
    }

    static String last4(String card) {
        return card.length() > 4 ? card.substring(card.length() - 4) : card;
    }

    /** One page (1-based curPage, pageCount) of rows, with page {curPage, maxPage} beside data. */
    static Map<String, Object> page(Request req, List<?> rows, Object data) {
        int cur = Request.number(req.get("curPage"), 1);
        int size = Request.number(req.get("pageCount"), 10);
        int from = Math.min(rows.size(), (cur - 1) * size);
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("curPage", cur);
        page.put("maxPage", Math.max(1, (rows.size() + size - 1) / size));
        Map<String, Object> m = ok(data != null ? data : new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size))));
        m.put("page", page);
        return m;
    }

    static <T> List<T> pageOf(Request req, List<T> rows) {
        int cur = Request.number(req.get("curPage"), 1);
        int size = Request.number(req.get("pageCount"), 10);
        int from = Math.min(rows.size(), (cur - 1) * size);
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ---- balance, withdraw, payout card ----

    /** MyYuEActivity, params curPage, pageCount: this worker's ledger, newest first. YuEListBean rows. */
    static Object queryAccount(Request req) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(
                req.state().where("balanceRecords", "userId", str(req.user(), "userId")));
        Collections.reverse(rows);
        return page(req, rows, null);
    }

    /**
     * MyLiuShuiActivity, param id (a row of "balanceRecords" of this worker). LiuShuiBean: data
     * {createTime, remark, isUpdate ("true" when a failed withdrawal may be corrected), typeDetailName,
     * typeDetail, flagName, moneyDouble, balance}.
     */
    static Object balanceDetails(Request req) {
        Map<String, Object> rec = own(req, "balanceRecords", req.get("id"));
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

    /** Takes the amount off the balance and writes the withdrawal to the ledger; null when it is refused. */
    static Map<String, Object> payOut(Request req, BigDecimal m, Map<String, Object> card) {
        Map<String, Object> u = req.user();
        BigDecimal left = amount(str(u, "total")).subtract(m);
        if (left.signum() < 0) {
            return null;
        }
        u.put("total", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", req.state().nextId("balanceRecords", "id"));
        rec.put("userId", str(u, "userId"));
        rec.put("withdrawalsId", req.state().nextId("balanceRecords", "withdrawalsId"));
        rec.put("typeDetail", 2);
        rec.put("typeDetailName", "提现");
        rec.put("detail", "提现到" + str(card, "bankName") + "(" + last4(str(card, "bankNumber")) + ")");
        rec.put("flagName", "处理中");
        rec.put("moneyDouble", "-" + m.setScale(2, RoundingMode.HALF_UP).toPlainString());
        rec.put("balance", str(u, "total"));
        rec.put("remark", "");
        rec.put("isUpdate", "false");
        rec.put("createTime", now());
        req.state().table("balanceRecords").add(rec);
        return rec;
    }

    /** TiXianActivity, params money, bankId. More than the balance is refused. */
    static Object withdraw(Request req) {
        Map<String, Object> card = own(req, "bankCards", req.get("bankId"));
        BigDecimal m = positive(req.get("money"));
        if (card == null) {
            return fail("请添加银行卡");
        }
        if (m == null) {
            return fail("请输入正确的提现金额");
        }
        return payOut(req, m, card) == null ? fail("提现金额大于可提现余额") : envelope("0", "提现成功", null);
    }

    /** EditBankActivity (record mode), params id (withdrawalsId of a failed withdrawal), bankId: submits it again. */
    static Object againWithdraw(Request req) {
        Map<String, Object> card = own(req, "bankCards", req.get("bankId"));
        Map<String, Object> failed = null;
        for (Map<String, Object> b : req.state().where("balanceRecords", "withdrawalsId", req.get("id"))) {
            if (str(b, "userId").equals(str(req.user(), "userId")) && "true".equals(str(b, "isUpdate"))) {
                failed = b;
            }
        }
        if (failed == null || card == null) {
            return fail(card == null ? "请添加银行卡" : "该提现记录不能重新提交");
        }
        if (payOut(req, amount(str(failed, "moneyDouble")).abs(), card) == null) {
            return fail("提现金额大于可提现余额");
        }
        failed.put("isUpdate", "false");
        failed.put("flagName", "已重新提交");
        return envelope("0", "提交成功", null);
    }

    /** MyBankListBean rows, the default card first; code "1". */
    static Object myBankcard(Request req) {
        List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : req.state().where("bankCards", "userId", str(req.user(), "userId"))) {
            cards.add("1".equals(str(c, "isDefault")) ? 0 : cards.size(), c);
        }
        return envelope("1", "成功", cards);
    }

    /** addBank (card null: a new default card) or updateBank; params bankSupportId, cardName, bankCard, bankBranch, bankCity. */
    static Object saveBank(Request req, Map<String, Object> card) {
        Map<String, Object> bank = req.state().find("banks", "id", req.get("bankSupportId"));
        String number = req.get("bankCard").replaceAll("\\s", "");
        if (bank == null) {
            return fail("请选择银行");
        }
        if (!number.matches("\\d{12,19}")) {
            return fail("银行卡号格式不正确");
        }
        if (!req.has("cardName") || !req.has("bankBranch") || !req.has("bankCity")) {
            return fail("请填写完整的银行卡信息");
        }
        String userId = str(req.user(), "userId");
        if (card == null) {
            for (Map<String, Object> c : req.state().where("bankCards", "userId", userId)) {
                c.put("isDefault", "2");
            }
            card = new LinkedHashMap<String, Object>();
            card.put("id", req.state().nextId("bankCards", "id"));
            card.put("userId", userId);
            card.put("isDefault", "1");
            req.state().table("bankCards").add(card);
        }
        card.put("bankSupportId", str(bank, "id"));
        card.put("bankName", str(bank, "bankName"));
        card.put("icon", str(bank, "icon"));
        card.put("bankNumber", number);
        card.put("bankCard", number);
        card.put("cardName", req.get("cardName"));
        card.put("bankBranch", req.get("bankBranch"));
        card.put("bankCity", req.get("bankCity"));
        return envelope("1", "保存成功", null);
    }

    /** BankBean rows {id, bankCode, bankName, icon}. */
    static Object banks(Request req) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : req.state().table("banks")) {
            Map<String, Object> d = new LinkedHashMap<String, Object>(b);
            d.put("icon", req.url(str(b, "icon")));
            out.add(d);
        }
        return out;
    }

    // ---- service fee, its withdrawal and cards ----

    static Map<String, Object> salary(Request req) {
        String userId = str(req.user(), "userId");
        Map<String, Object> a = req.state().find("salaryAccounts", "userId", userId);
        if (a == null) {
            a = new LinkedHashMap<String, Object>();
            a.put("userId", userId);
            a.put("balance", "0.00");
            req.state().table("salaryAccounts").add(a);
        }
        return a;
    }

    /** GonZiWeiFaFragment (type 2) / GonZiYiFaFragment (type 1), paged: data {total (of all the type's items), list}. */
    static Object queryServiceCharge(Request req) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> c : req.state().where("serviceCharges", "userId", str(req.user(), "userId"))) {
            if (str(c, "type").equals(req.get("type"))) {
                rows.add(c);
                total = total.add(amount(str(c, "serviceLabourFee")));
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        d.put("list", pageOf(req, rows));
        return page(req, rows, d);
    }

    /** Confirm (state 8) or dispute (state 11, errorInformation) an item that awaits the worker ("待确认"). */
    static Object charge(Request req, String state, String stateName) {
        Map<String, Object> c = own(req, "serviceCharges", req.get("id"));
        if (c == null || !"待确认".equals(str(c, "state"))) {
            return fail("该服务费不能再修改");
        }
        c.put("state", stateName);
        if ("11".equals(state)) {
            c.put("errorInformation", req.get("errorInformation"));
        }
        return envelope("0", "提交成功", null);
    }

    /** GZTiXianActivity, params money, pAgreementId, cardNum: more than the service fee balance is refused. */
    static Object salaryWithdraw(Request req) {
        Map<String, Object> card = null;
        for (Map<String, Object> c : req.state().where("salaryCards", "userId", str(req.user(), "userId"))) {
            if (str(c, "bankCard").equals(req.get("cardNum").replaceAll("\\s", ""))) {
                card = c;
            }
        }
        BigDecimal m = positive(req.get("money"));
        if (card == null) {
            return fail("请添加银行卡");
        }
        if (m == null) {
            return fail("请输入正确的提现金额");
        }
        Map<String, Object> a = salary(req);
        BigDecimal left = amount(str(a, "balance")).subtract(m);
        if (left.signum() < 0) {
            return fail("可提现余额不足");
        }
        a.put("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", req.state().nextId("salaryRecords", "id"));
        rec.put("userId", str(a, "userId"));
        rec.put("transType", "服务费提现");
        rec.put("money", "-" + m.setScale(2, RoundingMode.HALF_UP).toPlainString());
        rec.put("status", "成功");
        rec.put("time", now());
        rec.put("bankName", str(card, "bankName"));
        rec.put("cardNum", str(card, "bankCard"));
        rec.put("cardName", str(card, "cardName"));
        rec.put("remark", "");
        req.state().table("salaryRecords").add(rec);
        return envelope("0", "提现成功", null);
    }

    /** Step 1: params bankName, bankBranch, bankCity, bankCard, reservedPhone, gateId; sends an SMS code to reservedPhone. */
    static Object addSalaryCard(Request req) {
        Map<String, Object> u = req.user();
        String number = req.get("bankCard").replaceAll("\\s", "");
        if (!number.matches("\\d{12,19}")) {
            return fail("银行卡号格式不正确");
        }
        if (!req.get("reservedPhone").matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        for (Map<String, Object> c : req.state().where("salaryCards", "userId", str(u, "userId"))) {
            if (str(c, "bankCard").equals(number)) {
                return fail("该银行卡已添加");
            }
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", req.state().nextId("salaryCardRequests", "id"));
        p.put("userId", str(u, "userId"));
        p.put("tradeNo", "T" + System.currentTimeMillis());
        p.put("record", "R" + p.get("id"));
        p.put("bankName", req.get("bankName"));
        p.put("bankBranch", req.get("bankBranch"));
        p.put("bankCity", req.get("bankCity"));
        p.put("bankCard", number);
        p.put("reservedPhone", req.get("reservedPhone"));
        p.put("gateId", req.get("gateId"));
        req.state().table("salaryCardRequests").add(p);
        req.state().newSmsCode(req.get("reservedPhone"));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"tradeNo", "record", "id", "userId"}) {
            d.put(k, p.get(k));
        }
        return ok(d);
    }

    /** Step 2: params tradeNo, code, record, id, ...: the code sent in step 1 makes the card (default when it is the first). */
    static Object confirmSalaryCard(Request req) {
        Map<String, Object> p = own(req, "salaryCardRequests", req.get("id"));
        if (p == null || !str(p, "tradeNo").equals(req.get("tradeNo"))) {
            return fail("请先获取验证码");
        }
        if (!req.state().useSmsCode(str(p, "reservedPhone"), req.get("code"))) {
            return fail("验证码错误");
        }
        req.state().table("salaryCardRequests").remove(p);
        List<Map<String, Object>> cards = req.state().where("salaryCards", "userId", str(p, "userId"));
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", req.state().nextId("salaryCards", "id"));
        c.put("userId", str(p, "userId"));
        c.put("bankName", str(p, "bankName"));
        c.put("bankCard", str(p, "bankCard"));
        c.put("isDefault", cards.isEmpty() ? "1" : "2");
        c.put("pAgreementId", "PA" + str(p, "tradeNo"));
        c.put("bankBranch", str(p, "bankBranch"));
        c.put("bankCity", str(p, "bankCity"));
        c.put("reservedPhone", str(p, "reservedPhone"));
        req.state().table("salaryCards").add(c);
        return envelope("0", "添加成功", null);
    }

    /** BankCardAdapter, param id: deletes the card; when it was the default, the next one becomes default. */
    static Object deleteSalaryCard(Request req) {
        Map<String, Object> card = own(req, "salaryCards", req.get("id"));
        if (card == null) {
            return fail("银行卡不存在");
        }
        req.state().table("salaryCards").remove(card);
        List<Map<String, Object>> rest = req.state().where("salaryCards", "userId", str(card, "userId"));
        if ("1".equals(str(card, "isDefault")) && !rest.isEmpty()) {
            rest.get(0).put("isDefault", "1");
        }
        return envelope("0", "删除成功", null);
    }

    // ---- salary transaction records ----

    /**
     * TransactionRecordsActivity, params time (1 all, 2/3/4 the last 3/6/12 months), status (0 all, 1 成功, 2 失败),
     * transType (0 all, 1 提现, 2 转入), curPage, pageCount: newest first, one page grouped by month
     * [{name, list [{ID, MONEY, MSG, CODE, TIME, RN, TRANSTYPE}]}].
     */
    @SuppressWarnings("unchecked")
    static Object transactionRecords(Request req) {
        int months = req.is("time", "2") ? 3 : req.is("time", "3") ? 6 : req.is("time", "4") ? 12 : 0;
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -months);
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(from.getTime());
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : req.state().where("salaryRecords", "userId", str(req.user(), "userId"))) {
            boolean ok = (months == 0 || str(r, "time").compareTo(since) >= 0)
                    && (req.is("status", "1") ? "成功".equals(str(r, "status")) : !req.is("status", "2") || "失败".equals(str(r, "status")))
                    && (req.is("transType", "1") ? str(r, "transType").contains("提现")
                    : !req.is("transType", "2") || str(r, "transType").contains("转入"));
            if (ok) {
                rows.add(0, r);
            }
        }
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
        int rn = (Request.number(req.get("curPage"), 1) - 1) * Request.number(req.get("pageCount"), 10);
        for (Map<String, Object> r : pageOf(req, rows)) {
            String name = str(r, "time").substring(0, 4) + "年" + str(r, "time").substring(5, 7) + "月";
            Map<String, Object> g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            if (g == null || !name.equals(g.get("name"))) {
                g = new LinkedHashMap<String, Object>();
                g.put("name", name);
                g.put("list", new ArrayList<Object>());
                groups.add(g);
            }
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("ID", str(r, "id"));
            e.put("MONEY", str(r, "money"));
            e.put("MSG", str(r, "status"));
            e.put("CODE", "成功".equals(str(r, "status")) ? "0" : "1");
            e.put("TIME", str(r, "time"));
            e.put("RN", ++rn);
            e.put("TRANSTYPE", str(r, "transType"));
            ((List<Object>) g.get("list")).add(e);
        }
        return page(req, rows, groups);
    }

    /** GZTransactionInfoActivity, param id. GZTransactionInfoBean data. */
    static Object transactionInfo(Request req) {
        Map<String, Object> r = own(req, "salaryRecords", req.get("id"));
        if (r == null) {
            return fail("记录不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("TRANSTYPE", str(r, "transType"));
        d.put("MONEY", str(r, "money"));
        d.put("TRANSSTATUS", str(r, "status"));
        d.put("TIME", str(r, "time"));
        d.put("CARDNAME", str(r, "cardName"));
        d.put("BANKNAME", str(r, "bankName"));
        d.put("CARDNUM", str(r, "cardNum"));
        d.put("RETCODE", str(r, "status"));
        d.put("RETMSG", str(r, "remark"));
        return ok(d);
    }

    // ---- coupons ----

    /** CouponsBean: {code, msg, result [{TICKETNAME, TICKETVALUE, USERULE, AREACODE, VAILDENDTIME}]}. */
    static Object coupons(Request req) {
        String status = req.is("ticketStatus", "2") ? "0" : req.is("ticketStatus", "3") ? "1" : "2";
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : req.state().where("coupons", "userId", str(req.user(), "userId"))) {
            if (status.equals(str(c, "status"))) {
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("TICKETNAME", str(c, "name"));
                d.put("TICKETVALUE", str(c, "value"));
                d.put("USERULE", str(c, "rule"));
                d.put("AREACODE", str(c, "area"));
                d.put("VAILDENDTIME", str(c, "endTime"));
                result.add(d);
            }
        }
        Map<String, Object> m = envelope("0", "成功", null);
        m.put("result", result);
        return m;
    }
}
