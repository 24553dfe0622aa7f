// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): a header view told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
