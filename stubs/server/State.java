// Stand-in for the app's backend (stand-in server): the in-memory data, seeded from server/data.json, plus sessions, SMS codes and uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables are the top-level arrays of data.json (lists of records, each a map); the top-level objects are
 * single records. Numbers load as Long (whole) or Double, strings stay strings (but for times like "now+2h",
 * see RELATIVE). Handlers change the live records. Callers synchronize on the State (the server runs each
 * handler under that lock).
 */
public final class State {
    public static final String RESOURCE = "server/data.json";
    public static final String FILE = "stubs/server/data.json";

    /** A stored upload. */
    public static final class Stored {
        public final byte[] data;
        public final String contentType;
        /** The worker who sent it ("" when sent without a session). */
        public final String userId;

        Stored(byte[] data, String contentType, String userId) {
            this.data = data;
            this.contentType = contentType;
            this.userId = userId;
        }
    }

    /** A seed time written "now+2h" ("now-1d", "now+30m"): that far from the server's start, as "yyyy-MM-dd HH:mm". */
    private static final Pattern RELATIVE = Pattern.compile("now([+-]\\d+)([mhd])");

    private final Map<String, Object> data;
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final Map<String, Stored> uploads = new HashMap<String, Stored>();
    private final Random random = new Random();
    private int uploadSeq;

    public State(Map<String, Object> data) {
        this.data = data;
    }

    /** Loads the classpath resource server/data.json, else the file stubs/server/data.json. */
    public static State load() {
        try {
            InputStream in = State.class.getClassLoader().getResourceAsStream(RESOURCE);
            if (in == null) {
                in = Files.newInputStream(new File(FILE).toPath());
            }
            Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return new State(toMap(new JsonParser().parse(r).getAsJsonObject()));
            } finally {
                r.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + RESOURCE + " / " + FILE, e);
        }
    }

    private static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            m.put(en.getKey(), toJava(en.getValue()));
        }
        return m;
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            return toMap(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<Object>();
            for (JsonElement x : (JsonArray) e) {
                l.add(toJava(x));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            return d.scale() <= 0 || d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValue() : (Object) d.doubleValue();
        }
        Matcher m = RELATIVE.matcher(p.getAsString());
        if (m.matches()) {
            long unit = "m".equals(m.group(2)) ? 60000L : "h".equals(m.group(2)) ? 3600000L : 86400000L;
            long at = System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at));
        }
        return p.getAsString();
    }

    // ---- data ----

    /** The live list of a table (created empty when data.json has none). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        Object t = data.get(name);
        if (!(t instanceof List)) {
            t = new ArrayList<Map<String, Object>>();
            data.put(name, t);
        }
        return (List<Map<String, Object>>) t;
    }

    /** The live single record (created empty when data.json has none). */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String name) {
        Object o = data.get(name);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<String, Object>();
            data.put(name, o);
        }
        return (Map<String, Object>) o;
    }

    /** The first record whose field, as a string, equals value; null when none. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The records whose field, as a string, equals value. */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : table(table)) {
            if (String.valueOf(r.get(field)).equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    /** One more than the largest whole number in the field across the table (1 for an empty table). */
    public synchronized String nextId(String table, String field) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(r.get(field))));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return String.valueOf(max + 1);
    }

    /** The record's field as a string ("" when absent). */
    public static String str(Map<String, Object> r, String field) {
        Object v = r == null ? null : r.get(field);
        return v == null ? "" : String.valueOf(v);
    }

    // ---- SMS codes ----

    /** Makes a new random 6-digit code for the phone (replacing an older one) and logs it. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " code " + code);
        return code;
    }

    /** The code last sent to the phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one sent to the phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        String c = smsCodes.get(phone);
        if (c == null || !c.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- sessions ----

    /** Starts a session for the worker and returns its token. */
    public synchronized String newSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The active worker (status not "0") of a live session, or null. */
    public synchronized Map<String, Object> userForToken(String token) {
        String userId = token == null ? null : sessions.get(token);
        if (userId == null) {
            return null;
        }
        Map<String, Object> u = find("workers", "userId", userId);
        return u == null || "0".equals(str(u, "status")) ? null : u;
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    public synchronized void endSessions(String userId) {
        Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(userId)) {
                it.remove();
            }
        }
    }

    // ---- uploads ----

    /** Stores the bytes and returns the path they are served under, e.g. "/files/3.jpg". */
    public synchronized String putUpload(byte[] bytes, String contentType, String fileName) {
        return putUpload(bytes, contentType, fileName, "");
    }

    /** Stores the bytes the worker sent and returns the path they are served under. */
    public synchronized String putUpload(byte[] bytes, String contentType, String fileName, String userId) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String path = "/files/" + (++uploadSeq) + ext;
        uploads.put(path, new Stored(bytes, contentType == null ? "application/octet-stream" : contentType, userId));
        return path;
    }

    public synchronized Stored upload(String path) {
        return uploads.get(path);
    }

    // ---- billing ----

    /** The customer pays the charge (the billing service's part, which only a test plays); false when there is none. */
    public synchronized boolean payCharge(String accountId) {
        for (Map<String, Object> o : table("orders")) {
            Map<String, Object> c = Orders.charge(o, accountId);
            if (c != null) {
                c.put("paid", Boolean.TRUE);
                return true;
            }
        }
        return false;
    }
}
