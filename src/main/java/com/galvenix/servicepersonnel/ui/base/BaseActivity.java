package com.galvenix.servicepersonnel.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Base of the app's screens. onCreate registers the screen with App and then calls, in order,
 * initVariables(), initViews(savedInstanceState) (which sets the content view and binds views) and
 * loadData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Log tag: the screen's class name. */
    protected final String TAG = getClass().getSimpleName();

    /** This screen, for code that needs a Context or an Activity. */
    protected Activity mcontext;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        App.getInstance().addActivity(this);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        dissmissDialog();
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void initVariables();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();

    /** Hook: the loaded list is empty. */
    protected void showEmpty() {
    }

    /** Hook: loading failed. */
    protected void showFail() {
    }

    /** Hook: a list was loaded. */
    protected <T> void showListSuccess(List<T> data) {
    }

    /** The extras this screen was started with. */
    protected Bundle getIntentExtra() {
        return getIntent().getExtras();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** A toast drawn with its own centred view. */
    protected void showToastWithView(String msg) {
        TextView view = new TextView(this);
        view.setText(msg);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /** A progress dialog the user can cancel, for loading. */
    protected void showLoadingDialog(Context context, String msg) {
        showProgress(context, msg, true);
    }

    /** A progress dialog the user can't cancel, for a submit that must finish. */
    protected void showSubmitDialog(Context context, String msg) {
        showProgress(context, msg, false);
    }

    protected void dissmissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private void showProgress(Context context, String msg, boolean cancelable) {
        dissmissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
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
                        dissmissDialog();
                        showToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        helper.doResult(BaseActivity.this, response);
                    }
                });
    }
}
