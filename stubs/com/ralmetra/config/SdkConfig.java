// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): SDK session settings; no session exists here.
package com.ralmetra.config;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** Trace id of the current session: none here, so "". */
    public String getSysEvtTraceId() {
        return "";
    }
}
