/*
 * Shows a paged, pull-to-refresh list of records the server returns for type 1, with a ¥ total,
 * and passes that total to an optional listener. loadData sets up the RecyclerView and hooks both
 * refresh and load-more to request. request posts a signed form and appends each page through
 * showListSuccess into the list the adapter shares. curPage moves on only after a full page of 10
 * rows, and a refresh resets it to 1 and clears the list.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.galvenix.servicepersonnel.network.bean.GonZiYiFaBean;
import com.galvenix.servicepersonnel.ui.adapter.GonZiYiFaAdapter;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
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

public class GonZiYiFaFragment extends BaseFragment2 implements OnLoadMoreListener {

    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    private RecyclerAdapterWithHF mAdapter;
    @BindView(R.id.course_empty)
    View course_empty;
    /**
     * Backing list handed to the adapter in initVariables; it is changed in place and never
     * reassigned.
     */
    private List<GonZiYiFaBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; it rises only after a page of 10 or more
     * rows.
     */
    private int curPage = 1;
    /**
     * Page size sent in each request and compared against in showListSuccess.
     */
    private int pageCount = 10;
    GonZiYiFaAdapter adapter;
    private hasBeenTransferredToMoneyListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gonzi_yifa;
    }

    @Override
    protected void initVariables() {
        adapter = new GonZiYiFaAdapter(getActivity(), list);

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    private void request() {
        // The dialog appears only while the list is empty, so load-more requests show none.
        if (list.size() == 0) {
            showLoadingDialog(getActivity(), "加载中....");
        }
        // Sorted keys give signAll the same field order even though type is put before curPage
        // here.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("type", 1 + "");
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        // body is added after signing, so signAll saw only the four fields put above.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://erp.service.example/jzjySync/serviceharge/queryServiceCharge");
        postFormBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        // true leaves load-more on after a failure, so the same curPage can be
                        // asked for again.
                        rotate_header_list_view_frame.loadMoreComplete(true);

                        // Skips the toast when the fragment is detached, since getString needs an
                        // attached context.
                        if (GonZiYiFaFragment.this.isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc", response.toString());
                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        // An empty reply parses to null and ends up in showEmpty.
                        GonZiYiFaBean bean = new Gson().fromJson(response, GonZiYiFaBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                tv_total.setText("¥" + bean.getData().getTotal());
                            }
                            // Example: page 1 returning 10 rows sets curPage to 2; a later page
                            // returning 3 rows is appended, curPage stays, and a short toast is
                            // shown.
                            if (curPage == 1) {
                                if (bean.getData() != null && bean.getData().getList() != null) {
                                    // This 10 must match pageCount for curPage and load-more to
                                    // agree.
                                    if (bean.getData().getList().size() >= 10) {
                                        showListSuccess(bean.getData().getList());
                                        curPage++;
                                    } else {
                                        showListSuccess(bean.getData().getList());
                                    }
                                } else
                                    showEmpty();

                            } else {
                                // After page 1, a null list is ignored rather than shown as empty.
                                if (bean.getData() != null && bean.getData().getList() != null) {
                                    if (bean.getData().getList().size() >= 10) {
                                        showListSuccess(bean.getData().getList());
                                        curPage++;
                                    } else {
                                        showListSuccess(bean.getData().getList());
                                        ToastUtil.showShortToast("没有更多数据");
                                    }
                                }
                            }
                            // The total reaches getHMoney only when it is present and not empty
                            // according to StringUtils.
                            if (listener != null) {
                                if (bean.getData() != null && !StringUtils.isEmpty(bean.getData().getTotal()))
                                    listener.getHMoney(bean.getData().getTotal());
                            }
                        } else if (bean != null && bean.getCode().equals("-3")) {
                            // Code -3 skips the list and total and only calls App.removeToken.
                            App.getInstance().removeToken(getActivity());
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Reveals the empty view without clearing the rows already shown.
     */
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one page to list, sets load-more from the page size, hides the empty view if list has
     * rows, and redraws.
     */
    protected <T> void showListSuccess(List<T> data) {
        list.addAll((Collection<? extends GonZiYiFaBean.DataBean.ListBean>) data);
        // A page under pageCount, such as 4 rows, turns load-more off; a full page of 10 keeps it
        // on.
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // Empties the passed-in list, the parsed bean's own, after its rows have been copied, so
        // list is unaffected.
        data.clear();
        if (!list.isEmpty()) {
            course_empty.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // Relies on the views bound in initViews; sets the layout and divider before wiring the
        // refresh and load-more handlers.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity())
                .setOrientation(536870912)
                .setDividerHeight(10).setDivider(getResources().getDrawable(R.drawable.divider))
                .build());
        // The wrapper goes to the RecyclerView, while notifications are sent to the inner adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);

        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 with an empty list makes the refreshed rows replace the old
                // ones and brings back the loading dialog.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();
            }
        });

        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        // Loads page 1 once setup is done.
        request();
    }


    @Override
    public void loadMore() {
        // Fetches curPage, which points just past the last full page received.
        request();
    }

    /**
     * Read on each successful response.
     */
    public void setListener(hasBeenTransferredToMoneyListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the total string exactly as the server returned it.
     */
    public interface hasBeenTransferredToMoneyListener {
        void getHMoney(String money);
    }
}
