/*
 * Shows the worker's used coupons in a pull-to-refresh list that switches to an empty view when
 * there is nothing to show. The root view is inflated, bound and wired once, then kept in the view
 * field, so later onCreateView calls return it without sending another request. request() posts a
 * signed parameter map and, on a success code, showListSuccess appends the returned rows to list
 * and notifies the adapter. onRefresh empties list before requesting again, so a refresh replaces
 * the rows instead of adding to them.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CouponsBean;
import com.galvenix.servicepersonnel.ui.adapter.UsedCouponsAdapter;
import com.galvenix.servicepersonnel.util.DialogUtils;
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

/*
* 已使用的优惠券
* */
public class UsedCouponsFragment extends Fragment implements OnRefreshListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;
    UsedCouponsAdapter adapter;
    /**
     * Cached root view; once it is set, onCreateView skips inflation, binding and the first
     * request, so they run once per fragment instance.
     */
    View view=null;
    /**
     * Rows the adapter is built over; showListSuccess adds to it and onRefresh empties it, each
     * followed by notifyDataSetChanged.
     */
    private List<CouponsBean.ResultEntity> list = new ArrayList<>();
    public UsedCouponsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view==null){
        view = inflater.inflate(R.layout.fragment_used_coupons, container, false);
        ButterKnife.bind(this,view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        swipeTarget.setLayoutManager(linearLayoutManager);
        // The adapter is created over list, so later changes to list are announced with
        // notifyDataSetChanged rather than by creating a new adapter.
        adapter = new UsedCouponsAdapter(getActivity(),list);
            swipeTarget.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
            request();
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Clearing first is needed because showListSuccess only appends; without it a refresh
        // would show the old rows plus a second copy.
        list.clear();
        adapter.notifyDataSetChanged();
        request();
    }
    private void request() {
        DialogUtils.showLoadingDialog(getActivity(),"加载中...");
        // TreeMap iterates its entries in key order, so signAll and the request see the parameters
        // in a fixed order whatever order they were put in.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "517533439225943");
        params.put("ticketStatus", "3");
        // signAll receives the map holding token, key and ticketStatus; its result is added under
        // body afterwards, so body is not among the entries it is given.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getString needs the fragment to be attached to an activity, so the toast is
                // skipped once it is detached, while the refresh indicator and dialog are still
                // closed.
                if (isAdded()) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }
                swipeToLoadLayout.setRefreshing(false);
                DialogUtils.dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc",response.toString());
                CouponsBean bean= new Gson().fromJson(response, CouponsBean.class);
                if (bean != null) {
                    // Only code "0" changes the screen; any other code, or a null bean, goes
                    // straight to closing the refresh indicator and dialog. A null or an empty
                    // result list both show the empty view, but rows already in list stay.
                    if (bean.getCode().equals("0")) {
                        if (bean.getResult() != null && bean.getResult().size() > 0) {
                            showListSuccess(bean.getResult());
                        }else if (bean.getResult() != null && bean.getResult().size() == 0) {
                            showEmpty();
                        }else {
                            showEmpty();
                        }
                    }
                }
                // Reached for every parsed reply whatever its code, so the refresh indicator and
                // loading dialog close after each answer.
                swipeToLoadLayout.setRefreshing(false);
                DialogUtils.dissmissDialog();
            }
        });

    }
    protected void showEmpty() {
        course_empty.setVisibility(View.VISIBLE);
    }


    /**
     * The cast is unchecked, so callers must pass CouponsBean.ResultEntity items. The entries are
     * added to list before data is cleared, so clearing the reply's own list leaves the shown rows
     * intact.
     */
    protected <T> void showListSuccess(List<T> data) {
        // Hides an empty view left visible by an earlier empty reply.
        course_empty.setVisibility(View.GONE);
        list.addAll((Collection<? extends CouponsBean.ResultEntity>) data);
        data.clear();
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
