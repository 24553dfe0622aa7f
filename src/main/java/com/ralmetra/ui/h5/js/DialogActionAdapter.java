/*
 * Passed by CloudObject to JsDialogs.showMessage for showToast; onAction hands itself and the
 * value 130 to JniLib1565937657.cV.
 */
package com.ralmetra.ui.h5.js;

import com.bangcle.andJni.JniLib1565937657;

// 方法体由本地库实现
class DialogActionAdapter implements JsDialogs.DialogListener {
    final CloudObject cloudObject;

    DialogActionAdapter(CloudObject object) {
        cloudObject = object;
    }

    @Override
    public void onAction(){
        JniLib1565937657.cV(this, 130);
    }
}
