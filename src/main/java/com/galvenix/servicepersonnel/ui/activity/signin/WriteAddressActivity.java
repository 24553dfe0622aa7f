/*
 * Lets the user fill in or correct a delivery address and submit it with a commodity exchange.
 * loadData fetches the saved address, and setAddress puts it into the four inputs. A shared
 * TextChange watcher keeps the confirm flag and the button background matched to whether all four
 * fields have text. The region dialog sets both the visible region text and citycode. On confirm,
 * onClick checks the flag and the mobile format, then pullAddress posts the signed request using
 * values from the launching intent. On success it shows a dialog and closes the screen after 500
 * ms.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AddressBean;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.CitySelectDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WriteAddressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.img_back)
    ImageView imageView;

    @BindView(R.id.confirm)
    Button bt_confirm;
    @BindView(R.id.chooseAddress)
    TextView chooseAddress;
    @BindView(R.id.WriteName)
    EditText WriteName;
    @BindView(R.id.WriteAddress)
    EditText WriteAddress;
    @BindView(R.id.WriteNumber)
    EditText WriteNumber;
    /**
     * Also guards against double submission. It is cleared before the request is sent and set
     * again when the request ends by error or failure.
     */
    private boolean confirm=false;//收货地址按钮是否可点击标志位
    /**
     * Filled from the fetched address or from the district picked in the region dialog, and sent
     * as the cityCode parameter on submit.
     */
    private String citycode;//省市县code
    /**
     * Assigned in showDialog and dismissed by the delayed task after a successful submit.
     */
    private AlertDialog successDialog;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_write_address);
        ButterKnife.bind(this);
        tv_title.setText("收货地址");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteAddressActivity.this.finish();
            }
        });

        // The button starts with the disabled look, matching confirm being false until every field
        // has text.
        bt_confirm.setBackgroundResource(R.drawable.bg_button_non);
        //注册监听器
        TextChange textChange = new TextChange();
        // One watcher instance serves all four inputs because its check reads every field, not the
        // edited text. chooseAddress is watched too, so a region set by the dialog or by the
        // server reruns the check.
        WriteName.addTextChangedListener(textChange);
        WriteAddress.addTextChangedListener(textChange);
        WriteNumber.addTextChangedListener(textChange);
        chooseAddress.addTextChangedListener(textChange);
    }

    @Override
    protected void loadData() {
        initAddress();
    }

    /**
     * 首次进入收货地址界面，获取后台收货地址数据并填充到相应的控件上
     */
    private void initAddress() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "676701847355817");//  请求标签(验证公共参数)
        // signAll is given the map as it stands at this point, so body is put last, after the
        // entries it is computed from.
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://app.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson returns null for an empty response body, which is the first case handled
                // below.
                AddressBean addressBean = new Gson().fromJson(response, AddressBean.class);
                // Any code other than "0", or missing data, takes the error branch. "-1" shows the
                // server's message, "-3" or "3" removes the stored token through App, and anything
                // else shows a generic error.
                if (null == addressBean || null == addressBean.getData() || !addressBean.getCode().equals("0")) {//数据异常或code码异常
                    if (null == addressBean) {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    } else if (addressBean.getCode().equals("-1")) {
                      ToastUtil.showShortToast(addressBean.getMsg());
                    } else if (addressBean.getCode().equals("-3") || addressBean.getCode().equals("3")) {//token过期
                        App.getInstance().removeToken(WriteAddressActivity.this);
                    } else {
                     ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                } else {
                    setAddress(addressBean.getData().getResult());
                }
            }
        });
    }
    /**
     * 必填参数有空时不能提交
     */
    class TextChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every field is checked, not just s, so editing any one of them can enable or disable
            // submit; the background and the confirm flag always change together.
            if(WriteName.length()>0&&WriteAddress.length()>0&&WriteNumber.length()>0&&chooseAddress.length()>0)
            {
                bt_confirm.setBackgroundResource(R.drawable.bg_button_gradualchange);
                confirm=true;
            }
            else {
                bt_confirm.setBackgroundResource(R.drawable.bg_button_non);
                confirm=false;
            }
        }
    }
    /**
     * 从网络请求数据后后台填充至界面
     */
    private void setAddress(AddressBean.DataBean.Result result) {
         WriteName.setText(result.getName());
        WriteNumber.setText("" + result.getMobile());
        WriteAddress.setText(result.getDetailedAddress());
        chooseAddress.setText(result.getAddress());
        // Taking the code from the server lets a submit send a code without the region dialog
        // being reopened.
        citycode=result.getCityCode();
        // Each setText above has already run TextChange; this repeats the same check once all four
        // are filled, and it can only enable, never disable.
        if(WriteName.length()>0&&WriteAddress.length()>0&&WriteNumber.length()>0&&chooseAddress.length()>0)
        {
            bt_confirm.setBackgroundResource(R.drawable.bg_button_gradualchange);
            confirm=true;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 省市县区域选择与提交
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose://地址选择
                final CitySelectDialog citySelectDialog = new CitySelectDialog(this);
                citySelectDialog.setCanceledOnTouchOutside(true);
                citySelectDialog.show();
                citySelectDialog.setCitySelectDialogClickListener(new CitySelectDialog.CitySelectDialogClickListener() {
                    @Override
                    public void setAffirmClickListener(CitySelectDialog mDialog, CityCode province, CityCode.CityBean city, CityCode.CityBean.DistrictBean district) {
                        // The names are joined with no separator, and only the district's code is
                        // kept. For example, picking province A, city B and district C shows "ABC"
                        // and stores C's code.
                        chooseAddress.setText(province.getCityName() + city.getCityName() + district.getCityName());
                        citycode = district.getCityCode();
                        mDialog.dismiss();
                    }

                    @Override
                    public void setCancelClickListener(CitySelectDialog mDialog) {
                        mDialog.dismiss();
                    }
                });

                break;
            case R.id.confirm://提交
                // Taps while confirm is false do nothing, either because a field is empty or
                // because a request is already running.
                if(confirm)
                {
                    // Only the mobile number's format is checked here; the other fields only need
                    // to be non-empty.
                    if(!StringUtils.checkMobile(WriteNumber.getText().toString().trim()))
                    {
                        ToastUtil.showLongToast(getResources().getString(R.string.real_phonenum));
                    }else {
                        confirm=false;
                        pullAddress();
                    }

                }
                break;
        }
    }

    /**
     * 向后台更新传递收货地址并显示成功消息弹窗
     */
    private void pullAddress() {
        // Created on the UI thread, where onClick runs, so the delayed close runs back on that
        // thread.
        final Handler handler=new Handler();
        // The launching intent must carry extras; commodityId and needIntegral are sent as
        // commoditiesId and exchangeIntegral.
        Bundle extras = getIntent().getExtras();
        final String commodityId = extras.getString("commodityId");
        final String exchangeIntegral = extras.getString("needIntegral");

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "411717868467897");//请求标签(验证公共参数)
        params.put("address", WriteAddress.getText().toString());//详细地址
        params.put("commoditiesId", commodityId);//商品的Id
        params.put("mobile", WriteNumber.getText().toString());//手机号
        params.put("name", WriteName.getText().toString());//收货人姓名
        params.put("cityCode", citycode);//城市code
        params.put("exchangeIntegral", exchangeIntegral);//兑换积分
        // As in initAddress, body is computed last from all the other entries.
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://app.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
                confirm=true;
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // Only code "0" counts as success. The dialog is shown, and 500 ms later the
                // handler dismisses it and finishes the activity.
                if(null!=baseBean&&baseBean.getCode().equals("0"))
                {
                    showDialog();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            successDialog.dismiss();
                            finish();
                        }
                    }, 500);

                }else {//数据异常或code码异常
                    // The error codes are handled the same way as in initAddress.
                    if (null == baseBean) {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    } else if (baseBean.getCode().equals("-1")) {
                      ToastUtil.showShortToast(baseBean.getMsg());
                    } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {//token过期
                        App.getInstance().removeToken(WriteAddressActivity.this);
                    } else {
                      ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
                // Runs after every failed response; success keeps submit disabled until the activity closes.
                if (null == baseBean || !baseBean.getCode().equals("0")) {
                    confirm=true;
                }
            }
        });
    }

    /**
     * 提交收货地址成功后显示该弹窗
     */
    private void showDialog() {
        // Uses the CustomDialog style and the success layout; the dialog is kept in successDialog
        // so the delayed task in pullAddress can dismiss it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WriteAddressActivity.this, R.style.CustomDialog);
        final View inflate = LayoutInflater.from(WriteAddressActivity.this).inflate(R.layout.layout_success_dialog, null, false);
        alertDialogBuilder.setView(inflate);
        AlertDialog alertDialog = alertDialogBuilder.create();
        successDialog = alertDialog;
        alertDialog.show();

    }
}
