// Stand-in for the app's backend (stand-in server): training registration (courses and schools by city, the
// e-agreement as a PDF, the signature, the staging check and the application record that precede the bank's H5).
package server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

final class Training {

    private Training() {
    }

    static void register(Routes r) {
        r.key("877460685466232", req -> {
            req.user();
            return ok(req.state().where("trainingCourses", "cityCode", req.get("inCity")));
        });
        r.key("348999361428600", req -> {
            req.user();
            return ok(req.state().where("trainingSchools", "cityCode", req.get("cityCode")));
        });
        r.path("/workerAPI/eleAgreement/insertAgreement", Training::insertAgreement);
        r.path("/workerAPI/eleAgreement/signatureByClient", Training::signature);
        // OrderPayActivity's staging check before the bank's loan page: the agreement must be the worker's and signed
        r.key("YOUR_API_KEY", req -> req.has("agreementCode"), req -> {
            Map<String, Object> a = agreement(req, req.get("agreementCode"));
            if (a == null || !"signed".equals(str(a, "status"))) {
                return fail("协议未签署");
            }
            return ok();
        });
        // Constants.Add_Application_Record: plain form fields, no body
        r.path("/workerAPI/eleAgreement/addApplicationRecord", req -> {
            Map<String, Object> a = req.state().find("agreements", "agreementCode", req.get("contractCode"));
            if (a == null || !str(a, "userId").equals(req.get("empId"))) {
                return fail("协议不存在");
            }
            Map<String, Object> rec = new LinkedHashMap<String, Object>();
            rec.put("id", req.state().nextId("applicationRecords", "id"));
            rec.put("userMobile", req.get("userMobile"));
            rec.put("empId", req.get("empId"));
            rec.put("contractCode", req.get("contractCode"));
            rec.put("contractImageUrl", req.get("contractImageUrl"));
            req.state().table("applicationRecords").add(rec);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("id", rec.get("id"));
            return ok(d);
        });
    }

    @SuppressWarnings("unchecked")
    private static Object insertAgreement(Request req) {
        Map<String, Object> u = req.user();
        Map<String, Object> p = new Gson().fromJson(req.get("personnelAgreement"), Map.class);
        if (p == null || req.state().find("trainingCourses", "id", p.get("courseId")) == null
                || req.state().find("trainingSchools", "id", p.get("orgId")) == null) {
            return fail("请选择培训课程和培训机构");
        }
        String code = "PX" + req.state().nextId("agreements", "seq");
        String text = "Training agreement " + code + ": " + p.get("courseName") + ", " + p.get("courseMoney") + ", "
                + p.get("trainStartTime") + " - " + p.get("trainEndTime") + ", " + p.get("name");
        String url = req.url(req.state().putUpload(pdf(text), "application/pdf", code + ".pdf"));
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("seq", code.substring(2));
        a.put("agreementCode", code);
        a.put("agreementUrl", url);
        a.put("userId", str(u, "userId"));
        a.put("agreement", p);
        a.put("status", "unsigned");
        req.state().table("agreements").add(a);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("agreementCode", code);
        d.put("agreementUrl", url);
        return ok(d);
    }

    @SuppressWarnings("unchecked")
    private static Object signature(Request req) {
        req.user();
        Map<String, Object> p = new Gson().fromJson(req.get("personnelAgreement"), Map.class);
        Map<String, Object> a = agreement(req, p == null ? "" : String.valueOf(p.get("agreementCode")));
        String img = req.get("base64ImgStr");
        if (a == null) {
            return fail("协议不存在");
        }
        if (!img.startsWith("data:image/png;base64,") || img.length() <= "data:image/png;base64,".length()) {
            return fail("请签名");
        }
        byte[] png = Base64.getDecoder().decode(img.substring(img.indexOf(',') + 1));
        a.put("signatureUrl", req.url(req.state().putUpload(png, "image/png", "signature.png")));
        a.put("status", "signed");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("agreementCode", a.get("agreementCode"));
        d.put("signatureUrl", a.get("signatureUrl"));
        return ok(d);
    }

    /** The signed-in worker's agreement with that code, or null. */
    private static Map<String, Object> agreement(Request req, String code) {
        Map<String, Object> u = req.user();
        Map<String, Object> a = req.state().find("agreements", "agreementCode", code);
        return a != null && str(a, "userId").equals(str(u, "userId")) ? a : null;
    }

    /** A one-page PDF showing the text. */
    private static byte[] pdf(String text) {
        String content = "BT /F1 12 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        List<String> objects = new ArrayList<String>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
