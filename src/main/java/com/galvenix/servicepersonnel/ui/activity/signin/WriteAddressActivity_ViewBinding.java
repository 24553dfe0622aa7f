/*
 * Links the seven annotated fields of WriteAddressActivity to views in a given layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type.
 * unbind sets each field to null and then drops the target reference.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class WriteAddressActivity_ViewBinding<T extends WriteAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WriteAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has the wrong
    // type, and names the field in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageView'", ImageView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'bt_confirm'", Button.class);
    target.chooseAddress = Utils.findRequiredViewAsType(source, R.id.chooseAddress, "field 'chooseAddress'", TextView.class);
    target.WriteName = Utils.findRequiredViewAsType(source, R.id.WriteName, "field 'WriteName'", EditText.class);
    target.WriteAddress = Utils.findRequiredViewAsType(source, R.id.WriteAddress, "field 'WriteAddress'", EditText.class);
    target.WriteNumber = Utils.findRequiredViewAsType(source, R.id.WriteNumber, "field 'WriteNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.imageView = null;
    target.bt_confirm = null;
    target.chooseAddress = null;
    target.WriteName = null;
    target.WriteAddress = null;
    target.WriteNumber = null;

    this.target = null;
  }
}
