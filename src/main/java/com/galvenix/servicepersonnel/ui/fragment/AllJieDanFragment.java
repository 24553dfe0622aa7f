/*
 * Shows a paged list of orders from a dispatcher endpoint, with pull-to-refresh and load-more.
 * loadData wires the adapter chain and the pull handler, then makes the first request. Refresh,
 * load-more and initLocationCityRequest all drive the same request method, differing only in
 * whether they reset curPage and clear the list first. The response callback appends each page to
 * the shared list, advances curPage only after a full page, and shows the empty view when the
 * first page has no items or the response fails.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.JieDingDanBean;
import com.galvenix.servicepersonnel.ui.adapter.KeJieDingDanAdapter;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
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

/**
 * Implements OnLoadMoreListener itself, so the frame layout's load-more gesture calls loadMore on
 * this fragment.
 */
public class AllJieDanFragment extends BaseFragment2 implements OnLoadMoreListener {


    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    Unbinder unbinder;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.course_empty)
    View course_empty;

    /**
     * request data
     */
    private int curPage = 1;
    /**
     * Sent as the page size and also used as the fullness test: a page with at least this many
     * items advances curPage and keeps load-more on, while a shorter page turns load-more off.
     */
    private int pageCount = 5;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * Passed by reference to KeJieDingDanAdapter, so it is changed in place and followed by a
     * notify call rather than replaced.
     */
    List<JieDingDanBean.DataBean.ListBean> list = new ArrayList<>();
    KeJieDingDanAdapter adapter;
    /**
     * Holds the createTime of the first item taken just before a pull-to-refresh, and is copied
     * into the adapter.
     */
    private String topTime;//下拉需要传参的

    /**
     * Static, so the value is shared by every instance and read fresh on each request.
     */
    public static String cityCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.recyler_view_all_order;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }



    @Override
    protected void loadData() {
        // The inner adapter renders the list, and RecyclerAdapterWithHF wraps it so the frame
        // layout can add its header and footer.
        adapter = new KeJieDingDanAdapter(getActivity(), list,"all");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity()).setOrientation(536870912).setDividerHeight(10).setDivider(getResources().getDrawable(R.drawable.divider)).build());
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The top time is read before the list is cleared, because list.get(0) would fail
                // on the emptied list.
                if (list.size() > 0) {
                    topTime = list.get(0).createTime;
                    adapter.topTime = topTime;
                }
                // Resetting to page 1 and clearing makes the first response replace the old rows
                // instead of appending to them.
                curPage = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                request();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);

        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    /**
     * Restarts paging from page 1 with the current cityCode and shows the loading dialog.
     */
    public void initLocationCityRequest() {
        curPage = 1;
        list.clear();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    public void request() {
        // A TreeMap keeps keys in sorted order for signAll. The body signature is computed before
        // it is put, so it covers the other params but not itself.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("cityCode", cityCode);
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params,getActivity()));



        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("DDDD","全部订单失败");
                        dissmissDialog();
                        // ButterKnife's unbind in onDestroyView nulls the bound views, so a reply
                        // arriving after the view is gone returns here.
                        if (rotate_header_list_view_frame == null) return;
                        Log.e("OKHTTP", "workerAPI_NEW_HOST" + e.getMessage());
                        rotate_header_list_view_frame.refreshComplete();
                        // Passing true leaves load-more enabled so the user can retry the same
                        // page.
                        rotate_header_list_view_frame.loadMoreComplete(true);
                        if (!Tools.isNetworkConnected(getActivity()))

                            ToastUtil.showLongToast(getString(R.string.network_error));

                        else
                            ToastUtil.showLongToast(getString(R.string.request_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("DDDD","全部订单成功");

                        dissmissDialog();
                        if (rotate_header_list_view_frame == null) return;
                        rotate_header_list_view_frame.refreshComplete();
                        Gson gson = new Gson();
                        JieDingDanBean responseResultBean = gson.fromJson(response, JieDingDanBean.class);
                        Log.e("OKHTTP", "workerAPI_NEW_HOST" + (responseResultBean != null ? responseResultBean.getMsg() : null));
                        // Code "0" is success, "-3" removes the stored token, and any other code
                        // or an unparsable reply shows the empty view.
                        if (responseResultBean != null&&responseResultBean.getCode().equals("0")) {
                            // Example: page 1 returns 5 items, which are shown and curPage becomes
                            // 2. The next loadMore asks for page 2 and gets 3 items, which are
                            // appended with a "no more data" toast, load-more is switched off and
                            // curPage stays 2.
                            if (curPage == 1) {
                                if (responseResultBean.data != null){
                                    if (responseResultBean.data.list == null || responseResultBean.data.list.size() == 0)
                                        showEmpty();
                                    else if (responseResultBean.data.list.size() >= pageCount) {
                                        showListSuccess(responseResultBean.data.list);
                                        curPage++;
                                    } else
                                        showListSuccess(responseResultBean.data.list);
                                }
                            }else {
                                // On later pages, an empty list still goes through
                                // showListSuccess, which disables load-more because 0 is less than
                                // pageCount.
                                if (responseResultBean.data != null && responseResultBean.data.list != null){
                                    if (responseResultBean.data.list.size() >= pageCount) {
                                        showListSuccess(responseResultBean.data.list);
                                        curPage++;
                                    } else {
                                        showListSuccess(responseResultBean.data.list);
                                        ToastUtil.showShortToast("没有更多数据");
                                    }
                                }
                            }
                        }else if (responseResultBean != null && responseResultBean.getCode().equals("-3")){
                            App.getInstance().removeToken(getActivity());

                        }else{
                            showEmpty();
                        }

                    }
                });

    }


    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the empty view and appends the rows with an unchecked cast to the list item type.
     * Load-more is set from the page size, the response list is cleared only after its items were
     * copied, and then the adapter is notified.
     */
    protected <T> void showListSuccess(List<T> data) {
        course_empty.setVisibility(View.GONE);
        list.addAll((Collection<? extends JieDingDanBean.DataBean.ListBean>) data);
        if (data.size() < pageCount)
            rotate_header_list_view_frame.loadMoreComplete(false);
        else
            rotate_header_list_view_frame.loadMoreComplete(true);
        data.clear();
        adapter.notifyDataSetChanged();//填充数据

    }

    /**
     * Requests the current curPage, which the last full page has already advanced.
     */
    @Override
    public void loadMore() {
        request();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the request callbacks check before touching them.
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }


}
