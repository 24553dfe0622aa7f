// Stand-in for the SwipeToLoadLayout library (not served by Maven Central): swipe callbacks for header and footer views.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onSwipe(int y, boolean isComplete);

    void onRelease();

    void complete();

    void onReset();
}
