/*
 * Collects a person's real name and an 18-character ID card number, and sends them for identity
 * verification. The submit button is enabled only while both fields hold non-blank text. The same
 * watcher class is attached to both fields and rereads both on every edit, so a change in either
 * field re-evaluates the button. A submit click validates the input first and only then calls
 * check(), which sends the stored token with the trimmed inputs. A response code of "0" records
 * the verified flag in preferences and closes the screen.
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
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 身份验证
 */
public class IdentityCheckActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Holds the real name: both the watcher and the submit handler read it as the name, and
     * check() sends it as the name parameter.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Holds the ID card number, sent as idCardNum.
     */
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.bt_login)
    Button bt_login;


    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_id_check);
        ButterKnife.bind(this);

        et_phone.addTextChangedListener(new MyTextWatcher());
        editText.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData() {
        tv_title.setText("身份校验");
    }


    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    //编辑框监听
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads both fields rather than only the edited Editable, since the button depends on
            // the pair; trimming means input of only spaces counts as empty and keeps the button
            // disabled.
            String idCardNum = editText.getText().toString().trim();
            String real_name = et_phone.getText().toString().trim();
            if (StringUtils.isEmpty(idCardNum) || StringUtils.isEmpty(real_name)) {
                bt_login.setEnabled(false);
            } else if (idCardNum.length() > 0 && real_name.length() > 0) {
                bt_login.setEnabled(true);
            } else {
                bt_login.setEnabled(false);
            }
        }
    }


    @OnClick(R.id.bt_login)
    void setBt_login(View view) {
        String real_name = et_phone.getText().toString().trim();
        String idCardNum = editText.getText().toString().trim();


        if (StringUtils.isEmpty(real_name)) {
            ToastUtil.showLongToast("姓名不能为空");
            return;
        }

        // Only the length is checked, so any 18 characters pass, for example 17 digits plus X; a
        // 15-character entry is rejected with the id_code message.
        if (idCardNum.length() != 18) {
            ToastUtil.showLongToast(getString(R.string.id_code));
            return;
        }

        check();


    }

    private void check() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("name", et_phone.getText().toString().trim());
        params.put("idCardNum", editText.getText().toString().trim());
        // The body value is computed after token, name and idCardNum are already in the map, so a
        // field added after this line would not be part of its input.
        params.put("body", HttpConnect.signAll(params, this));

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/userApp/verifyPerson");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                new JsonHelper<BaseBean>() {
                    @Override
                    public void success(BaseBean bean) {
                        // Only code "0" is acted on here: it stores verify as "0" and closes the
                        // screen, while other codes leave the screen open.
                        if (bean.getCode().equals("0")) {
                            PreferencesHelper.putString("verify", "0");
                            IdentityCheckActivity.this.finish();
                        }
                    }
                }.doResult(IdentityCheckActivity.this, response);
            }
        });
    }
}
