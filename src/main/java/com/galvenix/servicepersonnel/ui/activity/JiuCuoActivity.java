/*
 * Lets the user send a correction text for the problem whose id arrives in the intent extras. A
 * TextWatcher keeps a live "n/100" counter as the user types. The send button checks for non-empty
 * trimmed content and a stored token, disables itself, and posts through the base class's
 * getNetData. A "0" reply thanks the user and closes the screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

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
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class JiuCuoActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.bt_send)
    TextView bt_send;
    /**
     * Length of the current text, recomputed on every edit.
     */
    private int textnum = 0;// 文本长度
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter is updated on every change. Once the length reaches 100, a toast also
            // warns the user, but this code does not cut the text.
            textnum = s.toString().length();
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
    @BindView(R.id.tv_num)
    TextView tv_num;

    private String problemId;

    @Override
    protected void initVariables() {
        // Read from the base class's extras bundle and sent unchanged as "problemId".
        problemId = getIntentExtra().getString("problemId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiucuo);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("纠错");
        // The watcher is attached in loadData, after initViews has bound et_remarks.
        et_remarks.addTextChangedListener(mTextWatcher);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick(R.id.bt_send)
    void setBt_send(View view) {
        String token = PreferencesHelper.getString("token", "");
        String content = et_remarks.getText().toString().trim();
        // Content that is only whitespace counts as empty after trim.
        if (StringUtils.isEmpty(content)) {
            showToast("请输入内容");
        } else {
            // When no token is stored, the tap does nothing and shows no message.
            if (!StringUtils.isEmpty(token)) {
                // The button is disabled so a second tap cannot send a duplicate while the request
                // is pending. The success callback enables it again.
                bt_send.setEnabled(false);
                jiuCuoShiTi(content, problemId);
            }
        }
    }

    /**
     * 纠错接口
     */
    private void jiuCuoShiTi(String content, String problemId) {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("problemId", problemId);
        params.put("content", content);
        getNetData("https://erp.service.example/workerAPI/problem/insertCorrReply", params, new JsonHelper<BaseBean>() {
            @Override
            public void success(BaseBean bean) {
                // Only code "0" confirms and finishes. Any other code just enables the button
                // again so the user can retry.
                if (bean.getCode().equals("0")) {
                    showToast("多谢您的反馈，我们将尽快处理~");
                    finish();
                }
                bt_send.setEnabled(true);
            }
        });
    }
}
