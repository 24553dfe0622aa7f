// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): there is no face capture here, so
// verify reports cancel().
package com.symetor.framework.security.facerecognition;

import android.app.Activity;

import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;

public class FaceModelForSignContractUtils {

    public interface ISignContractResultListener {
        void cancel();

        void success(IFaceRecognitionListener.SuccessResult result);
    }

    public static void verify(Activity activity, ISignContractResultListener listener) {
        listener.cancel();
    }
}
