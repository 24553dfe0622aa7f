/*
 * Wraps a JsDialogs.DialogListener as an Android dialog click listener; onClick passes itself, the
 * dialog, the button index and 131 to JniLib1565937657.cV.
 */
package com.ralmetra.ui.h5.js;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1565937657;

// 方法体由本地库实现
final class DialogClickAdapter implements DialogInterface.OnClickListener {
    final JsDialogs.DialogListener listener;

    DialogClickAdapter(JsDialogs.DialogListener listener1) {
        listener = listener1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        JniLib1565937657.cV(this, dialog, which, 131);
    }
}
