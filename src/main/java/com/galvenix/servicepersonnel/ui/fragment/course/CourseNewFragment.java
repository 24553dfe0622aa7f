/*
 * Loads the course categories from the server and turns each one into a tab backed by a
 * CourseTabFragment, which receives that category's second-level entries as a serialized argument.
 * initViews binds the views and wires the LoadingLayout retry button back into loadData. A
 * response with code "0" builds the pager through showSuccess; any other code shows the empty view
 * through showFail. The lists tabs and fragments share indices, so tab i, page i and category i
 * line up. The kept courseClassifyBean feeds the full-screen category picker, whose item positions
 * are used directly as pager positions.
 */
package com.galvenix.servicepersonnel.ui.fragment.course;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CourseClassifyBean;
import com.galvenix.servicepersonnel.ui.adapter.courserevision.SelectClassifyAdapter;
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
import com.galvenix.servicepersonnel.ui.view.IndicatorDrawable;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.galvenix.servicepersonnel.util.Utils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseNewFragment extends BaseFragment2 {


    /**
     * Tapping this image opens the category picker through onViewClicked.
     */
    @BindView(R.id.image)
    ImageView image;
    /**
     * Moves between loading, and error with retry; it is hidden once the tabs are built.
     */
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Holds the tab strip; shown only after a successful load, and hidden again by showFail.
     */
    @BindView(R.id.ll_classify_sucess)
    RelativeLayout classifySucess;
    @BindView(R.id.fragment_new_course_layout)
    LinearLayout fragment_new_course_layout;

    /**
     * Shown by showFail when the server code is not "0".
     */
    @BindView(R.id.course_empty)
    View course_empty;


    /**
     * Tab titles, index-aligned with fragments; read by TabAdapter.getPageTitle and initTabView.
     */
    private List<String> tabs;
    /**
     * Pages served by TabAdapter, one per category, in the same order as tabs.
     */
    private List<Fragment> fragments;
    /**
     * Overwritten on every tab built and every tab event, so it only refers to the last tab
     * touched.
     */
    private ViewHolder holder;

    /**
     * Categories collected from successful responses; its size drives the loop that builds the
     * tabs.
     */
    private List<CourseClassifyBean.DataBean> titleList;
    /**
     * Starts as an empty bean so the picker always has an object; it is replaced by the server
     * bean when the code is "0".
     */
    private CourseClassifyBean courseClassifyBean = new CourseClassifyBean();

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id bound above, or ButterKnife binding fails.
        return R.layout.fragment_old_course;
    }

    @Override
    protected void initVariables() {
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
        // Retry from the error state sends the same category request again.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                loadData();
            }
        });
        // Top padding equal to the status bar height keeps the content clear of the status bar,
        // which is then tinted with the base color.
        fragment_new_course_layout.setPadding(0, ScreenUtil.getStatusHeight(getActivity()), 0, 0);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_color));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible again is the status bar restyled.
        if (!hidden) {
            Utils.setStatusBarStatus(false, getActivity(), getResources().getColor(R.color.base_color));
        }
    }

    @Override
    protected void loadData() {
        loading.showLoading();
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the still-empty map and sent as the only form field,
        // "body".
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder builder = OkHttpUtils.post();
        String url = "https://api.example/workerAPI/personnelApp/courseCate";
        builder.url(url)
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Skips all UI work if the fragment was detached while the request was in
                        // flight, since getString and getActivity need a host.
                        if (!isAdded()) {
                            return;
                        }
                        Log.e("OKHTTP", "COURSE_CATE" + e.getMessage());
                        // Only the toast text depends on connectivity; both cases end in the error
                        // state, which offers retry.
                        if (!Tools.isNetworkConnected(getActivity())) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CourseClassifyBean classifyBean = gson.fromJson(response, CourseClassifyBean.class);

                        // Only code "0" is success; the bean is stored for the picker before the
                        // tabs are built.
                        if (classifyBean.getCode().equals("0")) {
                            courseClassifyBean = classifyBean;
                            showSuccess(classifyBean.getData());
                        } else {
                            showFail();
                        }

                    }

                });

    }

    /**
     * Builds one tab and one CourseTabFragment per category. With an empty list a toast is shown,
     * and the loading view moves to its error state, where retry is offered.
     */
    private void showSuccess(List<CourseClassifyBean.DataBean> datas) {

        // A null pager also falls through to the error branch.
        if (datas.size() > 0 && mViewPager != null) {

            titleList.addAll(datas);

            // Index i takes the name from titleList and the seconds from datas; both hold category
            // i when titleList was empty before addAll. For example, categories [A, B] give tabs
            // "A" and "B" and two fragments.
            for (int i = 0; i < titleList.size(); i++) {
                // Appending "" turns a null name into the text "null" instead of throwing.
                tabs.add(i, titleList.get(i).getName() + "");
                CourseTabFragment fragment = new CourseTabFragment();
                Bundle bundle = new Bundle();
                // CourseTabFragment reads this list back under the same key and starts with the
                // first third-level code of its first entry.
                bundle.putSerializable("courseSeconds", (Serializable) datas.get(i).getSeconds());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            // Keeps two pages on each side alive, so neighbouring tabs keep their loaded lists
            // while swiping.
            mViewPager.setOffscreenPageLimit(2);
            // The child fragment manager ties the pages to this fragment's lifecycle.
            mViewPager.setAdapter(new TabAdapter(getChildFragmentManager()));
            // setupWithViewPager creates one tab per page, titled by getPageTitle, so the tabs
            // exist before initTabView replaces their views.
            mTabLayout.setupWithViewPager(mViewPager);
            initTabView();

            loading.setVisibility(View.GONE);
            classifySucess.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showLongToast(getString(R.string.request_error));
            loading.showError();
        }

    }

    /**
     * Hides the tabs and pager and shows the empty view; the loading layout is left as it was.
     */
    private void showFail() {
        classifySucess.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化TabView
     */
    private void initTabView() {
        holder = null;
        for (int i = 0; i < tabs.size(); i++) {
            // A tab exists at every index here, because setupWithViewPager made one per entry in
            // tabs.
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tabAt.getCustomView());
            holder.mTabItemName.setText(tabs.get(i));
            // The first tab starts out selected, so it gets the selected style (34sp, bold, tab
            // color) up front; the listener only restyles tabs on later changes.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(34.0f);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.tab_color));
                holder.mTabItemName.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
            }
        }
        // A selected tab grows to 34sp bold in the tab color and moves the pager; an unselected
        // one drops to 18sp, normal weight, gray.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.tab_color));
                holder.mTabItemName.setTextSize(34.0f);
                holder.mTabItemName.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                // Keeps the pager in step with taps; swipes already select the tab through
                // setupWithViewPager.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(18.0f);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.gray_9));

                // 加粗
                holder.mTabItemName.setTypeface(Typeface
                        .defaultFromStyle(Typeface.BOLD));
                // 正常
                holder.mTabItemName.setTypeface(Typeface
                        .defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Child 0 of a TabLayout is the strip holding the tab views; the IndicatorDrawable becomes
        // that strip's background.
        View view = mTabLayout.getChildAt(0);
        IndicatorDrawable drawable = new IndicatorDrawable(view);
        view.setBackground(drawable);

    }

    @OnClick({R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                dialog_select_classify();
                break;
        }
    }

    /**
     * Page count, pages and titles all come from the index-aligned fragments and tabs lists.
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
     * Finds the tab_item_name TextView in a tab's custom view.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View itemView) {
            mTabItemName = itemView.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Opens a full-screen transparent dialog listing the stored categories; a pick jumps the pager
     * to the same position, which relies on the grid order matching the tab order.
     */
    private void dialog_select_classify() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_classify, null);
        MyGridView gv_classify = view.findViewById(R.id.gv_classify);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is set, because an AlertDialog builds its
        // content when shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // The grid shows the same data list the tabs were built from.
        SelectClassifyAdapter adapter = new SelectClassifyAdapter(getActivity(), courseClassifyBean.getData());
        gv_classify.setAdapter(adapter);
        gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mViewPager.setCurrentItem(position);
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
