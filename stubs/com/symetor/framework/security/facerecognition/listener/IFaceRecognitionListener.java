// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): face capture result types.
package com.symetor.framework.security.facerecognition.listener;

public interface IFaceRecognitionListener {

    class SuccessResult {
        private final byte[] faceInfoImgByte;

        public SuccessResult(byte[] faceInfoImgByte) {
            this.faceInfoImgByte = faceInfoImgByte;
        }

        public byte[] getFaceInfoImgByte() {
            return faceInfoImgByte;
        }
    }
}
