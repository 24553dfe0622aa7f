/*
 * Shows a paged, pull-to-refresh list of records the server returns for type 2, with a ¥ total
 * above it, and passes that total to an optional listener. loadData sets up the RecyclerView and
 * registers the refresh and load-more handlers, and each of them calls request. request posts a
 * signed form, and its callback appends each page through showListSuccess. The list shares rows
 * with the adapter, and curPage advances only when a full page of 10 arrives, so the next
 * load-more asks for the following page. A refresh resets both the list and curPage.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.content.Context;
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
import com.galvenix.servicepersonnel.network.bean.GonZiWeiFaBean;
import com.galvenix.servicepersonnel.ui.adapter.GonZiWeiFaFaAdapter;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Implements OnLoadMoreListener so the refresh frame can call loadMore when the user reaches the
 * end of the list.
 */
public class GonZiWeiFaFragment extends BaseFragment2 implements OnLoadMoreListener {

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
     * Shared with the adapter built in initVariables; rows appear by changing this list in place,
     * so it must not be reassigned.
     */
    private List<GonZiWeiFaBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and raised by one only after a
     * page of at least 10 rows.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server, and also the cutoff showListSuccess uses to decide whether
     * load-more stays on.
     */
    private int pageCount = 10;
    GonZiWeiFaFaAdapter adapter;
    /**
     * Optional receiver of the total; while null, no callback is made.
     */
    private toBeTransferredToMoneyListener listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gonzi_weifa;
    }

    @Override
    protected void initVariables() {
        adapter = new GonZiWeiFaFaAdapter(getActivity(), list);

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    private void request() {
        // Blocks with a dialog only when nothing is shown yet, as on first load or after a refresh
        // cleared the list, so load-more runs without one.
        if (list.size() == 0) {
            showLoadingDialog(getActivity(), "加载中....");
        }
        // TreeMap keeps the keys sorted, so signAll sees the fields in a fixed order whatever
        // order they were put in.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("type", 2 + "");
        params.put("pageCount", pageCount + "");
        // body is put only after signAll returns, so during that call the map held just token,
        // curPage, type and pageCount.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://erp.service.example/jzjySync/serviceharge/queryServiceCharge");
        postFormBuilder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Releases both the refresh header and the load-more footer; passing true
                        // keeps load-more on, so the user can retry the same curPage.
                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        rotate_header_list_view_frame.loadMoreComplete(true);

                        // getString needs the fragment to be attached, and a reply can arrive
                        // after it has been detached.
                        if (GonZiWeiFaFragment.this.isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc", response.toString());

                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        // Gson returns null for an empty body, which falls through to showEmpty.
                        GonZiWeiFaBean bean = new Gson().fromJson(response, GonZiWeiFaBean.class);
                        // Code 0 takes the data path, -3 clears the stored token, and any other
                        // code shows the empty view without removing rows already listed.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                tv_total.setText("¥" + bean.getData().getTotal());
                            }
                            // Example: page 1 with 10 rows shows them and sets curPage to 2; page
                            // 1 with 6 rows shows them, leaves curPage at 1, and showListSuccess
                            // turns load-more off.
                            if (curPage == 1) {
                                if (bean.getData() != null && bean.getData().getList() != null) {
                                    // The literal 10 must stay equal to pageCount, or curPage and
                                    // the load-more state set by showListSuccess will disagree.
                                    if (bean.getData().getList().size() >= 10) {
                                        showListSuccess(bean.getData().getList());
                                        curPage++;
                                    } else {
                                        showListSuccess(bean.getData().getList());
                                    }
                                } else
                                    showEmpty();

                            } else {

                                // A later page with a null list changes nothing, whereas on page 1
                                // the same case shows the empty view.
                                if (bean.getData() != null && bean.getData().getList() != null) {
                                    if (bean.getData().getList().size() >= 10) {
                                        showListSuccess(bean.getData().getList());
                                        curPage++;
                                    } else {
                                        showListSuccess(bean.getData().getList());
                                        // A short page ends paging: curPage stays put, and
                                        // showListSuccess has already turned load-more off.
                                        ToastUtil.showShortToast("没有更多数据");
                                    }
                                }
                            }
                            // The total goes to the listener only when StringUtils.isEmpty rejects
                            // it as empty; it is still shown in tv_total either way.
                            if (listener != null && bean.getData() != null) {
                                if (!StringUtils.isEmpty(bean.getData().getTotal())) {
                                    listener.getMoney(bean.getData().getTotal());
                                }
                            }
                        } else if (bean != null && bean.getCode().equals("-3")) {
                            // With -3, neither the list nor the total is touched; only
                            // App.removeToken runs.
                            App.getInstance().removeToken(getActivity());
                        } else {
                            showEmpty();
                        }
                    }
                });

    }

    /**
     * Reads a whole asset file as UTF-8 text, sizing the buffer from available() and doing a
     * single read. Any exception is swallowed and an empty string is returned. The method is
     * static and touches no fragment state.
     */
    public static String getJson(Context context, String fileName) {
        String resultString = "";
        InputStream mInputSteam = null;
        try {
            mInputSteam = context.getResources().getAssets().open(fileName);
            byte[] buffer = new byte[mInputSteam.available()];
            mInputSteam.read(buffer);
            resultString = new String(buffer, "UTF-8");
        } catch (Exception e) {

        } finally {
            // Closing is tried even after a failed read, and errors on close are ignored.
            if (mInputSteam != null) {
                try {
                    mInputSteam.close();
                } catch (Exception ignored) {
                }
            }
        }
        return resultString;
    }

    /**
     * Only reveals the empty view; rows already in list stay in the adapter.
     */
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Appends one page to list, hides the empty view once there is something to show, tells the
     * refresh frame whether more pages may follow, then redraws through the adapter.
     */
    protected <T> void showListSuccess(List<T> data) {
        list.addAll((Collection<? extends GonZiWeiFaBean.DataBean.ListBean>) data);
        if (!list.isEmpty()) {
            course_empty.setVisibility(View.GONE);
        }
        // Example: a page of 7 rows is under pageCount 10, so loadMoreComplete(false) turns
        // load-more off; a page of 10 keeps it on.
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // Empties the caller's list, here the parsed bean's own list; it must come after addAll,
        // which already copied the rows into list.
        data.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        // Needs the views bound in initViews. Sets up the list display, then registers the refresh
        // and load-more handlers before the first request.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity())
                .setOrientation(536870912)
                .setDividerHeight(10).setDivider(getResources().getDrawable(R.drawable.divider))
                .build());
        // The library wrapper is what the RecyclerView sees, while this class keeps calling
        // notifyDataSetChanged on the inner adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);

        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting curPage and emptying list before request makes page 1 replace the old
                // rows, and it lets request show its loading dialog.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();
            }
        });

        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        // First load, for page 1.
        request();
    }


    @Override
    public void loadMore() {
        request();
    }

    /**
     * The listener is read on each successful response, so setting it late only skips totals that
     * have already arrived.
     */
    public void setListener(toBeTransferredToMoneyListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the total as the raw string from the response.
     */
    public interface toBeTransferredToMoneyListener {
        void getMoney(String money);
    }
}
