// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a handler for JS calls.
package com.ralmetra.web.bridge.core;

public interface JsHandler {
    void handler(String data, JsCallback function);
}
