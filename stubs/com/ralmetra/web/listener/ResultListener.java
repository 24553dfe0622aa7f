// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): a result callback; the tree passes it
// where web.support.ResultListener is expected, so it extends that one.
package com.ralmetra.web.listener;

public interface ResultListener extends com.ralmetra.web.support.ResultListener {
}
