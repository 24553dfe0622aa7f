/*
 * Hosts two order-list child fragments in one shared container and switches between them as tabs.
 * showFragment hides whichever children exist, then shows the chosen one or creates and adds it on
 * first use. It also recolors the two tab labels and underlines, logs an analytics event and
 * records the choice in iorder. loadData opens the first tab, and tapping a tab discards that
 * tab's child so a new one is built. initLocationCityRequest forwards a reload to the child that
 * iorder marks as current.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.umeng.analytics.MobclickAgent;

public class KeJieDanFragment extends BaseFragment2 {
    FragmentManager fm;
    /**
     * Static city filter shared with SingleOrderFragment, which reads it each time it builds a
     * request, so it must be set before a reload is triggered; it stays null unless something
     * assigns it.
     */
    public static String cityCode;
    /**
     * Current tab: 1 for the single-order child, 2 for the continuation child; any other value
     * makes initLocationCityRequest do nothing.
     */
    private int iorder=1;
    @BindView(R.id.ll_layout_child)
    LinearLayout llLayoutChild;
    @BindView(R.id.ll_single_order)
    RelativeLayout llSingleOrder;
    @BindView(R.id.ll_continuation_order)
    RelativeLayout llContinuationOrder;
    @BindView(R.id.ll_tab)
    RelativeLayout llTab;
    @BindView(R.id.tv_baojie)
    TextView tv_baojie;
    @BindView(R.id.tv_muying)
    TextView tv_muying;
    @BindView(R.id.tv_baojie_line)
    View tv_baojie_line;
    @BindView(R.id.tv_muying_line)
    View tv_muying_line;
    private SingleOrderFragment singleOrderFragment;
    private ContinuationOrderFragment continuationOrderFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_can_take_orders;
    }

    @Override
    protected void initVariables() {
        // Uses the child manager because the tab fragments are added into this fragment's own
        // layout container.
        fm = getChildFragmentManager();
            }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }
    @TargetApi(23)
    @Override
    protected void loadData() {
        // Opening tab 0 is what first creates the single-order child.
        showFragment(0);
    }
    /**
     * Relies on showFragment having already created the child for the current tab, because the
     * selected field is used without a null check.
     */
    public void initLocationCityRequest() {
        if(iorder==1){
            singleOrderFragment.initLocationCityRequest();
        }else if(iorder==2){
            continuationOrderFragment.initLocationCityRequest();
        }

    }
    /**
     * Position 0 selects the single-order tab and 1 the continuation tab; any other value only
     * hides both children and commits.
     */
    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding first leaves at most one child visible in the shared container.
        hideAllFragment(ft);
        switch (position) {
            case 0:
                iorder=1;
                MobclickAgent.onEvent(getActivity(),"available_once_order_label");
                tv_baojie.setTextColor(getResources().getColor(R.color.base_color));
                tv_baojie_line.setVisibility(View.VISIBLE);
                tv_muying.setTextColor(getResources().getColor(R.color.textview_333333));
                tv_muying_line.setVisibility(View.GONE);
                // Reusing the child keeps its loaded list; a new instance is built only on the
                // first visit or after onViewClicked has dropped the old one.
                if (singleOrderFragment != null) {
                    ft.show(singleOrderFragment);
                } else {
                  singleOrderFragment = new SingleOrderFragment();
                   ft.add(R.id.ll_layout_child, singleOrderFragment);
                }
                break;
            case 1:
                iorder=2;
                MobclickAgent.onEvent(getActivity(),"available_last_order_label");
                tv_baojie.setTextColor(getResources().getColor(R.color.textview_333333));
                tv_baojie_line.setVisibility(View.GONE);
                tv_muying.setTextColor(getResources().getColor(R.color.base_color));
                tv_muying_line.setVisibility(View.VISIBLE);
                if (continuationOrderFragment != null) {
                    ft.show(continuationOrderFragment);
                } else {
                    continuationOrderFragment = new ContinuationOrderFragment();
                    ft.add(R.id.ll_layout_child, continuationOrderFragment);
                }


                break;

        }
        // Commits even after state has been saved, accepting that this switch can be lost if the
        // host is restored.
        ft.commitAllowingStateLoss();
    }


    /**
     * Fields that are still null are skipped, since those children were never added.
     */
    private void hideAllFragment(FragmentTransaction ft) {

        if (singleOrderFragment != null) {
            ft.hide(singleOrderFragment);
        }
        if (continuationOrderFragment != null) {
            ft.hide(continuationOrderFragment);
        }


    }

    /**
     * Tapping a tab, even the one already shown, removes its child and clears the field, so
     * showFragment adds a brand-new instance instead of showing the old one.
     */
    @OnClick({R.id.ll_single_order, R.id.ll_continuation_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_single_order:
                if (singleOrderFragment != null) {
                    fm.beginTransaction().remove(singleOrderFragment).commitAllowingStateLoss();
                }
                singleOrderFragment = null;
                showFragment(0);
                break;
            case R.id.ll_continuation_order:
                if (continuationOrderFragment != null) {
                    fm.beginTransaction().remove(continuationOrderFragment).commitAllowingStateLoss();
                }
                continuationOrderFragment = null;
                showFragment(1);
                break;

        }
    }
   @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

   }
