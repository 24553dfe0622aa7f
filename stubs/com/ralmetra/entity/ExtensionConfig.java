// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): extension settings for the face SDK.
package com.ralmetra.entity;

import android.app.Application;

public class ExtensionConfig {
    private Application application;
    private String faceSDK_appSecretS;
    private String faceSDK_safeConsoleAddr;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setFaceSDK_appSecretS(String faceSDK_appSecretS) {
        this.faceSDK_appSecretS = faceSDK_appSecretS;
    }

    public void setFaceSDK_safeConsoleAddr(String faceSDK_safeConsoleAddr) {
        this.faceSDK_safeConsoleAddr = faceSDK_safeConsoleAddr;
    }
}
