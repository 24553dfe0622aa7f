// Stand-in for the app's backend and for Alibaba OSS (stand-in server): STS credentials and the OSS object calls of the video upload.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Dispatcher: the key-only YOUR_API_KEY call that AddVideoActivity.getAssmRole sends to https://api.example answers
 * the STS credentials {accessKeyId, accessKeySecret, securityToken}. ExpiredCouponsAdapter asks the coupon directions
 * with the same key, params, host and scheme, so the answer also holds them as data.
 * <p>
 * OSS: the app's OSS client (OSSBucketUtils.endpoint() = this server, when the setting is on) sends the
 * object key as the path: PUT with the raw file as body (PutObject, answered with an ETag), DELETE
 * (DeleteObject, 204 also for a missing key), and GET of a stored object (the video URL the app keeps,
 * also unsigned). Multipart uploads are not served: the JDK server sends "Content-type", and the OSS
 * client looks the completion answer's "Content-Type" up case-sensitively. oss(ex) answers these before the form handling.
 * A call signed with other credentials than the ones handed out is refused with AccessDenied (403).
 */
final class Media {
    static final String ACCESS_KEY_ID = "STS.standin-access-key";
    static final String ACCESS_KEY_SECRET = "standin-access-key-secret";
    static final String SECURITY_TOKEN = "standin-security-token";

    /** Stored objects by key (no leading slash). */
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    private static final AtomicLong seq = new AtomicLong();

    private Media() {
    }

    static void register(Routes r) {
        r.key("YOUR_API_KEY", req -> req.only() && req.from("https://api.example"), req -> {
            req.user();
            Map<String, Object> m = Protocol.ok();
            m.put("accessKeyId", ACCESS_KEY_ID);
            m.put("accessKeySecret", ACCESS_KEY_SECRET);
            m.put("securityToken", SECURITY_TOKEN);
            m.put("data", req.state().table("couponDirections"));
            return m;
        });
    }

    /**
     * Answers the call if it is an OSS call (an "Authorization: OSS ..." header) or a GET of a
     * stored object; false for anything else, which is then handled as a form post.
     */
    static boolean oss(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        // the raw path: on an IP endpoint the client sends //KEY, which URI.getPath() would read as a host
        String key = ex.getRequestURI().toString().split("\\?")[0].replaceFirst("^/+", "");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        boolean read = "GET".equals(method);
        if (auth == null || !auth.startsWith("OSS ")) {
            if (read && objects.containsKey(key)) {
                send(ex, 200, "video/mp4", objects.get(key));
                return true;
            }
            return false;
        }
        if (!auth.startsWith("OSS " + ACCESS_KEY_ID + ":")
                || !SECURITY_TOKEN.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            error(ex, 403, "AccessDenied", "The OSS access key or security token is not the one handed out.");
            return true;
        }
        byte[] body = readAll(ex.getRequestBody());
        if (ex.getRequestURI().getRawQuery() != null) {
            error(ex, 400, "InvalidRequest", "The stand-in serves only PutObject, DeleteObject and GetObject.");
        } else if ("PUT".equals(method)) {
            objects.put(key, body);
            System.out.println("Stand-in OSS: stored " + key + " (" + body.length + " bytes)");
            ex.getResponseHeaders().set("ETag", etag(body));
            send(ex, 200, null, new byte[0]);
        } else if ("DELETE".equals(method)) {
            objects.remove(key);
            send(ex, 204, null, new byte[0]);
        } else if (read && objects.containsKey(key)) {
            send(ex, 200, "video/mp4", objects.get(key));
        } else if (read) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            error(ex, 400, "InvalidRequest", "The stand-in serves only PutObject, DeleteObject and GetObject.");
        }
        return true;
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId() + "</RequestId><HostId>localhost</HostId></Error>";
        send(ex, status, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        if (bytes.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static String requestId() {
        return "STANDIN" + seq.incrementAndGet();
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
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
}
