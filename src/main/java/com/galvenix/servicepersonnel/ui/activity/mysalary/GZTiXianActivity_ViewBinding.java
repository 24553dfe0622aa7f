/*
 * Binds GZTiXianActivity's views into its fields with Butter Knife, routes four clicks to the
 * activity, and reverses both in unbind(). Unlike the other click targets, rl_left is looked up
 * only for its listener, so the activity has no field for it and rlLeftView is the only reference
 * kept. The handlers for btn_ok, ll_bank and ll_add_bank take no arguments, so each of those views
 * needs its own method, while onBackClick receives the clicked view.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

public class GZTiXianActivity_ViewBinding<T extends GZTiXianActivity> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View llBankView;

  private View llAddBankView;

  private View rlLeftView;

  @UiThread
  public GZTiXianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    // The id is tv_bank_number while the field is tvBankNum. The description string uses the field
    // name, so an error raised here names the field, not the id.
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Debounced so that a rapid second tap on btn_ok is dropped while the first click is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank, "field 'll_bank' and method 'onLlBankClicked'");
    target.ll_bank = Utils.castView(view, R.id.ll_bank, "field 'll_bank'", LinearLayout.class);
    llBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBankClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_bank, "field 'll_add_bank' and method 'onLlAddBankClicked'");
    target.ll_add_bank = Utils.castView(view, R.id.ll_add_bank, "field 'll_add_bank'", LinearLayout.class);
    llAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAddBankClicked();
      }
    });
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    // Required even though no field is bound: a layout without rl_left makes this constructor
    // throw.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onBackClick'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.btnOk = null;
    target.ll_bank = null;
    target.ll_add_bank = null;
    target.tv_explain = null;

    // Listeners are removed so the views stop holding the anonymous classes that capture target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    llBankView.setOnClickListener(null);
    llBankView = null;

    llAddBankView.setOnClickListener(null);
    llAddBankView = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;

    // Cleared last so that the null check above catches any repeat call to unbind().
    this.target = null;
  }
}
