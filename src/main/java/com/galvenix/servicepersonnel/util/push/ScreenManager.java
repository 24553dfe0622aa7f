package com.galvenix.servicepersonnel.util.push;

/**
 * Screen keep-alive helper: startActivity() when the screen goes off and finishActivity() when it
 * comes back on. MainActivity declares one but never creates it, and the tree holds no keep-alive
 * screen to show, so both calls do nothing.
 */
public class ScreenManager {

    public void startActivity() {
    }

    public void finishActivity() {
    }
}
