/*
 * Edits the worker's personal skills text and saves it to the server. loadData reads the specialty
 * extra and, unless it is "add", fills the editor with it, while a TextWatcher keeps a counter of
 * the trimmed length. Tapping save rejects empty text, then posts the text with the token and a
 * signature. The HTTP callback closes the screen on success or reacts to the server's code.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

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

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人技能
 */

public class PersonalSkillsActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_personal_skills)
    EditText etPersonalSkills;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.line)
    TextView line;

    /**
     * Starts as "" so the equals check in loadData never runs on null. The value "add" means there
     * is no existing text to show.
     */
    private String specialty = "";

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_skills);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // Example: an extra of "  cook " puts that text in the editor and shows 4 in the counter,
        // because the counter counts trimmed characters.
        specialty = getIntentExtra().getString("specialty", "");
        tvTitle.setText("个人技能");
        tvRight.setText("保存");
        // The watcher is attached before setText, so filling the editor below also runs
        // afterTextChanged.
        etPersonalSkills.addTextChangedListener(new MyTextWatcher());
        if (!specialty.equals("add")) {
            etPersonalSkills.setText(specialty);
            tvTextNum.setText(specialty.trim().length() + "");
        }

    }

    @OnClick({R.id.rl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                if (StringUtils.isEmpty(etPersonalSkills.getText().toString())) {
                    ToastUtil.showShortToast("请填写您的个人技能");
                    return;
                }
                addPersonalSkills();
                break;
        }
    }

    private void addPersonalSkills() {
        // Disabling save blocks a second submit while the request is in flight; both callbacks
        // enable it again.
        tvRight.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("specialty", etPersonalSkills.getText().toString());
        params.put("key", "YOUR_MERCHANT_KEY");
        // signAll receives the map while it holds token, specialty and key, so body is computed
        // over those three entries. A param put after this line would be outside that computation.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvRight.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty response, which takes the null branch;
                        // malformed JSON throws instead of reaching these branches.
                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        // Code "0" closes the screen, "-1" shows the server's message, and "-3" or
                        // "3" passes this activity to App.removeToken. Any other code, or a null
                        // body, shows the generic error.
                        if (baseBean != null && baseBean.getCode().equals("0")) {
                            finish();
                        } else if (baseBean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (baseBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(baseBean.getMsg());
                        } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {
                            App.getInstance().removeToken(PersonalSkillsActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // This runs after every branch, including after finish on success.
                        tvRight.setEnabled(true);
                    }
                });
    }

    /**
     * 个人技能编辑框的监听器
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
            // Example: "ab  " shows 2, and text that trims to nothing shows "0".
            String personalSkills = etPersonalSkills.getText().toString().trim();
            if (!StringUtils.isEmpty(personalSkills)) {
                tvTextNum.setText(personalSkills.length() + "");
            } else {
                tvTextNum.setText("0");
            }
        }
    }
}
