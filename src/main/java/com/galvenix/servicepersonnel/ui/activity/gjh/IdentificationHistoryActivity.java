/*
 * Sets up a history screen with a title bar whose left view closes the activity, and a
 * RecyclerView inside a SwipeToLoadLayout that supports pull-to-refresh and load-more. The
 * RecyclerView shows an IdentificationHistoryAdapter, built over the list field and wrapped in
 * RecyclerAdapterWithHF. A refresh resets paging and empties list before calling request;
 * load-more calls request with the page counter left as it is.
 */
package com.galvenix.servicepersonnel.ui.activity.gjh;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.adapter.gjh.IdentificationHistoryAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.InconsistencyResolvedLLM;

import java.util.ArrayList;
import java.util.List;

public class IdentificationHistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ll_identification_history_empty)
    LinearLayout llIdentificationHistoryEmpty;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    IdentificationHistoryAdapter adapter;
    /**
     * This is the list object handed to the adapter in initVariables; onRefresh empties it before
     * each new request.
     */
    private List<String> list = new ArrayList<>();
    /**
     * One-based page counter; onRefresh sets it back to 1, and onLoadMore leaves it unchanged.
     */
    private int curPage = 1;
    private int pageCount = 10;
    private RecyclerAdapterWithHF mAdapter;

    @Override
    protected void initVariables() {
        adapter = new IdentificationHistoryAdapter(this, list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identification_history);
        // Binding has to follow setContentView because the generated binding looks its views up in
        // the inflated layout and throws if a required one is absent.
        ButterKnife.bind(this);
        tvTitle.setText("鉴定历史");
    }

    @Override
    protected void loadData() {
        InconsistencyResolvedLLM linearLayoutManager = new InconsistencyResolvedLLM(this);
        swipeTarget.setLayoutManager(linearLayoutManager);
        // The RecyclerView is given the header/footer wrapper, so the inner adapter is reached
        // only through it.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        swipeTarget.setAdapter(mAdapter);

        // Both swipe callbacks are this activity: pulling down goes to onRefresh and pulling up
        // goes to onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        request();
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        finish();
    }

    private void request() {
    }

    @Override
    protected void showEmpty() {
        llIdentificationHistoryEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {

    }

    @Override
    public void onLoadMore() {
        request();
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        list.clear();
        request();
    }
}
