/*
 * Binds the webView view from the layout into RedEnvelopeActivity.webview, and clears that binding
 * again when unbind is called.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class RedEnvelopeActivity_ViewBinding<T extends RedEnvelopeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RedEnvelopeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up R.id.webView in source as a BridgeWebView; the lookup is required, so it fails if
    // the view is absent.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
