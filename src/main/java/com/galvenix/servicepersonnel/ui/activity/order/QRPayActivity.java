/*
 * Shows a QR code for a payment link with the amount to collect, then polls a dispatcher endpoint
 * until the payment is confirmed, and then posts a second request that updates the order and opens
 * the order list. initVariables reads the intent extras and registers with EventBus. initViews
 * draws the code, and loadData shows a loading dialog, asks for a location fix and starts a
 * five-minute timer. The location event starts the first payment check, and each "not yet paid"
 * reply queues a LOOP_TAG message that QRPayHandler turns into the next check two seconds later. A
 * timeout, a back press or a failed payment check returns to ServiceChargeActivity and drops any
 * queued check.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.LocationAddressEvent;
import com.galvenix.servicepersonnel.google.zxing.util.QrCodeUtil;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.LocationUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:二维码收款界面
 */

public class QRPayActivity extends BaseActivity {
    /**
     * Message.what value for a queued payment check; handleMessage ignores other values, and
     * removeMessages(LOOP_TAG) cancels a pending check.
     */
    private static final int LOOP_TAG = 1;
    private String orderId;
    private String personId;
    /**
     * The "" defaults hold only until initVariables runs, because getStringExtra returns null when
     * the extra is absent.
     */
    private String paymentUrl = "";
    private String accountId = "";
    /**
     * Shown after a "￥" prefix, so "25.00" displays as "￥25.00" and a missing extra displays as
     * "￥null".
     */
    private String increasePrice;//收款金额

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.amount)
    TextView amount;

    /**
     * Kept so the save button writes the same image that is shown; saveQr checks it for null
     * before writing.
     */
    private Bitmap bitmap;
    /**
     * Saved codes go under the app's external pictures folder in two nested subfolders, which
     * saveQr creates on first save.
     */
    private String qrPath;
    private QRPayHandler handler;

    @Override
    protected void initVariables() {
        // Needed so onLocationAddressEvent receives the location result; onDestroy unregisters.
        EventBus.getDefault().register(this);
        qrPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "jzjy" + File.separator + "qr";
        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        paymentUrl = intent.getStringExtra("paymentUrl");
        increasePrice = intent.getStringExtra("increasePrice");
        orderId = intent.getStringExtra("orderId");
        personId = intent.getStringExtra("personId");
        // Created here, before any check can be queued, so the callbacks in isPaySuccess always
        // have a handler to post to.
        handler = new QRPayHandler(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_pay);
        ButterKnife.bind(this);
        tv_title.setText("二维码收款");
        amount.setText("￥" + increasePrice);
        //链接二维码使用zxing生成
        bitmap = QrCodeUtil.createQRCode(paymentUrl, (int) getResources().getDimension(R.dimen.px_414));
        qr_code.setImageBitmap(bitmap);
    }

    @Override
    protected void loadData() {
        // The dialog stays up until the location event or the status update dismisses it.
        showLoadingDialog(this, "");
        LocationUtils.mLocClient.requestLocation();
        // The timer starts here, so the five-minute limit also counts the time spent waiting for a
        // location.
        initDialog();
    }

    /**
     * Used on timeout and on failed payment checks; finish() removes the QR screen so back does
     * not return to it.
     */
    public void openServiceChargeActivity() {
        Intent intent = new Intent(this, ServiceChargeActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("personId", personId);
        startActivity(intent);
        finish();
    }

    /**
     * 启动倒计时
     */
    private void initDialog() {
        //总计时5分钟，超时后停止轮询并返回服务费页面
        countDownTimer = new CountDownTimer(300000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
                System.out.println("---------------------------" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                cancel();
                // Drops a queued check so no new request is sent after the screen has closed.
                handler.removeMessages(LOOP_TAG);
                openServiceChargeActivity();
            }
        };
        countDownTimer.start();
    }

    /**
     * Delivered on the main thread, so the dialog can be dismissed and the request started
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAddressEvent(LocationAddressEvent event) {
        dissmissDialog();//定位完成后取消对话框
        String latitude = event.Latitude;
        String Longitude = event.Longitude;
        isPaySuccess(latitude, Longitude);
    }

    /**
     * 判断支付是否成功
     *
     * @param latitude
     * @param longitude
     */
    private void isPaySuccess(final String latitude, final String longitude) {
        // The key value tells this payment check apart from the status update, which posts to the
        // same URL with a different key.
        String key = "130037019450666";
        String url = "https://erp.example/apidisp/toWorker/dispatcher?";

        // TreeMap keeps the parameters sorted by name, so signAll always sees them in the same
        // order.
        Map<String, String> mParams = new TreeMap<String, String>();
        mParams.put("key", key);
        mParams.put("orderId", orderId);
        mParams.put("personId", personId);
        mParams.put("latitude", latitude);
        mParams.put("longitude", longitude);
        mParams.put("accountId", accountId);

        //对参数签名
        String keyValue = HttpConnect.signAll(mParams, this);
        // body is added after signing, so the signature does not cover it.
        mParams.put("body", keyValue);
        // 100000 ms is a 100-second connect timeout.
        OkHttpUtils.post().url(url).params(mParams).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                openServiceChargeActivity();
                ToastUtil.showShortToast(R.string.network_error);
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    // "0" means paid and moves on to the status update; "-1" means not yet paid
                    // and queues another check; "-3" or "3" drops the login token; any other code
                    // returns to the service charge page with the server message.
                    if (code.equals("0")) {
                        modifyStatusOfServiceStatus(latitude, longitude);
                    } else if (code.equals("-1")) {
                        //未收款成功，2秒后再次查询
                        Message message = Message.obtain();
                        // The coordinates travel as one comma-joined string that handleMessage
                        // splits, so "31.2" and "121.5" become "31.2,121.5" and are split back
                        // apart.
                        message.obj = latitude + "," + longitude;
                        message.what = LOOP_TAG;
                        handler.sendMessageDelayed(message, 2000);
                    } else if (code.equals("-3") || code.equals("3")) {//账号在其他地方登录
                        // No check is queued here, so polling stops.
                        App.getInstance().removeToken(QRPayActivity.this);
                    } else {
                        openServiceChargeActivity();
                        ToastUtil.showShortToast(msg);
                    }
                } catch (JSONException ex) {
                    // Unparseable replies are treated like a failed check.
                    openServiceChargeActivity();
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改订单状态接口
     *
     * @param latitude
     * @param longitude
     */
    private void modifyStatusOfServiceStatus(String latitude, String longitude) {
        String key = "835902653328426";
        String url = "https://erp.example/apidisp/toWorker/dispatcher?";

        // Same parameters and signing as the payment check, but without accountId.
        Map<String, String> mParams = new TreeMap<String, String>();
        mParams.put("key", key);
        mParams.put("orderId", orderId);
        mParams.put("personId", personId);
        mParams.put("latitude", latitude);
        mParams.put("longitude", longitude);

        //对参数签名
        String keyValue = HttpConnect.signAll(mParams, this);
        mParams.put("body", keyValue);
        OkHttpUtils.post().url(url).params(mParams).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String s, int i) {
                dissmissDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                // On success the timer is cancelled before finish() so that onFinish cannot later
                // open ServiceChargeActivity.
                if (baseBean != null && baseBean.getCode().equals("0")) {
                    //跳转订单页
                    Intent intent = new Intent();
                    intent.setClass(QRPayActivity.this, DingDanActivity.class);
                    startActivity(intent);
                    countDownTimer.cancel();
                    finish();
                } else if (baseBean == null) {
                    // The failure branches below only show a toast and stay on screen; the timer
                    // keeps running and returns to the service charge page when it expires.
                    ToastUtil.showLongToast(getString(R.string.request_error));
                } else if (baseBean.getCode().equals("-1")) {
                    ToastUtil.showLongToast(baseBean.getMsg());
                } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {//账号在其他地方登录
                    App.getInstance().removeToken(QRPayActivity.this);
                } else {
                    ToastUtil.showLongToast(getString(R.string.request_error));
                }
            }
        });
    }

    @OnClick({R.id.rl_left, R.id.save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                onBackPressed();
                break;
            case R.id.save:
                // A random UUID file name makes each save create a new file instead of overwriting
                // earlier ones.
                saveQr(bitmap, UUID.randomUUID() + ".jpeg");
                break;
            default:
                break;

        }
    }

    /**
     * 保存二维码
     *
     * @param bitmap
     * @param fileName 图片名称
     */
    private void saveQr(Bitmap bitmap, String fileName) {
        try {
            if (bitmap == null) {
                ToastUtil.showShortToast("二维码无效，请重新生成");
            } else {
                File dir = new File(qrPath);
                if (!dir.exists()) {
                    // mkdirs creates both nested subfolders in one call.
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 100, the highest setting the API accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // 把文件插入到系统图库
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                // 通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                Toast.makeText(this, "保存成功!", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // An IOException is only logged, so the user sees no success or failure toast.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering, removing the queued check and cancelling the timer stop any callback from
        // reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(LOOP_TAG);
        }
        countDownTimer.cancel();
    }

    /**
     * Assigned in initDialog; it is cancelled on success, on back press and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * 重写 onBackPressed 删除之前的消息
     */
    @Override
    public void onBackPressed() {
        // Back, whether from the system or from rl_left, always reopens ServiceChargeActivity with
        // the same extras as openServiceChargeActivity.
        super.onBackPressed();
        handler.removeMessages(LOOP_TAG);
        countDownTimer.cancel();
        Intent intent = new Intent(this, ServiceChargeActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("personId", personId);
        startActivity(intent);
        finish();
    }

    /**
     * 定义静态 Handler 内部类
     */
    private static class QRPayHandler extends Handler {
        //定义弱引用实例
        private WeakReference<QRPayActivity> weakReference;

        /**
         * 初始化实例
         *
         * @param qrPayActivity
         */
        public QRPayHandler(QRPayActivity qrPayActivity) {
            weakReference = new WeakReference<QRPayActivity>(qrPayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            QRPayActivity qrPayActivity = weakReference.get();
            // A check that arrives after the activity is gone, finishing or destroyed is dropped.
            if (qrPayActivity == null || qrPayActivity.isFinishing() || qrPayActivity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case LOOP_TAG:
                    String location = (String) msg.obj;
                    // Recovers latitude and longitude from the "lat,lng" string built in
                    // isPaySuccess.
                    String[] coordinates = location.split(",");
                    qrPayActivity.isPaySuccess(coordinates[0], coordinates[1]);
                    break;
            }
        }
    }
}
