// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a result callback.
package com.ralmetra.web.support;

public interface ResultListener {
    void onResult(String data);
}
