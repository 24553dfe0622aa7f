package com.galvenix.servicepersonnel.util;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * Where the practical-exam videos are stored on Alibaba OSS.
 */
public class OSSBucketUtils {

    /** System property naming the server every request goes to, e.g. "http://127.0.0.1:8123". */
    private static final String SERVER_PROPERTY = "servicepersonnel.server";

    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    public static final String BucketName = "servicepersonnel-video";

    /**
     * The OSS endpoint. The OSS client does not go through the app's OkHttp client, so when the server
     * setting is present the endpoint is that server. On an IP endpoint the OSS client would need a
     * Host header from ClientConfiguration.setIpWithHeader, so 127.0.0.1 is named "localhost" instead;
     * the server then sees the object key as the path.
     */
    public static final String BucketEndpoint = endpoint();

    private OSSBucketUtils() {
    }

    /**
     * The public URL of an object in the bucket: https://BUCKET.ENDPOINT_HOST/KEY on OSS itself, the
     * endpoint plus /KEY on the server setting (which the OSS client's own presignPublicObjectURL
     * would give without the port).
     */
    static String objectUrl(String objectKey) {
        Uri endpoint = Uri.parse(BucketEndpoint);
        if (endpoint.getHost() != null && endpoint.getHost().endsWith(".aliyuncs.com")) {
            return endpoint.getScheme() + "://" + BucketName + "." + endpoint.getHost() + "/" + objectKey;
        }
        return BucketEndpoint + "/" + objectKey;
    }

    private static String endpoint() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return "https://oss-cn-beijing.aliyuncs.com";
        }
        Uri uri = Uri.parse(server);
        String host = uri.getHost();
        if (host != null && IPV4.matcher(host).matches()) {
            host = "localhost";
        }
        return uri.getScheme() + "://" + host + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }
}
