// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): extension settings for the face SDK,
// which is not here, so the settings are not kept.
package com.ralmetra.entity;

import android.app.Application;

public class ExtensionConfig {

    public void setApplication(Application application) {
    }

    public void setFaceSDK_appSecretS(String faceSDK_appSecretS) {
    }

    public void setFaceSDK_safeConsoleAddr(String faceSDK_safeConsoleAddr) {
    }
}
