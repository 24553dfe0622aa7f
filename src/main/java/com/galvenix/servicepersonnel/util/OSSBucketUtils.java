package com.galvenix.servicepersonnel.util;

import android.net.Uri;

/**
 * Where the practical-exam videos are stored on Alibaba OSS.
 */
public class OSSBucketUtils {

    /** System property naming the server every request goes to, e.g. "http://127.0.0.1:8123". */
    private static final String SERVER_PROPERTY = "servicepersonnel.server";

    public static final String BucketName = "servicepersonnel-video";

    private OSSBucketUtils() {
    }

    /**
     * The public URL of an object in the bucket: https://BUCKET.ENDPOINT_HOST/KEY on OSS itself; on the
     * server setting (an IP address) the URL the OSS client puts the object at, which on an IP endpoint is
     * the endpoint plus //KEY (the client adds a slash after the address, then /KEY).
     */
    static String objectUrl(String objectKey) {
        String url = endpoint();
        Uri endpoint = Uri.parse(url);
        if (endpoint.getHost() != null && endpoint.getHost().endsWith(".aliyuncs.com")) {
            return endpoint.getScheme() + "://" + BucketName + "." + endpoint.getHost() + "/" + objectKey;
        }
        return url + "//" + objectKey;
    }

    /**
     * The OSS endpoint, worked out at each use. The OSS client does not go through the app's OkHttp client,
     * so when the server setting is present the endpoint is that server (scheme, host and port). On an IP
     * endpoint the OSS client sends the Host header that ClientConfiguration.setIpWithHeader names (endpointHost).
     */
    public static String endpoint() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return "https://oss-cn-beijing.aliyuncs.com";
        }
        Uri uri = Uri.parse(server);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /** The endpoint's host and port, the Host header for ClientConfiguration.setIpWithHeader. */
    public static String endpointHost() {
        return Uri.parse(endpoint()).getAuthority();
    }
}
