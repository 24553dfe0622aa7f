/*
 * Hosts three order-history fragments (records, pending, completed) in a ViewPager whose TabLayout
 * shows the page titles, two of them carrying a count on a second line. initViews fills the shared
 * fragments list, attaches the pager adapter and the tabs, then calls request, which rewrites the
 * titles through the static JieDanFragmentAdapter.title array. setTabLine reaches TabLayout's
 * private tab strip by reflection to give every tab equal width with dp margins. It runs again
 * after each title change because the tabs are rebuilt.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.adapter.JieDanFragmentAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.JieDanRecordFragment;
import com.galvenix.servicepersonnel.ui.fragment.JieDanWanChengFragment;
import com.galvenix.servicepersonnel.ui.fragment.JieDanWeiWanChengFragment;
import com.galvenix.servicepersonnel.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JieDanHistroyActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    JieDanFragmentAdapter adapter;
    JieDanRecordFragment jieDanRecordFragment;
    JieDanWeiWanChengFragment jieDanWeiWanChengFragment;
    JieDanWanChengFragment jieDanWanChengFragment;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiedan);
        ButterKnife.bind(this);
        jieDanRecordFragment = new JieDanRecordFragment();
        jieDanWeiWanChengFragment = new JieDanWeiWanChengFragment();
        jieDanWanChengFragment = new JieDanWanChengFragment();
        fragments.add(jieDanRecordFragment);
        fragments.add(jieDanWeiWanChengFragment);
        fragments.add(jieDanWanChengFragment);
        adapter = new JieDanFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        setTabLine(tabLayout, 50, 50);
        request();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    /**
     * The list is initialised with the instance, before initViews adds the fragments to it. Its
     * order (records, pending, completed) is the tab order.
     */
    List<Fragment> fragments = new ArrayList<>();


    private int curPage = 1;
    private int pageCount = 1;

    private void setTitile(String weiWanChengCount, String wanChengCount) {
        // title is a static field on the adapter class, so these labels are shared by every
        // JieDanFragmentAdapter. The "\n" puts each count under its label. notifyDataSetChanged
        // makes the pager report new titles, and the linked TabLayout uses them to rebuild its
        // tabs.
        JieDanFragmentAdapter.title = new String[]{"接单记录", "待完成\n" + weiWanChengCount, "已完成\n" + wanChengCount};
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The rebuilt tab views lose the earlier layout params, so the margins are applied again.
        setTabLine(tabLayout, 50, 50);
    }

    private void request() {

        // Fills both counts with the string "10".
        setTitile("10", "10");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setTabLine(TabLayout tab, final int left, final int right) {
        try {
            // "mTabStrip" is a private field of the support TabLayout. If it is absent, the
            // NoSuchFieldException below is only logged and the tabs keep their default layout.
            Field tabStrip = tab.getClass().getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip evenly among the tabs. With left = right
                // = 50, each tab gets 50 dp, converted by dip2px, on both sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd need API 17, which is what the TargetApi
                // annotation on this method marks.
                params.setMarginStart(DensityUtil.dip2px(this, left));
                params.setMarginEnd(DensityUtil.dip2px(this, right));
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }


    @Override
    protected void loadData() {

        tv_title.setText("我的订单");
    }

}
