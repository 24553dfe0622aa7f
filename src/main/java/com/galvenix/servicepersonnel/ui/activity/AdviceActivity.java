/*
 * Collects free-text feedback and posts it, with the stored login token, to the feedback endpoint.
 * loadData attaches the counter watcher and sets the title using views bound in initViews, so
 * initViews must run first. The send button is disabled while a request is pending and re-enabled
 * when a response arrives.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.PersonInfoBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity {

    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.bt_send)
    TextView bt_send;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    @OnClick(R.id.rl_left)
    void setRl_left(View view){
        finish();
    }

    public static void startAdviceActivity(Context context){
        Intent intent = new Intent(context,AdviceActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.bt_send)
    void setBt_send(View view){
        // An empty default means no user is logged in; the request below is sent only when a token
        // exists.
        String token = PreferencesHelper.getString("token","");
        String content = et_remarks.getText().toString().trim();
        // Trimming first means input made only of spaces counts as empty and is refused with a
        // toast.
        if(StringUtils.isEmpty(content)){
            showToast("请输入内容");
            return;
        }

        // Disabling the button before the request stops repeated taps from posting the same
        // feedback twice while it is in flight.
        bt_send.setEnabled(false);

        if(!StringUtils.isEmpty(token)){
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("content", content);
            getNetData("https://erp.example/workerAPI/userApp/insertQuestion", params, new JsonHelper<PersonInfoBean>() {

                @Override
                public void success(PersonInfoBean bean) {
                    // Only code "0" counts as accepted and closes the screen with a success toast;
                    // any other code leaves the text in place.
                    if (bean.getCode().equals("0")) {
                        ToastUtil.showLongToast(getString(R.string.advice_suc));
                        finish();
                    }
                    // The button is re-enabled after every response, whether or not it was
                    // accepted, so the user can retry.
                    bt_send.setEnabled(true);
                }
            });
        }

    }

    private int textnum = 0;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows the length of the whole current text, not the change, so typing
            // "hello" shows "5/100".
            textnum = s.toString().length();

            // At 100 characters or more a warning toast is also shown on every change; the counter
            // text uses the same format in both branches.
            if (textnum >= 100) {
                ToastUtil.showShortToast("您最多可以输入100个字");
                tv_num.setText(textnum + "/100");
            } else {
                tv_num.setText(textnum + "/100");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("意见反馈");
        et_remarks.addTextChangedListener(mTextWatcher);
    }
}
