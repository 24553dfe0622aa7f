// Stand-in for the bank H5 SDK "com.ralmetra" (not in the tree, no artifact): answer to the "close this page?" dialog:
// confirm keeps the page, cancel closes it.
package com.ralmetra.ui.h5.js;

import android.app.Dialog;

import com.ralmetra.ui.activity.BaseWebViewActivity;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.utils.CommomDialog;

class AlertDialogListener implements CommomDialog.OnCloseListener {
    private final CloudWebView webView;
    private final BaseWebViewActivity activity;

    AlertDialogListener(CloudWebView webView, BaseWebViewActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirmed) {
        dialog.dismiss();
        if (!confirmed) {
            activity.finish();
        }
    }
}
