// Stand-in for the cptr pull-to-refresh library (not served by Maven Central): called when the list is scrolled to its end.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
