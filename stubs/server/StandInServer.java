// Stand-in for the app's backend (not available): a small in-process HTTP server on 127.0.0.1 speaking the app's protocol.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * new StandInServer().start() serves on an ephemeral port and returns "http://127.0.0.1:PORT".
 * Form posts carry `body` (AES of the signed params, see Protocol); the server decrypts it, refuses a bad
 * sign, and routes by path, or for /apidisp/toWorker/dispatcher by `key` (see Routes), telling calls that share a
 * key apart by their params and by the host and scheme the app sent them to (headers Host, X-Forwarded-Proto).
 * Uploads are served back by GET /files/N.ext. Areas add their endpoints in a register(Routes) method called below.
 */
public final class StandInServer {
    private final State state;
    private final Routes routes = new Routes();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;
    private String baseUrl;

    public StandInServer() {
        this(State.load());
    }

    public StandInServer(State state) {
        this.state = state;
        Account.register(routes);
        Misc.register(routes);
        Media.register(routes);
        Home.register(routes);
        Orders.register(routes);
        Courses.register(routes);
        Exams.register(routes);
        Certification.register(routes);
        Wallet.register(routes);
        Points.register(routes);
        Training.register(routes);
        Legacy.register(routes);
        LegacyInsurance.register(routes);
    }

    public State state() {
        return state;
    }

    /** The SMS code last sent to the phone and not yet used (also printed as "SMS phone code N"), or null. */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    /** Starts on an ephemeral port. */
    public String start() {
        return start(0);
    }

    public synchronized String start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        System.out.println("Stand-in server at " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** java server.StandInServer [port]: serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (Media.oss(ex)) {
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                State.Stored f = state.upload(path);
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType, f.data);
                }
                return;
            }
            Object answer = answer(ex, path);
            String text = answer instanceof String ? (String) answer : gson.toJson(answer);
            send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object answer(HttpExchange ex, String path) throws Exception {
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, String> form = new LinkedHashMap<String, String>();
        List<Request.Upload> files = new ArrayList<Request.Upload>();
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(raw, type, form, files);
        } else {
            form.putAll(parseForm(new String(raw, StandardCharsets.UTF_8)));
        }

        Map<String, String> params = new LinkedHashMap<String, String>(query);
        String body = form.remove("body");
        params.putAll(form);
        if (body != null) {
            Map<String, String> signed = new LinkedHashMap<String, String>();
            try {
                JsonObject o = new JsonParser().parse(Protocol.decrypt(body)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    signed.put(en.getKey(), en.getValue().isJsonNull() ? null
                            : en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                }
            } catch (Exception e) {
                System.out.println("Stand-in server: bad body on " + path + ": " + e);
                return Protocol.fail("请求参数错误");
            }
            if (!Protocol.sign(signed).equals(signed.get("sign"))) {
                System.out.println("Stand-in server: bad sign on " + path + " " + signed);
                return Protocol.fail("签名错误");
            }
            params.putAll(signed);
        }

        String scheme = ex.getRequestHeaders().getFirst("X-Forwarded-Proto");
        String origin = (scheme == null ? "http" : scheme) + "://" + ex.getRequestHeaders().getFirst("Host");
        Request req = new Request(ex.getRequestMethod(), path, query, params, files, origin, state, baseUrl);
        Handler h = routes.find(req);
        if (h == null) {
            System.out.println("Stand-in server: no endpoint for " + path + " key=" + req.get("key") + " " + params.keySet());
            return Protocol.fail("接口不存在");
        }
        synchronized (state) {
            try {
                return h.handle(req);
            } catch (Request.SessionEnded e) {
                return Protocol.sessionEnded();
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** Splits a multipart/form-data body into text fields and files. */
    private static void parseMultipart(byte[] raw, String type, Map<String, String> form, List<Request.Upload> files) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the boundary
            byte[] content = new byte[Math.max(0, contentEnd - (headEnd + 4))];
            System.arraycopy(raw, headEnd + 4, content, 0, content.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                files.add(new Request.Upload(name, fileName, partType, content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(param + "=")) {
                    return p.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
