/*
 * Shows a paged, pull-to-refresh list of orders the worker can take, or an empty state that
 * explains why none are available. loadData builds the adapter, wires the action button and the
 * refresh and load-more handlers, and fires the first request. request posts the token, page, page
 * size and shared city code with a signature. Its callback either appends rows through
 * showListSuccess or switches to the empty view, parsing the server message to choose a prompt and
 * the action button's role. curPage, list and phone are shared across these callbacks, so every
 * reload resets curPage to 1 and clears list before calling request.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.JieDingDanBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationMessageActivity;
import com.galvenix.servicepersonnel.ui.adapter.KeJieDingDanAdapter;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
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

public class SingleOrderFragment extends BaseFragment2 implements OnLoadMoreListener {
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.tv_shenqing)
    TextView tv_shenqing;
    /**
     * Page sent with the next request; 1 marks a fresh load, which changes how an empty or partial
     * response is handled.
     */
    private int curPage = 1;
    /**
     * Page size; a response with fewer rows than this is treated as the last page.
     */
    private int pageCount = 5;
    private String identityCheck = "";
    Unbinder unbinder;
    /**
     * Backing rows shared with the adapter; they are mutated in place and the adapter is then
     * notified, and the list is never replaced.
     */
    List<JieDingDanBean.DataBean.ListBean> list = new ArrayList<>();
    KeJieDingDanAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * Number taken from the server message; the action button dials it when its label is the call
     * label.
     */
    private String phone;
    private String token;
    /**
     * createTime of the first row captured just before a refresh and handed to the adapter.
     */
    private String topTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.recyler_view;
    }
    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        adapter = new KeJieDingDanAdapter(getActivity(), list, "kejie");
        tv_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's role is read from its current label, which the response handler
                // sets; any other label does nothing.
                String name = tv_shenqing.getText().toString().trim();
                Intent intent = null;
                switch (name) {
                    case "去认证":
                        intent = new Intent(getActivity(), AuthentificationMessageActivity.class);
                        break;

                    case "立即呼叫":
                        if (phone != null) {
                            callPhone(phone);
                        }
                        break;

                    default:
                        break;
                }
                if (intent != null) {
                    if (identityCheck.equals("check")) {
                        startActivityForResult(intent, 100);
                    } else {
                        startActivity(intent);
                    }

                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        // 自定义的分隔线
        recycle_view.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity())
                .setOrientation(536870912)
                .setDividerHeight(10)
                .setDivider(getResources().getDrawable(R.drawable.divider))
                .build());
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Captures the newest row's time before the list is cleared, because after the
                // clear it is gone.
                if (list.size() > 0) {
                    topTime = list.get(0).createTime;
                    adapter.topTime = topTime;
                }
                // Resets to page one and empties the view at once, so no stale rows stay on screen
                // while the new request is in flight.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();

            }

        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        // Both request callbacks dismiss this dialog.
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when the auth activity is started for a result; coming back
        // reloads from page one.
        if (requestCode == 100) {
            curPage = 1;
            list.clear();
            request();
        }
    }

    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Entry point the parent fragment forwards to; it reloads from page one behind a loading
     * dialog.
     */
    public void initLocationCityRequest() {
        curPage = 1;
        list.clear();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    public void request() {
        // TreeMap iterates its keys in sorted order, so signAll receives the parameters in that
        // order.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        params.put("cityCode", KeJieDanFragment.cityCode);
        String key = "YOUR_APP_KEY";
        params.put("key", key);
        // 签名
        String sign = HttpConnect.signAll(params, getActivity());
        // The signature is computed before this put, so the body entry itself is not part of the
        // map that signAll saw.
        params.put("body", sign);
        String url = "https://api.orders.example/apidisp/toWorker/dispatcher?";
        OkHttpUtils.post().url(url).params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("DDDD", "可接订单失败");
                dissmissDialog();
                // A null bound view means the view was destroyed and unbound while the call was
                // running, so the UI is left untouched.
                if (rotate_header_list_view_frame == null) return;
                Log.e("OKHTTP", "" + e.getMessage());
                rotate_header_list_view_frame.refreshComplete();
                // Passing true leaves load-more enabled, so scrolling can retry the same page.
                rotate_header_list_view_frame.loadMoreComplete(true);
                if (!Tools.isNetworkConnected(getActivity())) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                } else {
                    ToastUtil.showLongToast(getString(R.string.request_error));
                }


            }


            @Override
            public void onResponse(String response, int id) {
                Log.e("DDDD", "可接订单成功");
                dissmissDialog();
                if (rotate_header_list_view_frame == null) return;
                rotate_header_list_view_frame.refreshComplete();
                // Gson returns null for an empty response body, which leads to the empty view
                // below.
                JieDingDanBean bean = new Gson().fromJson(response, JieDingDanBean.class);
                if (bean == null) {
                    showEmpty();
                    return;
                }
                Log.e("OKHTTP", "" + bean.getMsg());
                // Code "0" is success; "-3" drops the stored token, "-1" explains missing
                // qualifications, and any other code shows the plain empty view.
                if (bean != null && bean.getCode().equals("0")) {
                    // First page: a full page stores the server-reported page number in curPage, a
                    // partial page is shown as is, and an empty list shows the empty view. For
                    // example, with pageCount 5 a 3-row reply is displayed and showListSuccess
                    // turns load-more off.
                    if (curPage== 1) {
                        if (bean.data != null) {
                            if (bean.data.list != null && bean.data.list.size() != 0) {
                                if (bean.data.list.size() >= pageCount) {
                                    showListSuccess(bean.data.list);
                                    curPage = bean.data.page.curPage;
                                } else {
                                    showListSuccess(bean.data.list);
                                }
                            } else {
                                showEmpty();
                            }

                        } else {
                            // Success without data means no list came back; the message, if
                            // present, decides which prompt replaces the default empty text.
                            showEmpty();
                            String msg = bean.getMsg();
                            if (!StringUtils.isEmpty(msg)) {
                                tv_shenqing.setVisibility(View.VISIBLE);
                                tv_empty_text.setText("您还没有完成认证，暂不能接单！");
                                int state = -1;
                                // The message is split on commas. The first field selects the
                                // case, and for cases 1 and 2 the second field is the number shown
                                // and dialed. For example, "A,B" gives tag[0] = A and tag[1] = B.
                                String[] tag = msg.split(",");
                                switch (tag[0]) {
                                    case "为确保您的账户安全，请先完成实名认证。":
                                        state = 0;
                                        break;
                                    case "未评级":
                                        state = 1;
                                        break;
                                    case "无产品管家":
                                        state = 2;
                                        break;
                                    default:
                                        break;

                                }
                                // State 0 turns the button into a link to the auth screen, and
                                // states 1 and 2 store the number and make the button dial it. Any
                                // other first field keeps the generic not-certified text with the
                                // button visible.
                                switch (state) {
                                    case 0:
                                        tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
                                        tv_shenqing.setText("去认证");
                                        tv_shenqing.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        phone = tag[1];
                                        tv_empty_text.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("立即呼叫");
                                        break;
                                    case 2:
                                        phone = tag[1];
                                        tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("立即呼叫");
                                        break;
                                    default:


                                        break;

                                }
                            }
                        }
                    } else {
                        // Later pages: a full page takes the server's page number into curPage,
                        // and a short page is treated as the last, so a toast reports that there
                        // is no more data.
                        if (bean.data != null) {
                            if (bean.data.list.size() >= pageCount) {
                                showListSuccess(bean.data.list);
                                curPage = bean.data.page.curPage;
                            } else {
                                showListSuccess(bean.data.list);
                                ToastUtil.showShortToast("没有更多数据");
                            }
                        } else {
                            showEmpty();
                            String msg = bean.getMsg();
                            if (!StringUtils.isEmpty(msg)) {
                                tv_shenqing.setVisibility(View.VISIBLE);
                                tv_empty_text.setText("您还没有完成认证，暂不能接单！");
                                int state = -1;
                                String[] tag = msg.split(",");
                                switch (tag[0]) {
                                    case "为确保您的账户安全，请先完成实名认证。":
                                        state = 0;
                                        break;
                                    case "未评级":
                                        state = 1;
                                        break;
                                    case "无产品管家":
                                        state = 2;
                                        break;
                                    default:
                                        break;

                                }
                                // Unlike the first-page branch, cases 1 and 2 here hide the button
                                // and leave phone unchanged.
                                switch (state) {
                                    case 0:
                                        tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
                                        tv_shenqing.setText("去认证");
                                        tv_shenqing.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        tv_empty_text.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("");
                                        tv_shenqing.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("");
                                        tv_shenqing.setVisibility(View.GONE);
                                        break;
                                    default:


                                        break;

                                }
                            }
                        }
                    }

                } else if (bean.getCode().equals("-3")) {
                    // Removes the stored token through the app instance; the list and empty view
                    // are left as they are.
                    App.getInstance().removeToken(getActivity());


                } else if (bean.getCode().equals("-1")) {
                    // Same message parsing as the first-page branch without data, including the
                    // dial button for cases 1 and 2.
                    showEmpty();
                    String msg = bean.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        tv_shenqing.setVisibility(View.VISIBLE);
                        tv_empty_text.setText("您还没有完成认证，暂不能接单！");
                        int state = -1;
                        String[] tag = msg.split(",");
                        switch (tag[0]) {
                            case "为确保您的账户安全，请先完成实名认证。":
                                state = 0;
                                break;
                            case "未评级":
                                state = 1;
                                break;
                            case "无产品管家":
                                state = 2;
                                break;
                            default:
                                break;

                        }
                        switch (state) {
                            case 0:
                                tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
                                tv_shenqing.setText("去认证");
                                tv_shenqing.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                phone = tag[1];
                                tv_empty_text.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                tv_shenqing.setText("立即呼叫");
                                break;
                            case 2:
                                phone = tag[1];
                                tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                tv_shenqing.setText("立即呼叫");
                                break;
                            default:


                                break;

                        }
                    }
                } else {
                    showEmpty();
                }


            }
        });
    }

    /**
     * Resets the empty view to the default text with the button hidden; callers that need a
     * specific prompt overwrite these afterwards.
     */
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
        tv_shenqing.setVisibility(View.GONE);
        tv_empty_text.setText("暂时没有记录");


    }

    /**
     * Appends the page to the shared list, then clears the passed list, so the response's own list
     * is empty after the call. Fewer rows than pageCount turns load-more off: 5 of 5 keeps it on,
     * 4 of 5 turns it off. The cast assumes rows of the list's item type.
     */
    protected <T> void showListSuccess(List<T> data) {
        course_empty.setVisibility(View.GONE);

        list.addAll((Collection<? extends JieDingDanBean.DataBean.ListBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        data.clear();

        adapter.notifyDataSetChanged();


    }

    /**
     * Sends curPage as it currently stands; only a full page replaces it with the server's value.
     */
    @Override
    public void loadMore() {
        request();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the request callbacks check before they
        // touch the UI.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

   }
