// Stand-in for the bank face-recognition SDK "com.symetor" (not in the tree, no artifact): the identity-check result callback.
package com.symetor.framework.signcontract;

import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

public class CcbUploadIDcardHelper {

    public interface ISignContractResultListener {
        void openFinish(boolean success, SignContractSJPX03Model model);
    }
}
