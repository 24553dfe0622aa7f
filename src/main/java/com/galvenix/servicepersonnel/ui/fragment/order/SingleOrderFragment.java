/*
 * Shows a paged list of single orders fetched from a dispatcher endpoint, with pull-to-refresh and
 * load-more driven by a PtrClassicFrameLayout around a RecyclerView. loadData wires the adapter
 * and the refresh handlers, then calls request, which posts a signed parameter map for page
 * curPage and sends the reply to showListSuccess or showEmpty. The list, curPage and phone fields
 * carry state between requests: each reload path resets curPage to 1 and clears list before
 * calling request, while load-more reuses the page number left by the last full page.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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
import com.galvenix.servicepersonnel.network.bean.SingleOrderBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.adapter.order.SingleOrderAdapter;
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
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

//单笔订单页面
public class SingleOrderFragment extends BaseFragment2 implements OnLoadMoreListener {
    /**
     * Header/footer wrapper around adapter; the RecyclerView shows this wrapper, but data changes
     * are announced on the inner adapter.
     */
    private RecyclerAdapterWithHF mAdapter;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    List<SingleOrderBean.DataBean> list = new ArrayList<>();
    SingleOrderAdapter adapter;

    /**
     * Creation time of the first order that was shown before the last pull-to-refresh; it is
     * handed to the adapter.
     */
    private String topTime;
    /**
     * One-based page to request next; it only advances after a page comes back full.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server, and also the threshold for deciding whether more pages may
     * exist.
     */
    private int pageCount = 5;
    /**
     * Number dialled by the "立即呼叫" action; it is set from server messages or by showEmpty.
     */
    private String phone;
    /**
     * Compared with "check" to choose between startActivityForResult and startActivity for the
     * verification screen.
     */
    private String identityCheck = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.recyler_view;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binds the annotated view fields; loadData dereferences them, so it must not run before
        // this binding.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        adapter = new SingleOrderAdapter(getActivity(), list, "kejie", this);
        // Actions arrive as button labels: the call label dials phone only if one has been set,
        // the verification label opens AuthentificationNewActivity, and any other label does
        // nothing.
        adapter.setApplyClickListener(new SingleOrderAdapter.ApplyClickListener() {
            @Override
            public void applyClick(String name) {
                Intent intent = null;
                switch (name) {
                    case "立即呼叫":
                        if (phone != null) {

                            callPhone(phone);
                        }
                        break;
                    case "去认证":
                        intent = new Intent(getActivity(), AuthentificationNewActivity.class);
                        break;
                }
                if (intent != null) {
                    // Request code 100 lets onActivityResult reload the list when the verification
                    // screen returns.
                    if (identityCheck.equals("check")) {
                        startActivityForResult(intent, 100);
                    } else
                        startActivity(intent);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycle_view.setLayoutManager(layoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        // On pull-to-refresh, the top item's creation time is read before the list is cleared, so
        // the adapter still receives it after the rows are gone.
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (list.size() > 0) {
                    topTime = list.get(0).getCreateTime();
                    adapter.topTime = topTime;
                }
                curPage = 1;
                list.clear();
                // Notifies the adapter right after clearing, so it does not draw stale rows while
                // the request is in flight.
                adapter.notifyDataSetChanged();
                request();

            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        // The first load shows a blocking dialog, which onResponse and onError dismiss.
        showLoadingDialog(getActivity(), "加载中....");
        request();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the verification result (code 100) triggers a reload from page one; the result code
        // and data are ignored.
        if (requestCode == 100) {
            curPage = 1;
            list.clear();
            request();
        }
    }

    private void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * Full reload from page one with the loading dialog, for callers outside this fragment.
     */
    public void initLocationCityRequest() {
        curPage = 1;
        list.clear();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    /**
     * Same reload without the dialog; the old rows are removed from list, but the adapter is only
     * notified when the response arrives.
     */
    public void refreshData() {
        curPage = 1;
        list.clear();
        request();
    }

    public void request() {
        // A TreeMap keeps its keys sorted, so the signature below sees the parameters in a fixed
        // order.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        // The city filter comes from a static field of KeJieDanFragment, which is state set
        // outside this class.
        params.put("inCity", KeJieDanFragment.cityCode);
        params.put("key", "YOUR_API_KEY");
        // signAll runs before "body" is put, so the signature covers only the five entries above;
        // a parameter added after this line would not be signed.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils.post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh header and the load-more footer are both reset before the
                        // isAdded check, so the widget stops its spinner even if the fragment has
                        // been detached.
                        dissmissDialog();
                        Log.e("OKHTTP", "676814541801512" + e.getMessage());
                        rotate_header_list_view_frame.refreshComplete();
                        rotate_header_list_view_frame.loadMoreComplete(true);
                        // The toasts need string resources from an attached fragment, so the
                        // handler stops here once the fragment is detached.
                        if (!isAdded()) {
                            return;
                        }
                        // Tells a lost connection apart from a server or parse failure, to pick
                        // the toast message.
                        if (!Tools.isNetworkConnected(mContext)) {
                            ToastUtil.showLongToast(mContext.getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(SingleOrderFragment.this.getString(R.string.request_error));
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            dissmissDialog();
                            rotate_header_list_view_frame.refreshComplete();
                            // Any exception here or below, including one from a malformed body,
                            // lands in the catch, which ends load-more and shows the request-error
                            // toast.
                            SingleOrderBean bean = new Gson().fromJson(response, SingleOrderBean.class);

                            if (bean != null) {
                                // Code "0" is success, "-3" removes the stored token, "-1" and a
                                // missing data list carry a message that sets the adapter's
                                // placeholder state, and any other code just shows the empty
                                // state.
                                if (bean.getCode().equals("0")) {
                                    if (curPage == 1) {
                                        if (bean.getData() != null) {
                                            if (bean.getData().size() == 0) {
                                                showEmpty();
                                            } else {
                                                // A full page (5 or more rows) means more may
                                                // follow, so curPage moves on for the next
                                                // load-more; for example, 5 rows on page 1 make
                                                // curPage 2, while 3 rows leave it at 1 and
                                                // showListSuccess turns load-more off.
                                                if (bean.getData().size() >= pageCount) {
                                                    showListSuccess(bean.getData());
                                                    curPage++;
                                                } else {
                                                    showListSuccess(bean.getData());
                                                }
                                            }

                                        } else {
                                            // showEmpty first resets phone to "00000", so the
                                            // cases below that read a number from the message
                                            // overwrite that default.
                                            showEmpty();
                                            String msg = bean.getMsg();
                                            if (!StringUtils.isEmpty(msg)) {
                                                adapter.setUI1();
                                                // The message is split on commas: tag[0] selects the
                                                // case and tag[1] carries a number or a second text;
                                                // for example, "未评级,12345" sets phone to 12345 and
                                                // passes it to setUI8.
                                                String[] tag = msg.split(",");
                                                switch (tag[0]) {
                                                    case "未评级":
                                                        adapter.setUI8(tag[1]);
                                                        phone = tag[1];
                                                        break;
                                                    case "无产品管家":
                                                        adapter.setUI9(tag[1]);
                                                        phone = tag[1];
                                                        break;
                                                    case "抢单成功":
                                                        // Only this exact second part sets the fixed number
                                                        // and state; any other text leaves the adapter in
                                                        // the states set by setUI1 and showEmpty.
                                                        if (tag[1].equals("请拨打00000或等待我们的老师联系您")) {
                                                            phone = "00000";
                                                            adapter.setUI10();
                                                        }

                                                        break;
                                                    case "为确保您的账户安全，请先完成实名认证。":
                                                        adapter.setUI4();
                                                        break;
                                                }
                                            }
                                        }
                                    } else {
                                        // 加载更多
                                        if (bean.getData() != null) {

                                            if (bean.getData().size() >= pageCount) {
                                                showListSuccess(bean.getData());
                                                curPage++;
                                            } else {
                                                showListSuccess(bean.getData());
                                                // A short page is the last one; curPage stays where
                                                // it is and showListSuccess switches load-more off.
                                                ToastUtil.showShortToast("没有更多数据");
                                            }
                                        } else {
                                            showEmpty();
                                            String msg = bean.getMsg();
                                            if (!StringUtils.isEmpty(msg)) {
                                                adapter.setUI1();
                                                String[] tag = msg.split(",");
                                                switch (tag[0]) {
                                                    case "未评级":
                                                        adapter.setUI11(tag[1]);
                                                        break;
                                                    case "无产品管家":
                                                        adapter.setUI12(tag[1]);
                                                        break;
                                                    case "抢单成功":
                                                        if (tag[1].equals("请拨打00000或等待我们的老师联系您")) {
                                                            phone = "00000";
                                                            adapter.setUI13();
                                                        }
                                                        break;
                                                    case "为确保您的账户安全，请先完成实名认证。":
                                                        adapter.setUI4();
                                                        break;
                                                }
                                            }
                                        }

                                    }

                                } else if (bean.getCode().equals("-3")) {
                                    ///token过期
                                    App.getInstance().removeToken(getActivity());
                                } else if (bean.getCode().equals("-1")) {
                                    // Code "-1" reuses the same message parsing, with its own
                                    // adapter states setUI5 to setUI7.
                                    showEmpty();
                                    String msg = bean.getMsg();
                                    if (!StringUtils.isEmpty(msg)) {
                                        adapter.setUI1();
                                        String[] tag = msg.split(",");
                                        switch (tag[0]) {
                                            case "未评级":
                                                adapter.setUI5(tag[1]);
                                                phone = tag[1];
                                                break;
                                            case "无产品管家":
                                                adapter.setUI6(tag[1]);
                                                phone = tag[1];
                                                break;
                                            case "抢单成功":
                                                if (tag[1].equals("请拨打00000或等待我们的老师联系您")) {
                                                    phone = "00000";
                                                    adapter.setUI7();
                                                }
                                                break;
                                            case "为确保您的账户安全，请先完成实名认证。":
                                                adapter.setUI4();
                                                break;
                                        }
                                    }

                                } else {
                                    showEmpty();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Resets load-more so the footer does not stay in its loading state
                            // after a failed parse.
                            rotate_header_list_view_frame.loadMoreComplete(true);
                            ToastUtil.showLongToast(SingleOrderFragment.this.getString(R.string.request_error));
                        }
                    }
                });
    }


    /**
     * Empty state: refreshes the adapter over the possibly cleared list, switches it to setUI2,
     * sets the default call number and ends load-more with true, the value showListSuccess uses
     * for a full page.
     */
    protected void showEmpty() {
        adapter.notifyDataSetChanged();
        adapter.setUI2();
        phone = "00000";
        rotate_header_list_view_frame.loadMoreComplete(true);
    }

    /**
     * Appends a page to the shared list and reports to the frame whether more may follow: fewer
     * than pageCount rows passes false, and a full page passes true.
     */
    protected <T> void showListSuccess(List<T> data) {
        list.addAll((Collection<? extends SingleOrderBean.DataBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // Empties the caller's list after copying it, so the bean's data must not be read after
        // this call.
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
    }
}
