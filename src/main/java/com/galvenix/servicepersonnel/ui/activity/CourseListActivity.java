/*
 * Shows a paged list of training courses for the course code passed in the launching Intent,
 * fetching each page from the serveCourse endpoint. initVariables creates the shared list and
 * adapter, initViews binds the views and wires pull-to-refresh and load-more to this activity, and
 * loadData shows a loading dialog before fetching the first page. Every fetch goes through
 * requestList, whose callback appends results, shows the empty view or reports an error, then
 * stops both swipe indicators. The list, the adapter and curPage are shared state: refresh resets
 * them, and each non-empty page advances curPage by one.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CourseListBean;
import com.galvenix.servicepersonnel.ui.adapter.CourseListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CourseListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    private CourseListAdapter adapter;

    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.course_success)
    View course_success;

    /**
     * Page number sent with the next request; it only advances after a page that returned items,
     * so an empty, failed or error response leaves it unchanged and the next load-more asks for
     * the same page again.
     */
    private int curPage = 1;
    private int pageCount = 10;
    /**
     * Owned by this activity and handed to the adapter, so adding to or clearing it, followed by
     * notifyDataSetChanged, is how the rows change.
     */
    private List<CourseListBean.CourseData.CourseBean> list;
    private String code;

    @Override
    protected void initVariables() {
        if (getIntent().getExtras() != null) {
            code = getIntent().getStringExtra("code");
        }
        list = new ArrayList<>();
        adapter = new CourseListAdapter(this, list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_list);
        ButterKnife.bind(this);
        tv_title.setText("培训列表");

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //设置layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CourseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The guard ignores taps while the list is empty, for example just after onRefresh
                // cleared it and before the new page arrives.
                if (list.size() > 0)
                    CourseDetailActivity.jumptoCourseDetailActivity(mcontext, String.valueOf(list.get(position).getId()), list.get(position).getPicture());
            }
        });
    }

    @Override
    protected void loadData() {

        showLoadingDialog(this, "加载中....");
        requestList();
    }

    private void requestList() {
        // A TreeMap keeps the parameters sorted by key, so signAll receives them in key order.
        Map<String, String> params = new TreeMap<>();
        params.put("code", code);
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        String token = PreferencesHelper.getString("token", "");//从缓存中获取
        {
            // The token is sent only when one is cached, and it is added before signing so it is
            // among the parameters passed to signAll.
            if (!StringUtils.isEmpty(token)) {
                params.put("token", token);
            }
        }
        // The signature is stored under "body" after signAll runs, so body itself is not one of
        // the values it was computed from.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/serveCourse")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                CourseListBean bean;
                // Malformed JSON leaves bean null, which skips every branch below: no toast is
                // shown and only the indicators are stopped.
                try {
                    bean = new Gson().fromJson(response, CourseListBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean != null) {
                    if (bean.getCode().equals("0")) {
                        if (bean.getData() != null && bean.getData().getCourseGoods() != null && bean.getData().getCourseGoods().size() > 0) {
                            // For example, the first load sends curPage 1, receives 10 courses,
                            // and leaves curPage at 2 for the next load-more.
                            curPage++;
                            showListSuccess(bean.getData().getCourseGoods());
                        } else {
                            // This relies on the server's page info. With a server curPage of 3
                            // and a maxPage of 3 it toasts that there is no more data, an empty
                            // first page switches to the empty view, and a missing page object
                            // does nothing.
                            if (bean.getPage() != null && bean.getPage().getCurPage() >= bean.getPage().getMaxPage() && bean.getPage().getCurPage() > 1) {
                                ToastUtil.showShortToast("没有更多数据");
                            } else if (bean.getPage() != null && bean.getPage().getCurPage() == 1) {
                                showEmpty();
                            }
                        }
                    } else if (bean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(bean.getMsg());
                    } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                        // Codes "-3" and "3" drop the stored token through App, and no message is
                        // shown here.
                        App.getInstance().removeToken(CourseListActivity.this);

                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        // addAll copies the elements into the shared list before data, the response's own list, is
        // cleared, so the rows survive the clear.
        list.addAll((List<CourseListBean.CourseData.CourseBean>) data);
        data.clear();
        adapter.notifyDataSetChanged();
        course_empty.setVisibility(View.GONE);
        course_success.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        course_empty.setVisibility(View.VISIBLE);
        course_success.setVisibility(View.GONE);
    }

    @Override
    protected void showFail() {
        super.showFail();
    }



    public static void jumptoCourseListActivity(Context context, String code) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    @Override
    public void onRefresh() {
        // Paging is reset and the rows are emptied before the request, so the refreshed first page
        // is not appended after stale items.
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        requestList();
    }
}
