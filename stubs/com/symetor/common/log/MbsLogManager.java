// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): debug log through android.util.Log.
package com.symetor.common.log;

public class MbsLogManager {
    public static void logD(String msg) {
        android.util.Log.d("MbsLogManager", msg);
    }
}
