package com.galvenix.servicepersonnel.constants;

/**
 * Settings of the embedded bank SDK (RALMETRA initSDK / intoH5Activity), of its face recognition
 * part, and the address where a signed training contract is recorded. The values are placeholders
 * in the manner of the rest of the tree.
 */
public class Constants {

    /** App key given to RALMETRA.initSDK. */
    public static final String appKey = "YOUR_BANK_APP_KEY";
    /** Address and public key of the bank's side, for initSDK. */
    public static final String bPublicUrl = "https://bank.example/sdk/b/";
    public static final String bPublicKey = "YOUR_BANK_PUBLIC_KEY";
    /** Address and public key of the service side, for initSDK. */
    public static final String sPublicUrl = "https://bank.example/sdk/s/";
    public static final String sPublicKey = "YOUR_SERVICE_PUBLIC_KEY";
    /** Product and scene opened by intoH5Activity. */
    public static final String productId = "YOUR_PRODUCT_ID";
    public static final String sceneId = "YOUR_SCENE_ID";
    /** Secret of the face recognition part of the SDK. */
    public static final String Face_Recognition_Secret_Key = "YOUR_FACE_SECRET_KEY";
    /** Records a training application (empId, contractCode, contractImageUrl) after signing. */
    public static final String Add_Application_Record = "https://erp.example/workerAPI/eleAgreement/addApplicationRecord";
}
