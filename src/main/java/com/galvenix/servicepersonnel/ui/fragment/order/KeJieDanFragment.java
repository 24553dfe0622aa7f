/*
 * Hosts two tabs that swap a child order fragment into ll_layout_child: SingleOrderFragment for
 * the first and ContinuationOrderFragment for the second. iorder records the current tab and
 * routes initLocationCityRequest and refresh to the matching child. The public static cityCode is
 * read by ContinuationOrderFragment on each request. Each tab switch builds a new child and
 * replaces the old one, while the field of the other tab still refers to the instance it last
 * created.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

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
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
import com.umeng.analytics.MobclickAgent;

public class KeJieDanFragment extends BaseFragment2 {

    FragmentManager fm;
    @BindView(R.id.ll_single_order)
    RelativeLayout llSingleOrder;
    @BindView(R.id.ll_continuation_order)
    RelativeLayout llContinuationOrder;
    @BindView(R.id.ll_tab)
    RelativeLayout llTab;
    @BindView(R.id.ll_layout_child)
    LinearLayout llLayoutChild;
    @BindView(R.id.tv_baojie)
    TextView tv_baojie;
    @BindView(R.id.tv_baojie_line)
    View tv_baojie_line;
    @BindView(R.id.tv_muying)
    TextView tv_muying;
    @BindView(R.id.tv_muying_line)
    View tv_muying_line;
    /**
     * 1 means the first tab and 2 the second. It starts at 1, matching the showFragment(0) call in
     * loadData.
     */
    private int iorder = 1;
    private SingleOrderFragment singleOrderFragment;
    private ContinuationOrderFragment continuationOrderFragment;
    /**
     * Static, so it is shared by every instance and read directly by
     * ContinuationOrderFragment.request.
     */
    public static String cityCode;

    public KeJieDanFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_can_take_orders;
    }

    @Override
    protected void initVariables() {
        // Child fragments are managed inside this fragment; fm must be set before loadData calls
        // showFragment.
        fm = getChildFragmentManager();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        showFragment(0);
    }


    /**
     * Unlike refresh, this calls the child without a null check, so the tab named by iorder must
     * already have been shown through showFragment.
     */
    public void initLocationCityRequest() {
        if (iorder == 1) {
            singleOrderFragment.initLocationCityRequest();
        } else if (iorder == 2) {
            continuationOrderFragment.initLocationCityRequest();
        }
    }

    /**
     * Index 0 selects the first tab (iorder 1) and index 1 the second (iorder 2). Each updates the
     * tab colours and underline, logs an analytics event and swaps in a new child. Any other index
     * begins a transaction but never commits it, so nothing changes.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        switch (index) {
            case 0:
                iorder = 1;
                MobclickAgent.onEvent(getActivity(), "available_once_order_label");
                tv_baojie.setTextColor(getResources().getColor(R.color.base_color));
                tv_baojie_line.setVisibility(View.VISIBLE);
                tv_muying.setTextColor(getResources().getColor(R.color.textview_333333));
                tv_muying_line.setVisibility(View.GONE);
                singleOrderFragment = new SingleOrderFragment();
                // commit schedules the replacement, so the new child's views are not ready when
                // this method returns.
                ft.replace(R.id.ll_layout_child, singleOrderFragment, singleOrderFragment.getClass().getName()).commit();
                break;
            case 1:
                iorder = 2;
                MobclickAgent.onEvent(getActivity(), "available_last_order_label");
                tv_baojie.setTextColor(getResources().getColor(R.color.textview_333333));
                tv_baojie_line.setVisibility(View.GONE);
                tv_muying.setTextColor(getResources().getColor(R.color.base_color));
                tv_muying_line.setVisibility(View.VISIBLE);
                continuationOrderFragment = new ContinuationOrderFragment();
                ft.replace(R.id.ll_layout_child, continuationOrderFragment, continuationOrderFragment.getClass().getName()).commit();

                break;
            default:
                break;
        }
    }

    /**
     * Tapping the tab that is already selected also builds a fresh child, so its list loads again.
     */
    @OnClick({R.id.ll_single_order, R.id.ll_continuation_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_single_order:
                showFragment(0);
                break;
            case R.id.ll_continuation_order:
                showFragment(1);
                break;
        }
    }

    public void refresh() {
        // Targets the tab named by iorder, once its child has been created.
        if (iorder == 1) {
            if (singleOrderFragment != null) {
                singleOrderFragment.refreshData();
            }
        } else if (iorder == 2 && continuationOrderFragment != null) {
            continuationOrderFragment.initLocationCityRequest();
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
