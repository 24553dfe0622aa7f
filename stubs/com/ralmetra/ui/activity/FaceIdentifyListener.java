// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): result of face identification, passed
// back to the page's pending JS callback.
package com.ralmetra.ui.activity;

import com.ralmetra.ui.h5.js.CloudObject;
import com.ralmetra.web.support.ResultListener;

class FaceIdentifyListener implements ResultListener {
    private final BaseWebViewActivity activity;

    FaceIdentifyListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String data) {
        if (CloudObject.callBackFunction != null) {
            CloudObject.callBackFunction.respond(data);
        }
    }
}
