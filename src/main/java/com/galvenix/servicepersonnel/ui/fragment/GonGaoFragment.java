/*
 * Shows a paged list of notices with pull-to-refresh and load-more, with no login token needed.
 * loadData sets up the list and the frame's listeners, then starts the first load with an auto
 * refresh after 400 ms. Refresh and load-more both call requestList, which posts curPage and
 * pageCount. Non-empty pages are appended to list, and curPage moves to the next page. Whether
 * load-more stays available is set through loadMoreComplete, based on the page size and the
 * server's page info.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.GonGaoBean;
import com.galvenix.servicepersonnel.ui.adapter.GonGaoAdapter;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class GonGaoFragment extends BaseFragment implements OnLoadMoreListener {


    /**
     * Inner adapter over list; data changes are announced on it rather than on mAdapter.
     */
    GonGaoAdapter adapter;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * Every notice loaded since the last refresh.
     */
    private List<GonGaoBean.DataBean> list = new ArrayList<>();
    /**
     * Next page to fetch. It is 1 after a refresh and advances only after a non-empty page.
     */
    private int curPage = 1;
    private int pageCount = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gongao;
    }

    @Override
    protected void initVariables() {
        // Must be set before loadData wraps it in mAdapter.
        adapter = new GonGaoAdapter(getActivity(), list);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(
                new RecyclerViewItemDecoration.Builder(getActivity())
                        .setOrientation(536870912)
                        .setDividerHeight(2)
                        .setDivider(getResources().getDrawable(R.drawable.divider))
                        .build()
        );
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and notifying right away removes old rows before the reply arrives, so
                // page 1 is not appended after stale data.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        // Starts the first load through onRefreshBegin above.
        rotate_header_list_view_frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotate_header_list_view_frame.autoRefresh(false);
            }
        }, 400);

    }


    private void requestList() {

        // No token is sent, so only the two page parameters are signed; body is added after
        // signing.
        Map<String, String> params = new TreeMap<>();
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.service.example/workerAPI/userApp/queryNewsInfo");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                rotate_header_list_view_frame.refreshComplete();
                // Load-more stays enabled after a failure so the same page can be retried; curPage
                // is not changed.
                rotate_header_list_view_frame.loadMoreComplete(true);
                // getString needs an attached fragment, so the toast is skipped otherwise.
                if (isAdded()) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(final String response, int id) {
                Log.d("devtag", response.toString());
                rotate_header_list_view_frame.refreshComplete();
                GonGaoBean bean = new Gson().fromJson(response, GonGaoBean.class);
                if (bean != null && bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        showListSuccess(bean.getData());
                        // Advancing after the rows are in makes the next loadMore ask for the
                        // following page, for example 1 to 2 after the first page.
                        curPage++;
                    } else {
                        // An empty page past page 1 that is at or past maxPage turns load-more off
                        // and shows a toast. An empty first page shows the empty view, and other
                        // empty pages change nothing.
                        if (bean.getPage().getCurPage() >= bean.getPage().getMaxPage() && bean.getPage().getCurPage() > 1) {
                            rotate_header_list_view_frame.loadMoreComplete(false);
                            ToastUtil.showShortToast("没有更多数据");
                        } else if (bean.getPage().getCurPage() == 1 && (bean.getData() == null || bean.getData().size() == 0)) {
                            showEmpty();
                        }
                    }
                } else if (bean != null && bean.getCode().equals("-3")) {
                    // Code "-3" only clears the stored token through App.
                    App.getInstance().removeToken(getActivity());
                } else {
                    // Other codes, or a reply that Gson parses to null, show the empty view.
                    showEmpty();
                }

            }
        });
    }


    /**
     * With pageCount 10, a page of 4 items switches load-more off as a short, final page, while 10
     * items keep it on. Items are copied into list before data is cleared. The cast assumes
     * GonGaoBean.DataBean items.
     */
    protected <T> void showListSuccess(List<T> data) {
        list.addAll((Collection<? extends GonGaoBean.DataBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        data.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Not hidden again anywhere in this class, even when later data arrives.
     */
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }


    /**
     * Requests curPage, which already names the page after the last one shown.
     */
    @Override
    public void loadMore() {
        requestList();
    }


}
