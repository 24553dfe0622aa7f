/*
 * Shows a paged list of the worker's point records fetched by a signed POST, with a progress ring
 * and an upgrade hint filled from the first page. initVariables creates the backing list and
 * adapter, and initViews then wraps that adapter for header and footer support and wires up
 * load-more. loadData and loadMore both run the same request, which reads and advances the shared
 * curPage. Scrolling the list fades in the red background of the title bar with distance.
 */
package com.galvenix.servicepersonnel.ui.activity.integral;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galvenix.servicepersonnel.network.bean.IntegralRecordBean;
import com.galvenix.servicepersonnel.ui.adapter.IntegralRecordAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CompletedView;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewHeader;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class IntegralRecordActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.rlv_header)
    RecyclerViewHeader rlvHeader;
    @BindView(R.id.tasks_view)
    CompletedView tasksView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_upgrade_score)
    TextView tvUpgradeScore;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotateHeaderListViewFrame;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.ll_intergral)
    LinearLayout llIntergral;

    //总进度
    private int mTotalProgress = 180;
    //当前进度
    private int mCurrentProgress = 0;
    /**
     * Backing list shared with the adapter. Pages are appended and never replaced, so it grows
     * with each successful load.
     */
    private List<IntegralRecordBean.DataBean.ListBean> list;
    private IntegralRecordAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * 1-based page to request next. It advances only after a page returns at least one record, so
     * a failed or empty response retries the same page.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server. showListSuccess also uses it as the threshold: a page shorter
     * than this ends load-more.
     */
    private int pageCount = 10;
    /**
     * Running sum of vertical scroll deltas. It is never reset, so it follows the list's offset
     * only through onScrolled calls.
     */
    private int scroll_height = 0;
    /**
     * Static, so the last first-page month value stays readable without an instance. Each
     * first-page load overwrites it.
     */
    public static int monthFraction;

    @Override
    protected void initVariables() {
        list = new ArrayList<>();
        adapter = new IntegralRecordAdapter(this, list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_record);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(linearLayoutManager);
        // The RecyclerView sees this wrapper, but data changes are signalled on the inner adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        swipeTarget.setAdapter(mAdapter);
        rlvHeader.attachTo(swipeTarget);

        rotateHeaderListViewFrame.setLastUpdateTimeRelateObject(this);
        rotateHeaderListViewFrame.setLoadMoreEnable(true);
        // onRefreshBegin is empty and checkCanDoRefresh returns false, so pull-down refresh never
        // starts and only load-more at the bottom is active.
        rotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        rotateHeaderListViewFrame.setOnLoadMoreListener(this);
        //取消按钮
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 450 dp converted to pixels for this device's density. The title bar reaches full opacity
        // at this scroll distance.
        float totalHight= DensityUtil.dip2px(this,450);
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the sum is the distance from the top.
                // Math.abs keeps the comparison non-negative.
                scroll_height = scroll_height + (dy);
                int yIf = Math.abs(scroll_height);
                // Past totalHight the offset is clamped, so percent never exceeds 1 and alpha
                // stays at most 255.
                if (yIf <= totalHight) {
                    setBgAlphaChange(yIf,totalHight);
                } else if (yIf > totalHight) {
                    setBgAlphaChange((int)totalHight,totalHight);
                }
            }
        });

    }

    /**
     * Maps the scroll offset linearly onto the title bar alpha. With totalHight 900 px (450 dp at
     * 2x density), oldy 450 gives percent 0.5 and alpha 127, a half-transparent red.
     */
    private void setBgAlphaChange(int oldy,float totalHight) {
        float percent = ((float) Math.abs(oldy) / Math.abs(totalHight));
        int alpha = (int) ((float)(255) * percent);
        reTitle.setBackgroundColor(Color.argb(alpha, 0xFF, 0x00, 0x00));
    }

    @Override
    protected void loadData() {
        integral_record_list();
    }

    @Override
    public void loadMore() {
        integral_record_list();
    }

    private void integral_record_list() {
        // TreeMap keeps the keys sorted, so signAll sees the parameters in the same order on every
        // call.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("key", "YOUR_APP_KEY");
        String sign = HttpConnect.signAll(params, IntegralRecordActivity.this);
        // The signature is added only after signing, so it is not part of its own input.
        params.put("body", sign);
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure both indicators stop and load-more stays enabled, so
                        // the user can retry the same curPage.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        rotateHeaderListViewFrame.refreshComplete();
                        rotateHeaderListViewFrame.loadMoreComplete(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        rotateHeaderListViewFrame.refreshComplete();
                        IntegralRecordBean bean = new Gson().fromJson(response, IntegralRecordBean.class);
                        // Code "0" means success. "-1" shows the server message, "-3" and "3" drop
                        // the stored token via App, and any other code shows a generic error.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData() != null && bean.getData().getList().size() > 0) {
                                // The summary widgets are filled from the first page only. Later
                                // pages just append records.
                                if (curPage == 1) {
                                    tasksView.setProgress(bean.getData().getTotalFraction());
                                    // At 1400 or more the upgrade hint and its separator are
                                    // hidden. Below that, the remaining points from getUpGrade are
                                    // shown.
                                    if (bean.getData().getTotalFraction() >= 1400) {
                                        tvUpgradeScore.setVisibility(View.GONE);
                                        vLine.setVisibility(View.GONE);
                                    } else {
                                        tvUpgradeScore.setVisibility(View.VISIBLE);
                                        vLine.setVisibility(View.VISIBLE);
                                    }
                                    tvUpgradeScore.setText("— 距离升级分数还有" + bean.getData().getUpGrade() + "分 —");
                                    monthFraction = bean.getData().getMonthFraction();
                                }
                                showListSuccess(bean.getData().getList());
                                // Advances only after records arrived, so the next loadMore asks
                                // for the following page.
                                curPage++;
                            } else if (bean.getData() != null && bean.getData().getPage().getCurPage() >= bean.getData().getPage().getMaxPage() && bean.getData().getPage().getCurPage() > 1) {
                                rotateHeaderListViewFrame.loadMoreComplete(false);
                                ToastUtil.showShortToast("没有更多数据");
                            } else if (bean.getData() != null && bean.getData().getPage().getCurPage() == 1 && bean.getData().getList().size() == 0) {
                                showEmpty();
                            }
                        } else if (bean != null && bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                            rotateHeaderListViewFrame.loadMoreComplete(true);
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                            App.getInstance().removeToken(IntegralRecordActivity.this);
                        }
                        else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * Copies the page into the shared list, then decides whether load-more continues. With
     * pageCount 10, a page of 10 keeps it enabled and a page of 7 disables it. The incoming list
     * is cleared after the copy, so the bean's own list is empty afterwards.
     */
    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        list.addAll((Collection<? extends IntegralRecordBean.DataBean.ListBean>) data);

        if (data.size() < pageCount) {
            rotateHeaderListViewFrame.loadMoreComplete(false);
        } else {
            rotateHeaderListViewFrame.loadMoreComplete(true);
        }
        data.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        rl_empty.setVisibility(View.VISIBLE);
        rotateHeaderListViewFrame.setVisibility(View.GONE);
    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    class ProgressRunable implements Runnable {

        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                mCurrentProgress += 1;
                tasksView.setProgress(mCurrentProgress);
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
