/*
 * Close listener for a CommomDialog that keeps the web view and activity it was built with;
 * onClick passes itself, the dialog, the confirmed flag and 132 to JniLib1565937657.cV.
 */
package com.ralmetra.ui.h5.js;

import android.app.Dialog;

import com.bangcle.andJni.JniLib1565937657;
import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.utils.CommomDialog;

// 方法体由本地库实现
final class DialogCloseAdapter implements CommomDialog.OnCloseListener {
    final CloudWebView webView;
    final BaseWebViewActivity activity;

    DialogCloseAdapter(CloudWebView webView, BaseWebViewActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirmed){
        JniLib1565937657.cV(this, dialog, confirmed, 132);
    }
}
