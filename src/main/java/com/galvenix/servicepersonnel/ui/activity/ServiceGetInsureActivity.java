/*
 * Collects a service worker's and their employer's details for an insurance claim and submits
 * them. The stored mobile and token are read first, and the phone field is filled from the stored
 * mobile. One text watcher, shared by five fields, enables the OK button only while every field
 * holds non-blank text. The ID type comes from a choice dialog, which also sets the numeric type
 * sent with the request. Tapping OK runs local checks and posts the form; on result code "0" it
 * opens the follow-up screen with the returned id and closes this one.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.InsureIdBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceGetInsureActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.et_id_type)
    TextView etIdType;
    @BindView(R.id.et_zhengjian_num)
    EditText etZhengjianNum;
    @BindView(R.id.et_guzhu_name)
    EditText etGuzhuName;
    @BindView(R.id.et_guzhu_phone)
    EditText etGuzhuPhone;
    @BindView(R.id.bt_ok)
    Button bt_ok;

    /**
     * Raw list of ID-type labels handed to the choice dialog; it holds a single entry, so the
     * dialog offers one choice.
     */
    private ArrayList list;
    private ChooseNumDialog dialog;// 证件类型选择框
    private String mobile;
    /**
     * ID type number sent as staffidtype; it stays 0 until the dialog's confirm callback replaces
     * it with the number the dialog reports.
     */
    private int type = 0;
    private String token;
    private MyTextWatcher textWatcher;//文本监听

    @Override
    protected void initVariables() {
        // mobile fills the phone field in loadData and is compared with the employer phone in
        // submitInfo, so it must be read before either runs; a missing preference yields an empty
        // string.
        mobile = PreferencesHelper.getString("mobile", "");
        token = PreferencesHelper.getString("token", "");
        textWatcher = new MyTextWatcher();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_get_insure);
        ButterKnife.bind(this);
        etName.addTextChangedListener(textWatcher);
        etZhengjianNum.addTextChangedListener(textWatcher);
        etGuzhuName.addTextChangedListener(textWatcher);
        etGuzhuPhone.addTextChangedListener(textWatcher);
        // The ID-type view is watched because the dialog fills it rather than the user typing;
        // setting its text fires the watcher, so the button can enable once a type is chosen.
        etIdType.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {
        tv_title.setText("领取保险");
        list = new ArrayList();
        list.add("身份证");
        // The dialog is built once and reused on every tap of the type row, while its listener is
        // replaced on each tap.
        dialog = new ChooseNumDialog(this, list);
        tvPhoneNum.setText(mobile);
    }

    //文本监听
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // All five fields are re-read rather than using s, since a change in any one field can
            // flip the overall state; values are trimmed, so whitespace-only input counts as
            // empty.
            String strname = etName.getText().toString().trim();
            String stridtype = etIdType.getText().toString().trim();
            String strzhhengjainnum = etZhengjianNum.getText().toString().trim();
            String strguzhuname = etGuzhuName.getText().toString().trim();
            String strguzhuphone = etGuzhuPhone.getText().toString().trim();

            // The button is enabled only when all five trimmed values are non-empty; for example,
            // filling four fields and leaving the employer phone blank keeps it disabled.
            if (!StringUtils.isEmpty(strname) && !StringUtils.isEmpty(stridtype) && !StringUtils.isEmpty(strzhhengjainnum)
                    && !StringUtils.isEmpty(strguzhuname) && !StringUtils.isEmpty(strguzhuphone)) {
                if (strname.length() > 0 && (stridtype.length() > 0) && strzhhengjainnum.length() > 0
                        && strguzhuname.length() > 0 && strguzhuphone.length() > 0) {
                    bt_ok.setEnabled(true);
                } else {
                    bt_ok.setEnabled(false);
                }
            } else {
                bt_ok.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.rl_left})
    void setRl_left(View view) {
        finish();
    }


    @OnClick({R.id.ll_zhengjian_type, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhengjian_type:
                // Outside taps do not close the dialog, so it ends only through confirm or cancel,
                // and both of these dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
                    @Override
                    public void setAffirmClickListener(ChooseNumDialog dialog, String content) {
                    }

                    @Override
                    public void setAffirmClickListener(ChooseNumDialog dialog, String content, int num) {
                        // The chosen label goes into the ID-type view, which triggers the watcher,
                        // while num is kept for the request.
                        etIdType.setText(content + "");
                        type = num;
                        dialog.dismiss();
                    }

                    @Override
                    public void setCancelClickListener(ChooseNumDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.bt_ok:
                submitInfo();
                break;
        }
    }

    //提交保险信息
    private void submitInfo() {

        // Checks run in order and stop at the first failure, each with its own toast: employer
        // phone format, then ID number length, then the employer phone matching the worker's own.
        // A 14-character ID number fails the second check even when the phone is valid.
        if (!StringUtils.checkMobile(etGuzhuPhone.getText().toString().trim())) {
            ToastUtil.showLongToast("雇主电话号码格式不正确，请重新输入！");
        } else if (etZhengjianNum.getText().toString().trim().length() < 15) {
            ToastUtil.showLongToast("您填写身份证号有误！");
        } else if (etGuzhuPhone.getText().toString().trim().equals(mobile)) {
            ToastUtil.showLongToast("您和雇主的电话不能相同哦~");
        } else {
            // The worker phone is taken from the displayed field, which holds the stored mobile;
            // applicantIdentity is always sent as "2".
            Map<String, String> params = new HashMap<>();
            params.put("staffName", etName.getText().toString().trim());
            params.put("staffPhone", tvPhoneNum.getText().toString().trim());
            params.put("staffidtype", type + "");
            params.put("staffIdcard", etZhengjianNum.getText().toString().trim());
            params.put("custName", etGuzhuName.getText().toString().trim());
            params.put("custPhone", etGuzhuPhone.getText().toString().trim());
            params.put("applicantIdentity", "2");

            getNetData("https://api.example/workerAPI/insurance/insertInsurance", params, new JsonHelper<InsureIdBean>() {
                @Override
                public void success(InsureIdBean bean) {
                    // Only code "0" navigates; any other code leaves the user on this screen with
                    // the form intact. The id is passed under the key "id", which the next screen
                    // reads back as a string.
                    if (bean.getCode().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("id", bean.id);
                        startActivity(ServiceGetInsureNextActivity.class, bundle);
                        showToast("提交成功！");
                        finish();
                    }

                }
            });
        }


    }
}
