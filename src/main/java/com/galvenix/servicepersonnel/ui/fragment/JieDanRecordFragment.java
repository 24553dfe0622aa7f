/*
 * Shows a paged list of JieDanBean items from the dispatcher endpoint in a RecyclerView inside a
 * SwipeToLoadLayout, with a separate empty-state view. loadData sets up the layout manager, the
 * header/footer wrapper adapter and both listeners, registers with EventBus and makes the first
 * request. Each request posts token, curPage and pageCount plus a signature computed over them. A
 * non-empty page is appended to the list the inner adapter was built on, and curPage advances.
 * Pull-to-refresh and a JieDanRecordEvent both reset curPage to 1 and clear the list before
 * requesting, while load-more requests the current curPage.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.JieDanRecordEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.JieDanBean;
import com.galvenix.servicepersonnel.ui.adapter.JieDanRecordChengAdapter;
import com.galvenix.servicepersonnel.util.InconsistencyResolvedLLM;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JieDanRecordFragment extends BaseFragment2 implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    private RecyclerAdapterWithHF mAdapter;
    JieDanRecordChengAdapter adapter;
    /**
     * Backing list shared by reference with the adapter built in initVariables; it is only changed
     * in place and then notified, so assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<JieDanBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * curPage is the next page to fetch: it starts at 1 and is incremented only when a page
     * arrives with items. pageCount is sent as the page size.
     */
    private int curPage = 1, pageCount = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dingdan_weiwancheng;
    }

    @Override
    protected void initVariables() {
        // The adapter has to exist before loadData wraps it in RecyclerAdapterWithHF.
        adapter = new JieDanRecordChengAdapter(getActivity(), list);
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        // Fills the @BindView fields from the inflated view; they stay null until this runs, and
        // loadData and both callbacks use them.
        ButterKnife.bind(this, v);
    }

    private void request() {
        // The blocking dialog appears only while nothing is listed: on the first load, after a
        // refresh or after an event. Load-more on a non-empty list shows only the swipe layout's
        // own indicator.
        if (list.size() == 0) {
            showLoadingDialog(getActivity(), "加载中....");
        }
        // TreeMap iterates in key order, so signAll receives token, curPage, pageCount and key
        // sorted alphabetically. body is put in after signing, so it is not among the signed
        // values.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("key", "YOUR_APP_KEY");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure curPage is unchanged, so the next load-more retries the same page.
                // The toast is skipped when the fragment is detached, because getString needs an
                // attached context.
                dissmissDialog();
                if (isAdded()) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc", response.toString());
                dissmissDialog();
                // The parsed bean is checked for null before its code is read.
                JieDanBean bean = new Gson().fromJson(response, JieDanBean.class);
                if (bean != null && bean.getCode().equals("0")) {
                    // Code "0" with items: curPage advances and the items are appended. For
                    // example, a first response with 10 items moves curPage from 1 to 2, so the
                    // next load-more asks for page 2.
                    if (bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                        curPage++;
                        showListSuccess(bean.data.list);
                    } else if (bean.data != null) {
                        // No items, and the server reports its current page at or past maxPage
                        // beyond page 1: only a "no more data" toast shows, and the existing rows
                        // stay.
                        if (bean.data.page.curPage >= bean.data.page.maxPage && bean.data.page.curPage > 1) {
                            ToastUtil.showShortToast("没有更多数据");
                        } else {
                            //没有数据
                            if (bean.data.page.curPage == 1 && bean.data.list!=null && bean.data.list.size() == 0) {
                                showEmpty();
                            } else if (bean.getCode().equals("-3")) {
                                App.getInstance().removeToken(getActivity());
                            }else {
                                showEmpty();
                            }
                        }
                    }
                } else if (bean != null && bean.getCode().equals("-3")) {
                    App.getInstance().removeToken(getActivity());
                }
                // Both spinners are stopped after every parsed response, whether a refresh or a
                // load-more started it.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Appends one page to the shared list and hides the empty view. The unchecked cast holds
     * because the only caller passes bean.data.list. The response's own list is cleared after its
     * items have been copied, so the rows shown are unaffected.
     */
    protected <T> void showListSuccess(List<T> list) {
        try {
            course_empty.setVisibility(View.GONE);
            this.list.addAll((Collection<? extends JieDanBean.DataBean.ListBean>) list);
            adapter.notifyDataSetChanged();
            list.clear();
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onMessageEvent(JieDanRecordEvent event) {
        // Reloads from page 1. Clearing the list first also makes request show the loading dialog.
        curPage = 1;
        list.clear();
        request();
    }

    @Override
    protected void loadData() {
        // Registered here and unregistered in onDestroy. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        InconsistencyResolvedLLM linearLayoutManager = new InconsistencyResolvedLLM(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView shows the wrapper, while data changes are signalled on the inner
        // adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        request();
    }

    @Override
    public void onRefresh() {
        // The list is emptied and notified before the request, so old rows vanish at once and the
        // empty list brings up the loading dialog.
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        request();
    }

    @Override
    public void onLoadMore() {
        // Uses curPage as last advanced, so a page that already arrived with items is not fetched
        // again.
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
