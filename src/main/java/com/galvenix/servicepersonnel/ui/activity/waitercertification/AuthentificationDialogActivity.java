/*
 * Runs a real-name verification form for a service worker: a name, an ID number, a chosen expected
 * city and an optional work type, which are sent in two chained POST requests. loadData fetches
 * the city list into preferences, the city row opens a picker whose result comes back through
 * onActivityResult, and the work-type row loads and caches types shown in a list dialog. The
 * submit button first checks the ID number with one request and, only on code "0", sends the full
 * form with a second request. The shared progress dialog and button state stay in effect across
 * both calls. Outcomes are shown in a full-screen result dialog.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AuthentificationCityBean;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.CreditResultBean;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.adapter.datacard.WorkTypeAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 用    处：进行认证
 */

public class AuthentificationDialogActivity extends BaseActivity implements View.OnLayoutChangeListener {
    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.et_service_personal_name)
    EditText etServicePersonalName;
    @BindView(R.id.et_service_personal_idcard)
    EditText etServicePersonalIdcard;
    @BindView(R.id.tv_service_personal_city)
    TextView tvServicePersonalCity;
    @BindView(R.id.rl_expect_city)
    RelativeLayout rlExpectCity;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_cause_content)
    TextView tvCauseContent;
    @BindView(R.id.sl_city)
    ScrollView sl_city;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_service_personal_work_type)
    TextView tvServicePersonalWorkType;
    @BindView(R.id.rl_expect_work_type)
    RelativeLayout rlExpectWorkType;
    /**
     * Picked values stay empty until chosen: cityCode and cityName are filled from the picker
     * result and workTypeCode from the work-type dialog, then read when the form is submitted.
     */
    private String workTypeCode = "", cityName = "", cityCode = "";
    private List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();//城市编码
    /**
     * Built in searchCity by appending each group's head character in upper case, separated by
     * commas, so groups "a", "b", "c" give "A,B,C".
     */
    private String strSide = "";//城市首字母索引


    /**
     * Created again each time the work-type dialog opens, so it always refers to the list shown in
     * the newest dialog.
     */
    private WorkTypeAdapter adapterType;
    /**
     * Filled once by getWorkType and kept afterwards, so later taps on the work-type row reuse it
     * without a new request.
     */
    private List<WorkTypeBean.DataBean> WorkLevelList;

    @Override
    protected void initVariables() {
        WorkLevelList = new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_authentification);
        ButterKnife.bind(this);
    }

    /**
     * Works out the keyboard threshold, attaches the same enable-check watcher to both text fields
     * and starts the city-list request.
     */
    @Override
    protected void loadData() {

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920-pixel screen gives a threshold of 640 pixels.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        // Each field gets its own watcher instance, but every watcher re-checks all three inputs,
        // so editing either field updates the button.
        etServicePersonalName.addTextChangedListener(new MyTextWatcher());
        etServicePersonalIdcard.addTextChangedListener(new MyTextWatcher());
        ivHeadImg.setImageResource(R.mipmap.head_not_certified);
        tvCauseContent.setText("出于对用户安全性考虑，请您填写真实信息，进行快速认证。");
        rlExpectCity.setVisibility(View.VISIBLE);
        searchCity();//查询所有城市
    }

    @Override
    protected void onResume() {
        super.onResume();
        sl_city.addOnLayoutChangeListener(this);
    }

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Treats a layout bottom that moves by more than keyHeight as the soft keyboard opening or
     * closing. With keyHeight 640, a bottom that drops from 1800 to 1000 (a change of 800) counts
     * as opening and scrolls the city form. The checks for zero skip the first layout pass, when
     * the old bounds are still 0.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 &&(oldBottom - bottom > keyHeight)){
            // Scrolls the form 120 pixels down so the fields stay visible above the keyboard.
            sl_city.scrollTo(0, 120);
        }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
        }
    }


    /**
     * Sends all four clickable views through one switch on the view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_service_personal_city, R.id.rl_expect_work_type, R.id.tv_authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close://关闭
                finish();
                break;
            case R.id.tv_service_personal_city://选择期望城市
                // Request code 100 is the one onActivityResult checks before reading the "city"
                // and "code" extras.
                startActivityForResult(AuthentificationCityActivity.class, 100);
                break;
            case R.id.rl_expect_work_type://工种
                // Opens the dialog at once when types are already cached. Otherwise getWorkType
                // fetches them and opens the dialog from its success callback.
                if (WorkLevelList != null && WorkLevelList.size() > 0) {
                    dialog_worklevel_type();
                } else {
                    getWorkType();
                }
                break;
            case R.id.tv_authentication://认证
                MobclickAgent.onEvent(this, "real_name_btn1");
                // Only the trimmed length is checked here. A value of 17 characters, for example,
                // shows the toast and sends no request.
                int idCardLength = etServicePersonalIdcard.getText().toString().trim().length();
                if (idCardLength != 18) {
                    ToastUtil.showLongToast(getString(R.string.id_code));
                } else {
                    verifyIdCardNum();
                }
                break;
        }
    }


    /**
     * First step of submission. It shows the progress dialog and disables the button, then posts
     * the name and card number. When the code is "0", the dialog and the disabled button are left
     * as they are and authentication() continues. Every other outcome re-enables the button and
     * dismisses the dialog here.
     */
    private void verifyIdCardNum() {
        showSubmitDialog(this,"认证中...");
        tvAuthentication.setEnabled(false);
        // A TreeMap keeps the keys in sorted order, so signAll sees "card" before "name".
        Map<String, String> params = new TreeMap<>();
        params.put("name", etServicePersonalName.getText().toString().trim());
        params.put("card", etServicePersonalIdcard.getText().toString().trim());
        // The signature is worked out from the entries already in the map and then stored under
        // "body". It therefore has to be the last entry added.
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder normalPost = OkHttpUtils.post();
        RequestCall call = normalPost.url("https://erp.example/workerAPI/personnelApp/verifyCardNum").params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tvAuthentication.setEnabled(true);
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // A null result from Gson, such as from an empty body, falls into the generic
                // error toast.
                CreditResultBean bean = new Gson().fromJson(response, CreditResultBean.class);
                if (bean == null) {
                    tvAuthentication.setEnabled(true);
                    dissmissDialog();
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("0")) {
                    authentication();
                } else if (bean.getCode().equals("-1")) {
                    tvAuthentication.setEnabled(true);
                    dissmissDialog();
                    dialog_authentification(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    tvAuthentication.setEnabled(true);
                    dissmissDialog();
                    App.getInstance().removeToken(AuthentificationDialogActivity.this);
                } else {
                    tvAuthentication.setEnabled(true);
                    dissmissDialog();
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 认证
     */
    private void authentication() {
        // Set again because this method runs right after verifyIdCardNum, and the button must stay
        // disabled while the second request is in flight.
        tvAuthentication.setEnabled(false);
        // Unlike the check request, this map is a HashMap, so signAll gets the entries in hash
        // order.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("name", etServicePersonalName.getText().toString().trim());
        params.put("idCardNum", etServicePersonalIdcard.getText().toString().trim());
        params.put("expectCityCode", cityCode);
        // hopeWorkType is sent only when a work type was picked. The expected city code is always
        // sent, even if it is still empty.
        if (!StringUtils.isEmpty(workTypeCode))
            params.put("hopeWorkType", workTypeCode);
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        params.put("flag", PreferencesHelper.getString("verify", ""));
        params.put("key", "841230095539752");
        // All other parameters, including the key and flag values, are added before this line so
        // that they count in the signature.
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder normalPost = OkHttpUtils.post();
        RequestCall call = normalPost.url("https://erp.example/apidisp/toWorker/dispatcher?").params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                tvAuthentication.setEnabled(true);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty message from the result dialog means success, and the server's msg
                // means failure. Codes "-3" and "3" call removeToken instead of showing a dialog.
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("0")) {
                    dialog_authentification("");
                } else if (bean.getCode().equals("-1")) {
                    dialog_authentification(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(AuthentificationDialogActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
                // On every response path, including a null bean, the progress dialog is closed and
                // the button is turned back on once the branch has run.
                dissmissDialog();
                tvAuthentication.setEnabled(true);
            }
        });
    }

    /**
     * Results with no Intent, such as when the picker is backed out of, leave the earlier city
     * choice unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100) {
                cityName = data.getStringExtra("city");
                cityCode = data.getStringExtra("code");
                // The city label is not watched by MyTextWatcher, so the enable check is repeated
                // here with the same three conditions. It uses cityName instead of the label text.
                tvServicePersonalCity.setText(cityName);

                //对认证按钮状态进行验证
                if (StringUtils.isEmpty(etServicePersonalName.getText().toString().trim()) ||
                        StringUtils.isEmpty(etServicePersonalIdcard.getText().toString().trim()) ||
                        StringUtils.isEmpty(cityName)) {
                    tvAuthentication.setEnabled(false);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                } else {
                    tvAuthentication.setEnabled(true);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button);
                }

            }

        }

    }

    /**
     * Shows a full-screen outcome dialog. An empty msg gives the success layout, filled from the
     * current form values. Any other msg is shown as the failure reason, with the success block
     * hidden.
     */
    private void dialog_authentification(String msg) {
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_service_person_authentification, null);
        ImageView iv_authentification = (ImageView) view.findViewById(R.id.iv_authentification);
        TextView tv_authentification = (TextView) view.findViewById(R.id.tv_authentification);
        TextView tv_authentification_fail = (TextView) view.findViewById(R.id.tv_authentification_fail);//失败原因
        LinearLayout ll_authentification_success = (LinearLayout) view.findViewById(R.id.ll_authentification_success);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
        LinearLayout ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
        TextView tv_authentification_know = (TextView) view.findViewById(R.id.tv_authentification_know);

        // Success is signalled only by the exact empty string, which authentication() passes on
        // code "0".
        if (msg.equals("")) {
            iv_authentification.setImageResource(R.mipmap.punch_card);
            tv_authentification.setText("认证成功");
            tv_authentification.setTextColor(Color.parseColor("#2FB724"));

            tv_authentification_fail.setVisibility(View.GONE);
            ll_authentification_success.setVisibility(View.VISIBLE);
            tv_name.setText(etServicePersonalName.getText().toString().trim());
            tv_idcard.setText(etServicePersonalIdcard.getText().toString().trim());
            ll_city.setVisibility(View.VISIBLE);
            tv_city.setText(tvServicePersonalCity.getText().toString().trim());

        } else {
            iv_authentification.setImageResource(R.mipmap.punch_card_error);
            tv_authentification.setText("认证失败");
            tv_authentification.setTextColor(Color.parseColor("#FC4949"));

            tv_authentification_fail.setVisibility(View.VISIBLE);
            ll_authentification_success.setVisibility(View.GONE);
            tv_authentification_fail.setText(msg);
            // A TextView reports its line count only after layout. Waiting for the next pre-draw
            // lets the line count be read before the first frame is drawn.
            ViewTreeObserver vto = tv_authentification_fail.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first call, so the gravity check runs only once for each
                    // dialog.
                    tv_authentification_fail.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!StringUtils.isEmpty(msg)) {
                        if (tv_authentification_fail.getLineCount() > 1) {
                            tv_authentification_fail.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                    }
                    // Returning false cancels this drawing pass, so the text is drawn again with
                    // any changed gravity.
                    return false;
                }
            });

        }

        // The window content and attributes are set after show(), because AlertDialog builds its
        // own layout when it is first shown and would replace content set earlier.
        final Dialog dialog = new AlertDialog.Builder(AuthentificationDialogActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full width and height together with a transparent background let the inflated layout
        // draw its own backdrop over the whole screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_authentification_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the success dialog closes this activity. After a failure the form stays
                // open so it can be corrected and sent again.
                if (msg.equals("")) {
                    finish();
                }

            }
        });

    }

    /**
     * Requests the city groups for the stored city code and flattens them into the preference keys
     * "jsonSideList" and "jsonCityCodeShiList". This class never reads those two keys back.
     */
    private void searchCity() {
        // When no city is stored, a default name and code are written first, so the request always
        // has a non-empty code.
        if (PreferencesHelper.getString("city", "").equals("")) {
            PreferencesHelper.putString("city", "北京市");
            PreferencesHelper.putString("citycode", "101001001");
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("code", PreferencesHelper.getString("citycode", ""));
        params.put("key", "912172748073240");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder normalPost = OkHttpUtils.post();
        RequestCall call = normalPost.url("https://erp.example/apidisp/toWorker/dispatcher?").params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                AuthentificationCityBean bean = new Gson().fromJson(response, AuthentificationCityBean.class);
                // The initials string and the flattened list are filled only when the code is "0"
                // and data is present. Either way, the current values are written to preferences.
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    for (int i = 0; i < bean.getData().getCity().size(); i++) {
                        // The last group is added without a trailing comma, so the string never
                        // ends with a separator.
                        if (i == bean.getData().getCity().size() - 1) {
                            strSide += bean.getData().getCity().get(i).getHeadChar().toUpperCase();
                        } else {
                            strSide += bean.getData().getCity().get(i).getHeadChar().toUpperCase() + ",";
                        }
                        for (int j = 0; j < bean.getData().getCity().get(i).getList().size(); j++) {
                            // Each city in each group becomes one CityCode.CityBean holding its
                            // name and code, in the order the groups and entries arrive.
                            CityCode.CityBean cityCodeShiBean = new CityCode.CityBean(bean.getData().getCity().get(i).getList().get(j).getName(), bean.getData().getCity().get(i).getList().get(j).getCode());
                            mCityCodeShiList.add(cityCodeShiBean);
                        }
                    }

                }
                Gson gson = new Gson();
                String jsonCityCodeShiList = gson.toJson(mCityCodeShiList);//将集合转化为 json 字符串
                PreferencesHelper.putString("jsonSideList", strSide);
                PreferencesHelper.putString("jsonCityCodeShiList", jsonCityCodeShiList);

            }
        });
    }


    // 获取工种列表
    private void getWorkType() {
        // Disabling the row until the callback runs stops repeated taps from sending parallel
        // requests. Both callbacks enable it again.
        rlExpectWorkType.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("key", "327667867494393");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder normalPost = OkHttpUtils.post();
        RequestCall call = normalPost.url("https://erp.example/apidisp/toWorker/dispatcher?").params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                rlExpectWorkType.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                WorkTypeBean bean = new Gson().fromJson(response, WorkTypeBean.class);
                // Types are added to the cached list only on code "0" with non-null data, and the
                // picker dialog opens only in that case.
                if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                    WorkLevelList.addAll(bean.getData());
                    dialog_worklevel_type();
                } else if (bean != null && bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                    App.getInstance().removeToken(AuthentificationDialogActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
                rlExpectWorkType.setEnabled(true);
            }
        });
    }

    /**
     * Shows the cached work types in a full-screen list dialog. Tapping the background outside the
     * list closes it without changing the choice.
     */
    private void dialog_worklevel_type() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_datacard_public, null);
        RelativeLayout rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        ListView rlv_worklevel_type = (ListView) view.findViewById(R.id.rlv_worklevel_type);

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter is given the list, the work-type label and the dialog, and the same list is
        // changed below when an item is picked.
        adapterType = new WorkTypeAdapter(AuthentificationDialogActivity.this, WorkLevelList, tvServicePersonalWorkType, dialog);
        rlv_worklevel_type.setAdapter(adapterType);

        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog.dismiss();
                // Choosing the type whose name is already shown only closes the dialog. Flags and
                // workTypeCode stay unchanged.
                if (tvServicePersonalWorkType.getText().toString().equals(WorkLevelList.get(position).getEmpWorkTypeName())) {
                } else {
                    // Clears every flag before setting the tapped one, so at most one type is
                    // marked as selected.
                    for (int i = 0; i < WorkLevelList.size(); i++) {
                        WorkLevelList.get(i).setSelect(false);
                    }
                    WorkLevelList.get(position).setSelect(true);
                    tvServicePersonalWorkType.setText(WorkLevelList.get(position).getEmpWorkTypeName());
                    // The id of the picked type is what authentication() later sends as
                    // hopeWorkType.
                    adapterType.notifyDataSetChanged();
                    //保存id给后台做工种id
                    workTypeCode = WorkLevelList.get(position).getId();
                }
            }
        });
    }


    /**
     * Re-checks all three required inputs after any change in either text field and updates both
     * the enabled state and the background of the submit button.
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
            String name = etServicePersonalName.getText().toString().trim();
            String idCard = etServicePersonalIdcard.getText().toString().trim();
            // The city is read from the label text, which onActivityResult sets, so a city already
            // chosen counts here.
            String city = tvServicePersonalCity.getText().toString().trim();

            // The button is enabled only when the trimmed name, ID and city are all non-empty. The
            // ID length itself is checked later, on click.
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idCard) ||
                    StringUtils.isEmpty(city)) {
                tvAuthentication.setEnabled(false);
                tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);

            } else {
                if (name.length() > 0 && idCard.length() > 0 && city.length() > 0) {
                    tvAuthentication.setEnabled(true);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button);
                } else {
                    tvAuthentication.setEnabled(false);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                }

            }


        }
    }

}
