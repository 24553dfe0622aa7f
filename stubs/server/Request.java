// Stand-in for the app's backend (stand-in server): one call as handlers see it (decrypted params, token check, uploads).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Request {
    /** The params HttpConnect.signAll puts in every call, and the dispatcher key. */
    private static final Set<String> SIGNED = new HashSet<String>(Arrays.asList("uuid", "version_os", "createTime_",
            "clientVsersion", "screen", "client", "ip", "ts", "deviceName", "terminal", "channel", "token", "sign", "key"));

    /** Thrown by user() when the token is missing, unknown or ended; answered with code "-3". */
    public static final class SessionEnded extends RuntimeException {
        public SessionEnded() {
            super("session ended");
        }
    }

    /** A file part of a multipart post. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        public Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    /** Query string values. */
    public final Map<String, String> query;
    /** Decrypted body params (with the other form fields and the query below them); plain form fields when no body is sent. */
    public final Map<String, String> params;
    public final List<Upload> files;
    /** Where the app sent the call, e.g. "https://api.example": App keeps the host and scheme in headers. */
    public final String origin;
    private final State state;
    private final String baseUrl;

    Request(String method, String path, Map<String, String> query, Map<String, String> params, List<Upload> files,
            String origin, State state, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.params = params;
        this.files = files;
        this.origin = origin;
        this.state = state;
        this.baseUrl = baseUrl;
    }

    public State state() {
        return state;
    }

    /** The param's value, "" when absent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return get(name).length() > 0;
    }

    public boolean is(String name, String value) {
        return get(name).equals(value);
    }

    /** True when the call sends exactly these params besides the signed ones. */
    public boolean only(String... names) {
        Set<String> rest = new HashSet<String>(params.keySet());
        rest.removeAll(SIGNED);
        return rest.equals(new HashSet<String>(Arrays.asList(names)));
    }

    /** True when the app sent the call to this scheme and host (where one key serves several operations). */
    public boolean from(String origin) {
        return this.origin.equals(origin);
    }

    /** The whole number above 0 that s holds, else def. */
    static int number(String s, int def) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in worker (a live record of the "workers" table) named by the param `token`, else SessionEnded. */
    public Map<String, Object> user() {
        Map<String, Object> u = state.userForToken(get("token"));
        if (u == null) {
            throw new SessionEnded();
        }
        return u;
    }

    /** An absolute URL on this server for a path ("/files/1.jpg"); full URLs and "" are kept. */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || !pathOrUrl.startsWith("/")) {
            return pathOrUrl == null ? "" : pathOrUrl;
        }
        return baseUrl + pathOrUrl;
    }

    /** Stores every uploaded file in order with the worker who sent it; returns their URLs (served by GET on this server). */
    public List<String> saveFiles() {
        List<String> urls = new ArrayList<String>();
        String userId = State.str(state.userForToken(get("token")), "userId");
        for (Upload f : files) {
            urls.add(url(state.putUpload(f.data, f.contentType, f.fileName, userId)));
        }
        return urls;
    }
}
