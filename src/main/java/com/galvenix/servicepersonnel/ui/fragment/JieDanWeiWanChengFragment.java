/*
 * Shows JieDanBean items in a RecyclerView inside a PtrClassicFrameLayout, using the same
 * myOrderNew request with type "1" and the same paging as its sibling fragments, rendered by
 * JieDanWeiWanChengChengAdapter. loadData builds the list UI and handlers, then fetches page 1. A
 * page of 10 or more items is appended and advances curPage. A shorter page is appended, leaves
 * curPage as it is, and switches load-more off. Pull-to-refresh starts again from page 1 with an
 * emptied list, and loadMore fetches whatever curPage holds.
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
import com.galvenix.servicepersonnel.network.bean.JieDanBean;
import com.galvenix.servicepersonnel.ui.adapter.JieDanWeiWanChengChengAdapter;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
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

public class JieDanWeiWanChengFragment extends BaseFragment implements OnLoadMoreListener {
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    private RecyclerAdapterWithHF mAdapter;
    JieDanWeiWanChengChengAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initVariables, so it must only be changed
     * in place.
     */
    private List<JieDanBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * curPage only grows after a full page of at least 10 items; pageCount is both the size sent
     * and the full-page threshold.
     */
    private int curPage = 1, pageCount = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dingdan_weiwancheng;
    }

    @Override
    protected void initVariables() {
        adapter = new JieDanWeiWanChengChengAdapter(getActivity(), list);
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
    }

    private void request() {
        // Sorted TreeMap order is what signAll receives. body, holding the signature, is added
        // afterwards and is not part of what was signed.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("type", "1");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/workerAPI/orderC/myOrderNew");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the header and footer are both released. true keeps load-more
                // available for a retry of the unchanged page.
                rotate_header_list_view_frame.refreshComplete();
                rotate_header_list_view_frame.loadMoreComplete(true);
                if (isAdded()) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc", response.toString());
                // Only the refresh header is released here; the load-more footer is released by
                // showListSuccess.
                rotate_header_list_view_frame.refreshComplete();
                JieDanBean bean = new Gson().fromJson(response, JieDanBean.class);
                if (bean != null && bean.getCode().equals("0")) {
                    if (curPage==1){
                        // An empty or missing first page shows the empty view and adds nothing.
                        if (bean.data.list == null || bean.data.list.size()==0) {//第一页列表没有数据
                            showEmpty();
                        }else {
                            // For example, 12 items are appended and page 2 becomes next. 4 items
                            // are appended, the page stays 1, and load-more is turned off.
                            if (bean.data.list.size()>=10){
                                //加载更多
                                showListSuccess(bean.data.list);
                                curPage++;
                            }else {
                                showListSuccess(bean.data.list);
                            }
                        }
                    }else {
                        if (bean.data != null){
                            // On later pages a short result is appended and followed by a "no more
                            // data" toast.
                            if (bean.data.list.size()>=10){
                                //加载更多
                                showListSuccess(bean.data.list);
                                curPage++;
                            }else {
                                showListSuccess(bean.data.list);
                                ToastUtil.showShortToast("没有更多数据");
                            }
                        }
                    }
                } else {
                    // "-3" removes the stored token through App. Other codes, or a response that
                    // parses to null, show the empty view while keeping any existing rows.
                    if (bean != null && bean.getCode().equals("-3")) {
                        App.getInstance().removeToken(getActivity());
                    } else {
                        showEmpty();
                    }
                }
            }
        });
    }

    protected void showEmpty() {
        this.course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * After appending, a page shorter than pageCount ends load-more and a full page keeps it
     * going. The caller's list is then emptied, which is harmless since its items now live in
     * this.list, and the adapter is notified.
     */
    protected <T> void showListSuccess(List<T> list) {
        this.course_empty.setVisibility(View.GONE);
        this.list.addAll((Collection<? extends JieDanBean.DataBean.ListBean>) list);
        if (list.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider decoration of height 10 drawn with R.drawable.divider.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity()).setOrientation(536870912).setDividerHeight(10).setDivider(getResources().getDrawable(R.drawable.divider)).build());
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        // Enabled at setup; later responses toggle it via loadMoreComplete.
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets paging and empties the list, notifying first so the old rows disappear
                // before the new page arrives.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        request();
    }

    @Override
    public void loadMore() {
        request();
    }
}
