/*
 * Hosts the app's four bottom tabs (home, course, order and mine) in one container. Each tab's
 * fragment is added the first time the tab is chosen, and after that it is only hidden and shown.
 * On creation the activity adds the home fragment, asks for the phone-state permission, picks the
 * starting tab from the intent's "page" extra, checks for a newer version and starts two services.
 * An update offer can lead to a storage-permission request; when that is granted, UpdateService
 * downloads the package and EventBus progress events fill a progress dialog. The static pageMark
 * and isExit flags drive the back key.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.service.PushService;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.constants.Constant;
import com.galvenix.servicepersonnel.event.DownLoadProgressEvent;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.network.bean.UpDataBean;
import com.galvenix.servicepersonnel.receiver.ScreenReceiverUtil;
import com.galvenix.servicepersonnel.service.UpdateService;
import com.galvenix.servicepersonnel.service.VMCoreService;
import com.galvenix.servicepersonnel.service.VMDaemonJobService;
import com.galvenix.servicepersonnel.service.VMDaemonService;
import com.galvenix.servicepersonnel.ui.base.BackHandledFragment;
import com.galvenix.servicepersonnel.ui.base.BackHandledInterface;
import com.galvenix.servicepersonnel.ui.base.BaseFragmentActivity;
import com.galvenix.servicepersonnel.ui.fragment.HomeFragment2;
import com.galvenix.servicepersonnel.ui.fragment.course.CourseHomeFragment;
import com.galvenix.servicepersonnel.ui.fragment.mine.MyNewFragment;
import com.galvenix.servicepersonnel.ui.fragment.order.OrderReceivingFragment;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.PhoneUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.SpUtils;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.galvenix.servicepersonnel.util.push.JobSchedulerManager;
import com.galvenix.servicepersonnel.util.push.ScreenManager;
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

@SuppressWarnings({"deprecation", "unchecked"})
public class MainActivity extends BaseFragmentActivity implements BackHandledInterface {

    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_course)
    RadioButton rbCourse;
    @BindView(R.id.rb_order)
    RadioButton rbOrder;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    // Tab fragments are created on demand and kept for the activity's life. Null means that tab
    // has not been opened yet, and hideFragments and the tab listener both test for this.
    private CourseHomeFragment fragment_course;
    private OrderReceivingFragment fragment_order;
    private MyNewFragment fragment_mine;
    private FragmentManager fragmentManager;
    private HomeFragment2 fragment_home;
    protected static final String TAG = "MainActivity";
    // This is static, so every instance shares it. It is 0 while home is checked and 1 for any
    // other tab, and onKeyDown uses it to choose between exiting and returning home.
    private static int pageMark = 0;
    // This is the fragment that gets first say over back presses. Fragments register themselves
    // through setSelectedFragment.
    private BackHandledFragment mBackHandedFragment;
    // Request code for the READ_PHONE_STATE request in onCreate. The generated proxy routes its
    // result to requestSdcardSuccess or requestSdcardFailed.
    public static final int REQUECT_CODE_SDCARD = 2;
    // The update dialog's button asks for WRITE_EXTERNAL_STORAGE under this code, and a grant
    // starts the download in requestWriteSuccess.
    public static final int REQUECT_CODE_SDCARD2 = 3; //SD卡写入权限
    // Starting tab read from the launch intent. It stays 0 (home) when the extra is absent.
    private int page = 0;
    private ScreenReceiverUtil mScreenListener;
    private ScreenManager mScreenManager;
    private JobSchedulerManager mJobManager;
    // Turning the screen off asks mScreenManager to start its activity, and turning it on asks it
    // to finish that activity. Unlocking does nothing.
    private ScreenReceiverUtil.SreenStateListener mScreenListenerer = new ScreenReceiverUtil.SreenStateListener() {

        @Override
        public void onUserPresent() {

        }

        @Override
        public void onSreenOn() {
            mScreenManager.finishActivity();
        }

        @Override
        public void onSreenOff() {
            mScreenManager.startActivity();
        }
    };
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.rl_my_guide)
    RelativeLayout rl_my_guide;
    @BindView(R.id.tv_know)
    TextView tv_know;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // setFragment() makes the tabs anew: restored ones would stay shown under them
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_redesign);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // A non-empty saved token counts as logged in. The mine tab then reads 我的; otherwise it
        // reads 请登录. onIfLoginEvent repeats this check whenever login state changes.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            rbMine.setText("我的");
        } else {
            rbMine.setText("请登录");
        }
        // This must run before setFragmentIndicator. It installs the radio-group listener that
        // actually swaps fragments, so checking a button earlier would change nothing on screen.
        setFragment();
        // The answer comes back through onRequestPermissionsResult and reaches
        // requestSdcardSuccess or requestSdcardFailed.
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.READ_PHONE_STATE);
        if (getIntent() != null) {
            page = getIntent().getIntExtra("page", 0);
        }
        // Both branches amount to setFragmentIndicator(page), because page 0 is home anyway. A
        // value outside 0 to 3 checks no button.
        if (page != 0) {
            setFragmentIndicator(page);
        } else {
            setFragmentIndicator(0);
        }
        // The version check runs at once if storage access is already held. Otherwise the base
        // class is asked for it under code 1, and doWriteSDCard also calls upVersion.
        if (hasPermission(Constant.WRITE_READ_EXTERNAL_PERMISSION)) {
            upVersion();
        } else {
            requestPermission(1, Constant.WRITE_READ_EXTERNAL_PERMISSION);
        }
        // The download dialog and its child views are looked up once here so that
        // onApkDownLoadEvent can update them later. The dialog is only shown after write
        // permission is granted.
        downLoadDialog = CutormDialog.downLoadDialog(this);
        downloadTitle = (TextView) downLoadDialog.findViewById(R.id.downloadTitle);
        downloadPercent = (TextView) downLoadDialog.findViewById(R.id.downloadPercent);
        download_Progress = (ProgressBar) downLoadDialog.findViewById(R.id.download_Progress);
        downloadTitle.setText(getResources().getString(R.string.app_name) + "正在下载...");
        download_Progress.setMax(100);

        // Tapping this closes the first-time guide for the mine tab and brings back the tab bar
        // and content that the rb_mine branch hid.
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_home.setVisibility(View.VISIBLE);
                flContent.setVisibility(View.VISIBLE);
                rl_my_guide.setVisibility(View.GONE);
            }
        });
        //启动核心服务和守护服务
        try {
            // Any exception from starting either service is swallowed, so the activity still
            // finishes opening.
            startService(new Intent(getApplicationContext(), VMCoreService.class));
            Intent daemonIntent = new Intent(getApplicationContext(), VMDaemonService.class);
            startService(daemonIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // A registered back-handling fragment gets the first chance to handle back. Only if there
        // is none, or it declines, does the back stack pop, or the activity close when the stack
        // is empty.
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
        // Reached after the base class obtains storage access, so the version check still runs
        // when permission came late.
        upVersion();
    }


    // Posts an empty channel and the current version name to the update endpoint with a 100000 ms
    // (100 s) connect timeout. The response is handled in the callbacks below.
    private void upVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "");
        params.put("version", PhoneUtil.getVersionName());
        OkHttpUtils.post()
                .url("https://update.example/workerAPI/androidUpdate.jsp")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP", "UP_VERSION" + e.getMessage());
                        // Failures are split into two toasts: one when the device has no network,
                        // and a general request error when it does.
                        if (!Tools.isNetworkConnected(MainActivity.this)) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UpDataBean upDataBean;
                        // Malformed JSON is treated like an empty body, so both fall through to
                        // the generic error toast below.
                        try {
                            upDataBean = new Gson().fromJson(response, UpDataBean.class);
                        } catch (JsonParseException e) {
                            upDataBean = null;
                        }
                        // A reply without code or msg is rejected before either is read, which
                        // keeps the equals call and the msg toast free of nulls.
                        if (upDataBean == null || upDataBean.getCode() == null || upDataBean.getMsg() == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            return;
                        }
                        // Code "0" means success, and any other code toasts the server's msg. A
                        // dialog opens only when data.isUpdate is "2"; a forceUpdate of "2" also
                        // makes it forced. For example, forceUpdate "2" with isUpdate "1" shows
                        // nothing, while an empty forceUpdate with isUpdate "2" shows a dialog
                        // that can be dismissed. When data is null, nothing is shown.
                        if (upDataBean.getCode().equals("0")) {
                            boolean isForce = false;
                            if (upDataBean.getData() != null) {
                                if (!StringUtils.isEmpty(upDataBean.getData().getForceUpdate())) {
                                    //forceUpdate 为 2 时强制更新
                                    if (upDataBean.getData().getForceUpdate().equals("2")) {
                                        isForce = true;
                                        if ("2".equals(upDataBean.getData().getIsUpdate())) {
                                            showUpDataDialog(upDataBean.getData().getDesc(), upDataBean.getData().getUrl(), isForce);
                                        }
                                    } else {
                                        if ("2".equals(upDataBean.getData().getIsUpdate())) {
                                            showUpDataDialog(upDataBean.getData().getDesc(), upDataBean.getData().getUrl(), isForce);
                                        }
                                    }
                                } else {
                                    if ("2".equals(upDataBean.getData().getIsUpdate())) {
                                        showUpDataDialog(upDataBean.getData().getDesc(), upDataBean.getData().getUrl(), isForce);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(upDataBean.getMsg());
                        }
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here. On home (pageMark 0) it runs the double-press exit; on any other
        // tab it switches back to home.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageMark == 0) {
                exit();
            } else {
                setFragmentIndicator(0);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Set by the first back press and cleared 2 s later by mHandler. A second press while it is
    // true closes every activity through App.
    private static boolean isExit = false;

    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showShortToast("再按一次退出家政家园");
            // Any message clears the flag, so the what value of 0 carries no meaning.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().removeALLActivity();
        }
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    // Set by showUpDataDialog and read by requestWriteSuccess once write permission comes back.
    private String mDownloadUrl;

    // When isForce is true, the dialog cannot be cancelled, and the 稍后再说 button finishes the
    // activity instead of only dismissing the dialog.
    protected void showUpDataDialog(String mDesc, String mDownloadUrl, final boolean isForce) {
        this.mDownloadUrl = mDownloadUrl;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(!isForce);
        builder.setTitle("最新版本：" + getResources().getString(R.string.app_name));
        builder.setMessage(mDesc);
        builder.setPositiveButton("稍后再说", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isForce) {
                    MainActivity.this.finish();
                } else {
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download does not start here. It waits for the permission result under code
                // 3 and begins in requestWriteSuccess.
                MPermissions.requestPermissions(MainActivity.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to MPermissions first, so the annotated grant or denied method for the
        // request code runs. The base activity then sees them as well.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // After the phone-state grant, device details are saved under fixed SpUtils keys. "client" is
    // always "android" and "ts" is always "3".
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        SpUtils.saveStringDate("uuid", PhoneUtil.getInstance(this).getIMEI());
        SpUtils.saveStringDate("version_os", PhoneUtil.getVersion());
        SpUtils.saveStringDate("clientVsersion", PhoneUtil.getVersionName());
        SpUtils.saveStringDate("screen", ScreenUtil.getScreen(this));
        SpUtils.saveStringDate("client", "android");
        SpUtils.saveStringDate("ip", PhoneUtil.getIPAddress());
        SpUtils.saveStringDate("ts", "3");
        SpUtils.saveStringDate("deviceName", PhoneUtil.getModel());
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        // The same keys as on success are written with empty values, keeping client and ts, so
        // later readers find every key present.
        PhoneUtil.getInstance(this);
        SpUtils.saveStringDate("uuid", "");
        SpUtils.saveStringDate("version_os", "");
        SpUtils.saveStringDate("clientVsersion", "");
        SpUtils.saveStringDate("screen", "");
        SpUtils.saveStringDate("client", "android");
        SpUtils.saveStringDate("ip", "");
        SpUtils.saveStringDate("ts", "3");
        SpUtils.saveStringDate("deviceName", "");
        Toast.makeText(this, "请打开文件权限!", Toast.LENGTH_SHORT).show();
    }

    @PermissionGrant(REQUECT_CODE_SDCARD2)
    public void requestWriteSuccess() {
        // An empty URL skips starting UpdateService, but the progress dialog still opens.
        if (!StringUtils.isEmpty(mDownloadUrl)) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("appName", getResources().getString(R.string.app_name));
            intent.putExtra("url", mDownloadUrl);
            startService(intent);
        }
        showDownLoadProgress();
    }

    // Built in onCreate and shown by showDownLoadProgress. onApkDownLoadEvent updates it and
    // dismisses it at 100.
    Dialog downLoadDialog;
    TextView downloadTitle, downloadPercent;
    ProgressBar download_Progress;

    private void showDownLoadProgress() {
        downLoadDialog.show();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD2)
    public void requestWriteFailed() {
        Toast.makeText(this, "请打开电话权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // After unregistering from EventBus, the activity starts the push library's PushService.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Intent localIntent = new Intent();
        localIntent.setClass(this, PushService.class);
        startService(localIntent);
    }

    // Schedules job id 1 for VMDaemonJobService with a 10000 ms period and keeps it across
    // reboots. A persisted job needs the RECEIVE_BOOT_COMPLETED permission.
    @TargetApi(21)
    private void startJobScheduler(){
        int jobId=1;
        JobInfo.Builder jobInfo= new JobInfo.Builder(jobId, new ComponentName(this, VMDaemonJobService.class));
        jobInfo.setPeriodic(10000);
        jobInfo.setPersisted(true);
        JobScheduler jobScheduler= (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo.build());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkDownLoadEvent(DownLoadProgressEvent downLoadProgressEvent) {
        // Events are ignored while the dialog is hidden. Below 100, the percent text and the bar
        // follow the value. At 100 or above, both are pinned at 100 and the dialog closes; for
        // example, 42 shows 42%, and 130 shows 100% and dismisses the dialog.
        if (downLoadDialog != null && downLoadDialog.isShowing()) {
            int progress = downLoadProgressEvent.progress;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentShowEvent(FragmentShowEvent fragmentShowEvent){
        // Lets other components switch tabs by posting a page index from 0 to 3. It goes through
        // the same radio-button path as a user tap.
        setFragmentIndicator(fragmentShowEvent.page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIfLoginEvent(IfLoginEvent ifLoginEvent) {
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            rbMine.setText("我的");
        } else {
            rbMine.setText("请登录");
        }
    }

    private void setFragment() {
        // The home fragment is added directly, because the listener installed below only reacts to
        // later check changes.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment_home = new HomeFragment2();
        transaction.add(R.id.fl_content, fragment_home);
        transaction.commit();
        MobclickAgent.onEvent(this, "home_tab_btn");
        Log.i("MainActivity", "首页的Fragment创建成功");
        rgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change hides all created fragments and resets all tabs to the gray style,
                // then shows the chosen tab or adds it the first time. Fragments are never
                // removed, so their state survives tab switches.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                setDrawable();
                switch (checkedId) {
                    case R.id.rb_home:
                        pageMark = 0;
                        // Each tab logs an analytics event named after itself when it is selected.
                        MobclickAgent.onEvent(MainActivity.this, "home_tab_btn");
                        rbHome.setTextColor(getResources().getColor(R.color.base_color));
                        rbHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_train_selected), null, null);
                        if (fragment_home == null) {
                            fragment_home = new HomeFragment2();
                            transaction.add(R.id.fl_content, fragment_home);
                        } else {
                            transaction.show(fragment_home);
                        }
                        Log.i("MainActivity", "选中了首页的按钮");
                        break;
                    case R.id.rb_course:
                        pageMark = 1;
                        MobclickAgent.onEvent(MainActivity.this, "course_tab_btn");
                        rbCourse.setTextColor(getResources().getColor(R.color.base_color));
                        rbCourse.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_lesson_selected), null, null);
                        if (fragment_course == null) {
                            fragment_course = new CourseHomeFragment();
                            transaction.add(R.id.fl_content, fragment_course);
                        } else {
                            transaction.show(fragment_course);
                        }
                        Log.i("MainActivity", "选中了课程的按钮");
                        break;
                    case R.id.rb_order:
                        // Order and mine also set pageMark to 1, so only home counts as the exit
                        // page for the back key.
                        pageMark = 1;
                        MobclickAgent.onEvent(MainActivity.this, "order_tab_btn");
                        rbOrder.setTextColor(getResources().getColor(R.color.base_color));
                        rbOrder.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.orders_choice), null, null);
                        if (fragment_order == null) {
                            fragment_order = new OrderReceivingFragment();
                            transaction.add(R.id.fl_content, fragment_order);
                        } else {
                            transaction.show(fragment_order);
                        }
                        Log.i("MainActivity", "选中了接单的按钮");
                        break;
                    case R.id.rb_mine:
                        // The first time mine is chosen with no MyGuide value saved, the value is
                        // stored. The guide overlay then replaces the tab bar and content until
                        // tv_know is tapped.
                        if (StringUtils.isEmpty(PreferencesHelper.getString("MyGuide", ""))) {
                            PreferencesHelper.putString("MyGuide", "guide");
                            ll_home.setVisibility(View.GONE);
                            flContent.setVisibility(View.GONE);
                            rl_my_guide.setVisibility(View.VISIBLE);
                        } else {
                            ll_home.setVisibility(View.VISIBLE);
                            flContent.setVisibility(View.VISIBLE);
                            rl_my_guide.setVisibility(View.GONE);
                        }
                        pageMark = 1;
                        MobclickAgent.onEvent(MainActivity.this, "mine_tab_btn");
                        rbMine.setTextColor(getResources().getColor(R.color.base_color));
                        rbMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_mine_default), null, null);
                        if (fragment_mine == null) {
                            fragment_mine = new MyNewFragment();
                            transaction.add(R.id.fl_content, fragment_mine);
                        } else {
                            transaction.show(fragment_mine);
                        }
                        Log.i("MainActivity", "选中了我的按钮");
                        break;
                    default:
                        break;
                }
                // commitAllowingStateLoss lets a tab change that arrives after state saving, such
                // as one from an EventBus event, go through instead of throwing.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    // Maps 0 to home, 1 to course, 2 to order and 3 to mine. Checking a button fires the
    // setFragment listener, which does the swap; checking a button that is already checked fires
    // nothing.
    private void setFragmentIndicator(int page) {
        switch (page) {
            case 0:
                rbHome.setChecked(true);
                break;
            case 1:
                rbCourse.setChecked(true);
                break;
            case 2:
                rbOrder.setChecked(true);
                break;
            case 3:
                rbMine.setChecked(true);
                break;
            default:
                break;
        }
    }

    // The null checks skip tabs that have not been opened yet.
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment_home != null) {
            transaction.hide(fragment_home);
        }
        if (fragment_course != null) {
            transaction.hide(fragment_course);
        }
        if (fragment_order != null) {
            transaction.hide(fragment_order);
        }
        if (fragment_mine != null) {
            transaction.hide(fragment_mine);
        }
    }

    // Puts all four tabs into their unselected colors and icons before the chosen tab is
    // recolored.
    private void setDrawable() {
        rbHome.setTextColor(getResources().getColor(R.color.uvv_gray));
        rbHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_train__default), null, null);
        rbCourse.setTextColor(getResources().getColor(R.color.uvv_gray));
        rbCourse.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_lesson_default), null, null);
        rbOrder.setTextColor(getResources().getColor(R.color.uvv_gray));
        rbOrder.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.orders_default), null, null);
        rbMine.setTextColor(getResources().getColor(R.color.uvv_gray));
        rbMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tab_btn_mine_selected), null, null);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        // Fragments call this to register themselves, and onBackPressed offers them back presses
        // first.
        this.mBackHandedFragment = selectedFragment;
    }

}
