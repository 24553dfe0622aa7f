/*
 * Shows a paged, pull-to-refresh list of orders for the current city. When the server gives no
 * list, it shows an empty view whose text and single button depend on the server message. loadData
 * wires the adapter, the header/footer wrapper and the pull handlers, then makes the first
 * request. Pull-to-refresh, load-more, the city-change hook and a returning request code 100 all
 * lead to request. Its callback appends each page to the shared list, advancing curPage only after
 * a full page, or fills the empty view. The button's click reads its own label to decide whether
 * to dial the stored phone or open the certification screen.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class ContinuationOrderFragment extends com.galvenix.servicepersonnel.ui.fragment.BaseFragment2
        implements OnLoadMoreListener {
    /**
     * The page the next request asks for. It starts at 1, every reload path resets it to 1, and it
     * grows only when a response fills a whole page.
     */
    private int curPage = 1;// 当前页
    /**
     * Serves as both the requested page size and the threshold: a page with at least this many
     * items (5) means more pages may follow.
     */
    private int pageCount = 5;// 每页显示条数
    /**
     * Only the value "check" makes the certification launch use startActivityForResult with code
     * 100; with the initial empty string it uses plain startActivity.
     */
    private String identityCheck = "";
    private String token;
    KeJieDingDanAdapter adapter;

    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    @BindView(R.id.tv_shenqing)
    TextView tv_shenqing;
    Unbinder unbinder;
    private RecyclerAdapterWithHF mAdapter;

    /**
     * Backing list shared with the adapter. showListSuccess appends to it, and every reload path
     * clears it before requesting page 1.
     */
    List<JieDingDanBean.DataBean.ListBean> list = new ArrayList<>();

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
        // The returned Unbinder is released in onDestroyView, which sets these bound fields back
        // to null.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * 时间戳
     */
    private String topTime;

    /**
     * Number taken from the second comma-separated part of a server message. The button dials it
     * only when it is non-null.
     */
    private String phone;

    @Override
    protected void loadData() {

        // The adapter is built over the same list instance, so later changes to list appear after
        // notifyDataSetChanged.
        adapter = new KeJieDingDanAdapter(getActivity(), list,"kejie");

        tv_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the label onResponse last set. A label that matches
                // neither case leaves intent null, so nothing is started.
                String status = tv_shenqing.getText().toString().trim();
                Intent intent = null;
                switch (status){
                    case "立即呼叫":
                        if (phone != null) {
                            callPhone(phone);
                        }
                        break;
                    case "去认证":
                        intent = new Intent(getActivity(), AuthentificationMessageActivity.class);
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
        //设置布局管理器
        recycle_view.setLayoutManager(linearLayoutManager);
        //添加自定义分割线
        recycle_view.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity())
                .setOrientation(536870912)
                .setDividerHeight(10)
                .setDivider(getResources().getDrawable(R.drawable.divider))
                .build());

        // The header/footer wrapper lets the frame layout add its load-more footer. The wrapper,
        // not adapter, is what the RecyclerView holds.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);


        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Takes createTime from the current first item before the list is cleared and
                // hands it to the adapter. With an empty list, the previous topTime stays.
                if (list.size() > 0) {
                    topTime = list.get(0).createTime;
                    adapter.topTime = topTime;
                }
                // Restarts from page 1 and empties the view before the request, so the response
                // replaces the rows rather than adding to them.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();
            }
        });
        // When the end of the list is reached, loadMore runs request with the current curPage.
        rotate_header_list_view_frame.setOnLoadMoreListener(this);

        //开始默认加载第一页数据
        showLoadingDialog(getActivity(), "加载中....");
        // Only this first load and the city change show the loading dialog. Both request callbacks
        // dismiss it.
        request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the certification screen (code 100) reloads page 1, since the server may
        // now answer with a list instead of a message.
        if (requestCode == 100) {
            curPage = 1;
            list.clear();
            request();
        }
    }

    private void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 每次城市改变的时候
     */
    public void initLocationCityRequest() {
        // Resets paging and reloads, so request picks up the new static cityCode.
        curPage = 1;
        list.clear();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    /**
     * 可接订单
     */
    public void request() {
        // A TreeMap keeps the keys sorted. signAll receives the five other entries, and its result
        // is added afterwards as body.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        // Read from a static field of KeJieDanFragment, so the city chosen there applies here.
        params.put("cityCode", KeJieDanFragment.cityCode);
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?");
        // The connect timeout is 1000 * 100 = 100000 ms, or 100 seconds.
        postFormBuilder.params(params).build().connTimeOut(1000 * 100).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("DDDD", "可接订单失败");
                dissmissDialog();
                // The callback can arrive after onDestroyView, when unbinding has set the bound
                // views to null. It returns before touching them.
                if (rotate_header_list_view_frame == null) return;
                Log.e("OKHTTP", "" + e.getMessage());
                rotate_header_list_view_frame.refreshComplete();
                // Passing true keeps load-more enabled, so a failed page can be retried with the
                // same curPage.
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
                final JieDingDanBean bean = new Gson().fromJson(response, JieDingDanBean.class);
                if (bean == null) {
                    showEmpty();
                    return;
                }
                Log.e("OKHTTP", "" + bean.getMsg());
                // Code "0" means success. Page 1 and later pages are handled separately.
                if (bean != null && bean.getCode().equals("0")) {
                    if (curPage == 1) {
                        if (bean.data != null) {
                            if (bean.data.list == null || bean.data.list.size() == 0) {
                                showEmpty();
                            } else {
                                // Example with pageCount 5: five items are shown and curPage
                                // becomes 2; three items are shown, curPage stays 1, and
                                // showListSuccess turns load-more off.
                                if (bean.data.list.size() >= pageCount) {
                                    showListSuccess(bean.data.list);
                                    curPage = curPage + 1;
                                } else {
                                    showListSuccess(bean.data.list);
                                }
                            }
                        } else {
                            // showEmpty runs first and hides the button. The code then shows it
                            // with a default certification text, and the switch replaces text and
                            // label when tag[0] is one of three expected messages. tag[1] holds
                            // the phone number in the two contact cases.
                            showEmpty();
                            String msg = bean.getMsg();
                            if (!StringUtils.isEmpty(msg)) {
                                tv_shenqing.setVisibility(View.VISIBLE);
                                tv_empty_text.setText("您还没有完成认证，暂不能接单！");
                                String[] tag = msg.split(",");
                                switch (tag[0]) {
                                    case "为确保您的账户安全，请先完成实名认证。":
                                        tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
                                        tv_shenqing.setText("去认证");
                                        tv_shenqing.setVisibility(View.VISIBLE);
                                        break;
                                    case "未评级":
                                        phone = tag[1];
                                        tv_empty_text.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("立即呼叫");
                                        break;
                                    case "无产品管家":
                                        phone = tag[1];
                                        tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("立即呼叫");
                                        break;
                                }
                            }
                        }
                    } else {
                        // On later pages, a short page is still appended, followed by a toast.
                        // Example: three of five items leaves curPage unchanged.
                        if (bean.data != null && bean.data.list != null) {
                            if (bean.data.list.size() >= pageCount) {
                                showListSuccess(bean.data.list);
                                curPage = curPage + 1;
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
                                String[] tag = msg.split(",");
                                // Unlike page 1, the two contact cases here clear and hide the
                                // button and leave phone unchanged.
                                switch (tag[0]) {
                                    case "为确保您的账户安全，请先完成实名认证。":
                                        tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
                                        tv_shenqing.setText("去认证");
                                        tv_shenqing.setVisibility(View.VISIBLE);
                                        break;
                                    case "未评级":
                                        tv_empty_text.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("");
                                        tv_shenqing.setVisibility(View.GONE);
                                        break;
                                    case "无产品管家":
                                        tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                        tv_shenqing.setText("");
                                        tv_shenqing.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    // Code "-3" drops the stored token through App. The list and empty view are
                    // left as they are.
                    if (bean.getCode().equals("-3")) {
                        App.getInstance().removeToken(getActivity());
                    } else if (bean.getCode().equals("-1")) {
                        showEmpty();
                        String msg = bean.getMsg();
                        if (!StringUtils.isEmpty(msg)) {
                            tv_shenqing.setVisibility(View.VISIBLE);
                            tv_empty_text.setText("您还没有完成认证，暂不能接单！");
                            String[] tag = msg.split(",");
                            switch (tag[0]) {
                                case "为确保您的账户安全，请先完成实名认证。":
                                    tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
                                    tv_shenqing.setText("去认证");
                                    tv_shenqing.setVisibility(View.VISIBLE);
                                    break;
                                case "未评级":
                                    phone = tag[1];
                                    tv_empty_text.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                    tv_shenqing.setText("立即呼叫");
                                    break;
                                case "无产品管家":
                                    phone = tag[1];
                                    tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                    tv_shenqing.setText("立即呼叫");
                                    break;
                            }
                        }
                    } else {
                        showEmpty();
                    }
                }
            }
        });
    }

    /**
     * 显示空列表
     */
    protected void showEmpty() {
        // Resets the button and text every time, so callers that need the button must set it after
        // calling this.
        course_empty.setVisibility(View.VISIBLE);
        tv_shenqing.setVisibility(View.GONE);
        tv_empty_text.setText("暂时没有记录");
    }

    /**
     * 数据加载成功
     */
    protected <T> void showListSuccess(List<T> data) {
        course_empty.setVisibility(View.GONE);

        // The cast is unchecked; every caller passes the parsed bean's list.
        list.addAll((Collection<? extends JieDingDanBean.DataBean.ListBean>) data);
        // The flag passed tells the frame layout whether more pages may follow. A page shorter
        // than pageCount turns load-more off.
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }

        // addAll has already copied the references into list, so clearing the parsed page leaves
        // the shown rows intact.
        data.clear();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // Requests the page in curPage, which the last full page already advanced.
        request();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which is why the request callbacks check for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
