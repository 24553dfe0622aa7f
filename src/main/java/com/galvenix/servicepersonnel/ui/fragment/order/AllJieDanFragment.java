/*
 * Shows a paged list of orders for one work type, fetched with signed POST requests and held in a
 * single list shared with the adapter. loadData sets up the recycler view, pull-to-refresh and
 * load-more, then sends the first request. Refresh, the four tab clicks (through getDate) and
 * initLocationCityRequest all reset curPage to 1 and clear the list before requesting again.
 * request stamps each call with a sequence number so onResponse drops answers from calls that a
 * newer one replaced. Accepted pages are appended through showListSuccess, and curPage only moves
 * on after a full page.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.JieDingDanBean;
import com.galvenix.servicepersonnel.ui.adapter.order.AllOrderAdapter;
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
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

public class AllJieDanFragment extends BaseFragment2 implements OnLoadMoreListener {

    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;
    /**
     * The header/footer wrapper is what the recycler view holds, but changes are reported on the
     * inner adapter.
     */
    private RecyclerAdapterWithHF mAdapter;
    /**
     * One-based page sent to the server. It is raised only after a page of at least pageCount
     * items arrives, and every reload path puts it back to 1.
     */
    private int curPage = 1;
    /**
     * Page size sent with each request, and also the threshold that decides whether another page
     * may exist.
     */
    private int pageCount = 5;
    /** Counts the requests sent: the answer to one that a later request (another work type, a refresh) replaced is dropped. */
    private int sent;
    private String topTime;
    /**
     * The same instance is handed to the adapter, so clearing or appending here and then calling
     * notifyDataSetChanged is what changes the screen.
     */
    List<JieDingDanBean.DataBean.ListBean> list = new ArrayList<>();
    AllOrderAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.recyler_view_all_order;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void loadData() {
        // The adapter keeps this list, so the list must be mutated in place and never reassigned.
        adapter = new AllOrderAdapter(getActivity(), list, "all");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        // Load-more starts enabled; showListSuccess and onError switch it on or off through
        // loadMoreComplete.
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the page and emptying the rows first keeps the fresh first page from
                // being appended after the old rows.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);

        // The loading dialog is closed in onError, or in onResponse when the answer is not
        // dropped.
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    /**
     * Static, so every instance shares it. It is sent as it stands and may be null until something
     * assigns it.
     */
    public static String cityCode;

    /**
     * Reloads from page one with the same reset as a pull-to-refresh, but also shows the loading
     * dialog.
     */
    public void initLocationCityRequest() {
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    public void request() {
        // TreeMap keeps the keys sorted, so any walk over the params in signAll sees them in key
        // order.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", "" + curPage);
        params.put("pageCount", "" + pageCount);
        params.put("cityCode", cityCode);
        params.put("orderWorkType", orderWorkType);
        params.put("key", "YOUR_APP_KEY");
        // The signature is computed from every entry added above, so it has to be put last; it is
        // then sent as the body parameter alongside them.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        // Pre-increment gives the first call number 1. Example: a page request gets 5, then a tab
        // click sends 6. When the answer for 5 arrives, 5 != 6 and it is ignored.
        final int number = ++sent;

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100 * 1000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The indicators are stopped before the isAdded check so they never stay
                        // spinning. Passing true to loadMoreComplete keeps load-more available for
                        // a retry.
                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        rotate_header_list_view_frame.loadMoreComplete(true);
                        // getString needs the fragment to be attached, so a detached fragment
                        // skips the toast.
                        if (!isAdded()) {
                            return;
                        }
                        if (!Tools.isNetworkConnected(getActivity())) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A dropped answer returns before dismissing anything, so the dialog of
                        // the newer request stays up until its own answer.
                        if (number != sent) {
                            return;
                        }
                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        Gson gson = new Gson();
                        JieDingDanBean bean = gson.fromJson(response, JieDingDanBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            // On the first page, an empty or null list shows the empty view.
                            // Example with pageCount 5: 5 items are shown and curPage becomes 2; 3
                            // items are shown and curPage stays 1. If data itself is null, nothing
                            // is shown.
                            if (curPage == 1) {
                                if (bean.data != null) {
                                    if (bean.data.list == null || bean.data.list.size() == 0) {
                                        showEmpty();
                                    } else {
                                        if (bean.data.list.size() >= pageCount) {
                                            showListSuccess(bean.data.list);
                                            curPage++;
                                        } else {
                                            showListSuccess(bean.data.list);
                                        }
                                    }
                                }
                            } else {
                                // On later pages a short page is still appended, and a toast says
                                // there is nothing more.
                                if (bean.data != null && bean.data.list != null) {
                                    if (bean.data.list.size() >= pageCount) {
                                        showListSuccess(bean.data.list);
                                        curPage++;
                                    } else {
                                        showListSuccess(bean.data.list);
                                        ToastUtil.showShortToast("没有更多数据");
                                    }
                                }
                            }

                        } else if (bean != null && "-3".equals(bean.getCode())) {
                            // token expired
                            App.getInstance().removeToken(getActivity());

                        } else {
                            // A null bean, or any code other than "0" and "-3", shows the empty
                            // view without clearing rows already in the list.
                            showEmpty();
                        }
                    }
                });

    }

    /**
     * Only reveals the placeholder; the list and the recycler view stay as they are.
     */
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * The generic parameter is cast unchecked to the order item type, so callers must pass order
     * items. Example: 3 items with pageCount 5 call loadMoreComplete(false); 5 items call it with
     * true.
     */
    protected <T> void showListSuccess(List<T> data) {
        course_empty.setVisibility(View.GONE);
        list.addAll((Collection<? extends JieDingDanBean.DataBean.ListBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // The response list is emptied only after its items were copied into list, so the rows
        // keep their references.
        data.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        request();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the four tab containers. Each one highlights its own label and indicator, sets
     * orderWorkType from "1" to "4" (for example, rl_baby_sitter gives "3"), and reloads from page
     * one.
     */
    @OnClick({R.id.rl_maternity_matron, R.id.rl_nursery_teacher, R.id.rl_baby_sitter, R.id.rl_old_age_care})
    public void onViewClicked(View view) {
        // Every tab is reset first, so only the clicked one ends up highlighted.
        setBackground();
        switch (view.getId()) {
            case R.id.rl_maternity_matron:
                tvMaternityMatron.setTextColor(getResources().getColor(R.color.base_color));
                vMaternityMatron.setVisibility(View.VISIBLE);
                orderWorkType = "1";
                getDate();
                break;
            case R.id.rl_nursery_teacher:
                tvNurseryTeacher.setTextColor(getResources().getColor(R.color.base_color));
                vNurseryTeacher.setVisibility(View.VISIBLE);
                orderWorkType = "2";
                getDate();
                break;
            case R.id.rl_baby_sitter:
                tvBabySitter.setTextColor(getResources().getColor(R.color.base_color));
                vBabySitter.setVisibility(View.VISIBLE);
                orderWorkType = "3";
                getDate();
                break;
            case R.id.rl_old_age_care:
                tvOldAgeCare.setTextColor(getResources().getColor(R.color.base_color));
                vOldAgeCare.setVisibility(View.VISIBLE);
                orderWorkType = "4";
                getDate();
                break;
        }
    }

    /**
     * The same reset as initLocationCityRequest: page one, empty list, loading dialog, new
     * request.
     */
    private void getDate() {
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    /**
     * Starts at "1", the value the first tab click also sets, and is sent with every request.
     */
    private String orderWorkType = "1";

    @BindView(R.id.rl_maternity_matron)
    RelativeLayout rlMaternityMatron;
    @BindView(R.id.rl_nursery_teacher)
    RelativeLayout rlNurseryTeacher;
    @BindView(R.id.rl_baby_sitter)
    RelativeLayout rlBabySitter;
    @BindView(R.id.rl_old_age_care)
    RelativeLayout rlOldAgeCare;
    @BindView(R.id.tv_maternity_matron)
    TextView tvMaternityMatron;
    @BindView(R.id.v_maternity_matron)
    View vMaternityMatron;
    @BindView(R.id.tv_nursery_teacher)
    TextView tvNurseryTeacher;
    @BindView(R.id.v_nursery_teacher)
    View vNurseryTeacher;
    @BindView(R.id.tv_baby_sitter)
    TextView tvBabySitter;
    @BindView(R.id.v_baby_sitter)
    View vBabySitter;
    @BindView(R.id.tv_old_age_care)
    TextView tvOldAgeCare;
    @BindView(R.id.v_old_age_care)
    View vOldAgeCare;

    /**
     * Puts every label in the credit_points colour and hides every indicator, so the caller can
     * then highlight a single tab.
     */
    private void setBackground() {
        tvMaternityMatron.setTextColor(getResources().getColor(R.color.credit_points));
        vMaternityMatron.setVisibility(View.GONE);
        tvNurseryTeacher.setTextColor(getResources().getColor(R.color.credit_points));
        vNurseryTeacher.setVisibility(View.GONE);
        tvBabySitter.setTextColor(getResources().getColor(R.color.credit_points));
        vBabySitter.setVisibility(View.GONE);
        tvOldAgeCare.setTextColor(getResources().getColor(R.color.credit_points));
        vOldAgeCare.setVisibility(View.GONE);
    }
}
