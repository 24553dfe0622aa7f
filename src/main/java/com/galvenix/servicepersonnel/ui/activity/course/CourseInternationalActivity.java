/*
 * Shows a tabbed screen of course categories. loadData posts a signed request, parses the reply
 * with Gson, and on code "0" passes the category list to showSuccess. showSuccess makes one
 * CourseInternationalTabFragment per category and fills the parallel tabs and fragments lists that
 * TabAdapter reads. It then attaches the adapter to the ViewPager and links the TabLayout to it.
 * initTabView gives each tab a custom title view and restyles tabs as the selection changes, while
 * the LoadingLayout covers the content during a load and offers a retry. initVariables must have
 * created the lists, and initViews must have bound the views, before loadData's callbacks use
 * them.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CourseInternationalClassifyBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.course.CourseInternationalTabFragment;
import com.galvenix.servicepersonnel.ui.view.IndicatorDrawable;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseInternationalActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.ll_classify_sucess)
    RelativeLayout classifySucess;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.fragment_new_course_layout)
    LinearLayout fragment_new_course_layout;

    /**
     * ViewPager的适配器的title
     */
    private List<String> tabs;
    /**
     * ViewPager适配器绑定的Fragment
     */
    private List<Fragment> fragments;
    /**
     * ViewPager的适配器的title
     */
    private List<CourseInternationalClassifyBean.DataBean.ListBean> titleList;
    /**
     * Reused by initTabView and by the tab listener for whichever tab is being styled at the
     * moment. It does not stay tied to any one tab.
     */
    private ViewHolder holder;

    /**
     * Creates the lists up front, so showSuccess can append to them as soon as the first reply
     * arrives.
     */
    @Override
    protected void initVariables() {
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        titleList=new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_international_course);
        ButterKnife.bind(this);
        // Retry shows the loading view again and repeats the whole request.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        loading.showLoading();
        Map<String, String> params = new HashMap<>();
        // The map holds only key when signAll is called. Its result is then stored under body, and
        // both entries are posted.
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, this));
        // connTimeOut is given in milliseconds, so 100000 allows 100 seconds to connect.
        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The toast tells a missing network apart from any other request failure.
                        // Either way, the error view with retry is shown.
                        if (!Tools.isNetworkConnected(CourseInternationalActivity.this))
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        else
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CourseInternationalClassifyBean classifyBean = null;
                        // A code other than "0" goes to showFail, which swaps the content for the
                        // empty view and does not use the error view.
                        classifyBean = new Gson().fromJson(response, CourseInternationalClassifyBean.class);
                        if (classifyBean.getCode().equals("0"))
                            showSuccess(classifyBean.getData().getList());
                        else showFail();
                    }
                });

    }

    /**
     * description: 加载成功显示页面
     */
    private void showSuccess(List<CourseInternationalClassifyBean.DataBean.ListBean> datas) {
        // An empty category list builds no tabs. A toast is shown, and the loading layout moves
        // to its error view, where retry is offered.
        if (datas.size() > 0 && mViewPager != null) {
            // Each category yields a title in tabs at the same index as its fragment in fragments.
            // That is what keeps TabAdapter's getItem and getPageTitle in step. Joining with ""
            // turns a null category name into the text "null" instead of failing.
            titleList.addAll(datas);
            for (int i = 0; i < titleList.size(); i++) {
                tabs.add(i, "" + titleList.get(i).getCourseCategory());
                CourseInternationalTabFragment fragment = new CourseInternationalTabFragment();
                Bundle bundle = new Bundle();
                // The fragment learns its category only from this categoryCode argument.
                bundle.putString("categoryCode",titleList.get(i).getCategoryCode());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // Keeps two pages on each side of the current one alive. With three categories, all
            // three pages stay in memory.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
            // setupWithViewPager creates one tab per adapter page from the page titles. It must
            // come before initTabView, which looks the tabs up by index.
            mTabLayout.setupWithViewPager(mViewPager);
            initTabView();
            // The loading layout is hidden only after the pager and tabs are ready.
            loading.setVisibility(View.GONE);
            classifySucess.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showLongToast(getString(R.string.request_error));
            loading.showError();
        }
    }

    /**
     * description: 加载失败显示页面
     */
    @Override
    protected void showFail() {
        // Hides both the category strip and the pager and shows the empty view in their place.
        classifySucess.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * description: 初始化Tab包括设置字体颜色、字体大小和标题
     */
    private void initTabView() {
        // The holder is reset so the loop below creates a fresh one for each tab.
        holder = null;

        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);

            //设置每一个Tab的自定义View
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(tabs.get(i));
            // Tab 0 starts selected, and the listener is set only afterwards. So the first tab is
            // styled as selected by hand here, since no selection event will do it.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                // setTextSize with a bare number uses scaled pixels. A selected tab is therefore
                // 34sp and an unselected one 18sp.
                holder.mTabItemName.setTextSize(34);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.tab_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        // On each change, the old tab is reset in onTabUnselected and the new one is enlarged in
        // onTabSelected. Both go through a new ViewHolder on the tab's custom view.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.tab_color));
                holder.mTabItemName.setTextSize(34);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Keeps the pager in step with a tab chosen by tapping.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(18);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.gray_9));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Child 0 of the TabLayout is the strip that holds the tab views. An IndicatorDrawable
        // built from that strip becomes its background.
        View tabStripView = mTabLayout.getChildAt(0);
        tabStripView.setBackground(new IndicatorDrawable(tabStripView));
    }


    /**
     * Reads the activity's tabs and fragments lists directly, so the page count and titles are
     * whatever showSuccess put there. FragmentStatePagerAdapter may destroy pages outside the
     * offscreen limit and keep only their saved state.
     */
    class TabAdapter extends FragmentStatePagerAdapter {
        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }

    }

    /**
     * Wraps one tab's custom view. A new holder costs one findViewById on tab_item_name.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View tabView) {
            mTabItemName = (TextView) tabView.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * rl_back is the only view bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
