/*
 * Shows a paged list of orders fetched with type "2", with pull-to-refresh and load-more.
 * initVariables builds the adapter over the shared list and initViews binds the views. loadData
 * sets the layout manager, wraps the adapter in RecyclerAdapterWithHF, registers this fragment as
 * both swipe listeners and makes the first request. Each request posts token, curPage, pageCount,
 * type and a signature of those to the order endpoint. A page with rows is appended and advances
 * curPage, while onRefresh resets curPage to 1 and empties the list first; both callbacks stop any
 * refresh or load-more spinner.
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
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.DingDanWanChengBean;
import com.galvenix.servicepersonnel.ui.adapter.MyDingDanWanChengAdapter;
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

public class DingDanWanChengFragment extends BaseFragment2 implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;

    MyDingDanWanChengAdapter adapter;
    /**
     * Shared with the adapter; filled only by showListSuccess and emptied only by onRefresh.
     */
    private List<DingDanWanChengBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only after a page returns rows, so a failed
     * or empty response leaves the same page to be asked for again.
     */
    private int curPage = 1;
    private int pageCount = 10;
    private RecyclerAdapterWithHF mAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dingdan_wancheng;
    }



    @Override
    protected void initVariables() {
        adapter = new MyDingDanWanChengAdapter(getActivity(),list);

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

    }

    private void request(){
    // The loading dialog appears only when nothing is shown yet, that is on the first load or
    // right after onRefresh emptied the list.
    if (list.size() == 0){
        showLoadingDialog(getActivity(), "加载中....");
    }
        Map<String,String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token",""));
        params.put("curPage",curPage+"");
        params.put("pageCount",pageCount+"");
        params.put("type","2");
        // signAll receives the map already holding the four entries above, so body has to be added
        // after them to sign all of them.
        params.put("body", HttpConnect.signAll(params,getActivity()));
        OkHttpUtils
                .post()
                .url("https://backend.example/jzjySync/ord/order")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        // getString needs the fragment attached to a context, so the toast is
                        // skipped once it is detached.
                        if(isAdded()){
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc",response.toString());
                        dissmissDialog();
                        DingDanWanChengBean bean = new Gson().fromJson(response,DingDanWanChengBean.class);

                        // Code "0" with data is handled as success and code "-3" removes the saved
                        // token; any other code only stops the spinners below.
                        if (bean != null && bean.getCode().equals("0") && bean.getData() != null){
                            // A page with rows is appended whatever its number; at curPage 3 a
                            // reply with 10 rows makes curPage 4 and adds them after the earlier
                            // rows.
                            if (bean.getData() != null && bean.getData().getData().size() > 0){
                                curPage++;
                                showListSuccess(bean.getData().getData());
                            }else if(bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage()
                                    && bean.getData().getPage().getCurPage() > 1){
                                // No rows past page 1 with curPage at or beyond maxPage only
                                // raises a short toast and keeps the list as it is.
                                ToastUtil.showShortToast("没有更多数据");
                            }else if (bean.getData().getPage().getCurPage() == 1 && bean.getData().getData().size() == 0){
                                // No rows on page 1 shows the empty placeholder instead.
                                showEmpty();
                            }
                        }else if(bean != null && bean.getCode().equals("-3")){
                            //token过期

                            App.getInstance().removeToken(getActivity());
                        }
                        // Runs for every parsed response, so the spinners stop even on an
                        // unhandled code.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                });
    }

    /**
     * 没有数据展示
     */
    protected void showEmpty(){
        // Only shows the placeholder; showListSuccess hides it again when rows arrive.
        course_empty.setVisibility(View.VISIBLE);
    }
    /**
     * Generic so it takes the bean's list directly; the unchecked cast expects rows of
     * DingDanWanChengBean.DataBeanX.DataBean, and any exception inside is swallowed.
     */
    protected <T>void showListSuccess(List<T> data) {
        try {
            course_empty.setVisibility(View.GONE);
            list.addAll((Collection<? extends DingDanWanChengBean.DataBeanX.DataBean>) data);
            adapter.notifyDataSetChanged();
            // Clears the response's own list after its rows have been copied into list, which
            // keeps the copied references.
            data.clear();
        }catch (Exception e){}
    }

    @Override
    protected void loadData() {
        InconsistencyResolvedLLM linearLayoutManager = new InconsistencyResolvedLLM(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The first page is requested only after the layout manager, adapter and listeners are in
        // place.
        request();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 and clearing first makes the next reply fill an empty list and brings
        // back the loading dialog.
        curPage=1;
        list.clear();
        adapter.notifyDataSetChanged();
        request();
    }

    @Override
    public void onLoadMore() {
        // Continues from curPage as left by the last page that returned rows.
        request();
    }
}
