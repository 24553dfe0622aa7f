// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): outcome of a gateway request.
package com.ralmetra.http;

public class HttpResponse {
    private final boolean success;
    private final String body;
    private final String errorCode;
    private final String errorMessage;

    public HttpResponse(boolean success, String body, String errorCode, String errorMessage) {
        this.success = success;
        this.body = body;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getBody() {
        return body;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
