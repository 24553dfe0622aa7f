/*
 * Wires the views of AddBankCardActivity's layout into the activity's fields with Butter Knife and
 * attaches click handlers, then undoes both in unbind(). The constructor looks up each view by id
 * under source, casts it and stores it on target. For the five clickable views it also keeps the
 * View in a private field, so unbind() can later detach the listener. Four of those clicks go to
 * the same onViewClicked(View), so the activity has to tell them apart by the view it receives,
 * while rl_left goes to onBackClick. unbind() may be called only once, after the constructor has
 * finished.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind(). A null here marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set on bt_code. The other four View fields below
   * serve the same purpose for their own views.
   */
  private View btCodeView;

  private View rlLeftView;

  private View llChoseBankView;

  private View llChoseCityView;

  private View btnOkView;

  @UiThread
  public AddBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'bt_code' and method 'onViewClicked'");
    target.bt_code = Utils.castView(view, R.id.bt_code, "field 'bt_code'", Button.class);
    btCodeView = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // pending, which keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onBackClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    // Same handler as bt_code, ll_chose_city and btn_ok. The argument p0 is the clicked view
    // itself, and that is what onViewClicked has to branch on.
    view = Utils.findRequiredView(source, R.id.ll_chose_bank, "field 'llChoseBank' and method 'onViewClicked'");
    target.llChoseBank = Utils.castView(view, R.id.ll_chose_bank, "field 'llChoseBank'", LinearLayout.class);
    llChoseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chose_city, "field 'll_chose_city' and method 'onViewClicked'");
    target.ll_chose_city = Utils.castView(view, R.id.ll_chose_city, "field 'll_chose_city'", LinearLayout.class);
    llChoseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etPersonName'", EditText.class);
    target.et_kaihu_bank = Utils.findRequiredViewAsType(source, R.id.et_kaihu_bank, "field 'et_kaihu_bank'", EditText.class);
    target.tv_bank_city = Utils.findRequiredViewAsType(source, R.id.tv_bank_city, "field 'tv_bank_city'", TextView.class);
    target.et_person_phone = Utils.findRequiredViewAsType(source, R.id.et_person_phone, "field 'et_person_phone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(). this.target is nulled only at the very end, so a repeat
    // call fails here instead of reaching the already-nulled View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.bt_code = null;
    target.rlLeft = null;
    target.tvBankName = null;
    target.llChoseBank = null;
    target.ll_chose_city = null;
    target.etBankNum = null;
    target.etPersonName = null;
    target.et_kaihu_bank = null;
    target.tv_bank_city = null;
    target.et_person_phone = null;
    target.et_verification_code = null;
    target.btnOk = null;

    // Removing the listeners matters because each anonymous listener holds the final target, so
    // leaving them attached would keep the activity reachable from its views.
    btCodeView.setOnClickListener(null);
    btCodeView = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    llChoseBankView.setOnClickListener(null);
    llChoseBankView = null;

    llChoseCityView.setOnClickListener(null);
    llChoseCityView = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
