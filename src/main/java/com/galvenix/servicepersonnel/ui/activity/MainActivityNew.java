/*
 * Hosts the four-tab main screen, drives the in-app update check and download, and starts and
 * stops the background polling service. onCreate binds views, asks for READ_PHONE_STATE, wires the
 * layout fragments to their tabs, picks the first tab and then checks for a new version. A
 * positive answer shows a dialog whose update button asks for storage write permission. The grant
 * starts UpdateService and shows a progress dialog that DownLoadProgressEvent posts over EventBus
 * keep current. The static pageMark and isExit connect tab selection to the two-press exit on the
 * back key.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.constants.Constant;
import com.galvenix.servicepersonnel.event.DownLoadProgressEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.UpDataBean;
import com.galvenix.servicepersonnel.service.PollingService;
import com.galvenix.servicepersonnel.service.UpdateService;
import com.galvenix.servicepersonnel.ui.base.BackHandledFragment;
import com.galvenix.servicepersonnel.ui.base.BackHandledInterface;
import com.galvenix.servicepersonnel.ui.base.BaseFragmentActivity;
import com.galvenix.servicepersonnel.ui.fragment.HomeFragment2;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.TabButton;
import com.galvenix.servicepersonnel.util.MobileInfoUtil;
import com.galvenix.servicepersonnel.util.PhoneUtil;
import com.galvenix.servicepersonnel.util.PollingUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.SpUtils;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class MainActivityNew extends BaseFragmentActivity implements BackHandledInterface, HomeFragment2.ChangeFragmentListener, HomeFragment2.JieDanFragmentListener {
    /**
     * The download dialog's views are looked up once in onCreate and are then changed only by
     * onApkDownLoadEvent.
     */
    ProgressBar download_Progress;
    TextView downloadTitle;
    TextView downloadPercent;
    Dialog downLoadDialog;

    /**
     * Passed to PollingUtils when startPolling starts the polling service.
     */
    public static int POLLSECOND = 60;
    /**
     * MPermissions routes results for code 2 to requestSdcardSuccess or requestSdcardFailed, and
     * results for code 3 to requestWriteSuccess or requestWriteFailed, through the annotated
     * methods.
     */
    public static final int REQUECT_CODE_SDCARD = 2;
    public static final int REQUECT_CODE_SDCARD2 = 3;
    /**
     * Tab asked for through the "page" intent extra; it is -1 when the extra is absent.
     */
    private int page = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mcontext = this;
        setContentView(R.layout.activity_main_new);
        // This registration is undone in onDestroy; without it onApkDownLoadEvent never receives
        // progress.
        EventBus.getDefault().register(this);
        // Binding must happen before initTab, which reads the bound tab buttons.
        ButterKnife.bind(this);
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.READ_PHONE_STATE);
        initTab();
        initFragment();
        // Only 1 selects the course tab at start. For example, page 3 and the default -1 both fall
        // back to tab 0, so the extra cannot open the order or profile tab.
        page = getIntent().getIntExtra("page", -1);
        if (page == 1) {
            setFragmentIndicator(page);
        } else {
            setFragmentIndicator(0);
        }
        llHome.setVisibility(View.VISIBLE);
        // Polling starts only when a non-empty token is stored.
        String token = PreferencesHelper.getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            startPolling();
        }
        // Without storage permission the version check is not run here; request code 1 goes
        // through the base class instead. doWriteSDCard, which overrides a base-class hook, also
        // runs upVersion.
        if (hasPermission(Constant.WRITE_READ_EXTERNAL_PERMISSION)) {
            upVersion();
        } else {
            requestPermission(1, Constant.WRITE_READ_EXTERNAL_PERMISSION);
        }
        // The dialog is built here but shown only from requestWriteSuccess. A max of 100 lets
        // event percentages go straight into setProgress.
        downLoadDialog = CutormDialog.downLoadDialog(this);
        downloadTitle = (TextView) downLoadDialog.findViewById(R.id.downloadTitle);
        downloadPercent = (TextView) downLoadDialog.findViewById(R.id.downloadPercent);
        download_Progress = (ProgressBar) downLoadDialog.findViewById(R.id.download_Progress);
        downloadTitle.setText(getResources().getString(R.string.app_name) + "正在下载...");
        download_Progress.setMax(100);
    }

    /**
     * onDestroy passes the same class and action string when it stops the service.
     */
    private void startPolling() {
        //启动后台定时任务
        PollingUtils.startPollingService(this, POLLSECOND, PollingService.class, "com.example.service.PollingService");
    }

    /**
     * Set through setSelectedFragment; this fragment gets the first chance to handle back presses.
     */
    private BackHandledFragment mBackHandedFragment;
    private TabButton[] mTabButtons;
    private Fragment[] mFragments;

    /**
     * Fills the array so tabs can be addressed by index. Each button's index matches its array
     * slot and the fragment slot with the same number.
     */
    private void initTab() {
        mTabButtons = new TabButton[4];
        mTabButtons[0] = tabButton0;
        mTabButtons[1] = tabButton1;
        mTabButtons[2] = tabButton2;
        mTabButtons[3] = tabButton3;
        mTabButtons[0].setTitle("首页");
        mTabButtons[0].setIndex(0);
        mTabButtons[1].setTitle("课程");
        mTabButtons[1].setIndex(1);
        mTabButtons[2].setTitle("接单");
        mTabButtons[2].setIndex(2);
        mTabButtons[3].setTitle("我的");
        mTabButtons[3].setIndex(3);
    }

    /**
     * The fragments come from the layout by id and are not created here. The home fragment is cast
     * to HomeFragment2 so it can call callChangeFragment and jieDanChangeFragment on this
     * activity. Slots 0 to 3 follow the tab order.
     */
    private void initFragment() {
        mFragments = new Fragment[4];
        mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        ((HomeFragment2) mFragments[0]).setOnListenter(this);
        ((HomeFragment2) mFragments[0]).setJieDanOnListenter(this);
        mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_course);
        mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_jiedan);
        mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_my);
    }

    public void chatDoubleListener() {

    }

    /**
     * which must be 0 to 3, or the array access throws. One transaction hides all four fragments
     * and shows the chosen one; commitAllowingStateLoss lets it run even after state was saved.
     * Every button is cleared first and then only the chosen one is selected, so one tab ends up
     * highlighted. pageMark records the choice for onKeyDown.
     */
    public void setFragmentIndicator(int which) {
        pageMark = which;
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3])
                .show(mFragments[which]).commitAllowingStateLoss();

        mTabButtons[0].setSelectedButton(false, mTabButtons, 0, this);
        mTabButtons[1].setSelectedButton(false, mTabButtons, 1, this);
        mTabButtons[2].setSelectedButton(false, mTabButtons, 2, this);
        mTabButtons[3].setSelectedButton(false, mTabButtons, 3, this);
        mTabButtons[which].setSelectedButton(true, mTabButtons, which, this);

    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The selected fragment consumes the press if its onBackPressed returns true. Otherwise
        // the fragment back stack is popped, or the activity's default handling runs when the
        // stack is empty.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void doWriteSDCard() {
        upVersion();
    }

    /**
     * Posts the installed version name with an empty channel. onResponse decides from the reply
     * whether to show the update dialog.
     */
    private void upVersion() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channel", "");
        map.put("version", PhoneUtil.getVersionName());
        OkHttpUtils.post()
                .url("https://api.service.example/workerAPI/jzjyAndroidUpdate.jsp")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        UpDataBean upDataBean;
                        // A malformed body is treated like a failed request and shows the network
                        // error toast.
                        try {
                            upDataBean = new Gson().fromJson(s, UpDataBean.class);
                        } catch (JsonParseException e) {
                            upDataBean = null;
                        }
                        // A code of "0" marks a usable reply. The dialog opens only when isUpdate
                        // is "2", and forceUpdate "2" makes it forced. For example, forceUpdate
                        // "2" with isUpdate "2" shows a dialog that cannot be cancelled. An empty
                        // forceUpdate with isUpdate "2" shows an optional one. Any other isUpdate
                        // shows nothing, as does a null data object.
                        if (upDataBean != null && "0".equals(upDataBean.getCode())) {
                            UpDataBean.Data data = upDataBean.data;
                            boolean isForce = false;
                            if (data != null) {
                                if (!StringUtils.isEmpty(data.forceUpdate)) {
                                    if (data.forceUpdate.equals("2")) {
                                        isForce = true;
                                        if ("2".equals(data.isUpdate)) {
                                            showUpDataDialog(data.desc, data.url, isForce);
                                        }
                                    } else {
                                        if ("2".equals(data.isUpdate)) {
                                            showUpDataDialog(data.desc, data.url, isForce);
                                        }
                                    }
                                } else {
                                    if ("2".equals(data.isUpdate)) {
                                        showUpDataDialog(data.desc, data.url, isForce);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Both fields are static, so they outlive the instance. pageMark holds the last tab passed to
     * setFragmentIndicator.
     */
    private static int pageMark = 0;
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any tab other than home returns to home; on home it goes to exit. The key is not
        // passed to super in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageMark == 0) {
                exit();
            } else {
                setFragmentIndicator(0);
            }
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Two-press exit. The first press sets isExit and posts message 0 with a 2000 ms delay, and
     * the handler clears the flag when it arrives. A second press within those 2 seconds removes
     * all activities through App.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showShortToast("再按一次退出家政家园");
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().removeALLActivity();
        }
    }

    /**
     * Resets isExit only; the message contents are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Saved by showUpDataDialog and read by requestWriteSuccess after the permission result,
     * because the grant callback receives no url.
     */
    String mDownloadUrl;

    /**
     * A forced update makes the dialog non-cancelable, and its "later" button finishes the
     * activity instead of dismissing the dialog. The "update now" button only asks for
     * WRITE_EXTERNAL_STORAGE under code 3; the download itself starts in requestWriteSuccess.
     */
    protected void showUpDataDialog(String mDesc, String downloadUrl, final boolean isForce) {
        this.mDownloadUrl = downloadUrl;
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setCancelable(!isForce);
        build.setTitle("最新版本：" + getResources().getString(R.string.app_name));
        build.setMessage(mDesc);
        build.setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isForce) {
                    finish();
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        build.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MPermissions.requestPermissions(MainActivityNew.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        build.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**
         * MPermissions第一步解析回调
         */
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // super is still called so the base class also receives the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs when READ_PHONE_STATE is granted and stores device and client details in SpUtils under
     * fixed keys.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        SpUtils.saveStringDate("uuid", PhoneUtil.getInstance(MainActivityNew.this).getIMEI());
        SpUtils.saveStringDate("version_os", PhoneUtil.getVersion());
        SpUtils.saveStringDate("clientVsersion", PhoneUtil.getVersionName());
        SpUtils.saveStringDate("screen", ScreenUtil.getScreen(MainActivityNew.this));
        SpUtils.saveStringDate("client", "android");
        SpUtils.saveStringDate("ip", PhoneUtil.getIPAddress());
        SpUtils.saveStringDate("ts", "3");
        SpUtils.saveStringDate("deviceName", PhoneUtil.getModel());
    }

    /**
     * On denial the same keys are written with empty values, except client "android" and ts "3".
     * Every key is therefore set either way.
     */
    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        PhoneUtil.getInstance(MainActivityNew.this);
        SpUtils.saveStringDate("uuid", "");
        SpUtils.saveStringDate("version_os", "");
        SpUtils.saveStringDate("clientVsersion", "");
        SpUtils.saveStringDate("screen", "");
        SpUtils.saveStringDate("client", "android");
        SpUtils.saveStringDate("ip", "");
        SpUtils.saveStringDate("ts", "3");
        SpUtils.saveStringDate("deviceName", "");
        Toast.makeText(MainActivityNew.this, "请打开文件权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts UpdateService with app name and url extras only when the saved url is non-empty. The
     * progress dialog is shown in both cases.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD2)
    public void requestWriteSuccess() {
        if (!StringUtils.isEmpty(mDownloadUrl)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("appName", getResources().getString(R.string.app_name));
            intent.putExtra("url", mDownloadUrl);
            startService(intent);
        }
        showDownLoadProgress();
    }

    private void showDownLoadProgress() {
        downLoadDialog.show();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD2)
    public void requestWriteFailed() {
        Toast.makeText(this, "请打开电话权限", Toast.LENGTH_SHORT).show();
    }

    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.tabButton0)
    TabButton tabButton0;
    @BindView(R.id.tabButton1)
    TabButton tabButton1;
    @BindView(R.id.tabButton2)
    TabButton tabButton2;
    @BindView(R.id.tabButton3)
    TabButton tabButton3;


    /**
     * 头条广告
     */
    private void getDataAD() {
        String imei = MobileInfoUtil.getIMEI(this);
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        map.put("key", "YOUR_API_KEY");
        // signAll sees the map holding only imei and key, because body is added after the
        // signature is computed. Both callbacks are empty, so the reply is ignored.
        map.put("body", HttpConnect.signAll(map, this));
        OkHttpUtils.post().url("https://api.service.example/apidisp/jrtt/dispatcher").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {

            }
        });
    }

    /**
     * Unregisters from EventBus and stops the polling service with the class and action string
     * used in startPolling. The stop call runs whether or not polling was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        System.out.println("Stop polling service...");
        //结束后台定时任务
        PollingUtils.stopPollingService(this, PollingService.class, "com.example.service.PollingService");
    }

    /**
     * Listener hook registered on HomeFragment2 in initFragment; it switches to tab 1.
     */
    @Override
    public void callChangeFragment() {
        setFragmentIndicator(1);
    }

    /**
     * Delivered on the main thread, so it can update views directly. Events are dropped unless the
     * dialog exists and is showing. For example, progress 42 shows "42%". Progress of 100 or more
     * shows "100%", fills the bar and dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkDownLoadEvent(DownLoadProgressEvent event) {
        if (downLoadDialog != null && downLoadDialog.isShowing()) {
            int progress = event.progress;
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

    /**
     * Listener hook registered on HomeFragment2; it switches to tab 2.
     */
    @Override
    public void jieDanChangeFragment() {
        setFragmentIndicator(2);
    }
}
