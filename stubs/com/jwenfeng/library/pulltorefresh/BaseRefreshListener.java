// Stand-in for the jwenfeng PullToRefreshLayout library (not served by Maven Central): refresh and load-more callbacks.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
