/*
 * Shows the worker's exchange records in a multi-type list that loads more pages as the user
 * scrolls near the end. initViews binds the views, wires the back button, attaches the adapter
 * over itemList and installs an EndLessOnScrollListener; loadData then fetches page 1. On success,
 * getListData wraps each record in a MultipleItem whose type follows the record's status, appends
 * it to itemList and refreshes the adapter. The scroll listener increments the activity's curPage
 * before calling onLoadMore. pageCount is replaced with the server's maxPage after each non-empty
 * page, and it caps which page numbers onLoadMore will still request.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.ExechangeBean;
import com.galvenix.servicepersonnel.ui.adapter.MultipleItem;
import com.galvenix.servicepersonnel.ui.adapter.RecyclerMultiAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>
 * 我的兑换
 */

public class MyExechangeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView imageView;
    @BindView(R.id.rc)
    RecyclerView rc;
    /**
     * Kept as text because it is overwritten with the maxPage value from each response; it holds
     * "10" until the first non-empty page arrives.
     */
    private String pageCount = "10";
    /**
     * The scroll listener increments this field and onLoadMore passes it to getListData; the
     * response handler never changes it.
     */
    private int curPage = 1;
    /**
     * Collects the raw records of every page, while the list on screen is driven by itemList.
     */
    private List<ExechangeBean.DataBean.Info> beanlist = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    private List<MultipleItem> itemList = new ArrayList<>();
    private int addNmuber;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_exechange);
        ButterKnife.bind(this);
        tv_title.setText("我的兑换");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rc = (RecyclerView) findViewById(R.id.rc);
        final LinearLayoutManager  layoutManager = new LinearLayoutManager(this);
        rc.setLayoutManager(layoutManager);
        adapter = new RecyclerMultiAdapter(itemList,this);
        rc.setAdapter(adapter);
        rc.addItemDecoration(new RecyclerViewItemDecoration.Builder(this).setOrientation(536870912)
                .setDividerHeight(1).setDivider(getResources().getDrawable(R.drawable.divider)).build());

        rc.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Integer.valueOf parses pageCount, so it must hold digits. Example with maxPage
                // 3: scrolling requests pages 2 and 3, then currentPage 4 fails this check and no
                // request is made.
                if (currentPage <= Integer.valueOf(pageCount)) {
                    getListData(curPage);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        getListData(curPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The parameter shadows the field, so the page sent is whatever the caller passes; both
     * callers pass the field.
     */
    private void getListData(int curPage) {
        Log.d(TAG, "getListData: ");
        // A HashMap gives no defined iteration order for these params.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token",""));
        params.put("key", "852636673437609");// 拼接body用的key
        params.put("pageCount", "10");
        params.put("curPage", curPage + "");
        // The body is derived from token, key, pageCount and curPage before it is added to the map
        // itself.
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ExechangeBean bean = new Gson().fromJson(response,ExechangeBean.class);
                        // Success needs code 0 and a non-null list. An empty list on success
                        // changes nothing, leaving pageCount and the shown items as they were.
                        if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getCode().equals("0")) {
                            if (bean.getData().getList().size() > 0) {
                                beanlist.addAll(bean.getData().getList());
                                List<ExechangeBean.DataBean.Info> tempList = bean.getData().getList();
                                // Example: a response with maxPage 3 sets pageCount to "3", which
                                // onLoadMore later compares against the next page number.
                                pageCount = bean.getData().getPage().getMaxPage();
                                MultipleItem multipleItem;
                                for (int i = 0; i < tempList.size(); i++) {
                                    // 按状态选择条目类型：已发货 0，待处理 2，其他 1
                                    if (tempList.get(i).getStates().equals("已发货")) {
                                        multipleItem = new MultipleItem(0, tempList.get(i));
                                    }else if (tempList.get(i).getStates().equals("待处理")) {
                                        multipleItem = new MultipleItem(2, tempList.get(i));
                                    }else {
                                        multipleItem = new MultipleItem(1, tempList.get(i));
                                    }
                                        itemList.add(multipleItem);
                                }
                                // The adapter is notified once, after every item of the page has
                                // been added.
                                adapter.notifyDataSetChanged();
                            }
                        }else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3")||bean.getCode().equals("3")){
                            App.getInstance().removeToken(MyExechangeActivity.this);
                        }else{
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }


    /**
     * RecyclerView滑动监听
     */
    public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Item count recorded when the last load finished; a later count above it marks the
         * pending load as complete.
         */
        private int previousTotal = 0; // 之前的总数
        /**
         * Starts true, so it is the arrival of the first page that first allows a further load.
         */
        private boolean loading = true; // 是否正处于加载状况
        private int visibleItemCount;
        private int totalItemCount;
        private int firstVisibleItem;

        private LinearLayoutManager mLinearLayoutManager;

        public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            // A load counts as finished only when the item count grows. If a page adds nothing,
            // loading stays true and no further page is requested.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }

            // Fires once the last item is on screen. Example: with 10 items and 6 attached
            // children, firstVisibleItem 4 satisfies 10 - 6 <= 4.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {

                // Increments the enclosing activity's curPage, so the page number advances here
                // when the scroll triggers, not when the response arrives.
                curPage++;
                onLoadMore(curPage);

                // Blocks repeated scroll events from firing again until the adapter's item count
                // rises above previousTotal.
                loading = true;
            }
        }

        public abstract void onLoadMore(int currentPage);
    }
}
