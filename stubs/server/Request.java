// Stand-in for the app's backend (stand-in server): one call as handlers see it (decrypted params, token check, uploads).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Request {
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
    private final State state;
    private final String baseUrl;

    Request(String method, String path, Map<String, String> query, Map<String, String> params, List<Upload> files,
            State state, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.params = params;
        this.files = files;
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

    /** Stores every uploaded file in order and returns their URLs (served by GET on this server). */
    public List<String> saveFiles() {
        List<String> urls = new ArrayList<String>();
        for (Upload f : files) {
            urls.add(url(state.putUpload(f.data, f.contentType, f.fileName)));
        }
        return urls;
    }
}
