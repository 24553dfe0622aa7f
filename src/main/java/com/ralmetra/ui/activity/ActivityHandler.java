/*
 * A Handler tied to a BaseWebViewActivity. Every message it receives, such as the what 0 JSON
 * string from ImageUploadTask, is passed with the handler itself to JniLib1565937657.cV.
 */
package com.ralmetra.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bangcle.andJni.JniLib1565937657;

class ActivityHandler extends Handler {

    final BaseWebViewActivity activity;
    ActivityHandler(BaseWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JniLib1565937657.cV(this,msg,126);
    }
}
