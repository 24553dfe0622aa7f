/*
 * Shows a paged two-column grid of people fetched from a server, with pull-to-refresh and
 * load-more, and opens a share-card screen for a tapped person. loadData starts the first request.
 * countExcellentPersonList posts the signed paging parameters. On a non-empty page it advances
 * curPage and appends the items to the shared list, which is then handed to the adapter. Refresh
 * resets curPage to 1 and clears the list before fetching. Every response path finishes the
 * refresh or load-more indicator.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.ExcellentPerson;
import com.galvenix.servicepersonnel.network.bean.ExcellentPersonDataBean;
import com.galvenix.servicepersonnel.ui.activity.datacard.ShareCardActivity;
import com.galvenix.servicepersonnel.ui.adapter.HourseKeeperStarAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HourseKeeperStarActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.hourse_keep_star_list)
    RecyclerView hourse_keep_star_list;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    /**
     * Holds every page loaded so far; successive pages are appended here, refresh clears it, and
     * the adapter is given this same list.
     */
    List<ExcellentPerson> list = new ArrayList<ExcellentPerson>();
    private HourseKeeperStarAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * Page size sent to the server; curPage is the next page to request and advances only when a
     * page comes back with items.
     */
    private int pageCount = 10;
    private int curPage = 1;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hourse_keep_star);
        ButterKnife.bind(this);
        tv_title.setText(R.string.ac_hourse_keep_star_tlt);
        GridLayoutManager glm = new GridLayoutManager(mcontext, 2);
        hourse_keep_star_list.setLayoutManager(glm);
        adapter = new HourseKeeperStarAdapter(mcontext);
        adapter.setItemClick(new HourseKeeperStarAdapter.OnItemClick() {
            @Override
            public void itemClick(ExcellentPerson excellentPerson) {
                Intent intent = new Intent(HourseKeeperStarActivity.this, ShareCardActivity.class);
                intent.putExtra("from_housekeep_act", true);
                intent.putExtra("url", "https://erp.example/jzjy-wechat/html/homepage/preview-card.html?id="
                        + excellentPerson.getPersonnelId());
                intent.putExtra("name", excellentPerson.getName());
                intent.putExtra("age", excellentPerson.getAge() + "");
                intent.putExtra("work", excellentPerson.getWorkingLife());
                intent.putExtra("headPic", excellentPerson.getProveImg());
                startActivity(intent);
            }
        });
        // The wrapper is what the RecyclerView displays, while data changes are pushed through the
        // inner adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        hourse_keep_star_list.setAdapter(mAdapter);
        pullToRefreshLayout.setCanRefresh(true);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Starting again from page 1 with an empty list makes the first page replace the
                // old content instead of being appended to it.
                curPage = 1;
                list.clear();
                countExcellentPersonList();
            }

            @Override
            public void loadMore() {
                // Waits 200 ms before asking for the next page; curPage is not touched here
                // because the previous successful response already advanced it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countExcellentPersonList();
                    }
                }, 200);
            }

        });
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked(View view) {
        // Only the back area is handled; it closes this screen.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * First load, which requests page 1 because curPage starts at 1.
     */
    @Override
    protected void loadData() {
        countExcellentPersonList();
    }

    /**
     * Sends one page request and routes the result to showListSuccess, showEmpty or the
     * end-of-data branch; it is used for the first load, refresh and load-more.
     */
    private void countExcellentPersonList() {
        showLoadingDialog(mcontext, "");
        //查询参数
        Map<String, String> params = new HashMap<>();
        params.put("pageCount", "" + pageCount);
        params.put("curPage", "" + curPage);
        params.put("key", "YOUR_API_KEY");
        // The signature is computed over the parameters already in the map, so it must be added
        // last; anything put afterwards would not be covered by it.
        params.put("body", HttpConnect.signAll(params, mcontext));
        String url = "https://erp.example/apidisp/toWorker/dispatcher?";
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Connection timeout is given in milliseconds, so 100000 allows 100 seconds.
        postFormBuilder.url(url).params(params).build().connTimeOut(100000L).execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The request may have come from either a refresh or a load-more, so both
                        // indicators are finished; curPage is unchanged, so a retry asks for the
                        // same page.
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("response--->" + (Looper.myLooper() == Looper.getMainLooper()));
                        dissmissDialog();
                        pullToRefreshLayout.finishRefresh();
                        ExcellentPersonDataBean bean = new Gson().fromJson(response, ExcellentPersonDataBean.class);
                        // Only a parsed response with code "0" counts as success; anything else
                        // falls through to showEmpty.
                        if (bean != null && bean.getCode().equals("0")) {
                            // Example: after pages 1 to 3 have loaded, curPage is 4; if the reply
                            // has no items and its page bean reports curPage 4 with maxPage 3, the
                            // end-of-data toast is shown instead of the empty view. An empty first
                            // page (server curPage 1) falls through to showEmpty.
                            if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                curPage = curPage + 1;
                                showListSuccess(bean.getData().getList());
                            } else if (bean.getData() != null && bean.getData().getPageBean() != null
                                    && (bean.getData().getPageBean().getCurPage() >= bean.getData().getPageBean().getMaxPage())
                                    && bean.getData().getPageBean().getCurPage() > 1) {
                                ToastUtil.showShortToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                                pullToRefreshLayout.finishLoadMore();
                            } else {
                                showEmpty();
                            }
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        // The new page is copied into the accumulated list before the response's own list is
        // cleared, so the adapter keeps the items.
        list.addAll((Collection<? extends ExcellentPerson>) data);
        pullToRefreshLayout.finishLoadMore();
        data.clear();
        empty_layout.setVisibility(View.GONE);
        if (adapter != null)
            adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmpty() {
        // The empty placeholder appears only when nothing has been loaded; if earlier pages exist,
        // the grid stays visible.
        super.showEmpty();
        pullToRefreshLayout.finishLoadMore();
        if (list.isEmpty())
            empty_layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    @Override
    public void loadMore() {
        // Called through OnLoadMoreListener; it fetches the next page at once, without the 200 ms
        // delay used by the pull-to-refresh listener's loadMore.
        countExcellentPersonList();
    }

}
