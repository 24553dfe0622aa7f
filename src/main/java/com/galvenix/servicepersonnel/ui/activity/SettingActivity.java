/*
 * Settings screen that shows and clears the image cache size, opens the account, feedback and
 * about pages, logs out, and checks for and downloads an app update. initVariables reads the saved
 * token, initViews builds the layout and a reusable download dialog, and loadData sets the logout
 * button, asks for storage permission under code 2 and posts the version check. Permission answers
 * pass from onRequestPermissionsResult to MPermissions, which calls the annotated grant or denied
 * method. Tapping the update text opens a dialog that keeps the download URL and asks for storage
 * under code 3; on grant UpdateService starts, and its DownLoadProgressEvent posts drive the
 * dialog through EventBus.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.DownLoadProgressEvent;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.UpDataBean;
import com.galvenix.servicepersonnel.service.UpdateService;
import com.galvenix.servicepersonnel.ui.activity.login.AccountSecurityActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.GlideCacheUtil;
import com.galvenix.servicepersonnel.util.PhoneUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {


    /**
     * Views inside downLoadDialog, looked up once in initViews so onApkDownLoadEvent can update
     * them on every event without searching again.
     */
    TextView downloadTitle;
    TextView downloadPercent;
    ProgressBar download_Progress;
    /**
     * Kept by showUpDataDialog because requestWriteSuccess, which starts the download, takes no
     * arguments and reads the URL from here.
     */
    String mDownloadUrl;
    /**
     * Built once in initViews and reused for every download started from this screen.
     */
    Dialog downLoadDialog;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.ll_setting_account)
    LinearLayout llSettingAccount;
    @BindView(R.id.ll_setting_feedback)
    LinearLayout llSettingFeedback;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_my_about_us)
    LinearLayout ll_my_about_us;
    @BindView(R.id.tv_huancun_num)
    TextView tvHuancunNum;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.ll_banben)
    LinearLayout llBanben;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    /**
     * Saved login token read in initVariables; an empty value counts as logged out, which hides
     * logout and sends account and feedback taps to the login screen.
     */
    private String token;

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // Registered here and unregistered in onDestroy, so onApkDownLoadEvent receives progress
        // only while this screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        downLoadDialog = CutormDialog.downLoadDialog(this);
        downloadTitle = (TextView) downLoadDialog.findViewById(R.id.downloadTitle);
        downloadPercent = (TextView) downLoadDialog.findViewById(R.id.downloadPercent);
        download_Progress = (ProgressBar) downLoadDialog.findViewById(R.id.download_Progress);
        downloadTitle.setText(getResources().getString(R.string.app_name) + "正在下载...");
        // A maximum of 100 lets the event's percentage be used directly, e.g. progress 45 fills 45
        // of 100 units of the bar.
        download_Progress.setMax(100);
    }

    @Override
    protected void loadData() {
        // Logout is shown only when a token is stored, so logoutRequest never runs without one
        // from this button.
        if (StringUtils.isEmpty(token)) {
            btnLogout.setVisibility(View.GONE);
        } else {
            btnLogout.setVisibility(View.VISIBLE);

        }
        // The cache size is read only after this code 2 request is granted (requestSdcardSuccess);
        // on denial a toast asks for file access and the size text is left as the layout sets it.
        MPermissions.requestPermissions(SettingActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Shows the installed version until upVersion's reply replaces the text and attaches a
        // click action; on a network error this text stays with no click action.
        tvBanben.setText("已是最新版本V" + PhoneUtil.getVersionName());
        upVersion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions uses the request code to call the matching @PermissionGrant or
        // @PermissionDenied method on this activity before the base class handles the result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //----------------- 这------里是 请求 权限 的 代------码 ---------------------
    public static final int REQUECT_CODE_SDCARD = 2;
    /**
     * Code 3 is used for the storage request made before an update download, keeping its callbacks
     * apart from the code 2 request made when the screen loads.
     */
    public static final int REQUECT_CODE_SDCARD2 = 3;

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // Reads the current image cache size as display text through GlideCacheUtil.
        tvHuancunNum.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "请打开文件权限!", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.ll_setting_account, R.id.ll_my_about_us, R.id.ll_setting_feedback, R.id.btn_logout, R.id.ll_banben, R.id.ll_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_account://账户与安全
                // Logged-in users open account security; otherwise the login screen opens instead.
                if (!StringUtils.isEmpty(token)) {
                    startActivity(AccountSecurityActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(SettingActivity.this);
                }
                break;
            case R.id.ll_cache://清除缓存
                MobclickAgent.onEvent(this, "cache_clear_btn");

                // After clearing the disk cache the label is set to a fixed 0.0B instead of
                // measuring the size again.
                GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
                tvHuancunNum.setText("0.0B");
                showToastWithView("缓存已清除");
                break;
            case R.id.ll_my_about_us://关于我们
                // The about page address and an islogin value of "2" are handed to
                // PublicWebViewActivity, which decides what they mean.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://portal.company.example/jzjy-wechat/html/my/about.html");
                bundle.putString("islogin", "2");
                Intent intent = new Intent(SettingActivity.this, PublicWebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_setting_feedback:
                MobclickAgent.onEvent(this, "feedback_btn");
                // Feedback needs a token; without one a long toast is shown and the login screen
                // opens.
                if (!StringUtils.isEmpty(token)) {
                    AdviceActivity.startAdviceActivity(this);
                } else {
                    ToastUtil.showLongToast(getString(R.string.must_login));
                    NewLoginActivity.jumptoLoginActivity(this);
                }
                break;
            case R.id.btn_logout:
                MobclickAgent.onEvent(this, "logout_btn");
                logoutRequest();
                break;



            default:
                break;
        }
    }

    //调用退出接口
    private void logoutRequest() {
        // Shows a loading dialog, posts the saved token to the logout endpoint through getNetData,
        // and on code "0" wipes the stored session.
        showLoadingDialog(this, "退出中...");
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));

        PhoneUtil.getAppMetaData(this, "UMENG_CHANNEL");

        getNetData("https://portal.company.example/workerAPI/personnelApp/logout", params, new JsonHelper<BaseBean>() {
            @Override
            public void success(BaseBean bean) {
                // The dialog is dismissed before the code check, so a reply with any other code
                // leaves the user on this screen with the stored session unchanged.
                dissmissDialog();
                if (bean != null && bean.getCode().equals("0")) {
                    // Empty strings mark the session as cleared, which is what the isEmpty(token)
                    // checks on this screen test for.
                    PreferencesHelper.putString("token", "");
                    PreferencesHelper.putString("userId", "");
                    PreferencesHelper.putString("mobile", "");
                    PreferencesHelper.putString("verify", "");
                    showToast("退出成功");
                    // IfLoginEvent is posted before finish so other subscribers can refresh their
                    // login state.
                    EventBus.getDefault().post(new IfLoginEvent());
                    finish();
                }
            }
        });
    }



    //检查当前版本更新信息
    private void upVersion() {
        // Posts the installed version name to the update endpoint and, from the reply, rewrites
        // tvBanben and gives it a click action.
        Map<String, String> params = new HashMap<>();
        params.put("channel", "");
        params.put("version", PhoneUtil.getVersionName());

        OkHttpUtils.post()
                .url("https://portal.company.example/workerAPI/jzjyAndroidUpdate.jsp")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        final UpDataBean upDataBean;
                        try {
                            // Malformed JSON is caught and handled by showFail instead of crashing
                            // the callback.
                            upDataBean = new Gson().fromJson(s, UpDataBean.class);
                        } catch (JsonParseException e) {
                            showFail();
                            return;
                        }
                        // Only code "0" counts as success; a null result, which Gson returns for
                        // an empty body, or any other code calls showFail. A code "0" reply with
                        // null data changes nothing.
                        if (upDataBean != null && "0".equals(upDataBean.getCode())) {
                            if (upDataBean.getData() != null) {
                                // Only isUpdate "2" offers a download; every other value,
                                // including null, is shown as the latest version.
                                if ("2".equals(upDataBean.getData().getIsUpdate())) {
                                    tvBanben.setText("有最新版本,点击下载...");
                                    tvBanben.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            MobclickAgent.onEvent(SettingActivity.this, "version_update_btn");

                                            // Description and URL are read from the captured reply
                                            // at tap time and passed to the update dialog.
                                            showUpDataDialog(upDataBean.getData().getDesc(), upDataBean.getData().getUrl());
                                        }
                                    });
                                } else {
                                    tvBanben.setText("已是最新版本V" + PhoneUtil.getVersionName());
                                    tvBanben.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            MobclickAgent.onEvent(SettingActivity.this, "version_update_btn");
                                            showToastWithView("暂无新版本");
                                        }
                                    });
                                }
                            }
                        } else {
                            showFail();
                        }
                    }
                });
    }


    //弹出版本更新对话框
    protected void showUpDataDialog(String mDesc, String mDownloadUrl) {
        // Stored in the field so requestWriteSuccess can use it once the permission answer
        // arrives.
        this.mDownloadUrl = mDownloadUrl;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle("最新版本：" + getResources().getString(R.string.app_name));
        builder.setMessage(mDesc);
        // This positive button only closes the dialog; the negative button is the one that starts
        // the update.
        builder.setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks for storage under code 3; on grant MPermissions calls requestWriteSuccess,
                // which starts the download.
                MPermissions.requestPermissions(SettingActivity.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
        builder.show();
    }

    @PermissionGrant(REQUECT_CODE_SDCARD2)
    public void requestWriteSuccess() {
        // UpdateService starts only with a non-empty URL, while the progress dialog opens either
        // way.
        if (!StringUtils.isEmpty(mDownloadUrl)) {
            Intent intent = new Intent(this, UpdateService.class);
            // The service receives the app name and the download URL as the "appName" and "url"
            // extras.
            intent.putExtra("appName", getResources().getString(R.string.app_name));
            intent.putExtra("url", mDownloadUrl);
            startService(intent);
        }
        showDownLoadProgress();
    }


    @PermissionDenied(REQUECT_CODE_SDCARD2)
    public void requestWriteFailed() {
        Toast.makeText(this, "请打开电话权限", Toast.LENGTH_SHORT).show();
    }


    //下载对话框
    private void showDownLoadProgress() {
        downLoadDialog.show();
    }

    //接收进度显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkDownLoadEvent(DownLoadProgressEvent event) {
        // Events are ignored unless the dialog is showing, so progress arriving after it closes
        // changes nothing.
        if (downLoadDialog != null && downLoadDialog.isShowing()) {
            int progress = event.progress;
            // Any value of 100 or more shows 100% and closes the dialog; e.g. 37 sets "37%" and
            // bar 37, while 100 fills the bar and dismisses.
            if (progress < 100) {
                downloadPercent.setText(progress + "%");
                download_Progress.setProgress(progress);
            } else {
                downloadPercent.setText("100%");
                download_Progress.setProgress(100);
                downLoadDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
