/*
 * A form for claiming insurance with the user's stored phone, a name, an ID type picked from a
 * dialog, an ID number, a region picked from a city dialog, an address line and a service worker's
 * name and phone. One TextWatcher on all seven inputs enables the confirm button only when every
 * one holds text. On confirm, three checks run in order, then the region codes and form values are
 * posted. A response code of "0" opens GuZhuGetInsureNextActivity with the returned id and closes
 * this screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.InsureIdBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.ui.dialog.CitySelectDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuZhuGetInsureActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    /**
     * Declared as a TextView because its text is only set by the ID-type dialog, not typed.
     */
    @BindView(R.id.et_id_type)
    TextView etIdType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_zhengjian_num)
    EditText etZhengjianNum;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_adress_detail)
    EditText et_adress_detail;
    @BindView(R.id.et_fuwu_name)
    EditText etFuWuName;
    @BindView(R.id.et_fuwu_phone)
    EditText etFuWuPhone;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    private String mobile;
    private String token;
    /**
     * Position chosen in the ID-type dialog, sent as "idtype". The default 0 matches the first
     * list entry.
     */
    private int type = 0;
    private ChooseNumDialog dialog;
    private ArrayList list;

    /**
     * The three names are filled by the city dialog. submitInfo sends only the codes below.
     */
    private String province = null;// 省份
    private String city = null;// 城市
    private String country = null;// 地区

    /**
     * Region codes, sent as "county", "province" and "city". They stay null until a region is
     * chosen in the city dialog.
     */
    private String countryCode = null;// 地区code
    private String province_code = null;//省份code
    private String city_code = null;//城市code

    private MyTextWatcher textWatcher;

    @Override
    protected void initVariables() {
        mobile = PreferencesHelper.getString("mobile", "");
        token = PreferencesHelper.getString("token", "");

        textWatcher = new MyTextWatcher();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guzhu_get_insure);
        ButterKnife.bind(this);
        // The watcher is also attached to the two TextViews, so text set by the dialogs
        // re-evaluates the button too.
        etName.addTextChangedListener(textWatcher);
        etZhengjianNum.addTextChangedListener(textWatcher);
        et_adress_detail.addTextChangedListener(textWatcher);
        etFuWuName.addTextChangedListener(textWatcher);
        etFuWuPhone.addTextChangedListener(textWatcher);
        etIdType.addTextChangedListener(textWatcher);
        tv_address.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {
        tv_title.setText("领取保险");
        // One option only, at position 0, so choosing it keeps type at 0.
        list = new ArrayList<String>();
        list.add("身份证");
        dialog = new ChooseNumDialog(this, list);
        // Shows the stored mobile number. The displayed text is sent as custPhone, and the stored
        // value is compared with the staff phone in submitInfo.
        tvPhoneNum.setText(mobile);
    }

    private void submitInfo() {
        // Only the first failing check is reported. Example: a valid staff phone with a
        // 14-character ID number fails the length check, while 15 or 18 characters pass it. A
        // staff phone equal to the stored mobile is rejected last.
        if (!StringUtils.checkMobile(etFuWuPhone.getText().toString().trim())) {
            ToastUtil.showLongToast("服务人员电话号码格式不正确，请重新输入！");
        } else if (etZhengjianNum.getText().toString().trim().length() < 15) {
            ToastUtil.showLongToast("您填写身份证号有误！");
        } else if (etFuWuPhone.getText().toString().trim().equals(mobile)) {
            ToastUtil.showLongToast("您和服务人员的电话不能相同哦~");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("custName", etName.getText().toString().trim());
            params.put("custPhone", tvPhoneNum.getText().toString().trim());
            // The position index is sent as text, e.g. 0 becomes "0".
            params.put("idtype", type + "");
            params.put("custIdcard", etZhengjianNum.getText().toString().trim());
            params.put("province", province_code);
            params.put("city", city_code);
            params.put("county", countryCode);
            params.put("custAddr", et_adress_detail.getText().toString().trim());
            params.put("staffName", etFuWuName.getText().toString().trim());
            params.put("staffPhone", etFuWuPhone.getText().toString().trim());
            // Sent as the constant "1" on every submission from this screen.
            params.put("applicantIdentity", "1");
            getNetData("https://erp.service.example/workerAPI/insurance/insertInsurance", params, new JsonHelper<InsureIdBean>() {
                @Override
                public void success(InsureIdBean bean) {
                    if (bean.getCode().equals("0")) {
                        showToast("提交成功！");
                        Bundle mBundle = new Bundle();
                        // The id returned by the server is the only extra passed to the next
                        // screen.
                        mBundle.putString("id", bean.id);
                        startActivity(GuZhuGetInsureNextActivity.class, mBundle);
                        finish();
                    }
                }
            });
        }
    }


    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }


    @OnClick({R.id.ll_zhengjian_type, R.id.bt_ok, R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhengjian_type:
                // 证件类型
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
                    @Override
                    public void setCancelClickListener(ChooseNumDialog dialog) {
                        dialog.dismiss();
                    }

                    // Left empty, so only the overload that also receives the position updates the
                    // form.
                    @Override
                    public void setAffirmClickListener(ChooseNumDialog dialog, String num) {

                    }

                    @Override
                    public void setAffirmClickListener(ChooseNumDialog dialog, String num, int position) {
                        // Setting the text fires the watcher, which may enable the confirm button.
                        etIdType.setText(num + "");
                        type = position;
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_address:
                // A new city dialog is built on each click. No earlier selection is restored into
                // it.
                final CitySelectDialog citySelectDialog = new CitySelectDialog(GuZhuGetInsureActivity.this);
                citySelectDialog.setCanceledOnTouchOutside(true);
                citySelectDialog.setCitySelectDialogClickListener(new CitySelectDialog.CitySelectDialogClickListener() {
                    @Override
                    public void setAffirmClickListener(CitySelectDialog dialog, CityCode cityCode, CityCode.CityBean cityBean, CityCode.CityBean.DistrictBean districtBean) {
                        // Province, city and district names are joined with no separator for
                        // display.
                        tv_address.setText(cityCode.getCityName() + cityBean.getCityName() + districtBean.getCityName());
                        province = cityCode.getCityName();
                        city = cityBean.getCityName();
                        country = districtBean.getCityName();

                        province_code = cityCode.getCityCode();
                        city_code = cityBean.getCityCode();
                        countryCode = districtBean.getCityCode();
                        dialog.dismiss();
                    }

                    @Override
                    public void setCancelClickListener(CitySelectDialog dialog) {
                        dialog.dismiss();
                    }
                });
                // The window attributes are changed after show() to stretch the dialog to full
                // width at the bottom.
                citySelectDialog.show();
                Window win = citySelectDialog.getWindow();
                WindowManager.LayoutParams lp = win.getAttributes(); //获取对话框当前的参数值
                lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度为屏幕全宽
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度为内容的高度
                lp.gravity = Gravity.BOTTOM; //对话框在底部显示
                win.setAttributes(lp);
                break;
            case R.id.bt_ok:
                submitInfo();
                break;
        }
    }

    /**
     * Runs on every edit of any of the seven inputs, recomputing the confirm button's state from
     * all of them.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String name = etName.getText().toString().trim();
            String idCardType = etIdType.getText().toString().trim();
            String idCardNum = etZhengjianNum.getText().toString().trim();
            String adress = tv_address.getText().toString().trim();
            String adresDetail = et_adress_detail.getText().toString().trim();
            String fuWuName = etFuWuName.getText().toString().trim();
            String fuWuPhone = etFuWuPhone.getText().toString().trim();
            // Every trimmed value must pass StringUtils.isEmpty and also have length above zero.
            // Example: an address detail of only spaces trims to length 0 and keeps the button
            // disabled.
            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(idCardType) && !StringUtils.isEmpty(idCardNum) && !StringUtils.isEmpty(adress) && !StringUtils.isEmpty(adresDetail) && !StringUtils.isEmpty(fuWuName) && !StringUtils.isEmpty(fuWuPhone)) {
                if (name.length() > 0 && idCardType.length() > 0 && idCardNum.length() > 0 && adress.length() > 0 && adresDetail.length() > 0 && fuWuName.length() > 0 && fuWuPhone.length() > 0) {
                    bt_ok.setEnabled(true);
                } else {
                    bt_ok.setEnabled(false);
                }
            } else {
                bt_ok.setEnabled(false);
            }
        }

    }


}
