// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): face capture result types.
package com.symetor.framework.security.facerecognition.listener;

public interface IFaceRecognitionListener {

    class SuccessResult {
        private byte[] faceInfoImgByte;

        public byte[] getFaceInfoImgByte() {
            return faceInfoImgByte;
        }
    }
}
