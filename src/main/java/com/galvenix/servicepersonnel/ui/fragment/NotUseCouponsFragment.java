/*
 * Lists coupons in a RecyclerView with pull to refresh, asking the dispatcher endpoint with
 * ticketStatus "2" and the saved token. The inflated view is kept in a field, so binding, adapter
 * setup and the first request run only once per fragment instance, and later onCreateView calls
 * return that same view. The list field is shared with the adapter: a refresh empties it, and each
 * good reply appends to it and notifies the adapter.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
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
import com.galvenix.servicepersonnel.ui.adapter.CouponsAdapter;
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

public class NotUseCouponsFragment extends Fragment implements OnRefreshListener {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;
    /**
     * Backing list, shared by reference with CouponsAdapter; every change to it must be followed
     * by a notify call.
     */
    private List<CouponsBean.ResultEntity> list = new ArrayList<>();
    CouponsAdapter adapter;
    View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_not_use_coupons, container, false);
            ButterKnife.bind(this, view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            swipeTarget.setLayoutManager(linearLayoutManager);
            adapter = new CouponsAdapter(getActivity(), list);
            swipeTarget.setAdapter(adapter);
            swipeToLoadLayout.setOnRefreshListener(this);
            request();
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request because showListSuccess appends, and without this
        // the rows would be listed twice.
        list.clear();
        adapter.notifyDataSetChanged();
        request();
    }

    private void request() {
        DialogUtils.showLoadingDialog(getActivity(), "加载中...");
        // A TreeMap keeps the keys sorted, so signAll sees key, ticketStatus and token in key
        // order; "body" is added only after signing.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "YOUR_API_KEY");
        params.put("ticketStatus", "2");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getString needs the fragment attached to its activity, so the toast is
                        // skipped once the fragment has been detached; the spinner and dialog are
                        // still closed.
                        if (isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        DialogUtils.dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("Coupons",response.toString());
                        CouponsBean bean = new Gson().fromJson(response, CouponsBean.class);
                        // Code "0" with items fills the list, and a null or empty result shows the
                        // empty view. Any other code, or a null bean, changes nothing on screen,
                        // but the dialog and spinner are still closed below.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                showListSuccess(bean.getResult());
                            } else if (bean.getResult() != null && bean.getResult().size() == 0) {
                                showEmpty();
                            } else {
                                showEmpty();
                            }
                        }
                            DialogUtils.dissmissDialog();
                            swipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Only shows the empty view and does not clear the list, so onRefresh must empty the list
     * first.
     */
    protected void showEmpty(){
        course_empty.setVisibility(View.VISIBLE);
    }

    /**
     * T must be CouponsBean.ResultEntity: the cast is unchecked and fails only when the adapter
     * reads an item. The caller's list is cleared after its items are copied.
     */
    protected <T> void showListSuccess(List<T> data) {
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
