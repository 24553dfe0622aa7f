/*
 * Shows the worker's orders in three tabs that share one container. When a new intent brings
 * account, order and person ids, it also polls a dispatcher endpoint for the order's payment
 * state. The new intent starts a five-minute timer and asks for a location, and the location event
 * that follows fires the first check. A "-1" reply queues a delayed message whose handler repeats
 * the check with the same coordinates until the timer ends or the activity is destroyed. A "0"
 * reply sends a second request, and if that succeeds the pending-orders fragment is refreshed when
 * it exists.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.LocationAddressEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.DingDanWanChengFragment;
import com.galvenix.servicepersonnel.ui.fragment.DingDanWeiWanChengFragment;
import com.galvenix.servicepersonnel.ui.fragment.JieDanRecordFragment;
import com.galvenix.servicepersonnel.util.LocationUtils;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class DingDanActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    @BindView(R.id.tv_order_tobe_completed)
    TextView tvOrderTobeCompleted;
    @BindView(R.id.tv_order_completed)
    TextView tvOrderCompleted;
    @BindView(R.id.tv_order_record)
    TextView tvOrderRecord;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Each tab fragment is created on its first selection and stays null until then, so every use
     * of these fields checks for null first.
     */
    DingDanWeiWanChengFragment dingDanWeiWanChengFragment;
    DingDanWanChengFragment dingDanWanChengFragment;
    JieDanRecordFragment jieDanRecordFragment;

    @Override
    protected void initVariables() {
        // Registering here, and unregistering in onDestroy, lets onLocationAddressEvent receive
        // location events while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the flag stops a response still in flight from queuing another check, and
        // removing LOOP_TAG drops checks already queued.
        pollingActive=false;
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        if (handler!=null){
            handler.removeMessages(LOOP_TAG);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dingdan);
        ButterKnife.bind(this);
        // The handler has to exist before any "-1" reply arrives, because the response callback
        // posts to it directly.
        handler=new DingDanHandler(this);
    }

    /**
     * These ids come from the most recent intent. While accountId is null or empty, location
     * events send no request.
     */
    private  String accountId;
    private  String orderId;
    private  String personId;
    private CountDownTimer countDownTimer;
    /**
     * This flag is true from onNewIntent until the timer finishes or the activity is destroyed.
     * Each reschedule of a payment check is gated on it.
     */
    private boolean pollingActive;
    private DingDanHandler handler;
    private static final int LOOP_TAG = 1;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        accountId= intent.getStringExtra("accountId");
        orderId= intent.getStringExtra("orderId");
        personId= intent.getStringExtra("personId");
        // No check is sent from here. Polling begins only when a LocationAddressEvent reaches
        // onLocationAddressEvent.
        LocationUtils.mLocClient.requestLocation();
        // A second intent replaces the running timer, so only one five-minute window is active and
        // the flag is re-armed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        pollingActive=true;
        // 300000 ms is five minutes in total, ticking every 2000 ms. The ticks only print the time
        // left, and the real retry spacing comes from the handler delay.
        countDownTimer=new CountDownTimer(300000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                 System.out.println("---------------------------"+millisUntilFinished);
            }
            @Override
            public void onFinish() {
                // Finishing ends polling: the flag goes off and queued retries are removed, so a
                // "-1" arriving afterwards is not repeated.
                cancel();
                pollingActive=false;
                handler.removeMessages(LOOP_TAG);
            }
        };
        countDownTimer.start();

    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onLocationAddressEvent(LocationAddressEvent event) {
        dissmissDialog();
        // With no account id, for example before any new intent has arrived, the event only
        // dismisses the dialog.
        if (!StringUtils.isEmpty(accountId))
        isPaySuccessDingDan(event.Latitude,event.Longitude);
    }
    private   void isPaySuccessDingDan( final   String latitude, final  String longitude) {
        // TreeMap keeps the entries sorted by key, so any code that walks the map sees them in
        // that order.
        Map<String,String> params=new TreeMap<>();
        params.put( "key","130037019450666");
        params.put("orderId",orderId);
        params.put("personId", personId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("accountId",accountId);
        // The body is computed last so that signAll sees every other entry, including key, and it
        // is then added to the same map.
        params.put( "body",HttpConnect.signAll(params,this));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().connTimeOut(100000l).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(R.string.network_error);
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.optString("code");
                    String msg= jsonObject.optString("msg");
                    // A "0" means the payment is confirmed, so the status request is sent with the
                    // same coordinates the check used.
                    if (code.equals("0")){
                            modifyStatusOfServiceStatus(latitude,  longitude);
                    }else  if (code.equals("-1")) {
                        // not paid yet: poll again after a short delay
                        Message message=Message.obtain();
                        // The coordinates travel as one "lat,lng" string, which the handler splits
                        // back into the two arguments.
                        message.obj=latitude+","+longitude;
                        message.what=LOOP_TAG;
                        // Once the flag is false, no message is sent and the polling chain ends
                        // with this reply.
                        if (pollingActive)
                        handler.sendMessageDelayed(message,2000);
                    }else  if (code.equals("-3")||code.equals("3")){
                        App.getInstance().removeToken(DingDanActivity.this);
                    }else {
                        ToastUtil.showShortToast(msg);
                    }
                }catch (JSONException e){
                    // A reply that is not valid JSON is only printed. No retry is queued, so
                    // polling stops here.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the status change after a confirmed payment. It differs from the payment check in its
     * key value and in sending no accountId.
     */
    private  void modifyStatusOfServiceStatus(final String latitude, final String longitude) {
        Map<String,String> params=new TreeMap<>();
        params.put( "key","835902653328426");
        params.put("orderId",orderId);
        params.put("personId", personId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put( "body",HttpConnect.signAll(params,this));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().connTimeOut(100000l).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
            }
            @Override
            public void onResponse(String s, int i) {
                dissmissDialog();
                // Gson returns null for an empty body, which is why a null bean gets its own error
                // branch below.
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean != null && baseBean.getCode().equals("0")) {
                    // Only the pending-orders tab is refreshed, and only if it has been shown at
                    // least once.
                    if (dingDanWeiWanChengFragment!=null)
                    dingDanWeiWanChengFragment.refresh();
                } else if (baseBean == null) {
                    ToastUtil.showLongToast(getString(R.string.request_error));
                } else if (baseBean.getCode().equals("-1")) {
                    ToastUtil.showLongToast(baseBean.getMsg());
                } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {
                    App.getInstance().removeToken(DingDanActivity.this);
                } else {
                    ToastUtil.showLongToast(getString(R.string.request_error));
                }
            }
        });
    }


    @Override
    protected void loadData() {
        tv_title.setText("我的订单");
        // The pending-orders tab is the first one shown.
        showFragment(0);
    }


    @OnClick({R.id.rl_left, R.id.tv_order_tobe_completed, R.id.tv_order_completed, R.id.tv_order_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_order_tobe_completed:
                showFragment(0);
                break;
            case R.id.tv_order_completed:
                showFragment(1);
                break;
            case R.id.tv_order_record:
                showFragment(2);
                break;
        }
    }


    /**
     * Hides every existing fragment, then shows or adds the selected one and updates the tab
     * highlight and colours. A position outside 0 to 2 leaves everything hidden and no tab
     * changed.
     */
    public void showFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragment(ft);
        switch (position) {
            case 0:
                tvOrderTobeCompleted.setSelected(true);
                tvOrderCompleted.setSelected(false);
                tvOrderRecord.setSelected(false);
                tvOrderTobeCompleted.setTextColor(getResources().getColor(R.color.white));
                tvOrderCompleted.setTextColor(getResources().getColor(R.color.base_color));
                tvOrderRecord.setTextColor(getResources().getColor(R.color.base_color));
                if (dingDanWeiWanChengFragment != null) {
                    ft.show(dingDanWeiWanChengFragment);
                } else {
                    dingDanWeiWanChengFragment = new DingDanWeiWanChengFragment();
                    ft.add(R.id.ll_layout, dingDanWeiWanChengFragment);
                }
                break;
            case 1:

                tvOrderTobeCompleted.setSelected(false);
                tvOrderCompleted.setSelected(true);
                tvOrderRecord.setSelected(false);
                tvOrderTobeCompleted.setTextColor(getResources().getColor(R.color.base_color));
                tvOrderCompleted.setTextColor(getResources().getColor(R.color.white));
                tvOrderRecord.setTextColor(getResources().getColor(R.color.base_color));
                if (dingDanWanChengFragment != null) {
                    ft.show(dingDanWanChengFragment);
                } else {
                    dingDanWanChengFragment = new DingDanWanChengFragment();
                    ft.add(R.id.ll_layout, dingDanWanChengFragment);
                }
                break;
            case 2:

                tvOrderTobeCompleted.setSelected(false);
                tvOrderCompleted.setSelected(false);
                tvOrderRecord.setSelected(true);
                tvOrderTobeCompleted.setTextColor(getResources().getColor(R.color.base_color));
                tvOrderCompleted.setTextColor(getResources().getColor(R.color.base_color));
                tvOrderRecord.setTextColor(getResources().getColor(R.color.white));
                if (jieDanRecordFragment != null) {
                    ft.show(jieDanRecordFragment);
                } else {
                    jieDanRecordFragment = new JieDanRecordFragment();
                    ft.add(R.id.ll_layout, jieDanRecordFragment);
                }
                break;
        }
        // Unlike commit, this does not throw after the state has been saved. The transaction may
        // then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (dingDanWeiWanChengFragment != null) {
            ft.hide(dingDanWeiWanChengFragment);
        }
        if (dingDanWanChengFragment != null) {
            ft.hide(dingDanWanChengFragment);
        }
        if (jieDanRecordFragment != null) {
            ft.hide(jieDanRecordFragment);
        }

    }


    /**
     * The handler is static and holds the activity only weakly, so queued retry messages do not
     * keep a destroyed activity in memory.
     */
    private static class DingDanHandler extends Handler {
        private WeakReference<DingDanActivity> weakReference;
        public  DingDanHandler(DingDanActivity dingDanActivity){
            weakReference=new WeakReference<DingDanActivity>(dingDanActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            DingDanActivity activity = weakReference.get();
            if (activity == null) {
                // If the activity has already been collected, the message is dropped and the
                // polling chain stops.
                return;
            }
            switch (msg.what){
                case LOOP_TAG:
                    // This splits the "lat,lng" string built in the "-1" branch into index 0
                    // (latitude) and index 1 (longitude).
                    String[]  location=((String)msg.obj).split(",");
                    activity.isPaySuccessDingDan(location[0],location[1]);
                    break;
            }

        }
    }

}
