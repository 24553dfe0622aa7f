/*
 * Lists the worker's point history page by page in a swipe-to-refresh list, with the current and
 * used point totals above it. initViews binds the views and creates the item adapter over the
 * shared list. loadData wraps that adapter, attaches the refresh and load-more listeners and makes
 * the first request. request posts a signed query for curPage. Its callback either appends items
 * and advances curPage, or shows the empty view, a toast or a token reset, and then stops the
 * swipe indicators. Refresh resets to page 1 and clears the list before requesting, while
 * load-more just requests the page curPage already holds.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.IntegralSubsidiaryBean;
import com.galvenix.servicepersonnel.ui.adapter.signin.IntegralSubsidiaryAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * <p>
 * 积分明细
 */
public class IntegralSubsidiaryActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_current_integral)
    TextView tvCurrentIntegral;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.integral_empty)
    View integralEmpty;
    /**
     * The next page to ask for, starting at 1. It advances only when a page with items arrives, so
     * a failed or empty load retries the same page.
     */
    private int curPage = 1;
    private int pageCount = 10;
    /**
     * This list is handed to the adapter in initViews. showListSuccess appends to it and onRefresh
     * clears it, and the adapter is notified after each append.
     */
    private List<IntegralSubsidiaryBean.DataBean.ListBean> list = new ArrayList<>();
    IntegralSubsidiaryAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_subsidiary);
        ButterKnife.bind(this);
        tvTitle.setText("积分明细");
        adapter = new IntegralSubsidiaryAdapter(this, list);
    }

    @Override
    protected void loadData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(linearLayoutManager);
        // Wraps the adapter that initViews created, so this step depends on initViews having run
        // first.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        swipeTarget.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        request();
    }

    private void request() {
        // The loading dialog shows only when nothing is listed yet. Because onRefresh clears the
        // list first, a pull-to-refresh also shows it.
        if (list.size() == 0) {
            showLoadingDialog(this, "加载中....");
        }
        // A TreeMap keeps its entries sorted by key, so any iteration over these params sees
        // curPage, key, pageCount and token in that order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", PreferencesHelper.getString("token",""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("key", "252018093583241");
        // The body is computed from the four entries already present and then put into the same
        // map, so it is not part of its own input.
        params.put("body", HttpConnect.signAll(params,this));

        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc", response.toString());
                        dissmissDialog();
                        IntegralSubsidiaryBean bean = new Gson().fromJson(response, IntegralSubsidiaryBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            // Within code 0, the branches are: a non-empty list fills the header
                            // (on page 1 only), advances curPage and appends; an empty result past
                            // page 1 at or beyond maxPage only shows a toast; an empty first page
                            // shows the empty view.
                            if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                // Totals are written only from the first page, so load-more
                                // responses leave the header unchanged.
                                if (curPage == 1) {
                                    tvCurrentIntegral.setText(Html.fromHtml("当前积分:<font color=\"#fc4949\">"
                                            + bean.getData().getScore() + "</font>&nbsp;&nbsp;&nbsp;&nbsp;已使用:<font color=\"#fc4949\">" + bean.getData().getTotal() + "</font>"));
                                }
                                // Example: once page 1 arrives curPage becomes 2, so the next
                                // load-more requests page 2.
                                curPage++;
                                showListSuccess(bean.getData().getList());
                            } else if (bean.getData() != null && bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage() && bean.getData().getPage().getCurPage() > 1) {
                                ToastUtil.showShortToast("没有更多数据");
                            } else if (bean.getData() != null && bean.getData().getPage().getCurPage() == 1 && bean.getData().getList() != null && bean.getData().getList().size() == 0) {
                                showEmpty();
                            } else if (bean.getCode().equals("-3")) {
                                App.getInstance().removeToken(IntegralSubsidiaryActivity.this);
                            } else {
                                showEmpty();
                            }
                        } else if (bean != null && bean.getCode().equals("-3")) {
                            App.getInstance().removeToken(IntegralSubsidiaryActivity.this);
                        }
                        // Both indicators are stopped whatever branch ran, because the callback
                        // cannot tell whether it answered a refresh or a load-more.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
    }

    @Override
    protected void showEmpty() {
        integralEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        integralEmpty.setVisibility(View.GONE);
        // The cast assumes the caller passes point-history items. The source list is emptied once
        // its items are copied.
        list.addAll((List<IntegralSubsidiaryBean.DataBean.ListBean>) data);
        data.clear();
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response rewrite the totals header and refill the emptied
        // list instead of extending it.
        curPage = 1;
        list.clear();
        request();
    }

    @Override
    public void onLoadMore() {
        // curPage already points to the next unloaded page, so it needs no change here.
        request();
    }


}
