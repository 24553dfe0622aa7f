/*
 * A dialog button listener that holds a BaseWebViewActivity. Each click, with the dialog and the
 * which-button index, is passed to JniLib1565937657.cV with a fixed integer.
 */
package com.ralmetra.ui.activity;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1565937657;

class CancelCloseListener implements DialogInterface.OnClickListener {

    final BaseWebViewActivity activity;

    CancelCloseListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        JniLib1565937657.cV(this,dialogInterface,i,128);
    }
}
