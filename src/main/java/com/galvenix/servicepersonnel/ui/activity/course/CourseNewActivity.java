/*
 * Fetches course categories from a remote endpoint and shows them as tabs, one CourseTabFragment
 * per category, each receiving that category's seconds list under "courseSeconds". loadData posts
 * a signed request; a reply with code "0" is stored and passed to showSuccess, any other code goes
 * to showFail, and a request failure shows a toast and the loading layout's retryable error state.
 * The tabs, fragments and titleList lists are filled together in showSuccess, then read by
 * TabAdapter and initTabView by the same index. The image button opens a full-screen grid of the
 * stored categories, and tapping one moves the pager to that index.
 */
package com.galvenix.servicepersonnel.ui.activity.course;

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
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.course.CourseTabFragment;
import com.galvenix.servicepersonnel.ui.view.IndicatorDrawable;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseNewActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.ll_classify_sucess)
    RelativeLayout classifySucess;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.fragment_new_course_layout)
    LinearLayout fragment_new_course_layout;
    /**
     * Index i here matches fragments.get(i), since TabAdapter reads both lists with the same
     * position.
     */
    private List<String> tabs; //tab标题
    private List<Fragment> fragments; //fragment集合
    /**
     * Grows with each successful response, because showSuccess only appends to it.
     */
    private List<CourseClassifyBean.DataBean> titleList; //涵盖tab与fragment的请求数据
    private ViewHolder holder;
    /**
     * Starts as an empty bean and is replaced only when the server answers with code "0"; the
     * category dialog reads its data list.
     */
    private CourseClassifyBean courseClassifyBean = new CourseClassifyBean();

    @Override
    protected void initVariables() {
        tabs = new ArrayList<>();
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binding must follow setContentView, because ButterKnife looks up the views in the
        // content just set; before it, every bound field is null.
        setContentView(R.layout.fragment_new_course);
        ButterKnife.bind(this);
        // Retry on the error state runs the whole category request again.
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
        // signAll receives the map while it is still empty, and its result becomes the only
        // parameter sent, "body".
        params.put("body", HttpConnect.signAll(params, CourseNewActivity.this));
        OkHttpUtils.post()
                .url("https://api.service.example/workerAPI/personnelApp/courseCate")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP", "COURSE_CATE" + e.getMessage());
                        // The connectivity check only chooses the toast text; both paths end in
                        // the same retryable error state.
                        if (!Tools.isNetworkConnected(CourseNewActivity.this)) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CourseClassifyBean classifyBean = new Gson().fromJson(response, CourseClassifyBean.class);
                        // Only code "0" counts as success; any other code goes to showFail, which
                        // hides the tab area and pager and shows the empty view.
                        if (classifyBean.getCode().equals("0")) {
                            // Keeping the bean lets the category dialog list the same categories,
                            // in the same order as the tabs.
                            courseClassifyBean = classifyBean;
                            showSuccess(classifyBean.getData());
                        } else {
                            showFail();
                        }
                    }
                });
    }

    private void showSuccess(List<CourseClassifyBean.DataBean> datas) {
        // An empty category list shows a toast and switches the loading layout to its error state,
        // whose retry calls loadData again. A null mViewPager means the views are no longer bound,
        // so nothing is built.
        if (datas.size() > 0 && mViewPager != null) {
            titleList.addAll(datas);
            for (int i = 0; i < titleList.size(); i++) {
                // Appending "" turns a null name into the text "null" instead of throwing.
                tabs.add(i, titleList.get(i).getName() + "");
                CourseTabFragment fragment = new CourseTabFragment();
                Bundle bundle = new Bundle();
                // The cast needs the seconds list to be Serializable; a List parsed by Gson is an
                // ArrayList, which is.
                bundle.putSerializable("courseSeconds", (Serializable) datas.get(i).getSeconds());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // Two pages on each side of the current one stay alive; for example, on page 3, pages
            // 1 to 5 are kept.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
            // setupWithViewPager builds the tabs from the adapter's page titles, so initTabView
            // has to run after it or getTabAt finds no tabs.
            mTabLayout.setupWithViewPager(mViewPager);
            initTabView();
            // The content is shown only once the adapter and tabs are ready.
            loading.setVisibility(View.GONE);
            classifySucess.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showLongToast(getString(R.string.request_error));
            if (loading != null) {
                loading.showError();
            }
        }
    }

    @Override
    protected void showFail() {
        classifySucess.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the stored instances from fragments, so when the state adapter asks for a page
     * again, getItem hands back the same fragment object.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public int getCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }

    }

    private void initTabView() {
        holder = null;
        // Gives each tab the tab_item layout. The first tab is styled as selected here (size 34,
        // tab color, bold) because the listener below is attached later and does not fire for a
        // tab that is already selected.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(tabs.get(i));
            //第一次加载设置默认选中
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextSize(34);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.tab_color));
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        // A selected tab is enlarged to 34, bold, in the tab color, and the pager moves to its
        // position; an unselected tab returns to 18, gray, normal weight. Each callback wraps the
        // tab's custom view in a new ViewHolder, so the holder field keeps only the latest one.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTextColor(getResources().getColor(R.color.tab_color));
                holder.mTabItemName.setTextSize(34);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        // getChildAt(0) relies on the tab strip being the TabLayout's first child; that strip gets
        // an IndicatorDrawable as its background.
        View tabStrip = mTabLayout.getChildAt(0);
        IndicatorDrawable drawable = new IndicatorDrawable(tabStrip);
        tabStrip.setBackground(drawable);
    }

    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            // The cast requires tab_item_name in tab_item to be a TextView.
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }


    /**
     * Both ids get debouncing click listeners in CourseNewActivity_ViewBinding, which forward
     * here.
     */
    @OnClick({R.id.rl_back, R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.image:
                //查看更多课程二级标题分类
                dialog_select_classify();
                break;
            default:
                break;
        }
    }

    /**
     * 选择分类二级标题，点击跳转相应二级标题
     */
    private void dialog_select_classify() {
        View select_classify_view = LayoutInflater.from(this).inflate(R.layout.dialog_select_classify, null);
        MyGridView gv_classify = (MyGridView) select_classify_view.findViewById(R.id.gv_classify);
        ImageView iv_close = (ImageView) select_classify_view.findViewById(R.id.iv_close);
        // The window is set up after show(): the inflated layout replaces the dialog's own
        // content, the background becomes transparent, and the size is stretched to fill the
        // screen.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(select_classify_view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // transparent
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // The grid uses the same data order that built the tabs, so a grid position is also the
        // page index.
        gv_classify.setAdapter(new SelectClassifyAdapter(this,courseClassifyBean.getData()));
        gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the TabLayout was linked with setupWithViewPager, changing the page also
                // selects the matching tab, which restyles it through the tab listener.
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

}
