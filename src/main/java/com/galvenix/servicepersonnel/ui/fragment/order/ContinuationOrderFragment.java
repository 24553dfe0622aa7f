/*
 * Shows a paged list of orders fetched by a signed POST request, with pull-to-refresh and
 * load-more, and switches the adapter into message states when the server sends no list. loadData
 * builds the adapter, wraps it for the load-more footer, registers the refresh handler and this
 * fragment as load-more listener, then starts the first request. Every request sends curPage,
 * pageCount and the static KeJieDanFragment.cityCode. onResponse appends to the shared list and
 * advances curPage only after a full page, so the next load-more asks for the following page.
 * Anything that restarts from the first page resets curPage to 1 and clears list before calling
 * request, as onRefreshBegin, onActivityResult and initLocationCityRequest do.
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
import com.galvenix.servicepersonnel.network.bean.JieDingDanBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.adapter.order.ContinuationOrderAdapter;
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

public class ContinuationOrderFragment extends BaseFragment2 implements OnLoadMoreListener {

    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    /**
     * One-based page number sent to the server; only a reply with at least pageCount items moves
     * it on, so after a short page a further request asks for the same page again.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server and the threshold for a full page: with 5, a reply of 5 items
     * advances curPage and keeps load-more on, while 3 items turns it off.
     */
    private int pageCount = 5;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * phone is set from the second comma-separated part of a server message, or to "00000" by
     * showEmpty and the case-3 branches, and is read by the call action. topTime holds the
     * createTime of the first row before a refresh and is handed to adapter.topTime.
     */
    private String phone,topTime;
    ContinuationOrderAdapter adapter;
    /**
     * Compared with "check" in applyClick to choose startActivityForResult with request code 100,
     * whose result reloads the list in onActivityResult.
     */
    private String identityCheck="";
    /**
     * The list given to the adapter's constructor; this fragment clears it and appends to it, then
     * calls notifyDataSetChanged on the adapter.
     */
    List<JieDingDanBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.recyler_view;
    }

    @Override
    protected void initVariables() {
        
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Fills the @BindView fields through ContinuationOrderFragment_ViewBinding; they stay null
        // until this runs.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        adapter = new ContinuationOrderAdapter(getActivity(), list, "kejie",this);
        // The adapter reports taps by their label text. The first label opens
        // AuthentificationNewActivity, the second dials phone if it is set, and any other label
        // leaves intent null, so nothing happens.
        adapter.setApplyClickListener(new ContinuationOrderAdapter.ApplyClickListener() {
            @Override
            public void applyClick(String clickName) {
                // The call branch dials directly and leaves this null, so only the authentication
                // label reaches the launch step below.
                Intent intent = null;
                switch(clickName){
                    case "去认证":
                        intent = new Intent(getActivity(), AuthentificationNewActivity.class);
                        break;
                    case "立即呼叫":
                        if(phone!=null){
                            callPhone(phone);
                        }
                        break;
                }
                if(intent!=null){
                    if(identityCheck.equals("check")){
                        startActivityForResult(intent,100);
                    }else{
                        startActivity(intent);
                    }
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(linearLayoutManager);
        // The RecyclerView gets the header/footer wrapper that the pull-to-refresh frame uses for
        // its load-more footer, while data changes are still announced on the inner adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recycle_view.setAdapter(mAdapter);

        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        // Before clearing, the createTime of the current first row is saved and handed to the
        // adapter. With an empty list, topTime keeps its earlier value. Then the list restarts at
        // page 1.
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if(list.size()>0){
                    topTime = list.get(0).createTime;
                    adapter.topTime=topTime;
                }
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                request();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
        // Only the first load and initLocationCityRequest show the loading dialog. Both request
        // callbacks dismiss it.
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in applyClick. resultCode is not checked, so a
        // cancelled return also reloads from page 1.
        if(requestCode == 100){
            curPage = 1;
            list.clear();
            request();
        }
    }

    /**
     * 拨打电话
     *
     * @param cellphoneNumber 电话号码
     */
    private void callPhone(String cellphoneNumber) {
        // ACTION_CALL places the call without a dialer step and requires the CALL_PHONE permission
        // at run time.
        Intent intent = new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + cellphoneNumber));
        startActivity(intent);
    }

    /**
     * Entry point used by KeJieDanFragment when the list must be reloaded for its current city. It
     * resets to page 1, clears rows and shows the loading dialog before requesting.
     */
    public void initLocationCityRequest() {
        curPage = 1;
        list.clear();
        showLoadingDialog(getActivity(), "加载中....");
        request();
    }

    /**
     * The parameters go into a TreeMap, so their keys stay in sorted order. signAll is given the
     * map before "body" is added, so the signature covers only the other fields. The signature is
     * then sent as "body" in the POST.
     */
    public void request() {
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("curPage", "" + curPage);
        params.put("pageCount", "" + pageCount);
        // Read from the static field at each call, so a city change made in KeJieDanFragment takes
        // effect on the next request.
        params.put("cityCode", KeJieDanFragment.cityCode);
        params.put("key", "YOUR_APP_KEY");
        String body = HttpConnect.signAll(params, getActivity());
        params.put("body", body);
        OkHttpUtils.post().url("https://erp.provider.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("DDDD","可接订单失败");
                        dissmissDialog();
                        Log.e("OKHTTP", "YOUR_APP_KEY" + e.getMessage());
                        rotate_header_list_view_frame.refreshComplete();
                        rotate_header_list_view_frame.loadMoreComplete(true);
                        if (!isAdded()) {
                            return;
                        }
                        // 判断是否有网络
                        if (!Tools.isNetworkConnected(getActivity())) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("DDDD","可接订单成功");
                            dissmissDialog();
                            // Only the refresh header is closed here. The load-more footer is
                            // closed by showListSuccess or by the catch block.
                            rotate_header_list_view_frame.refreshComplete();
                            Gson gson = new Gson();
                            JieDingDanBean bean = gson.fromJson(response, JieDingDanBean.class);
                            Log.e("OKHTTP", "YOUR_APP_KEY" + bean.getMsg());
                            if (bean != null) {
                                // Code "0" is handled per page. Page 1 may fall back to message
                                // states. Later pages append rows, or parse the message into the
                                // setUI11–13 variants.
                                if (bean.getCode().equals("0")) {
                                    // On page 1, an empty list shows the empty state and a full
                                    // page appends rows and advances curPage. A short page only
                                    // appends. Example with pageCount 5: 5 items set curPage to 2,
                                    // while 4 items keep it at 1 and showListSuccess turns
                                    // load-more off.
                                    if(curPage==1){
                                        if(bean.data!=null){
                                            if(bean.data.list!=null && bean.data.list.size()==0){
                                                showEmpty();
                                            }else if(bean.data.list.size()>=pageCount){
                                                showListSuccess(bean.data.list);
                                                curPage++;
                                            }else{
                                                showListSuccess(bean.data.list);
                                            }
                                        }else{
                                            showEmpty();
                                            // -1 means the first part matched no known label, so
                                            // only setUI1 has been applied.
                                            int ui = -1;
                                            String msg = bean.getMsg();
                                            if (!StringUtils.isEmpty(msg)) {
                                                adapter.setUI1();
                                                String[] tag = msg.split(",");
                                                switch (tag[0]) {
                                                    case "未评级":
                                                        ui = 1;
                                                        break;
                                                    case "无产品管家":
                                                        ui = 2;
                                                        break;
                                                    case "抢单成功":
                                                        ui = 3;
                                                        break;
                                                    case "为确保您的账户安全，请先完成实名认证。":
                                                        ui = 0;
                                                        break;
                                                }
                                                // Cases 1 and 2 store tag[1] as phone before passing
                                                // it on, so the call action dials it. Case 3 acts
                                                // only when tag[1] equals the exact text shown.
                                                switch (ui) {
                                                    case 0:
                                                        adapter.setUI4();
                                                        break;
                                                    case 1:
                                                        phone = tag[1];
                                                        adapter.setUI5(phone);
                                                        break;
                                                    case 2:
                                                        phone = tag[1];
                                                        adapter.setUI6(phone);
                                                        break;
                                                    case 3:
                                                        if(tag[1].equals("请拨打95081或等待我们的老师联系您")){
                                                            phone = "00000";
                                                            adapter.setUI10();
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }else{
                                        // A short later page appends what arrived and shows a
                                        // no-more-data toast. showListSuccess turns load-more off
                                        // for it.
                                        if(bean.data!=null){
                                            if(bean.data.list.size()>=pageCount){
                                                showListSuccess(bean.data.list);
                                                curPage++;
                                            }else{
                                                showListSuccess(bean.data.list);
                                                ToastUtil.showShortToast("没有更多数据");
                                            }
                                        }else{
                                            showEmpty();
                                            int ui = -1;
                                            String msg = bean.getMsg();
                                            if (!StringUtils.isEmpty(msg)) {
                                                adapter.setUI1();
                                                String[] tag = msg.split(",");
                                                switch (tag[0]) {
                                                    case "未评级":
                                                        ui = 1;
                                                        break;
                                                    case "无产品管家":
                                                        ui = 2;
                                                        break;
                                                    case "抢单成功":
                                                        ui = 3;
                                                        break;
                                                    case "为确保您的账户安全，请先完成实名认证。":
                                                        ui = 0;
                                                        break;
                                                }
                                                // Unlike page 1, cases 1 and 2 here pass tag[1]
                                                // straight to setUI11/setUI12 without storing it in
                                                // phone, and case 3 calls setUI13.
                                                switch (ui) {
                                                    case 0:
                                                        adapter.setUI4();
                                                        break;
                                                    case 1:
                                                        adapter.setUI11(tag[1]);
                                                        break;
                                                    case 2:
                                                        adapter.setUI12(tag[1]);
                                                        break;
                                                    case 3:
                                                        if(tag[1].equals("请拨打95081或等待我们的老师联系您")){
                                                            phone = "00000";
                                                            adapter.setUI13();
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }else if(bean.getCode().equals("-3")){
                                    App.getInstance().removeToken(getActivity());
                                }else if (bean.getCode().equals("-1")) {
                                    showEmpty();
                                    // ui starts at 0 here, so the real-name message, which assigns
                                    // nothing, keeps 0 and reaches setUI4. Unknown first parts go
                                    // through default to -1.
                                    int ui = 0;
                                    String msg = bean.getMsg();
                                    if (!StringUtils.isEmpty(msg)) {
                                        adapter.setUI1();
                                        String[] tag = msg.split(",");
                                        switch (tag[0]) {
                                            case "未评级":
                                                ui = 1;
                                                break;
                                            case "无产品管家":
                                                ui = 2;
                                                break;
                                            case "抢单成功":
                                                ui = 3;
                                                break;
                                            case "为确保您的账户安全，请先完成实名认证。":
                                                break;
                                            default:
                                                ui = -1;
                                                break;
                                        }
                                        switch (ui) {
                                            case 0:
                                                adapter.setUI4();
                                                break;
                                            case 1:
                                                phone = tag[1];
                                                adapter.setUI5(phone);
                                                break;
                                            case 2:
                                                phone = tag[1];
                                                adapter.setUI6(phone);
                                                break;
                                            case 3:
                                                if(tag[1].equals("请拨打95081或等待我们的老师联系您")){
                                                    phone = "00000";
                                                    adapter.setUI10();
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    // Any other code shows the empty state with no message
                                    // parsing.
                                    showEmpty();
                                }
                            }
                        } catch (Exception e) {
                            // An exception while parsing or updating the UI ends the load-more
                            // footer and says the request failed. The dialog and refresh header
                            // were already closed above.
                            e.printStackTrace();
                            rotate_header_list_view_frame.loadMoreComplete(true);
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }
                });
    }

    /**
     * Runs before the message branches, so a phone they take from tag[1] overrides the "00000" set
     * here.
     */
    protected void showEmpty() {
        adapter.notifyDataSetChanged();
        adapter.setUI2();
        phone = "00000";
    }

    /**
     * Appends the page, then turns load-more off when the page is shorter than pageCount, or
     * leaves it on otherwise. Example with pageCount 5: 2 items give loadMoreComplete(false). The
     * unchecked cast expects ListBean elements. data is cleared only after being copied into list,
     * which empties the caller's list.
     */
    protected <T> void showListSuccess(List<T> data) {
        this.list.addAll((Collection<? extends JieDingDanBean.DataBean.ListBean>) data);
        if(data.size()<pageCount){
            rotate_header_list_view_frame.loadMoreComplete(false);
        }else{
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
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
