/*
 * Passed by CloudObject to JsDialogs.callWithListener for faceIdentify; onResult passes itself,
 * the result string and 129 to JniLib1565937657.cV.
 */
package com.ralmetra.ui.h5.js;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.web.listener.ResultListener;

// 方法体由本地库实现
class ResultCallbackAdapter implements ResultListener {
    final CloudObject cloudObject;

    ResultCallbackAdapter(CloudObject object) {
        cloudObject = object;
    }

    @Override
    public void onResult(String data){
        JniLib1565937657.cV(this, data, 129);
    }
}
