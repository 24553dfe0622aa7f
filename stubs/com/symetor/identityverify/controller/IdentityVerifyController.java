// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): there is no bank to check the face
// against, so startFaceRecognition reports openFinish(false, ...) with an empty, not-matched result.
package com.symetor.identityverify.controller;

import android.app.Activity;
import android.app.Application;

import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

public class IdentityVerifyController {
    private static IdentityVerifyController instance;

    public static synchronized IdentityVerifyController getInstance(Application application, String secretKey) {
        if (instance == null) {
            instance = new IdentityVerifyController();
        }
        return instance;
    }

    public void startFaceRecognition(Activity activity, String type, String name, String idNo, String phone,
                                     byte[] faceImg, CcbUploadIDcardHelper.ISignContractResultListener listener) {
        listener.openFinish(false, new SignContractSJPX03Model("", "", "", ""));
    }
}
