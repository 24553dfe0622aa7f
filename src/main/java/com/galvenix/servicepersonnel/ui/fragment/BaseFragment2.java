/*
 * Template for fragments that keep their host activity and one progress dialog. onAttach stores
 * the activity in mContext, and onCreate runs initVariables once. Each onCreateView inflates the
 * layout, then runs initViews and loadData. showLoadingDialog, dissmissDialog and the getNetData
 * error path all work on the same progress dialog field, and onDestroyView closes that dialog so
 * it does not outlive the view. The start helpers build explicit intents for a target class and
 * add an optional bundle.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Base of the main tabs and most fragments. onAttach sets mContext; onCreate calls
 * initVariables(); onCreateView inflates getLayoutResId(), then calls initViews(view,
 * savedInstanceState) (which binds the views) and loadData().
 */
public abstract class BaseFragment2 extends Fragment {

    /** The host activity. */
    protected Activity mContext;

    /**
     * At most one dialog is tracked at a time; showing a new one first closes the old one.
     */
    private ProgressDialog progressDialog;

    protected abstract int getLayoutResId();

    protected abstract void initVariables();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from getActivity() rather than the context argument, so it is always the Activity
        // this fragment is attached to.
        mContext = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initViews(view, savedInstanceState);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog here stops it from keeping its window after the fragment's view is
        // gone.
        dissmissDialog();
        super.onDestroyView();
    }

    /** Hook: the loaded list is empty. */
    protected void showEmpty() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle is skipped, so the target simply starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        // Goes through the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A progress dialog the user can cancel. */
    protected void showLoadingDialog(Context context, String msg) {
        // Closing any earlier dialog first means only the newest one is tracked and can be
        // dismissed later.
        dissmissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void dissmissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reset even when the dialog was not showing, so a stale dialog is never reused.
        progressDialog = null;
    }

    /**
     * Posts the params as a form to url. The answer goes through helper.doResult (success on code
     * "0", session end on "-3"/"3"); a network failure closes the progress dialog and says so.
     */
    protected <T> void getNetData(String url, Map<String, String> params, final JsonHelper<T> helper) {
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is closed before the attachment check because it belongs to
                        // this fragment either way; only the toast needs a host.
                        dissmissDialog();
                        if (isAdded()) {
                            showToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that arrives after detach is dropped, because getActivity()
                        // would then be null.
                        if (isAdded()) {
                            helper.doResult(getActivity(), response);
                        }
                    }
                });
    }
}
