/*
 * Wires the search form's views into a ConditionSerachFragment. The constructor looks up each
 * required view in the inflated layout and casts it into the fragment's field. For each of the
 * three clickable views it installs a listener that forwards to the fragment's handler. It keeps
 * references to those views so that unbind can remove their listeners before clearing the fields
 * and the target.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class ConditionSerachFragment_ViewBinding<T extends ConditionSerachFragment> implements Unbinder {
  protected T target;

  private View serachClickView;

  private View serviceClickView;

  private View cityClickView;

  @UiThread
  public ConditionSerachFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.bt_serach, "field 'bt_serach' and method 'onSerachClick'");
    target.bt_serach = Utils.castView(view, R.id.bt_serach, "field 'bt_serach'", Button.class);
    serachClickView = view;
    // The debouncing listener drops rapid repeat taps and forwards the rest to onSerachClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSerachClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tv_service_type' and method 'onServiceClick'");
    target.tv_service_type = Utils.castView(view, R.id.tv_service_type, "field 'tv_service_type'", TextView.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onCityClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_serach = null;
    target.et_name = null;
    target.tv_service_type = null;
    target.tv_city = null;

    // The listeners are removed from the kept views so the anonymous classes no longer hold the
    // fragment.
    serachClickView.setOnClickListener(null);
    serachClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;

    this.target = null;
  }
}
