/*
 * Course home screen: an inland image and a "more" row open CourseNewActivity, an international
 * image opens CourseInternationalActivity, and a grid below shows hot courses loaded page by page.
 * requestList sends curPage and pageCount, and each non-empty page is appended to list and moves
 * curPage on, so load-more asks for the next page while refresh sets curPage back to 1 and empties
 * list first. The refresh listener set in initViews calls adapter.notifyDataSetChanged, and
 * adapter is only created in loadData, so a refresh needs loadData to have run before it.
 */
package com.galvenix.servicepersonnel.ui.fragment.course;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.HotCoursesBean;
import com.galvenix.servicepersonnel.ui.activity.CourseDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.course.CourseInternationalActivity;
import com.galvenix.servicepersonnel.ui.activity.course.CourseNewActivity;
import com.galvenix.servicepersonnel.ui.adapter.courserevision.CourseHomeAdapter;
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CourseHomeFragment extends BaseFragment2 {
    @BindView(R.id.iv_inland_course)
    ImageView ivInlandCourse;//国内课程
    @BindView(R.id.iv_international_course)
    ImageView ivInternationalCourse;//国外课程
    @BindView(R.id.rl_course_more)
    RelativeLayout rlCourseMore;//查看更多
    @BindView(R.id.gv_course)
    MyGridView gvCourse;
    @BindView(R.id.fragment_course_home_layout)
    PullToRefreshLayout fragment_course_home_layout;
    /**
     * Next page to request, starting at 1; it goes up by one after each page that returns rows and
     * is reset to 1 by refresh. Example: once pages 1 and 2 have loaded, it holds 3.
     */
    private int curPage = 1;
    /**
     * Page size sent with every request.
     */
    private int pageCount = 10;
    /**
     * Courses shown in the grid in page order; the item click handler reads the id and image URL
     * from it by the clicked position.
     */
    private List<HotCoursesBean.DataBean.ListBean> list;
    private CourseHomeAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_home;
    }

    @Override
    protected void initVariables() {
        list = new ArrayList<>();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar, which is coloured on the next line.
        fragment_course_home_layout.setPadding(0, ScreenUtil.getStatusHeight(getActivity()), 0, 0);
        //设置状态栏背景色
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_color));
        fragment_course_home_layout.setCanRefresh(true);
        fragment_course_home_layout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Reset before clearing, so the request sent next asks for page 1 again.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
            }

            @Override
            public void loadMore() {
                // Waits 200 ms before asking for the next page; curPage already points at it,
                // because it was raised when the previous page arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestList();
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void loadData() {
        // The adapter is built over list here, after initVariables has created list.
        adapter = new CourseHomeAdapter(getActivity(), list);
        gvCourse.setAdapter(adapter);
        requestList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the grid back on, since an item click disables it before opening the detail
        // screen; without this the grid would stay unclickable after coming back.
        gvCourse.setEnabled(true);
    }

    @OnClick({R.id.iv_inland_course, R.id.iv_international_course, R.id.rl_course_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_inland_course://国内课程
                startActivity(CourseNewActivity.class);
                break;
            case R.id.iv_international_course://国外课程
                startActivity(CourseInternationalActivity.class);
                break;
            case R.id.rl_course_more://更多
                // The "more" row opens the same screen as the inland image.
                startActivity(CourseNewActivity.class);
                break;
        }
    }

    private void requestList() {
        Map<String, String> map = new TreeMap<>();
        // Numbers are turned into strings because the parameter map only holds strings.
        map.put("curPage", curPage + "");
        map.put("pageCount", pageCount + "");
        map.put("key", "161196753226170");
        // signAll receives curPage, pageCount and key in key order; its result is stored under
        // body afterwards.
        map.put("body", HttpConnect.signAll(map, getActivity()));
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("抱歉，请求超时，请稍后重试。");
                        // Both indicators are stopped on error, so neither a pull-down nor a
                        // pull-up gesture is left spinning.
                        fragment_course_home_layout.finishRefresh();
                        fragment_course_home_layout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HotCoursesBean bean = new Gson().fromJson(response, HotCoursesBean.class);
                        // Stopped before the code is checked, so every parsed reply ends the
                        // refresh or load-more animation.
                        fragment_course_home_layout.finishRefresh();
                        fragment_course_home_layout.finishLoadMore();
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {
                                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                    // curPage only advances when rows arrived, so a page that came
                                    // back empty or failed is requested again by the next
                                    // load-more.
                                    curPage += 1;
                                    showListSuccess(bean.getData().getList());

                                } else if (bean.getData() != null && bean.getData().getPage().getCurPage()>=bean.getData().getPage().getMaxPage()&&bean.getData().getPage().getCurPage()>1) {
                                    ToastUtil.showShortToast("没有更多数据");
                                    fragment_course_home_layout.finishLoadMore();
                                } else if (bean.getData() != null && bean.getData().getPage().getCurPage()==1&&bean.getData().getList().size() == 0) {

                                }
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                // Codes "-3" and "3" make App remove the stored token; "-1" shows
                                // the server's own message instead.
                                App.getInstance().removeToken(getActivity());
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }


    /**
     * Appends the page, clears the reply's list after its entries have been added to list, and
     * then sets a new item click listener, replacing the one set by the previous page.
     */
    private void showListSuccess(List<HotCoursesBean.DataBean.ListBean> data) {
        this.list.addAll(data);
        fragment_course_home_layout.finishLoadMore();
        data.clear();
        adapter.notifyDataSetChanged();
        gvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabled so a quick second tap cannot open another detail screen; onResume
                // enables it again.
                gvCourse.setEnabled(false);
                // The clicked position indexes list directly, so the grid must show the same items
                // in the same order as list.
                String strId = list.get(position).getId();
                String imageUrl = list.get(position).getImageUrl();
                if (list.size() > 0) {
                    CourseDetailActivity.jumptoCourseDetailActivity(getContext(), strId, imageUrl);
                }
            }
        });
    }

}
