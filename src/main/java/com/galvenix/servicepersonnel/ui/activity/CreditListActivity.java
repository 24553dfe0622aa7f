/*
 * Runs a paged search of integrity records using the name, service type, city and ID card passed
 * in the launching Intent, and lists the results. initVariables reads the criteria and builds the
 * shared list and adapter, initViews wires pull-to-refresh, load-more and item clicks, and
 * loadData fetches the first page without a loading dialog. requestCredit posts the criteria with
 * the current page to the searchIntegrity endpoint, and its callback appends rows, shows the empty
 * view or reports an error before stopping both swipe indicators. Tapping a row opens
 * CreditResultActivity with that record's id.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CreditListBean;
import com.galvenix.servicepersonnel.ui.adapter.CreditListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CreditListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    CreditListAdapter adapter;


    @BindView(R.id.credit_empty)
    View credit_empty;
    @BindView(R.id.credit_success)
    View credit_success;

    /**
     * Next page to request; it is incremented only when a page returns rows, so a load-more after
     * an empty page asks for the same page again.
     */
    private int curPage = 1;
    private int pageCount = 10;

    /**
     * The empty strings are the defaults only when the Intent has no extras; if extras exist but a
     * key is absent, getStringExtra returns null and that null is what gets sent.
     */
    private String name = "";
    private String serviceType = "";
    private String city = "";
    private String idCard = "";

    List<CreditListBean.CreditBean> list;

    @Override
    protected void initVariables() {
        if (getIntent().getExtras() != null) {
            name = getIntent().getStringExtra("name");
            serviceType = getIntent().getStringExtra("serviceType");
            city = getIntent().getStringExtra("city");
            idCard = getIntent().getStringExtra("idCard");

        }

        list = new ArrayList<>();
        adapter = new CreditListAdapter(mcontext, list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_list);
        ButterKnife.bind(this);


        tv_title.setText("查询结果");

        // Draws a divider of size 10 between rows in the category divider colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.category_divider_color)));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //设置layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new CreditListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses the tapped row's id from the shared list, which matches the adapter's
                // positions because the adapter was built on that same list.
                CreditResultActivity.jumptoCreditResultActivity(mcontext, list.get(position).getId());
            }
        });
    }

    @Override
    protected void loadData() {
        requestCredit();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }


    private void requestCredit() {


        // The TreeMap orders the criteria by key before signAll; unlike the course list, no token
        // is added here.
        Map<String, String> params = new TreeMap<>();

        params.put("name", name);
        params.put("city", city);
        params.put("serviceType", serviceType);
        params.put("idCard", idCard);
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");


        // The signature is stored under "body" only after signAll has run on the other six
        // parameters.
        params.put("body", HttpConnect.signAll(params, this));


        OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/searchIntegrity")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // No loading dialog is shown on this screen, so the error path only stops the
                // indicators and shows a toast.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                ToastUtil.showLongToast(getString(R.string.network_error));

            }

            @Override
            public void onResponse(String response, int id) {
                CreditListBean bean = new Gson().fromJson(response, CreditListBean.class);
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // For example, a first search sends curPage 1 with pageCount 10, and if
                        // rows come back, curPage becomes 2 for the next load-more.
                        curPage++;
                        showListSuccess(bean.getData());
                    } else {
                        // With a server curPage of 2, a maxPage of 2 and no rows, this toasts that
                        // there is no more data; an empty first page instead switches to the empty
                        // view.
                        if (bean.getPage().getCurPage() >= bean.getPage().getMaxPage() && bean.getPage().getCurPage() > 1) {
                            ToastUtil.showShortToast("没有更多数据");
                        } else if (bean.getPage().getCurPage() == 1 && (bean.getData() == null || bean.getData().size() == 0)) {
                            showEmpty();
                        }
                    }

                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    // Codes "-3" and "3" clear the stored token through App without showing a
                    // message here.
                    App.getInstance().removeToken(CreditListActivity.this);

                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });


    }

    public static void jumptoCreditListActivity(Context context, String name, String serviceType, String city, String idCard) {
        Intent intent = new Intent(context, CreditListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("city", city);
        intent.putExtra("idCard", idCard);
        context.startActivity(intent);
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        // addAll copies the rows into the adapter's list before the response list is cleared, so
        // they stay displayed.
        list.addAll((List<CreditListBean.CreditBean>) data);
        data.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        credit_empty.setVisibility(View.VISIBLE);
        credit_success.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        requestCredit();
    }

    @Override
    public void onRefresh() {
        // Paging is reset and the rows are cleared, so the refreshed first page replaces the old
        // results rather than following them.
        curPage = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        requestCredit();
    }
}
