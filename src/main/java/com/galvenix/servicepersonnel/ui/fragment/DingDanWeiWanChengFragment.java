/*
 * Shows the paged type "1" order list and reloads it from page 1 on every resume, on
 * pull-to-refresh and on each DingDanWeiWanChengEvent posted to the default EventBus. loadData
 * registers with EventBus and wires the layout manager, wrapped adapter and swipe listeners, but
 * sends no request; onResume supplies the first load. Unlike DingDanWanChengFragment, a refresh
 * keeps the old rows until page 1 arrives and showListSuccess then replaces them. A "-3" code
 * removes the saved token and finishes the hosting DingDanActivity.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.galvenix.servicepersonnel.event.DingDanWeiWanChengEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.DingDanWeiWanChengBean;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.adapter.MyDingDanWeiWanChengAdapter;
import com.galvenix.servicepersonnel.util.InconsistencyResolvedLLM;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DingDanWeiWanChengFragment extends BaseFragment2 implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Cast in initVariables, so the host must be a DingDanActivity or the cast throws
     * ClassCastException; used to close the screen when the code is "-3".
     */
    private DingDanActivity activity;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;

    MyDingDanWeiWanChengAdapter adapter;
    private List<DingDanWeiWanChengBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Next page to request; after a successful page 1 it is 2, which showListSuccess uses to tell
     * the first page from later ones.
     */
    private int curPage = 1;
    private int pageCount = 10;
    private RecyclerAdapterWithHF mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dingdan_weiwancheng;
    }

    @Override
    protected void initVariables() {
        adapter = new MyDingDanWeiWanChengAdapter(getActivity(), list);
        activity = (DingDanActivity)getActivity();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        System.out.println("---------------------------"+hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("------------------------------onResume");
        // Runs on every resume, the first included, so each return to this screen fetches page 1
        // again.
        refresh();
    }

    private void request() {

        // Since refresh does not clear list, the dialog shows only when the list really is empty.
        if (list.size() == 0) {
            showLoadingDialog(getActivity(), "加载中....");
        }
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token",""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("type", "1");
        // signAll receives the map already holding the four entries above, so body must be put
        // after them.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://backend.example/jzjySync/ord/order")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        if (isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        DingDanWeiWanChengBean bean = new Gson().fromJson(response, DingDanWeiWanChengBean.class);
                        if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                            // curPage is increased before showListSuccess is called, and
                            // showListSuccess depends on that order.
                            if (bean.getData() != null && bean.getData().getData().size() > 0) {
                                curPage++;
                                showListSuccess(bean.getData().getData());
                            } else if (bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage()
                                    && bean.getData().getPage().getCurPage() > 1) {
                                ToastUtil.showShortToast("没有更多数据");
                            } else if (bean.getData().getPage().getCurPage() == 1 && bean.getData().getData().size() == 0) {
                                // An empty page 1 also drops rows kept from before the refresh,
                                // then shows the placeholder.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                showEmpty();
                            }
                        }else if(bean != null && bean.getCode().equals("-3")){
                            //token过期
                            App.getInstance().removeToken(getActivity());
                            // Closes the host after the token is removed.
                            activity.finish();
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * 没有数据展示
     */
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Example: refresh sets curPage to 1, a reply with 10 rows makes it 2, so the old rows are
     * cleared and replaced; the next load-more makes it 3 and appends.
     */
    protected <T> void showListSuccess(List<T> data) {
        try {
            course_empty.setVisibility(View.GONE);
            if (curPage == 2) {//curPage已加1：第一页替换列表，后面的页追加
                list.clear();
            }
            list.addAll((Collection<? extends DingDanWeiWanChengBean.DataBeanX.DataBean>) data);
            adapter.notifyDataSetChanged();
            // Clears the response's own list after its rows are copied into list.
            data.clear();
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadData() {
        // EventBus throws when the same subscriber registers twice, so this registration must pair
        // once with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        InconsistencyResolvedLLM linearLayoutManager = new InconsistencyResolvedLLM(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Subscribe
    public void onMessageEvent(DingDanWeiWanChengEvent event) {
        // Same as refresh: restart at page 1 without clearing, so the reply replaces the list.
        curPage = 1;
        request();
    }

    public void refresh(){
        curPage = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // Continues from curPage; a failed or empty reply leaves it unchanged, so the same page is
        // asked for again.
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
