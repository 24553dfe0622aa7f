/*
 * Collects a service worker's name and phone and submits them with customer details received as
 * intent extras, creating a policy. A shared TextWatcher enables the confirm button only while
 * both fields hold text. On confirm, the phone must pass StringUtils.checkMobile and differ from
 * the customer's phone before the request is sent. A response code of "0" shows a toast, returns
 * result code 3 to the caller and closes the screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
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
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GuZhuAddInsureActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_fuwu_name)
    EditText etFuWuName;
    @BindView(R.id.et_fuwu_phone)
    EditText etFuWuPhone;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    private String mobile;
    private String token;
    private int type = 0;
    private ChooseNumDialog dialog;


    private String custName;
    private String custIdcard;
    private String custPhone;
    private String custAddr;

    /**
     * One watcher instance serves both input fields. Any edit re-checks both values together.
     */
    private MyTextWatcher textWatcher;

    @Override
    protected void initVariables() {
        mobile = PreferencesHelper.getString("mobile", "");
        token = PreferencesHelper.getString("token", "");
        // The four customer values come from the launching intent and are forwarded unchanged in
        // the request. A missing extra is sent as null.
        custName = getIntentExtra().getString("custName");
        custIdcard = getIntentExtra().getString("custIdcard");
        custPhone = getIntentExtra().getString("custPhone");
        custAddr = getIntentExtra().getString("custAddr");

        textWatcher = new MyTextWatcher();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guzhu_add_insure);
        ButterKnife.bind(this);

        // Listeners are attached after ButterKnife.bind, since the fields are null before binding.
        etFuWuName.addTextChangedListener(textWatcher);
        etFuWuPhone.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {
        tv_title.setText("新增投保");

    }

    private void submitInfo() {
        // Checks run in order, and only the first failure is shown. Example: a well-formed phone
        // equal to custPhone passes the first check, fails the second, shows the second toast and
        // sends nothing.
        if (!StringUtils.checkMobile(etFuWuPhone.getText().toString().trim())) {
            ToastUtil.showLongToast("服务人员电话号码格式不正确，请重新输入！");
        } else if (etFuWuPhone.getText().toString().trim().equals(custPhone)) {
            ToastUtil.showLongToast("您和服务人员的电话不能相同哦~");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("staffName", etFuWuName.getText().toString().trim());
            params.put("staffPhone", etFuWuPhone.getText().toString().trim());
            params.put("custName", custName);
            params.put("custIdcard", custIdcard);
            params.put("custAddr", custAddr);
            params.put("custPhone", custPhone);
            // Staff values are trimmed before sending, and the customer values are sent as
            // received.
            getNetData("https://erp.service.example/workerAPI/insurance/insertPolicy", params, new JsonHelper<BaseBean>() {
                @Override
                public void success(BaseBean bean) {
                    // Only code "0" triggers the toast, the result and closing. Any other code
                    // leaves the screen open with nothing done in this callback.
                    if (bean.getCode().equals("0")) {
                        showToast("您的参保信息已提交，我们将尽快审核！");
                        // The caller receives result code 3. The attached Intent carries no
                        // extras, only a component set to InsuranceGuZhuDetailActivity.
                        setResult(3, new Intent(GuZhuAddInsureActivity.this, InsuranceGuZhuDetailActivity.class));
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


    @OnClick({R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                submitInfo();
                break;
        }
    }

    /**
     * Runs on every edit of either field to keep the confirm button's enabled state in step with
     * the input.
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
            String name = etFuWuName.getText().toString().trim();
            String phone = etFuWuPhone.getText().toString().trim();
            // Enabling needs both trimmed values to pass StringUtils.isEmpty and also to have
            // length above zero. Example: a name of only spaces trims to length 0 and keeps the
            // button disabled.
            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
                if (name.length() > 0 && phone.length() > 0) {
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
