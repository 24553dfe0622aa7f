package com.galvenix.servicepersonnel.receiver;

/**
 * Screen on/off keep-alive support. The app uses only the listener type (MainActivity declares a
 * listener but never registers it).
 */
public class ScreenReceiverUtil {

    /** Told when the screen turns on or off and when the user unlocks. */
    public interface SreenStateListener {
        void onSreenOn();

        void onSreenOff();

        void onUserPresent();
    }
}
