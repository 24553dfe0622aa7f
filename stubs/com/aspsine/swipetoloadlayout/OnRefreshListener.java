// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): called when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
