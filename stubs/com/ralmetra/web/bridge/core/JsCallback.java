// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): the reply channel to a JS call.
package com.ralmetra.web.bridge.core;

public interface JsCallback {
    void respond(String data);
}
