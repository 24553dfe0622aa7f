// Stand-in for a vendor log helper (not served by Maven Central): info messages through android.util.Log.
package Log;

public class BTCLogManager {
    public static void logI(String msg) {
        android.util.Log.i("BTCLogManager", msg);
    }
}
