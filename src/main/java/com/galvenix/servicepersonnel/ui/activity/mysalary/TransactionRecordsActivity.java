/*
 * Shows a paged list of transaction records behind three drop-down filters (time, status, type)
 * inside a pull-to-refresh frame that can also load more. loadData builds the filter options, the
 * popup lists and the recycler, then makes the first request. Each filter pick or pull refresh
 * resets curPage to 1 and calls request(false); reaching the end of the list calls loadMore, which
 * calls request(true). request posts the page and filter fields through HttpConnect.signAll, and
 * its callback flattens the grouped rows into list through showListSuccess. curPage, the three
 * filter values and list are shared state that these callbacks change, and curPage moves forward
 * only after a response that returned rows.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.galvenix.servicepersonnel.network.bean.ScreeningBean;
import com.galvenix.servicepersonnel.network.bean.TransactionRDNewBean;
import com.galvenix.servicepersonnel.network.bean.TransactionRecordsBean;
import com.galvenix.servicepersonnel.ui.adapter.mysalary.GZDropDownAdapter;
import com.galvenix.servicepersonnel.ui.adapter.mysalary.TransactionRecordAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.GZDropDownMenu;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class TransactionRecordsActivity extends BaseActivity implements OnLoadMoreListener{

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Not bound by ButterKnife: this frame, the recycler and ll_empty live in a separately
     * inflated layout that loadData passes to the drop-down menu as its content, so they are
     * looked up in that layout.
     */
    private PtrClassicFrameLayout rotate_header_list_view_frame;
    RecyclerView recycle_view;

    @BindView(R.id.dropDownMenu)
    GZDropDownMenu mDropDownMenu;

    private List<TransactionRDNewBean.DataEntity> list;
    private TransactionRecordAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    private View ll_empty;

    /**
     * Initial tab labels, one per popup in popupViews order; picking an option replaces its tab's
     * text with the option name.
     */
    private String headers[] = {"全部时间", "全部状态", "全部类型"};
    private List<View> popupViews = new ArrayList<>();
    private GZDropDownAdapter timeDropDownAdapter;
    private GZDropDownAdapter stateDropDownAdapter;
    private GZDropDownAdapter typeDropDownAdapter;

    private List<ScreeningBean> times = new ArrayList<>();
    private List<ScreeningBean> states = new ArrayList<>();
    private List<ScreeningBean> types = new ArrayList<>();

    /**
     * The position of each label decides the value sent for it; see the setScreening methods.
     */
    private String timesName[] = {"全部时间", "近三个月", "近半年", "近一年"};
    private String statesName[] = {"全部状态", "成功", "失败"};
    private String typesName[] = {"全部类型", "提现", "转入"};

    private String timeValue = "1";//1全部;2三个月;3半年;4一年;
    private String statusValue = "0";//0全部;1成功;2失败;
    private String transTypeValue = "0";//0全部;1提现;2转入;
    /**
     * 1-based page sent as curPage; reset to 1 by filters and pull refresh, incremented only after
     * a response that carried rows.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server, and also the threshold showListSuccess uses to decide whether
     * load-more stays enabled.
     */
    private int pageCount = 10;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transaction_records);
        ButterKnife.bind(this);
        tvTitle.setText("交易记录");
    }

    @Override
    protected void loadData() {

        // Must run before the drop-down adapters are created, because those adapters are given
        // these lists.
        setScreeningTime(timesName);
        setScreeningState(statesName);
        setScreeningType(typesName);

        list = new ArrayList<>();
        adapter = new TransactionRecordAdapter(this, list);


        final ListView timeView = new ListView(this);
        timeDropDownAdapter = new GZDropDownAdapter(this, times);
        timeView.setDividerHeight(0);
        timeView.setAdapter(timeDropDownAdapter);

        final ListView stateView = new ListView(this);
        stateDropDownAdapter = new GZDropDownAdapter(this, states);
        stateView.setDividerHeight(0);
        stateView.setAdapter(stateDropDownAdapter);

        final ListView typeView = new ListView(this);
        typeDropDownAdapter = new GZDropDownAdapter(this, types);
        typeView.setDividerHeight(0);
        typeView.setAdapter(typeDropDownAdapter);

        // Order must match headers: the popup at index i belongs to tab i.
        popupViews.add(timeView);
        popupViews.add(stateView);
        popupViews.add(typeView);

        // Each filter listener marks the choice, renames the tab, stores the option's value, then
        // restarts at page 1 with a non-load-more request so the old rows are cleared.
        timeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeDropDownAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(times.get(position).name);
                mDropDownMenu.closeMenu();
                timeValue = times.get(position).value;
                curPage = 1;
                request(false);
            }
        });


        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stateDropDownAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(states.get(position).name);
                mDropDownMenu.closeMenu();
                statusValue = states.get(position).value;
                curPage = 1;
                request(false);
            }
        });

        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeDropDownAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(types.get(position).name);
                mDropDownMenu.closeMenu();
                transTypeValue = types.get(position).value;
                curPage = 1;
                request(false);
            }
        });

        View view = getLayoutInflater().inflate(R.layout.transaction_records_recyler_view, null);
        rotate_header_list_view_frame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        ll_empty = view.findViewById(R.id.ll_empty);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);

        // The recycler shows the wrapper, but changes to list are still announced through the
        // inner adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curPage = 1;
                request(false);
            }
        });

        rotate_header_list_view_frame.setOnLoadMoreListener(this);

        // First load uses the default filter values and page 1.
        request(false);
    }


    /**
     * @param isLoadMore 是否是加载更多
     */
    public void request(final boolean isLoadMore) {

        showLoadingDialog(TransactionRecordsActivity.this, "加载中....");

        // A TreeMap iterates its keys in alphabetical order, whatever order they are put in.
        Map<String, String> params = new TreeMap<String, String>();

        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("time", timeValue);
        params.put("status", statusValue);
        params.put("transType", transTypeValue);
        params.put("key", "YOUR_API_KEY");
        // The signature covers every entry put so far; body is added afterwards, so it is not part
        // of the signed values.
        String body = HttpConnect.signAll(params, TransactionRecordsActivity.this);
        params.put("body", body);

        PostFormBuilder builder = OkHttpUtils.post().url("https://dispatch.example/apidisp/toWorker/dispatcher?");

        // Connection timeout is given in milliseconds, so 100000 is 100 seconds.
        builder.params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure both frame states end, while list and curPage stay as they were, so
                // the next attempt asks for the same page.
                dissmissDialog();
                rotate_header_list_view_frame.refreshComplete();
                rotate_header_list_view_frame.loadMoreComplete(true);
            }

            @Override
            public void onResponse(String response, int id) {

                dissmissDialog();

                // A fresh request empties the list before parsing, so a failed or empty reply
                // leaves the list empty; load-more keeps the existing rows.
                if (!isLoadMore) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                rotate_header_list_view_frame.refreshComplete();
                // Re-enables load-more by default; showListSuccess or the no-more branch below may
                // switch it off again.
                rotate_header_list_view_frame.loadMoreComplete(true);
                TransactionRecordsBean bean;
                try {
                    // Malformed JSON is treated like a missing bean and ends in the generic error
                    // toast.
                    bean = new Gson().fromJson(response, TransactionRecordsBean.class);
                } catch (JsonSyntaxException e) {
                    bean = null;
                }

                if (bean != null && bean.getCode().equals("0")) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Flattens the groups: every row becomes one entry, and its group's name
                        // is copied into TIME2. Two groups of 3 and 4 rows give 7 entries.
                        List<TransactionRDNewBean.DataEntity> datalist = new ArrayList<TransactionRDNewBean.DataEntity>();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            for (int j = 0; j < bean.getData().get(i).getList().size(); j++) {
                                TransactionRDNewBean.DataEntity dataEntity=new TransactionRDNewBean.DataEntity();
                                dataEntity.setCODE(bean.getData().get(i).getList().get(j).getCODE());
                                dataEntity.setID(bean.getData().get(i).getList().get(j).getID());
                                dataEntity.setMONEY(bean.getData().get(i).getList().get(j).getMONEY());
                                dataEntity.setMSG(bean.getData().get(i).getList().get(j).getMSG());
                                dataEntity.setRN(bean.getData().get(i).getList().get(j).getRN());
                                dataEntity.setTIME(bean.getData().get(i).getList().get(j).getTIME());
                                dataEntity.setTIME2(bean.getData().get(i).getName());
                                dataEntity.setTRANSTYPE(bean.getData().get(i).getList().get(j).getTRANSTYPE());

                                datalist.add(dataEntity);
                            }
                        }
                        showListSuccess(datalist);
                        // Only a page that returned rows advances the page counter.
                        curPage++;
                    } else {
                        // Empty data on a later page means the end: the server reporting curPage 3
                        // of maxPage 3 turns off load-more and shows a toast. Empty data on page 1
                        // shows the empty view instead.
                        if (bean.getPage().getCurPage() >= bean.getPage().getMaxPage() && bean.getPage().getCurPage() > 1) {
                            rotate_header_list_view_frame.loadMoreComplete(false);
                            ToastUtil.showShortToast("没有更多数据");
                        } else if (bean.getPage().getCurPage() == 1 && (bean.getData() == null || bean.getData().size() == 0)) {
                            showEmpty();
                        }
                    }
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(TransactionRecordsActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }


    @Override
    protected <T> void showListSuccess(List<T> data) {

        ll_empty.setVisibility(View.GONE);

        // Unchecked cast; request only passes lists of DataEntity.
        list.addAll((List<TransactionRDNewBean.DataEntity>) data);

        // A short page means no more pages: with pageCount 10, 7 rows turn load-more off, while 10
        // rows keep it on. The count is of flattened rows, not groups.
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // Empties the caller's temporary list after its entries have been copied into list.
        data.clear();
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void showEmpty() {
        ll_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore() {
        // Called by the frame when the user reaches the end; it requests curPage, which already
        // points past the last loaded page.
        request(true);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }


    private void setScreeningTime(String[] names) {
        for (int i = 0; i < names.length; i++) {
            ScreeningBean bean = new ScreeningBean();
            bean.name = names[i];
            // Time values start at 1, so index 0 sends "1" and index 3 sends "4", matching the
            // codes listed on timeValue.
            bean.value = String.valueOf(i + 1); //i+1
            times.add(bean);
        }
    }

    private void setScreeningState(String[] names) {
        for (int i = 0; i < names.length; i++) {
            ScreeningBean bean = new ScreeningBean();
            bean.name = names[i];
            // Status values equal the index: index 0 sends "0" and index 2 sends "2".
            bean.value = String.valueOf(i);//i
            states.add(bean);
        }
    }

    private void setScreeningType(String[] typesName) {
        for (int i = 0; i < typesName.length; i++) {
            ScreeningBean bean = new ScreeningBean();
            bean.name = typesName[i];
            // Type values equal the index, as with status.
            bean.value = String.valueOf(i);//i
            types.add(bean);
        }
    }
}
