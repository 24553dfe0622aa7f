/*
 * Base for request tasks. It supplies the step that chooses between HTTP and HTTPS and declares
 * the check, sign, result and lifecycle hooks that subclasses such as NetworkRequestTask fill in.
 */
package com.ralmetra.envelope.base;

import com.ralmetra.business.domain.ParamsCheckResult;
import com.ralmetra.http.HttpClientFactory;
import com.ralmetra.http.HttpResponse;

import java.util.Map;

public abstract class AbstractRequestTask {

    protected HttpResponse createRequest(final String url,final String baseUrl) {
        if (url.toLowerCase().startsWith("https")) {
            return HttpClientFactory.getInstance().requestHttps(url, baseUrl);
        }else {
            return HttpClientFactory.getInstance().requestHttp(url, baseUrl);
        }
    }

    public abstract void reset();

    public abstract ParamsCheckResult checkDeveloper();

    public abstract Map<String, Object> buildSuccessResult();

    public abstract void cleanup();

    /**
     * 请求参数检查
     */
    public abstract ParamsCheckResult checkParams(String tempSysMap);

    public abstract ParamsCheckResult verifySign();

    public abstract void release();

    public abstract ParamsCheckResult checkSession();

}
