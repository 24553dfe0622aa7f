/*
 * Template for fragments. onCreate runs initVariables once per instance. Each onCreateView
 * inflates getLayoutResId() and then runs initViews and loadData, so both run again whenever the
 * view is rebuilt, for example after returning from the back stack. Subclasses also get toast
 * helpers and getNetData, which posts form parameters and passes the raw response string to a
 * JsonHelper. Both network callbacks check isAdded(), so a reply that arrives after the fragment
 * has left its activity is dropped.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Base of the course-detail tabs and the older list fragments. onCreate calls initVariables();
 * onCreateView inflates getLayoutResId(), then calls initViews(view, savedInstanceState) and
 * loadData().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutResId();

    protected abstract void initVariables();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container still supplies the layout parameters.
        View view = inflater.inflate(getLayoutResId(), container, false);
        initViews(view, savedInstanceState);
        // Runs after initViews, so any views loadData fills are already bound.
        loadData();
        return view;
    }

    /** Hook: the loaded list is empty. */
    protected void showEmpty() {
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A toast drawn with its own centred view. */
    protected void showToastWithView(String msg) {
        TextView view = new TextView(getActivity());
        view.setText(msg);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        // Twelve density-independent pixels in physical pixels, e.g. 12 × 2.0 = 24 px on a
        // density-2.0 screen.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Posts the params as a form to url; the answer goes through helper.doResult, a network failure
     * is reported with a toast.
     */
    protected <T> void getNetData(String url, Map<String, String> params, final JsonHelper<T> helper) {
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getString needs a host context and throws once the fragment is detached,
                        // so the toast is shown only while attached.
                        if (isAdded()) {
                            showToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // getActivity() is null after detach, so the response reaches the helper
                        // only while the fragment is attached.
                        if (isAdded()) {
                            helper.doResult(getActivity(), response);
                        }
                    }
                });
    }
}
