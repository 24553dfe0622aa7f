// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): there is no bank gateway here,
// so every request fails as a network error ("网络连接异常", code SDK0000009).
package com.ralmetra.http;

import com.ralmetra.business.domain.SdkConstants;

public class HttpClientFactory {
    private static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public static HttpClientFactory getInstance() {
        return INSTANCE;
    }

    public HttpResponse requestHttps(String url, String baseUrl) {
        return unreachable();
    }

    public HttpResponse requestHttp(String url, String baseUrl) {
        return unreachable();
    }

    private HttpResponse unreachable() {
        return new HttpResponse(false, null, SdkConstants.sdkErrorCode9, SdkConstants.networkErrorMsg);
    }
}
