/*
 * Logging helpers built on Android's Log. Each public level method forwards its tag, message and
 * optional Throwable to JniLib1565937657.cV with a fixed integer per level. printChunked splits a
 * message into 5000-character pieces and writes each one at the chosen level.
 */
package com.ralmetra.log;

import android.util.Log;

import com.bangcle.andJni.JniLib1565937657;

public class LogUtil {
    public static boolean enabled = false;

    /**
     * priority picks the level: 1 error, 2 debug, 3 warn, 4 info, 5 verbose; any other value
     * prints nothing. Example: a 12000-character message gives chunkCount 2, so the pieces are
     * [0,5000), [5000,10000) and [10000,12000).
     */
    private static void printChunked(int priority, String tag, String msg) {
        int chunkCount = msg.length() / 5000;     // integer division
        // The loop runs chunkCount+1 times. A message of exactly 10000 characters therefore ends
        // with an empty substring(10000,10000), an empty message logs one empty line, and a null
        // msg throws at msg.length().
        for (int i = 0; i <= chunkCount; i++) {
            int max = 5000 * (i + 1);
            // This is the last piece, which runs to the end of the string; using max here would
            // pass the end and make substring throw.
            if (max >= msg.length()) {
                switch (priority){
                    case 1:
                        Log.e(tag, msg.substring(5000 * i, msg.length()));
                        break;
                    case 3:
                        Log.w(tag, msg.substring(5000 * i, msg.length()));
                        break;
                    case 4:
                        Log.i(tag, msg.substring(5000 * i, msg.length()));
                        break;
                    case 2:
                        Log.d(tag, msg.substring(5000 * i, msg.length()));
                        break;
                    case 5:
                        Log.v(tag, msg.substring(5000 * i, msg.length()));
                        break;
                    default:
                        break;
                }

            } else {
                // This is a full piece of exactly 5000 characters ending at max.
                switch (priority){
                    case 1:
                        Log.e(tag, msg.substring(5000 * i, max));
                        break;
                    case 3:
                        Log.w(tag, msg.substring(5000 * i, max));
                        break;
                    case 4:
                        Log.i(tag, msg.substring(5000 * i, max));
                        break;
                    case 2:
                        Log.d(tag, msg.substring(5000 * i, max));
                        break;
                    case 5:
                        Log.v(tag, msg.substring(5000 * i, max));
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * errorWithThrowable and warnWithThrowable also pass the Throwable, and each level uses its
     * own integer.
     */
    public static void error(String tag, String msg) {
        JniLib1565937657.cV(tag,msg,109);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        JniLib1565937657.cV(tag,msg,t,110);
    }

    public static void warn(String tag, String msg) {
        JniLib1565937657.cV(tag,msg,111);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        JniLib1565937657.cV(tag,msg,t,112);
    }

    public static void info(String tag, String msg) {
        JniLib1565937657.cV(tag,msg,113);
    }

    public static void debug(String tag, String msg) {
        JniLib1565937657.cV(tag,msg,114);
    }

    public static void verbose(String tag, String msg) {
        JniLib1565937657.cV(tag,msg,115);
    }

}
