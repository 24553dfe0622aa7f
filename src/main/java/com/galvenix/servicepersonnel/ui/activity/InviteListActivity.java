/*
 * Shows the worker's invitation records as a paged, pull-to-refresh list, and on a tap of the
 * right-hand title text opens a dialog that explains the progress stages. initVariables must run
 * before initViews, because initViews wraps the list adapter and binds the progress adapter to the
 * dialog. requestList fetches page curPage and sends each non-empty page through showListSuccess,
 * which appends it to the shared list. A pull-down resets to page 1 and clears the list first,
 * while load-more simply asks for the next page. The progress explanation is fetched once and then
 * kept in jinDuAdapter, so later taps reopen the dialog without a request.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.galvenix.servicepersonnel.network.bean.InviteListBean;
import com.galvenix.servicepersonnel.network.bean.JinDuBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.adapter.InviteListAdapter;
import com.galvenix.servicepersonnel.ui.adapter.JinDuAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 邀请活动
 */

public class InviteListActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * The 1-based page that the next request asks for. It is advanced only after a page with rows
     * arrives, so an error or an empty reply makes the next load-more ask for the same page again.
     */
    private int curPage = 1;
    /**
     * The page size sent to the server. showListSuccess also uses it to detect the last page: a
     * page with fewer rows than this ends load-more.
     */
    private int pageCount = 10;

    private InviteListAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * The backing list that the adapter renders. Every change must go through this list and be
     * followed by adapter.notifyDataSetChanged().
     */
    private List<InviteListBean.DataBean.ListBean> list;

    @Override
    protected void initVariables() {
        list = new ArrayList<>();
        // This is created here rather than in initViews because initViews wraps this adapter in
        // the header/footer adapter.
        adapter = new InviteListAdapter(this, list);
        jinDuAdapter = new JinDuAdapter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_list);
        ButterKnife.bind(this);
        tv_title.setText("邀请记录");
        tv_right.setText("进度说明");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The wrapper gives the pull-to-refresh frame a place for its load-more footer, so the
        // RecyclerView gets the wrapper and not the plain adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        // Load-more starts enabled. requestList turns it off once the server reports that the
        // requested page is past the last one.
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page counter is reset and the old rows are dropped before the request, so
                // the refreshed first page replaces the list instead of being appended to it.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadJinduRequest();
            }
        });

        // The dialog is built once here and stays hidden. loadJinduRequest shows it after its list
        // view has been filled through jinDuAdapter.
        dialog = CutormDialog.showLoadingDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        listView = (ListView) dialog.findViewById(R.id.listview);
        listView.setAdapter(jinDuAdapter);
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void loadData() {
        // Initial load of the first page. The same method also serves pull-to-refresh and
        // load-more.
        requestList();
    }

    private JinDuAdapter jinDuAdapter;
    private Dialog dialog;
    private ListView listView;

    /**
     * 加载进度说明请求
     */
    private void loadJinduRequest() {
        // A request is made only while the adapter holds no items. If the reply code is not "0",
        // nothing is added and the dialog stays hidden, so the next tap tries again.
        if (jinDuAdapter.getList() == null || jinDuAdapter.getList().size() == 0) {
            showLoadingDialog(this, "加载中...");
            Map<String, String> params = new TreeMap<>();
            getNetData("https://erp.service.example/workerAPI/invite/progressExplain", params, new JsonHelper<JinDuBean>() {
                @Override
                public void success(JinDuBean bean) {
                    dissmissDialog();
                    if (bean.getCode().equals("0")) {
                        jinDuAdapter.addAll(bean.data);
                        dialog.show();
                    }
                }
            });
        } else {
            dialog.show();
        }
    }

    @Override
    public void loadMore() {
        requestList();
    }

    /**
     * 邀请记录请求
     */
    private void requestList() {
        Map<String, String> params = new TreeMap<>();
        // A TreeMap keeps the keys in sorted order for whatever iterates them. "body" is computed
        // by HttpConnect.signAll from the three entries already in the map, so it has to be put
        // after them.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", "" + curPage);
        params.put("pageCount", "" + pageCount);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/invite/queryInvite").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error both indicators are stopped, and load-more is left available
                // so the user can retry the same page.
                rotate_header_list_view_frame.refreshComplete();
                rotate_header_list_view_frame.loadMoreComplete(true);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("InviteListActivity", response.toString());
                // The refresh header is closed for every response. Load-more is closed later,
                // either by showListSuccess or at the end of this method.
                rotate_header_list_view_frame.refreshComplete();
                InviteListBean bean = new Gson().fromJson(response, InviteListBean.class);
                // A code of "0" splits three ways: rows present, a page past the last one, or an
                // empty first page. A null bean and any other code only show a toast, except "-3"
                // and "3", which remove the stored login token through App.
                if (bean != null && bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {//list有数据
                        ll_title.setVisibility(View.VISIBLE);
                        showListSuccess(bean.getData().getList());
                        // The early return skips the final loadMoreComplete(true), because
                        // showListSuccess has already decided whether more pages exist.
                        curPage++;
                        return;
                    } else if (bean.getData() != null && bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage() && bean.getData().getPage().getCurPage() > 1) {//超过最大页数
                        rotate_header_list_view_frame.setLoadMoreEnable(false);
                        ToastUtil.showShortToast("没有更多数据");
                    } else if (bean.getData() != null && bean.getData().getPage().getCurPage() == 1 && (bean.getData().getList() == null || bean.getData().getList().size() == 0)) {//第一页数据为空
                        // An empty first page shows the placeholder instead of the list.
                        showEmpty();
                    }
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {//登录失效
                    App.getInstance().removeToken(InviteListActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
                // This is reached by every outcome without rows. Load-more is closed but stays
                // available.
                rotate_header_list_view_frame.loadMoreComplete(true);
            }
        });
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        // The cast depends on requestList passing the server's ListBean rows. They are copied into
        // the adapter's list.
        list.addAll((List<InviteListBean.DataBean.ListBean>) data);
        // For example, 7 rows with pageCount 10 gives loadMoreComplete(false), so no further page
        // is offered. Exactly 10 rows leaves load-more on.
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // The rows have already been copied into list, so clearing the server's list leaves the
        // displayed data intact.
        data.clear();
        adapter.notifyDataSetChanged();

    }

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @Override
    protected void showEmpty() {
        super.showEmpty();
        // The title row is hidden together with the list. requestList makes it visible again when
        // rows arrive.
        course_empty.setVisibility(View.VISIBLE);
        ll_title.setVisibility(View.GONE);
    }

    @Override
    protected void showFail() {
        super.showFail();
    }
}
