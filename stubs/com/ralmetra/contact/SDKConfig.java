// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): init values and gateway URLs, which
// the (native, absent) init would fill; empty here.
package com.ralmetra.contact;

public class SDKConfig {
    public static String requestBaseUrl = "";
    public static String serverUrl = "";
    public static String firstInitValue = "";
    public static String secondInitValue = "";
    public static String thirdInitValue = "";
    public static String fifthInitValue = "";
}
