/*
 * Connects a fragment to the views it uses. The constructor looks up 31 views in a given view
 * hierarchy and stores each one in a field of the fragment. For 22 of those views it also attaches
 * a debounced click listener that forwards the tap to the fragment's single onViewClicked method.
 * The binding keeps its own references to those 22 clickable views. unbind uses them to detach the
 * listeners after it clears the fragment's fields, then drops the fragment, so unbind works once
 * per construction and a second call throws.
 */
package com.galvenix.servicepersonnel.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvenix.servicepersonnel.R;

/**
 * Generic on the fragment type so the constructor can write the fragment's view fields directly
 * and call its onViewClicked without a cast. Instances are used through the Unbinder interface,
 * whose only job here is the one-time unbind.
 */
public class MyNewFragment_ViewBinding<T extends MyNewFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind. The null check in unbind depends on this
     * field, so it must be cleared only as the last step of unbind.
     */
    protected T target;

    /**
     * Each of these private fields keeps one view that received a click listener, one field per
     * clickable view. They exist so unbind can still reach those views and remove the listeners
     * after it has already set the fragment's own view fields to null.
     */
    private View view2131756516;
    private View view2131756517;
    private View view2131756518;
    private View view2131756519;
    private View view2131755517;
    private View view2131756482;
    private View view2131756496;
    private View view2131756521;
    private View view2131756523;
    private View view2131756525;
    private View view2131756491;
    private View view2131756530;
    private View view2131756531;
    private View view2131756534;
    private View view2131756535;
    private View view2131756536;
    private View view2131756537;
    private View view2131756526;
    private View view2131756539;
    private View view2131756540;
    private View view2131756538;
    private View view2131756528;

    /**
     * Must run on the main thread because it looks up views and attaches listeners. source must be
     * a hierarchy that contains every id requested below. The steps run strictly in order, so if a
     * later lookup throws, every earlier fragment field stays assigned and every earlier listener
     * stays attached, and no binding object is returned that could undo them.
     */
    @UiThread
    public MyNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A single scratch variable is reused for every clickable view. Each block stores it in
        // the fragment, in the matching private field, and as the anchor for the listener before
        // it is overwritten by the next lookup.
        View view;
        // Throws IllegalStateException, with this description in the message, when no view with
        // the id exists under source. A layout that drops this id therefore fails here rather than
        // leaving a null field for the fragment to hit later.
        view = Utils.findRequiredView(source, R.id.iv_scanning, "field 'ivScanning' and method 'onViewClicked'");
        // Checks that the found view really is an ImageView and throws IllegalStateException
        // naming the field if it is not. A layout change that swaps the widget type fails at bind
        // time instead of as a ClassCastException inside the fragment.
        target.ivScanning = Utils.castView(view, R.id.iv_scanning, "field 'ivScanning'", ImageView.class);
        // Saved here, not only in the fragment field, because unbind nulls the fragment field
        // before it detaches this listener.
        view2131756516 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled. Its enabled flag is shared by all its instances, so a second tap on any
        // of these views, even a different one, is ignored until the flag resets on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to this same method and passes itself as p0. For
                // example, tapping the settings icon calls onViewClicked with the ivSetting view,
                // so the fragment must tell the callers apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        view2131756517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
        target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
        view2131756518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'onViewClicked'");
        target.ivHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
        view2131756519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        view2131755517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views such as this one are looked up and cast in a single call and get no
        // listener. No private copy is kept, because unbind only has to null the fragment field.
        target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_gold_medal, "field 'llGoldMedal' and method 'onViewClicked'");
        target.llGoldMedal = Utils.castView(view, R.id.ll_gold_medal, "field 'llGoldMedal'", LinearLayout.class);
        view2131756482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCouponsNum = Utils.findRequiredViewAsType(source, R.id.tv_coupons_num, "field 'tvCouponsNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_coupons, "field 'llMyCoupons' and method 'onViewClicked'");
        target.llMyCoupons = Utils.castView(view, R.id.ll_my_coupons, "field 'llMyCoupons'", LinearLayout.class);
        view2131756496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'tvBrowseNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_browse, "field 'llMyBrowse' and method 'onViewClicked'");
        target.llMyBrowse = Utils.castView(view, R.id.ll_my_browse, "field 'llMyBrowse'", LinearLayout.class);
        view2131756521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_collect, "field 'llMyCollect' and method 'onViewClicked'");
        target.llMyCollect = Utils.castView(view, R.id.ll_my_collect, "field 'llMyCollect'", LinearLayout.class);
        view2131756523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The banner is bound as ImageView. If the layout uses a different widget class for this
        // id, the cast check in castView throws.
        view = Utils.findRequiredView(source, R.id.cb_banner, "field 'cbBanner' and method 'onViewClicked'");
        target.cbBanner = Utils.castView(view, R.id.cb_banner, "field 'cbBanner'", ImageView.class);
        view2131756525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
        target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
        view2131756491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_service_charge, "field 'llMyServiceCharge' and method 'onViewClicked'");
        target.llMyServiceCharge = Utils.castView(view, R.id.ll_my_service_charge, "field 'llMyServiceCharge'", LinearLayout.class);
        view2131756530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_account, "field 'llMyAccount' and method 'onViewClicked'");
        target.llMyAccount = Utils.castView(view, R.id.ll_my_account, "field 'llMyAccount'", LinearLayout.class);
        view2131756531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_bank_card, "field 'llMyBankCard' and method 'onViewClicked'");
        target.llMyBankCard = Utils.castView(view, R.id.ll_my_bank_card, "field 'llMyBankCard'", LinearLayout.class);
        view2131756534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_grade, "field 'llMyGrade' and method 'onViewClicked'");
        target.llMyGrade = Utils.castView(view, R.id.ll_my_grade, "field 'llMyGrade'", LinearLayout.class);
        view2131756535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_online_registration, "field 'llMyOnlineRegistration' and method 'onViewClicked'");
        target.llMyOnlineRegistration = Utils.castView(view, R.id.ll_my_online_registration, "field 'llMyOnlineRegistration'", LinearLayout.class);
        view2131756536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_identification_sign_up, "field 'llIdentificationSignUp' and method 'onViewClicked'");
        target.llIdentificationSignUp = Utils.castView(view, R.id.ll_identification_sign_up, "field 'llIdentificationSignUp'", LinearLayout.class);
        view2131756537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_data_card, "field 'llMyDataCard' and method 'onViewClicked'");
        target.llMyDataCard = Utils.castView(view, R.id.ll_my_data_card, "field 'llMyDataCard'", LinearLayout.class);
        view2131756526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_exclusive_code, "field 'llMyExclusiveCode' and method 'onViewClicked'");
        target.llMyExclusiveCode = Utils.castView(view, R.id.ll_my_exclusive_code, "field 'llMyExclusiveCode'", LinearLayout.class);
        view2131756539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_service_home, "field 'llMyServiceHome' and method 'onViewClicked'");
        target.llMyServiceHome = Utils.castView(view, R.id.ll_my_service_home, "field 'llMyServiceHome'", LinearLayout.class);
        view2131756540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three containers are bound without listeners, so tapping them never reaches
        // onViewClicked.
        target.llAccountEmpty = Utils.findRequiredViewAsType(source, R.id.ll_account_empty, "field 'llAccountEmpty'", LinearLayout.class);
        target.tv_datacard_perfect = Utils.findRequiredViewAsType(source, R.id.tv_datacard_perfect, "field 'tv_datacard_perfect'", TextView.class);
        target.my_new_layout = Utils.findRequiredViewAsType(source, R.id.my_new_layout, "field 'my_new_layout'", LinearLayout.class);
        // This row joins the same click routing as the other rows. Its field name is passed in the
        // exact spelling the fragment declares, and that same spelling appears in any failure
        // message.
        view = Utils.findRequiredView(source, R.id.ll_my_gjb_loan, "field 'll_my_gjb_loan' and method 'onViewClicked'");
        target.ll_my_gjb_loan = Utils.castView(view, R.id.ll_my_gjb_loan, "field 'll_my_gjb_loan'", LinearLayout.class);
        view2131756538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The service-state row is clickable, but the text view bound right after it is not. The
        // fragment receives taps through this row, not through the text.
        view = Utils.findRequiredView(source, R.id.ll_service_state, "field 'll_service_state' and method 'onViewClicked'");
        target.ll_service_state = Utils.castView(view, R.id.ll_service_state, "field 'll_service_state'", LinearLayout.class);
        view2131756528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last lookup. Only when it succeeds has the fragment all 31 fields set and
        // the constructor returns.
        target.tv_service_state = Utils.findRequiredViewAsType(source, R.id.tv_service_state, "field 'tv_service_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the fields below can be cleared through it while this.target is
        // left non-null until the final step.
        T target = this.target;
        // A second unbind, or an unbind after the target was cleared, stops here with
        // IllegalStateException before touching any view. The null checks below are therefore
        // never reached with a missing target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor assigned, clickable or not, is set back to null. The
        // fragment then holds no view references after unbind, so any later use of these fields
        // fails with a NullPointerException.
        target.ivScanning = null;
        target.ivSetting = null;
        target.ivNews = null;
        target.ivHeadPortrait = null;
        target.tvName = null;
        target.tvAuthentication = null;
        target.llGoldMedal = null;
        target.tvCouponsNum = null;
        target.llMyCoupons = null;
        target.tvBrowseNum = null;
        target.llMyBrowse = null;
        target.tvCollectNum = null;
        target.llMyCollect = null;
        target.cbBanner = null;
        target.llMyOrder = null;
        target.llMyServiceCharge = null;
        target.tvAccountNum = null;
        target.llMyAccount = null;
        target.llMyBankCard = null;
        target.llMyGrade = null;
        target.llMyOnlineRegistration = null;
        target.llIdentificationSignUp = null;
        target.llMyDataCard = null;
        target.llMyExclusiveCode = null;
        target.llMyServiceHome = null;
        target.llAccountEmpty = null;
        target.tv_datacard_perfect = null;
        target.my_new_layout = null;
        target.ll_my_gjb_loan = null;
        target.ll_service_state = null;
        target.tv_service_state = null;

        // Each listener is removed through the binding's own saved view, not the fragment field,
        // which is already null at this point. Removing the listener before dropping the reference
        // stops a late tap from calling onViewClicked on a fragment whose fields are now empty.
        view2131756516.setOnClickListener(null);
        view2131756516 = null;
        view2131756517.setOnClickListener(null);
        view2131756517 = null;
        view2131756518.setOnClickListener(null);
        view2131756518 = null;
        view2131756519.setOnClickListener(null);
        view2131756519 = null;
        view2131755517.setOnClickListener(null);
        view2131755517 = null;
        view2131756482.setOnClickListener(null);
        view2131756482 = null;
        view2131756496.setOnClickListener(null);
        view2131756496 = null;
        view2131756521.setOnClickListener(null);
        view2131756521 = null;
        view2131756523.setOnClickListener(null);
        view2131756523 = null;
        view2131756525.setOnClickListener(null);
        view2131756525 = null;
        view2131756491.setOnClickListener(null);
        view2131756491 = null;
        view2131756530.setOnClickListener(null);
        view2131756530 = null;
        view2131756531.setOnClickListener(null);
        view2131756531 = null;
        view2131756534.setOnClickListener(null);
        view2131756534 = null;
        view2131756535.setOnClickListener(null);
        view2131756535 = null;
        view2131756536.setOnClickListener(null);
        view2131756536 = null;
        view2131756537.setOnClickListener(null);
        view2131756537 = null;
        view2131756526.setOnClickListener(null);
        view2131756526 = null;
        view2131756539.setOnClickListener(null);
        view2131756539 = null;
        view2131756540.setOnClickListener(null);
        view2131756540 = null;
        view2131756538.setOnClickListener(null);
        view2131756538 = null;
        view2131756528.setOnClickListener(null);
        view2131756528 = null;

        // Cleared last, so the guard at the top of this method rejects any further call. This also
        // lets go of the binding's only reference to the fragment.
        this.target = null;
    }
}
