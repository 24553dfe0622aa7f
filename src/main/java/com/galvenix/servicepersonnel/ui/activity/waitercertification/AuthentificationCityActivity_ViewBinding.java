/*
 * Looks up views by id in the given source view and stores them in fields of the target activity,
 * and routes clicks on the rl_left view through a debounced listener to setRl_left. unbind
 * reverses the binding: it nulls every bound field, detaches that listener and clears the target,
 * so it may run only once per binding.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.view.NewSideLetterBar;

public class AuthentificationCityActivity_ViewBinding<T extends AuthentificationCityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View rlLeftView;

  @UiThread
  public AuthentificationCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing rl_left view produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'setRl_left'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so fast taps on this view
    // normally invoke setRl_left once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRl_left(p0);
      }
    });
    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // binding fails fast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listviewAllCity = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'listviewAllCity'", ListView.class);
    target.tvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'", TextView.class);
    target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", NewSideLetterBar.class);
    target.listviewSearchResult = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'listviewSearchResult'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.ll_city_input = Utils.findRequiredViewAsType(source, R.id.ll_city_input, "field 'll_city_input'", LinearLayout.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchBox'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'clearBtn'", ImageView.class);
    target.tv_city_hint = Utils.findRequiredViewAsType(source, R.id.tv_city_hint, "field 'tv_city_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLeft = null;
    target.tvTitle = null;
    target.listviewAllCity = null;
    target.tvLetterOverlay = null;
    target.sideLetterBar = null;
    target.listviewSearchResult = null;
    target.emptyView = null;
    target.ll_city_input = null;
    target.searchBox = null;
    target.clearBtn = null;
    target.tv_city_hint = null;

    // Removing the listener drops the anonymous listener's reference to target, so this view no
    // longer keeps the activity reachable.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    this.target = null;
  }
}
