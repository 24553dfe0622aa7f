/*
 * One tab of the international course screen, loading the courses of a single category, given by
 * the categoryCode argument, into a grid page by page. onCreateView builds a fresh list, adapter
 * and page counter each time it runs and requests page 1; pull-down refresh is switched off, so
 * pulling up to load more is the only gesture that sends a request. Each non-empty reply is
 * appended to list and moves curPage on; an empty first page hides the grid layout and shows an
 * empty view with fixed text.
 */
package com.galvenix.servicepersonnel.ui.fragment.course;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CourseInternationalBean;
import com.galvenix.servicepersonnel.ui.activity.course.CourseInternationalDetailActivity;
import com.galvenix.servicepersonnel.ui.adapter.courserevision.CourseInternationalTabAdapter;
import com.galvenix.servicepersonnel.util.ToastUtil;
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

/**
 * 功能: 国外课程 子Fragment
 */
public class CourseInternationalTabFragment extends Fragment {

    /**
     * Argument key under which the category code is read from the fragment's arguments bundle.
     */
    private static final String CATEGORY_CODE = "categoryCode";
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.grid)
    GridView gridView;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.text_top)
    TextView topTextView;
    @BindView(R.id.text_bottom)
    TextView bottomTextView;
    /**
     * Category sent with every request; it becomes empty when the arguments bundle has no such
     * key.
     */
    private String categoryCode = "";
    private List<CourseInternationalBean.DataBean.ListBean> list;
    private int curPage;
    private int pageCount;
    private CourseInternationalTabAdapter adapter;

    public CourseInternationalTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_international_tab, container, false);
        ButterKnife.bind(this, view);
        // getArguments must return a bundle here, so the fragment has to be created with one; a
        // bundle without the key gives an empty category code.
        categoryCode = getArguments().getString(CATEGORY_CODE, "");
        // Recreated on every onCreateView, so a rebuilt view starts again from page 1 with an
        // empty grid.
        list = new ArrayList<>();
        curPage = 1;
        pageCount = 10;
        adapter = new CourseInternationalTabAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        requestList();
        //设置下拉刷新
        pullToRefreshLayout.setCanRefresh(false);//取消顶部刷新
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {

                // Waits 200 ms, then asks for the page curPage already points at.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestList();
                    }
                }, 200);
            }
        });
        return view;
    }

    private void requestList() {
        Map<String, String> map = new TreeMap<>();
        map.put("categoryCode", categoryCode);
        map.put("curPage", curPage + "");
        map.put("pageCount", pageCount + "");
        map.put("courseStatus", "1");
        map.put("key", "831374782242746");
        // signAll receives categoryCode, curPage, pageCount, courseStatus and key in key order;
        // its result is stored under body afterwards.
        map.put("body", HttpConnect.signAll(map, getActivity()));
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pullToRefreshLayout.finishLoadMore();
                        ToastUtil.showShortToast("抱歉，请求超时，请稍后重试。");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CourseInternationalBean bean = new Gson().fromJson(response, CourseInternationalBean.class);
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {
                                // A page with rows shows the grid layout again and hides the empty
                                // view, undoing an earlier showEmpty.
                                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                    curPage += 1;
                                    showListSuccess(bean.getData().getList());
                                    pullToRefreshLayout.setVisibility(View.VISIBLE);
                                    course_empty.setVisibility(View.GONE);
                                } else if (bean.getData() != null && bean.getData().getPage().getCurPage()>=bean.getData().getPage().getMaxPage()&&bean.getData().getPage().getCurPage()>1) {
                                    ToastUtil.showShortToast("没有更多数据");
                                }else if (bean.getData() != null && bean.getData().getPage().getCurPage()==1&&bean.getData().getList().size() == 0) {
                                    showEmpty();
                                }
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(getActivity());
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                        // Runs after every parsed reply, so the load-more indicator stops whatever
                        // the code was.
                        pullToRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void showEmpty() {
        // The whole pull layout is hidden, not just the grid, so the empty view takes its place.
        pullToRefreshLayout.setVisibility(View.GONE);
        course_empty.setVisibility(View.VISIBLE);
        topTextView.setText("这里什么都没有");
        bottomTextView.setText("我们会再接再厉哦~");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the grid back on after an item click disabled it to open the detail screen.
        gridView.setEnabled(true);
    }

    /**
     * Appends the page, clears the reply's list after its entries have been added to list, and
     * sets a new item click listener each time, replacing the previous one.
     */
    private void showListSuccess(List<CourseInternationalBean.DataBean.ListBean> data) {
        this.list.addAll(data);
        data.clear();
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabled so a second tap cannot open another detail screen; onResume enables it
                // again.
                gridView.setEnabled(false);
                String courseCategoryId = list.get(position).getId();
                String courseCoverUrl = list.get(position).getCourseCoverUrl();
                if (list.size() > 0) {
                    //国外课程详情
                    CourseInternationalDetailActivity.jumptoCourseInternationalDetailActivity(getContext(), courseCategoryId, courseCoverUrl);
                }
            }
        });
    }

}
