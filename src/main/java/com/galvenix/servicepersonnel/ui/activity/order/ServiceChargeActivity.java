/*
 * Shows the extra-charge item for one order, lets the worker pick an extra workload on a wheel,
 * and submits the charge before payment. loadData calls request, whose reply fills the product
 * name, unit price and the picker's minimum, maximum and step. Picking a value in basePicker
 * recomputes increasePrice through calculate and stores increaseTime. commit posts those two
 * values, and handleCommitInfo turns the returned pay methods into a type code for PayBoardDialog.
 * The dialog's listener then posts the overwork record through workloadFee or workloadFeeGJK,
 * depending on payType. On success handlePay opens QRPayActivity and handleGJK opens
 * DingDanActivity, and both finish this screen.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.ChargeItemPayType;
import com.galvenix.servicepersonnel.network.bean.ServiceChargeItem;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.sheet.PayBoardDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 服务收费项目页面
 */
public class ServiceChargeActivity extends BaseActivity {

    /**
     * Dictionary codes compared with the reply's dictCode to choose the unit label; any other code
     * falls back to the 件 label.
     */
    public static final String HOURS = "20070010";
    public static final String SQUARE_METERS = "20070011";

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.increase_workload)
    TextView increase_workload;

    @BindView(R.id.product_type)
    TextView product_type;

    @BindView(R.id.product_price)
    TextView product_price;

    @BindView(R.id.increase_price)
    TextView increase_price;

    @BindView(R.id.commit)
    TextView commit;

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    private String orderId;
    /**
     * Workload and charge that commit sends. Both start at "0" and are replaced by the server's
     * overwork values or by the picker.
     */
    private String increaseTime = "0";
    private String increasePrice = "0";
    private ServiceChargeItem serviceChargeItem;
    private int grayColor, blueColor;
    private String personId;
    /**
     * Pay channel chosen on the pay board, either "wx" or "gjk"; payListener reads it at confirm
     * time to choose the request.
     */
    private String payType = "wx";
    /**
     * Picker range used until request succeeds. getWorkloadItems walks from minimum to maximum by
     * interval, so these defaults give 20 entries, 1.0 to 20.0.
     */
    private double minimum = 1.0;
    private double maximum = 20.0;
    private double interval = 1.0;
    /**
     * Sent as overworkId by both payment requests; it starts empty.
     */
    private String overworkId = "";

    /**
     * Reads the order and person ids from the launching intent and resolves the two picker
     * colours. Every request below sends orderId.
     */
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        personId = intent.getStringExtra("personId");
        grayColor = mcontext.getResources().getColor(R.color.gray_dark);
        blueColor = mcontext.getResources().getColor(R.color.item_main_color_selected);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, because bind looks up the annotated
        // views inside it.
        setContentView(R.layout.service_charge_item);
        ButterKnife.bind(this);
        tv_title.setText("收费项目");
    }

    @Override
    protected void loadData() {
        request();
    }

    /**
     * 收费项目
     *
     */
    private void request() {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog(mcontext, "");
        Map<String, String> params = new HashMap<>();
        params.put("key", "533828015998858");
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        // The map goes to signAll only after key, orderId and token are in it, and its result is
        // stored under body.
        params.put("body", HttpConnect.signAll(params, mcontext));
        // Posts asynchronously with a 100000 ms connect timeout; the callbacks do the dismissal
        // and parsing.
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        handleServiceChargeItem(response);
                    }
                });
    }

    /**
     * On code "0" with data, fills the labels and replaces the picker range with the server's
     * minimum, maximum and interval. A parse or number-format exception, or any other code, shows
     * the network error toast. A throw partway through leaves the fields set before it already
     * changed.
     */
    private void handleServiceChargeItem(String response) {
        try {
            serviceChargeItem = new Gson().fromJson(response, ServiceChargeItem.class);
            if (null != serviceChargeItem && null != serviceChargeItem.getData()
                    && serviceChargeItem.getCode().equals("0")) {
                product_type.setText(serviceChargeItem.getData().getProductName());
                product_price.setText(serviceChargeItem.getData().getUnitPrice());
                // Double.valueOf throws NumberFormatException on a non-numeric string, and the
                // catch below handles it.
                minimum = Double.valueOf(serviceChargeItem.getData().getMinimum());
                maximum = Double.valueOf(serviceChargeItem.getData().getMaximum());
                interval = Double.valueOf(serviceChargeItem.getData().getInterval());

                String overworkNum = serviceChargeItem.getData().getOverworkNum();
                String overworkCost = serviceChargeItem.getData().getOverworkCost();
                String unit = "件";
                if (serviceChargeItem.getData().getDictCode().equals(HOURS)) {
                    unit = "小时";
                } else if (serviceChargeItem.getData().getDictCode().equals(SQUARE_METERS)) {
                    unit = "平方";
                }
                // A non-empty overwork count and cost from the server pre-fill the screen and
                // become the values commit sends; empty ones keep the "0" defaults.
                if (!StringUtils.isEmpty(overworkNum)) {
                    increaseTime = overworkNum;
                    increase_workload.setText(overworkNum + unit);
                }
                if (!StringUtils.isEmpty(overworkCost)) {
                    increasePrice = overworkCost;
                    increase_price.setText(overworkCost + "元");
                }

            } else {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }
        } catch (Exception e) {
            ToastUtil.showLongToast(getString(R.string.network_error));
        }
    }

    /**
     * One handler serves the three bound views and routes by view id.
     */
    @OnClick({R.id.rl_left, R.id.increase_workload, R.id.commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.increase_workload:
                basePicker(increase_workload, getWorkloadItems());
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    /**
     * Submits the chosen workload and charge. increasePrice is sent as it stands unless it is
     * empty. In that case calculate multiplies increaseTime by the calculation price and also
     * stores the result: for example "2.0" times "35" gives "70.0".
     */
    private void commit() {
        showLoadingDialog(mcontext, "");
        Map<String, String> params = new HashMap<>();
        params.put("key", "763069637887242");
        params.put("orderId", orderId);
        params.put("overworkNum", increaseTime);
        params.put("overworkCost", StringUtils.isEmpty(increasePrice) ?
                calculate(increaseTime, serviceChargeItem.getData().getCalculation()) : increasePrice);
        params.put("body", HttpConnect.signAll(params, mcontext));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        handleCommitInfo(response);
                    }
                });
    }

    /**
     * Maps the reply to a pay board type. Two pay methods give 3, a single "weChat" gives 1, any
     * other single method gives 2, and none or more than two leave 0. Code -1 shows the server's
     * message, -3 or 3 drops the token through App.removeToken, and other codes or a parse failure
     * show a generic error. A null item or code does nothing.
     */
    private void handleCommitInfo(String data) {
        List<String> payTypes;
        ChargeItemPayType item;
        try {
            item = new Gson().fromJson(data, ChargeItemPayType.class);
        } catch (Exception e) {
            ToastUtil.showShortToast(getString(R.string.request_other_error));
            return;
        }
        if (null != item && null != item.getCode()) {
            String code = item.getCode();
            String msg = item.getMsg();
            if (code.equals("0")) {
                int type = 0;
                if (null == item.getData() || null == item.getData().getPayMethod()) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                    return;
                }
                payTypes = item.getData().getPayMethod();
                if (payTypes.size() == 2) {
                    type = 3;
                } else if (payTypes.size() == 1) {
                    if (payTypes.get(0).equals("weChat")) {
                        type = 1;
                    } else {
                        type = 2;
                    }
                } else if (payTypes.size() == 0) {
                    type = 0;
                }
                showPayBoard(type);
            } else if (code.equals("-1")) {
                ToastUtil.showShortToast(msg);
            } else if (code.equals("-3") || code.equals("3")) {
                App.getInstance().removeToken(this);
            } else {
                ToastUtil.showShortToast(getString(R.string.request_other_error));
            }
        }
    }

    /**
     * 计算加收费用（工作量 × 单价），结果同时保存到 increasePrice
     */
    public String calculate(String time, String price) {
        // BigDecimal keeps the scale of both inputs, so "1.5" times "40.00" gives "60.000". A null
        // or non-numeric argument throws from the constructor.
        BigDecimal workload = new BigDecimal(time);
        BigDecimal unitPrice = new BigDecimal(price);
        BigDecimal result = workload.multiply(unitPrice);
        increasePrice = result.toString();
        return increasePrice;
    }


    /**
     * 工时选择
     */
    private List<String> getWorkloadItems() {
        // Lists values from minimum up to and including maximum in steps of interval. BigDecimal
        // is used so repeated addition does not drift. For example, minimum 0.5, maximum 2 and
        // interval 0.5 give "0.5", "1.0", "1.5", "2.0". A minimum above maximum gives an empty
        // list.
        List<String> list = new ArrayList<>();
        BigDecimal step = BigDecimal.valueOf(interval);
        BigDecimal max = BigDecimal.valueOf(maximum);
        // A zero or negative step would never reach max, so only the minimum is offered.
        if (step.signum() <= 0) {
            list.add(minimum + "");
            return list;
        }
        for (BigDecimal i = BigDecimal.valueOf(minimum); i.compareTo(max) <= 0; i = i.add(step)) {
            list.add(i.doubleValue() + "");
        }
        return list;
    }


    /**
     * 支付类型选择
     */
    private void showPayBoard(int type) {
        // Presets payType from the board type. Only PayBoardDialog.Builder.GJK starts on "gjk" and
        // every other type starts on "wx"; the wx and gjk callbacks can switch it afterwards.
        payType = type == PayBoardDialog.Builder.GJK ? "gjk" : "wx";
        new PayBoardDialog.Builder(this)
                .setPrice(increasePrice)
                .setListener(payListener)
                .setType(type)
                .show();
    }

    /**
     * payListener runs the request for whichever channel payType holds when the user confirms.
     */
    private PayBoardDialog.OnListener payListener = new PayBoardDialog.OnListener() {
        @Override
        public void payListener() {
            if (payType.equals("gjk")) {
                workloadFeeGJK();
            } else {
                workloadFee();
            }
        }

        @Override
        public void wxListener() {
            payType = "wx";
        }

        @Override
        public void gjkListener() {
            payType = "gjk";
        }
    };

    /**
     * 国金卡支付请求
     */
    private void gjkPay() {
        // Posts the order id under the name id. Only failure codes get a reaction: -3 or 3 removes
        // the token and other non-zero codes show the network error. Code 0 does nothing here, and
        // onError dismisses the dialog without this method opening one.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "641270759102202");
        params.put("id", orderId);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            if (!code.equals("0")) {
                                if (code.equals("-3") || code.equals("3")) {
                                    App.getInstance().removeToken(ServiceChargeActivity.this);
                                } else {
                                    ToastUtil.showLongToast(getString(R.string.network_error));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 工时扫码支付
     */
    private void workloadFee() {
        showLoadingDialog(this, "");
        // The TreeMap hands the parameters to signAll sorted by key. accountId falls back to an
        // empty string when the item, its data or its account id is missing.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("empId", PreferencesHelper.getString("userId", ""));
        params.put("accountAmount", increasePrice);
        params.put("overworkId", overworkId);
        params.put("accountId", (null == serviceChargeItem || null == serviceChargeItem.getData()
                || StringUtils.isEmpty(serviceChargeItem.getData().getAccountId())) ? "" : serviceChargeItem.getData().getAccountId());
        params.put("body", HttpConnect.signAll(params, this));
        // Unlike the dispatcher calls, this post sets no connect timeout of its own.
        OkHttpUtils
                .post()
                .url("https://erp.service.example/workerAPI/orderPay/createOverworkRecord")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        handlePay(response);
                    }
                });

    }

    /**
     * On code 0, opens QRPayActivity with the returned account id and payment URL plus the amount
     * and both ids, then finishes this screen. Codes -1, -3 and 3 and all other codes are handled
     * as in handleCommitInfo, and exceptions are only printed.
     */
    private void handlePay(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("0")) {
                jsonObject = jsonObject.optJSONObject("data");
                String accountId = jsonObject.optString("accountId");
                String paymentUrl = jsonObject.optString("paymentUrl");
                Intent intent = new Intent(this, QRPayActivity.class);
                intent.putExtra("accountId", accountId);
                intent.putExtra("paymentUrl", paymentUrl);
                intent.putExtra("increasePrice", increasePrice);
                intent.putExtra("orderId", orderId);
                intent.putExtra("personId", personId);
                startActivity(intent);
                finish();
            } else if (code.equals("-1")) {
                ToastUtil.showShortToast(msg);
            } else if (code.equals("-3") || code.equals("3")) {
                App.getInstance().removeToken(this);
            } else {
                ToastUtil.showShortToast(getString(R.string.request_other_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 工作量选择器，选中后更新工作量和加收费用
     */
    private void basePicker(final TextView textView, List<String> strings) {
        // The wheel opens on the first entry and does not wrap around.
        OptionPicker optionPicker = new OptionPicker(this, strings);
        optionPicker.setCycleDisable(true);
        optionPicker.setTopBackgroundColor(0xFFEEEEEE);
        optionPicker.setTopHeight(30);
        optionPicker.setTopLineColor(grayColor);
        optionPicker.setTopLineHeight(1);
        optionPicker.setCancelTextColor(blueColor);
        optionPicker.setCancelTextSize(14);

        optionPicker.setSubmitTextColor(blueColor);
        optionPicker.setSubmitTextSize(14);

        optionPicker.setTitleTextSize(12);
        optionPicker.setTitleTextColor(0xFF999999);

        optionPicker.setTextColor(grayColor, 0xFF999999);

        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(grayColor);
        dividerConfig.setAlpha(140);
        dividerConfig.setRatio(0.125f);
        optionPicker.setDividerConfig(dividerConfig);
        optionPicker.setBackgroundColor(0xFFE1E1E1);
        optionPicker.setSelectedIndex(0);
        optionPicker.setCanceledOnTouchOutside(true);

        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // A pick changes nothing until the item data has loaded. Otherwise the label shows
                // the value with its unit, so "2.0" with HOURS shows "2.0小时", and the price label
                // shows the value times the calculation price.
                if (null != serviceChargeItem && null != serviceChargeItem.getData()) {
                    String workload;
                    String unit = "件";
                    if (serviceChargeItem.getData().getDictCode().equals(HOURS)) {
                        unit = "小时";
                    } else if (serviceChargeItem.getData().getDictCode().equals(SQUARE_METERS)) {
                        unit = "平方米";
                    }
                    workload = item + unit;
                    increasePrice = calculate(item, serviceChargeItem.getData().getCalculation());
                    textView.setText(workload);
                    increase_price.setText(increasePrice + "元");
                    // Stored so that commit sends the picked workload together with the computed
                    // charge.
                    increaseTime = item;
                }
            }
        });
        optionPicker.show();
    }

    /**
     * 国金卡支付
     */
    private void workloadFeeGJK() {
        // Builds the same signed request as workloadFee, but the reply goes to handleGJK, which
        // leads to the order screen instead of a QR code.
        showLoadingDialog(this, "");
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("empId", PreferencesHelper.getString("userId", ""));
        params.put("accountAmount", increasePrice);
        params.put("overworkId", overworkId);
        params.put("accountId", (null == serviceChargeItem || null == serviceChargeItem.getData()
                || StringUtils.isEmpty(serviceChargeItem.getData().getAccountId())) ? "" : serviceChargeItem.getData().getAccountId());
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/workerAPI/orderPay/createOverworkRecord")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        handleGJK(response);
                    }
                });
    }

    /**
     * On code 0, opens DingDanActivity with the returned account id and the order and person ids,
     * then closes this screen. Other codes are handled as in handlePay, and exceptions are only
     * printed.
     */
    private void handleGJK(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (code.equals("0")) {
                jsonObject = jsonObject.optJSONObject("data");
                String accountId = jsonObject.optString("accountId");
                Intent intent = new Intent();
                intent.putExtra("accountId", accountId);
                intent.putExtra("orderId", orderId);
                intent.putExtra("personId", personId);
                intent.setClass(this, DingDanActivity.class);
                startActivity(intent);
                finish();
            } else if (code.equals("-1")) {
                ToastUtil.showShortToast(msg);
            } else if (code.equals("-3") || code.equals("3")) {
                App.getInstance().removeToken(this);
            } else {
                ToastUtil.showShortToast(getString(R.string.request_other_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
