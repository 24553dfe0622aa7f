// Stand-in for the app's backend (stand-in server): real-name authentication, ID card OCR, ID/health photos, business card, housekeeper stars.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

/**
 * Endpoints of the certification and business card.
 * Worker fields: realName, idCard, idCardValidTo, personnelId, cityCode, hopeWorkType, idCardUrlOne/Two, nation,
 * origin, province, education, mandarin, workingLife, specialty. Tables: personPhotos (ID sides albumTypeId 1/2,
 * health certificates 3, by personId), proveImgs (honours 203300140001 and life photos 203300150004, by userId),
 * serviceHistories, workTypes, housekeeperStars. Photos wait for review (state "1").
 */
final class Certification {
    static final String HONOR = "203300140001";
    static final String LIFE = "203300150004";
    static final List<String> EDUCATION = Arrays.asList("无学历", "小学", "初中", "高中/中专", "本科/大专", "研究生");

    private Certification() {
    }

    static void register(Routes r) {
        r.path("/public-service/ocr/idCardOCR", Certification::ocr);
        r.path(Account.WA + "verifyCardNum", Certification::verifyCardNum);
        r.key("876977504901448", Certification::queryPerson);
        r.key("912172748073240", Certification::cities);
        r.key("YOUR_API_KEY", req -> req.only("code"), Certification::cities);
        r.key("327667867494393", req -> ok(req.state().table("workTypes")));
        r.key("841230095539752", Certification::authenticate);

        r.key("985342053790185", req -> ok(photos(req, req.get("personId"), "1", "2")));
        r.key("932977492965881", Certification::uploadIdCards);
        r.key("985359998053609", Certification::deletePhoto);
        r.key("526284174802921", req -> ok(photos(req, req.get("personId"), "3")));
        r.key("120747813482729", Certification::uploadHealth);
        r.key("525836250585577", Certification::deletePhoto);

        r.key("362815959846905", Certification::card);
        r.key("YOUR_APP_KEY", req -> req.has("workingLife") && req.has("mandarin"), Certification::essentials);
        r.key("YOUR_MERCHANT_KEY", req -> req.has("specialty"), req -> {
            req.user().put("specialty", req.get("specialty"));
            return ok();
        });
        r.key("151180088295577", req -> saveHistory(req, null));
        r.key("610807579845273", req -> saveHistory(req, history(req)));
        r.key("697937830552825", req -> {
            Map<String, Object> h = history(req);
            if (h == null) {
                return fail("服务经历不存在");
            }
            req.state().table("serviceHistories").remove(h);
            return Protocol.envelope("0", "删除成功", null);
        });
        r.key("715529565560553", Certification::addProveImgs);
        r.key("240104126494265", req -> ok(proveImgs(req, LIFE, "proveImg", "trainStatus")));
        r.key("914440341461481", req -> ok(proveImgs(req, HONOR, "originalAddress", "stateExamine")));
        r.key("663088109367545", Certification::deleteProveImg);

        r.key("YOUR_API_KEY", req -> req.only("pageCount", "curPage"), Certification::stars);
    }

    static String personId(Map<String, Object> u) {
        return str(u, "personnelId").isEmpty() ? str(u, "userId") : str(u, "personnelId");
    }

    static List<Map<String, Object>> list(String json) {
        List<Map<String, Object>> l = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        return l == null ? new ArrayList<Map<String, Object>>() : l;
    }

    // ---- real-name authentication ----

    /**
     * Plain form imgURL (an upload on this server). The outside OCR service: answers {status, msg, data} with data the
     * JSON text {"result": {name, number, valid_to}} of the identity held for the worker who uploaded the picture;
     * a file that is no picture is not read.
     */
    static Object ocr(Request req) {
        State.Stored f = req.state().upload(req.get("imgURL").replaceFirst("^https?://[^/]+", ""));
        Map<String, Object> u = f == null ? null : req.state().find("workers", "userId", f.userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (u == null || str(u, "idCard").isEmpty() || !picture(f.data)) {
            m.put("status", "-1");
            m.put("msg", "未识别到身份证信息，请重新上传");
            return m;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("name", str(u, "realName"));
        result.put("number", str(u, "idCard"));
        result.put("valid_to", str(u, "idCardValidTo").isEmpty() ? "长期" : str(u, "idCardValidTo"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("result", result);
        m.put("status", "0");
        m.put("msg", "识别成功");
        m.put("data", new Gson().toJson(data));
        return m;
    }

    /** True when the bytes decode as a picture. */
    static boolean picture(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** params name, card: the identity check; they must be the identity held for the worker. */
    static Object verifyCardNum(Request req) {
        Map<String, Object> u = req.user();
        if (!req.get("card").equalsIgnoreCase(str(u, "idCard")) || !req.get("name").equals(str(u, "realName"))) {
            return fail("姓名与身份证号不一致，认证失败");
        }
        return ok();
    }

    /** QueryPersonBean: data {personId, idCardNum, expectCityCode, isHopeCityDisPlay, name, verity, idCardUrlOne/Two}. */
    static Object queryPerson(Request req) {
        Map<String, Object> u = req.user();
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        boolean before = !str(u, "idCardUrlOne").isEmpty();
        d.put("personId", personId(u));
        d.put("idCardNum", str(u, "idCard"));
        d.put("expectCityCode", str(u, "cityCode"));
        d.put("isHopeCityDisPlay", before ? 1 : 0);
        d.put("name", str(u, "realName"));
        d.put("verity", before ? 1 : 0);
        d.put("idCardUrlOne", req.url(str(u, "idCardUrlOne")));
        d.put("idCardUrlTwo", req.url(str(u, "idCardUrlTwo")));
        return ok(d);
    }

    /** AuthentificationCityBean: data {nearbyCity (same province as code), hotCity, city [{headChar, list}]}. */
    static Object cities(Request req) {
        List<Map<String, Object>> all = req.state().table("cities");
        Map<String, Object> here = req.state().find("cities", "code", req.get("code"));
        List<Map<String, Object>> nearby = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        Map<String, List<Map<String, Object>>> groups = new TreeMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> c : all) {
            Map<String, Object> nc = new LinkedHashMap<String, Object>();
            nc.put("name", str(c, "name"));
            nc.put("code", str(c, "code"));
            hot.add(nc);
            if (here != null && c != here && str(c, "province").equals(str(here, "province"))) {
                nearby.add(nc);
            }
            if (!groups.containsKey(str(c, "headChar"))) {
                groups.put(str(c, "headChar"), new ArrayList<Map<String, Object>>());
            }
            groups.get(str(c, "headChar")).add(nc);
        }
        List<Map<String, Object>> city = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("headChar", g.getKey());
            e.put("list", g.getValue());
            city.add(e);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("nearbyCity", nearby);
        d.put("hotCity", hot);
        d.put("city", city);
        return ok(d);
    }

    /** params name, idCardNum, expectCityCode + hopeWorkType (first time), idCardUrlOne/Two, flag, personId. */
    static Object authenticate(Request req) {
        Map<String, Object> u = req.user();
        if (!req.get("idCardNum").equalsIgnoreCase(str(u, "idCard")) || !req.get("name").equals(str(u, "realName"))) {
            return fail("姓名与身份证号不一致，认证失败");
        }
        if (!req.has("idCardUrlOne") || !req.has("idCardUrlTwo")) {
            return fail("请上传正反两面的身份证照片");
        }
        if (!req.is("flag", "1") && (!req.has("expectCityCode") || !req.has("hopeWorkType"))) {
            return fail("请选择期望工作城市和工种");
        }
        if (req.has("expectCityCode")) {
            u.put("cityCode", req.get("expectCityCode"));
            u.put("hopeWorkType", req.get("hopeWorkType"));
        }
        u.put("idCardUrlOne", req.get("idCardUrlOne"));
        u.put("idCardUrlTwo", req.get("idCardUrlTwo"));
        u.put("verify", "0");
        return Protocol.envelope("0", "认证成功", null);
    }

    // ---- ID card photos, health certificates ----

    /** IDCardBean / HealthyCardBean items {id, albumTypeId, type, originalAddress, stateExamine} of the person. */
    static List<Map<String, Object>> photos(Request req, String personId, String... types) {
        req.user();
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : req.state().where("personPhotos", "personId", personId)) {
            if (Arrays.asList(types).contains(str(p, "albumTypeId"))) {
                Map<String, Object> d = new LinkedHashMap<String, Object>(p);
                d.put("type", str(p, "albumTypeId"));
                d.put("originalAddress", req.url(str(p, "originalAddress")));
                out.add(d);
            }
        }
        return out;
    }

    /** True when param personId is the signed-in worker's (SessionEnded without a session). */
    static boolean ownPerson(Request req) {
        return personId(req.user()).equals(req.get("personId"));
    }

    static Map<String, Object> addPhoto(Request req, Map<String, Object> p) {
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("id", req.state().nextId("personPhotos", "id"));
        rec.put("personId", req.get("personId"));
        rec.put("albumTypeId", str(p, "albumTypeId"));
        rec.put("originalAddress", str(p, "originalAddress"));
        rec.put("pictureName", str(p, "pictureName"));
        rec.put("suffix", str(p, "suffix"));
        rec.put("stateExamine", "1");
        req.state().table("personPhotos").add(rec);
        return rec;
    }

    /** params personId, photoList [{originalAddress, pictureName, suffix, albumTypeId}], idCardNum (the number read). */
    static Object uploadIdCards(Request req) {
        Map<String, Object> u = req.user();
        if (!ownPerson(req)) {
            return fail("人员信息不存在");
        }
        if (!str(u, "idCard").isEmpty() && !req.get("idCardNum").equalsIgnoreCase(str(u, "idCard"))) {
            return fail("身份证号与实名信息不一致");
        }
        List<Map<String, Object>> l = list(req.get("photoList"));
        for (Map<String, Object> p : l) {
            Iterator<Map<String, Object>> it = req.state().table("personPhotos").iterator();
            while (it.hasNext()) {
                Map<String, Object> old = it.next();
                if (str(old, "personId").equals(req.get("personId")) && str(old, "albumTypeId").equals(str(p, "albumTypeId"))) {
                    it.remove();
                }
            }
            addPhoto(req, p);
        }
        return Protocol.envelope("0", "上传成功", null);
    }

    /** params personId, photoList [{..., albumTypeId 3}]: at most three health certificates. */
    static Object uploadHealth(Request req) {
        if (!ownPerson(req)) {
            return fail("人员信息不存在");
        }
        List<Map<String, Object>> l = list(req.get("photoList"));
        if (photos(req, req.get("personId"), "3").size() + l.size() > 3) {
            return fail("上传的健康证图片不能超过三张！");
        }
        for (Map<String, Object> p : l) {
            addPhoto(req, p);
        }
        return Protocol.envelope("0", "上传成功", null);
    }

    /** params personId, id. */
    static Object deletePhoto(Request req) {
        req.user();
        for (Map<String, Object> p : req.state().where("personPhotos", "id", req.get("id"))) {
            if (str(p, "personId").equals(req.get("personId"))) {
                req.state().table("personPhotos").remove(p);
                return Protocol.envelope("0", "删除成功", null);
            }
        }
        return fail("照片不存在");
    }

    // ---- business card ----

    static int age(String idCard) {
        if (idCard.length() < 14) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(idCard.substring(6, 10));
        int md = Integer.parseInt(idCard.substring(10, 14));
        int age = now.get(Calendar.YEAR) - y;
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < md ? age - 1 : age;
    }

    static String educationText(String code) {
        try {
            return EDUCATION.get(Integer.parseInt(code) - 1);
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String workTypeName(State s, String id) {
        return str(s.find("workTypes", "id", id), "empWorkTypeName");
    }

    static List<Map<String, Object>> urls(Request req, List<Map<String, Object>> items, String from, String to) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> i : items) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put(to, req.url(str(i, from)));
            out.add(m);
        }
        return out;
    }

    /** DataCardBean: data {fraction, personnel, serviceHistoryList, idCard, healthyImgList, honorImg, proveImgList}. */
    static Object card(Request req) {
        Map<String, Object> u = req.user();
        State s = req.state();
        String idCard = str(u, "idCard");
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("personnelId", personId(u));
        p.put("name", str(u, "realName"));
        p.put("sexName", idCard.length() == 18 ? ((idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "");
        p.put("age", idCard.length() == 18 ? String.valueOf(age(idCard)) : "");
        for (String f : new String[]{"nation", "province", "origin", "education", "mandarin", "workingLife", "specialty"}) {
            p.put(f, str(u, f));
        }
        p.put("educationText", educationText(str(u, "education")));
        List<Map<String, Object>> history = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> h : s.where("serviceHistories", "userId", str(u, "userId"))) {
            Map<String, Object> d = new LinkedHashMap<String, Object>(h);
            d.put("empWorkTypeName", workTypeName(s, str(h, "workType")));
            d.put("cityName", cityName(str(h, "city")));
            history.add(d);
        }
        List<Map<String, Object>> ids = photos(req, personId(u), "1", "2");
        List<Map<String, Object>> health = photos(req, personId(u), "3");
        int filled = 0;
        for (Object v : new Object[]{p.get("name"), p.get("nation"), p.get("province"), p.get("educationText"),
                p.get("mandarin"), p.get("workingLife"), p.get("specialty")}) {
            filled += String.valueOf(v).isEmpty() ? 0 : 1;
        }
        filled += (history.isEmpty() ? 0 : 1) + (ids.isEmpty() ? 0 : 1) + (health.isEmpty() ? 0 : 1);
        u.put("fraction", String.valueOf(filled * 10));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("fraction", String.valueOf(filled * 10));
        d.put("personnel", p);
        d.put("serviceHistoryList", history);
        d.put("idCard", ids);
        d.put("healthyImgList", health);
        d.put("honorImg", urls(req, owned(req, HONOR), "proveImg", "proveImg"));
        d.put("proveImgList", urls(req, owned(req, LIFE), "proveImg", "proveImg"));
        return ok(d);
    }

    /** params nation, origin (district code), education (1-6), mandarin, workingLife (1-50). */
    static Object essentials(Request req) {
        Map<String, Object> u = req.user();
        int years;
        try {
            years = Integer.parseInt(req.get("workingLife"));
        } catch (NumberFormatException e) {
            years = 0;
        }
        if (years < 1 || years > 50) {
            return fail("请输入范围在1-50之间的整数");
        }
        if (educationText(req.get("education")).isEmpty()) {
            return fail("请选择您的学历");
        }
        if (!req.get("origin").equals(str(u, "origin"))) {
            u.put("province", place(req.get("origin")));
        }
        for (String f : new String[]{"nation", "origin", "education", "mandarin", "workingLife"}) {
            u.put(f, req.get(f));
        }
        return Protocol.envelope("0", "保存成功", null);
    }

    /** The region list the app ships (its CityCode.json, on the class path): provinces > cities > districts. */
    static JsonArray regions() {
        try (Reader r = new InputStreamReader(Certification.class.getClassLoader().getResourceAsStream("CityCode.json"),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException("no region list CityCode.json on the class path", e);
        }
    }

    /** The place name of a district code of the region list; the code when unknown. */
    static String place(String code) {
        for (JsonElement p : regions()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("childList")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("childList")) {
                    if (code.equals(d.getAsJsonObject().get("cityCode").getAsString())) {
                        String pn = p.getAsJsonObject().get("cityName").getAsString();
                        String cn = c.getAsJsonObject().get("cityName").getAsString();
                        return pn + (cn.equals(pn) ? "" : cn) + d.getAsJsonObject().get("cityName").getAsString();
                    }
                }
            }
        }
        return code;
    }

    /** The name of a city-level code of the region list (the codes the app's city pickers send); "" when unknown. */
    static String cityName(String code) {
        for (JsonElement p : regions()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("childList")) {
                if (code.equals(c.getAsJsonObject().get("cityCode").getAsString())) {
                    return c.getAsJsonObject().get("cityName").getAsString();
                }
            }
        }
        return "";
    }

    /** The worker's service history named by param id, or null. */
    static Map<String, Object> history(Request req) {
        Map<String, Object> u = req.user();
        for (Map<String, Object> h : req.state().where("serviceHistories", "id", req.get("id"))) {
            if (str(h, "userId").equals(str(u, "userId"))) {
                return h;
            }
        }
        return null;
    }

    /** params serviceStartDate, serviceEndDate, serviceExplain, workType, company, city (+ id to edit). */
    static Object saveHistory(Request req, Map<String, Object> h) {
        Map<String, Object> u = req.user();
        if (req.has("id") && h == null) {
            return fail("服务经历不存在");
        }
        if (req.get("serviceStartDate").compareTo(req.get("serviceEndDate")) > 0) {
            return fail("开始时间不能大于结束时间");
        }
        if (h == null) {
            h = new LinkedHashMap<String, Object>();
            h.put("id", req.state().nextId("serviceHistories", "id"));
            h.put("userId", str(u, "userId"));
            req.state().table("serviceHistories").add(h);
        }
        for (String f : new String[]{"workType", "serviceStartDate", "serviceEndDate", "serviceExplain", "city", "company"}) {
            h.put(f, req.get(f));
        }
        return Protocol.envelope("0", "保存成功", null);
    }

    static List<Map<String, Object>> owned(Request req, String type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : req.state().where("proveImgs", "userId", str(req.user(), "userId"))) {
            if (str(p, "proveType").equals(type)) {
                out.add(p);
            }
        }
        return out;
    }

    /** EchoImagesBean {id, proveImg, certificateCode, trainStatus} / HornorBean {id, originalAddress, stateExamine}. */
    static List<Map<String, Object>> proveImgs(Request req, String type, String urlField, String stateField) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : owned(req, type)) {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id", str(p, "id"));
            d.put(urlField, req.url(str(p, "proveImg")));
            d.put("certificateCode", "");
            d.put(stateField, str(p, "state"));
            out.add(d);
        }
        return out;
    }

    /** params photoList [{pictureName, suffix, proveImg}], proveType, proveFlag, proveSource: at most nine of a type. */
    static Object addProveImgs(Request req) {
        Map<String, Object> u = req.user();
        String type = req.get("proveType");
        if (!HONOR.equals(type) && !LIFE.equals(type)) {
            return fail("不支持的照片类型");
        }
        List<Map<String, Object>> l = list(req.get("photoList"));
        if (owned(req, type).size() + l.size() > 9) {
            return fail("上传照片数已满9张，无法继续上传");
        }
        for (Map<String, Object> p : l) {
            Map<String, Object> rec = new LinkedHashMap<String, Object>();
            rec.put("id", req.state().nextId("proveImgs", "id"));
            rec.put("userId", str(u, "userId"));
            rec.put("proveType", type);
            rec.put("proveFlag", req.get("proveFlag"));
            rec.put("proveImg", str(p, "proveImg"));
            rec.put("pictureName", str(p, "pictureName"));
            rec.put("suffix", str(p, "suffix"));
            rec.put("state", "1");
            req.state().table("proveImgs").add(rec);
        }
        return Protocol.envelope("0", "上传成功", null);
    }

    /** param id: one of the worker's honour or life photos. */
    static Object deleteProveImg(Request req) {
        Map<String, Object> u = req.user();
        for (Map<String, Object> p : req.state().where("proveImgs", "id", req.get("id"))) {
            if (str(p, "userId").equals(str(u, "userId"))) {
                req.state().table("proveImgs").remove(p);
                return Protocol.envelope("0", "删除成功", null);
            }
        }
        return fail("照片不存在");
    }

    // ---- housekeeper stars ----

    /** params pageCount, curPage (from 1). ExcellentPersonDataBean: data {pageBean {curPage, maxPage}, list}. */
    static Object stars(Request req) {
        List<Map<String, Object>> all = req.state().table("housekeeperStars");
        int size = Math.max(1, Integer.parseInt(req.get("pageCount")));
        int page = Math.max(1, Integer.parseInt(req.get("curPage")));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Map<String, Object> d = new LinkedHashMap<String, Object>(all.get(i));
            d.put("proveImg", req.url(str(d, "proveImg")));
            out.add(d);
        }
        Map<String, Object> pb = new LinkedHashMap<String, Object>();
        pb.put("curPage", page);
        pb.put("maxPage", Math.max(1, (all.size() + size - 1) / size));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pageBean", pb);
        d.put("list", out);
        return ok(d);
    }
}
