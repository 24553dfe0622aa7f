/*
 * Shows the worker's account balance and a paged list of account records, with pull-to-refresh and
 * load-more. requestMineAccount fetches the balance when loadData runs and again whenever a
 * YuEEvent is posted. requestList fetches the records. It restarts at page 1 on every onResume and
 * pull-to-refresh, and curPage moves forward only after a page that has records. Records are
 * appended into the shared list that MyYuEListAdapter reads, and RecyclerAdapterWithHF wraps that
 * adapter for the refresh frame. The activity registers with EventBus in initViews and unregisters
 * in onDestroy.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.galvenix.servicepersonnel.event.YuEEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.YuEAccountBean;
import com.galvenix.servicepersonnel.network.bean.YuEListBean;
import com.galvenix.servicepersonnel.ui.adapter.MyYuEListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的余额/流水
 */
public class MyYuEActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    /**
     * Header/footer wrapper handed to the RecyclerView; data changes are still announced on the
     * inner adapter.
     */
    private RecyclerAdapterWithHF mAdapter;
    private MyYuEListAdapter adapter;
    /**
     * Backing list shared with adapter; it is cleared in place and never replaced, so the adapter
     * always reads the same instance.
     */
    private List<YuEListBean.DataBean> list;
    /**
     * 1-based number of the next page to request; it is incremented only after a page with records
     * arrives.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server, and also the threshold in showListSuccess: a page shorter than
     * this is treated as the last one.
     */
    private int pageCount = 10;

    /**
     * Creates list and adapter, so this must run before initViews, which wraps adapter.
     */
    @Override
    protected void initVariables() {
        list = new ArrayList<>();
        adapter = new MyYuEListAdapter(this, list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yue);
        // Paired with the unregister in onDestroy, so onYuEEvent stops receiving once the activity
        // is gone.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tv_title.setText("我的账户");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        // Pull-down resets to page 1 and clears the list before the request, so the first page
        // replaces the old records instead of being appended to them.
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curPage = 1;
                list.clear();
                requestList();
            }
        });
        // Reaching the end of the list calls loadMore, which requests curPage as the last
        // successful page left it.
        rotate_header_list_view_frame.setOnLoadMoreListener(this);

        String tishi = PreferencesHelper.getString("TISHI", "");
        if (StringUtils.isEmpty(tishi)) {
        }
    }

    /**
     * Only the balance is fetched here; onResume fetches the list.
     */
    @Override
    protected void loadData() {
        requestMineAccount();
    }

    /**
     * Reloads the list from page 1 each time the activity returns to the foreground, so records
     * refresh after coming back from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        curPage = 1;
        list.clear();
        requestList();
    }

    private void requestList() {
        // TreeMap keeps the keys sorted. signAll sees the params before body is added, so the
        // signature is not part of its own input.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        String sign = HttpConnect.signAll(params, this);
        params.put("body", sign);
        OkHttpUtils.post().url("https://server.example/workerAPI/userApp/queryAccount")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure both the refresh header and the load-more footer are stopped;
                        // loadMoreComplete(true) keeps load-more on so the same page can be tried
                        // again.
                        rotate_header_list_view_frame.refreshComplete();
                        rotate_header_list_view_frame.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        rotate_header_list_view_frame.refreshComplete();
                        Log.d("yzc", response.toString());
                        // Gson yields null for an empty response, which is handled on the next
                        // lines.
                        YuEListBean bean = new Gson().fromJson(response, YuEListBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            return;
                        }
                        if (bean != null && bean.getCode().equals("0")) {
                            // A non-empty page is appended and curPage advances, so the next
                            // loadMore asks for the following page.
                            if (bean.getData() != null && (bean.getData() != null) && bean.getData().size() > 0) {
                                showListSuccess(bean.getData());
                                curPage++;
                            } else {
                                // An empty page past page 1 that has reached maxPage ends
                                // load-more; for example, curPage 3 with maxPage 3 shows "no more
                                // data". An empty first page shows the empty view instead. Other
                                // empty cases change nothing beyond the refresh header already
                                // stopped.
                                if (bean.getPage().getCurPage() >= bean.getPage().getMaxPage() && bean.getPage().getCurPage() > 1) {
                                    rotate_header_list_view_frame.loadMoreComplete(false);
                                    ToastUtil.showShortToast("没有更多数据");
                                } else if (bean.getPage().getCurPage() == 1 && bean.getData().size() == 0) {
                                    showEmpty();
                                }
                            }
                        } else if (bean.getCode().equals("-1")) {
                            // Code -1 carries a server message, which is shown as is.
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes -3 and 3 make App drop the stored token.
                            App.getInstance().removeToken(MyYuEActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * Fetches the balance through getNetData and shows it prefixed with ¥; an empty total is shown
     * as ¥0.00. Any code other than 0 leaves tv_num unchanged.
     */
    private void requestMineAccount() {
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        getNetData("https://server.example/workerAPI/userApp/account", params, new JsonHelper<YuEAccountBean>() {
            @Override
            public void success(YuEAccountBean bean) {
                if (bean != null && bean.getCode().equals("0")) {
                    if (StringUtils.isEmpty(bean.getData().getTotal())) {
                        tv_num.setText("¥0.00");
                    } else {
                        tv_num.setText("¥" + bean.getData().getTotal());
                    }
                }
            }
        });
    }

    /**
     * Copies the page into list, then decides whether load-more stays enabled. With pageCount 10,
     * a page of 7 records disables load-more and a page of 10 keeps it on. The cast assumes the
     * data came from requestList.
     */
    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        course_empty.setVisibility(View.GONE);
        rotate_header_list_view_frame.setVisibility(View.VISIBLE);
        list.addAll((List<YuEListBean.DataBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // The incoming list is cleared only after addAll has copied its items into list.
        data.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the refresh frame and shows the empty placeholder; showListSuccess reverses both.
     */
    @Override
    protected void showEmpty() {
        super.showEmpty();
        course_empty.setVisibility(View.VISIBLE);
        rotate_header_list_view_frame.setVisibility(View.GONE);
    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_tixian)
    public void tv_tixianClick(View view) {
        startActivity(TiXianActivity.class);
    }

    /**
     * Delivered on the main thread; it refreshes only the balance, not the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYuEEvent(YuEEvent event) {
        requestMineAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses curPage unchanged, so after an empty or failed response the same page is requested
     * again.
     */
    @Override
    public void loadMore() {
        requestList();
    }

    /**
     * 温馨提示dialog
     */
    private void dialog_prompt() {
        // Stores the TISHI flag, the same key initViews reads.
        PreferencesHelper.putString("TISHI", "tishi");
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_yue_layout, null);
        TextView dialog_confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The window's content is replaced after show(), and the transparent background plus
        // MATCH_PARENT size make dialog_yue_layout fill the screen.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // The confirm button only dismisses the dialog.
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
