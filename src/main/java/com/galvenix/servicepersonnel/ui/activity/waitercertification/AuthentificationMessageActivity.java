/*
 * Runs the real-name verification screen for service personnel, where the user enters a name and
 * an 18-character ID number, and in some cases an expected city and work type. On each resume with
 * a stored token, queryPersonById loads the person's prior status into verify and
 * isHopeCityDisPlay, and searchCity caches the server's city list in preferences. Submitting runs
 * verifyIdCardNum, whose success chains into authentication, and either outcome ends in the result
 * dialog. The fields verify, isHopeCityDisPlay, cityCode, workTypeCode and personId are shared
 * between the response handlers, the text watcher and the submission. Until the status query
 * answers, verify stays 0 and isHopeCityDisPlay stays -1.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import com.galvenix.servicepersonnel.network.bean.QueryPersonBean;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.adapter.datacard.WorkTypeAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 服务人员 - 实名认证页面
 */

public class AuthentificationMessageActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_service_personal_name)
    EditText etServicePersonalName;
    @BindView(R.id.et_service_personal_idcard)
    EditText etServicePersonalIdcard;
    @BindView(R.id.tv_service_personal_city)
    TextView tvServicePersonalCity;
    @BindView(R.id.iv_city_right)
    ImageView iv_city_right;
    @BindView(R.id.rl_expect_city)
    RelativeLayout rl_expect_city;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.tv_cause_name)
    TextView tvCauseName;

    @BindView(R.id.v_city_line)
    View v_city_line;

    /**
     * Filled by getWorkType on the first successful fetch and reused by every later dialog; each
     * item's select flag is changed in place when the user picks a type.
     */
    private List<WorkTypeBean.DataBean> WorkLevelList;//工种
    /**
     * Recreated every time the work-type dialog opens, so it always points at the current dialog
     * instance.
     */
    private WorkTypeAdapter adapterType;
    @BindView(R.id.tv_service_personal_work_type)
    TextView tvServicePersonalWorkType;
    @BindView(R.id.tv_cause_content)
    TextView tvCauseContent;
    @BindView(R.id.rl_expect_work_type)
    RelativeLayout rlExpectWorkType;

    /**
     * Id of the chosen work type; it stays empty until a pick is made, and while empty
     * authentication leaves hopeWorkType out.
     */
    private String workTypeCode = "";
    /**
     * Set only from the city picker's result extras; cityCode is the value sent as expectCityCode.
     */
    private String cityName = "";
    private String cityCode = "";
    /**
     * Status from queryPersonById: 1 and 2 each get their own screen setup, and any other value
     * pre-fills and locks the form. It is also sent as the flag parameter and stays 0 before the
     * query returns.
     */
    private int verify;
    /**
     * Starts at -1 and is replaced only when the status query reports verify 1. A value of 1 hides
     * the city and work-type rows and drops the city from the submit-enable rule.
     */
    private int isHopeCityDisPlay = -1;
    /**
     * Flattened name/code pairs from every letter group in searchCity's response; cleared before
     * each successful rebuild and stored in preferences as JSON.
     */
    private List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();//所有城市码
    /**
     * Comma-joined uppercase group head letters, e.g. groups headed "a", "b", "c" give "A,B,C".
     */
    private String strSide = "";//侧边栏
    /**
     * Set and sent only when verify is 1.
     */
    private String personId = "";//人员ID


    @Override
    protected void initVariables() {
        // Created here so the click handler and getWorkType never see a null list.
        WorkLevelList = new ArrayList<>();
        // Without a token the login screen is opened, but this activity stays alive; onResume
        // checks the token again, so the queries run once the user comes back logged in.
        if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentification_message);
        ButterKnife.bind(this);
        // Both text fields share one watcher type that re-evaluates the whole form. The city
        // TextView has no watcher, so city changes are handled in onActivityResult instead.
        etServicePersonalName.addTextChangedListener(new MyTextWatcher());
        etServicePersonalIdcard.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void loadData() {
        tvTitle.setText("实名认证");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the city picker, so the status query and
        // city list reload each time.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            queryPersonById();
            searchCity();
        }
    }

    @OnClick({R.id.rl_left, R.id.tv_service_personal_city, R.id.rl_expect_work_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_service_personal_city://期望城市
                // Request code 100 is the one onActivityResult matches to read the chosen city.
                startActivityForResult(AuthentificationCityActivity.class, 100);
                break;
            case R.id.rl_expect_work_type://期望工种
                // After the first successful fetch the cached list is shown at once; the network
                // is used only while the list is still empty.
                if (WorkLevelList != null && WorkLevelList.size() > 0) {
                    dialog_worklevel_type();
                } else {
                    getWorkType();
                }
                break;
        }
    }

    /*接受城市数据*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker returns without data, the city, code and button state are left as they
        // were.
        if (data != null) {
            if (requestCode == 100) {
                cityName = data.getStringExtra("city");
                cityCode = data.getStringExtra("code");
                tvServicePersonalCity.setText(cityName);
                // Unlike the text watcher, this check always requires a city, whatever
                // isHopeCityDisPlay says.
                if (!StringUtils.isEmpty(etServicePersonalName.getText().toString().trim()) && !StringUtils.isEmpty(etServicePersonalIdcard.getText().toString().trim()) && !StringUtils.isEmpty(cityName)) {
                    tvAuthentication.setEnabled(true);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button);
                } else {
                    tvAuthentication.setEnabled(false);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                }
            }
        }
    }

    //提交审核
    @OnClick(R.id.tv_authentication)
    void setTv_authentication(View view) {
        // Logged on every tap, before the ID length is checked.
        MobclickAgent.onEvent(this, "real_name_btn");//友盟统计
        // Only the length is checked locally: a 17-character entry shows a toast and sends
        // nothing, while an 18-character one goes to the server check.
        if (etServicePersonalIdcard.getText().toString().trim().length() != 18) {
            ToastUtil.showLongToast(getString(R.string.id_code));
        } else {
            verifyIdCardNum();
        }
    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after either field changes and sets both the enabled state and the background
         * drawable, so the two always match.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String name = etServicePersonalName.getText().toString().trim();
            String idCard = etServicePersonalIdcard.getText().toString().trim();
            String city = tvServicePersonalCity.getText().toString().trim();
            // Any value other than 1 (including the initial -1) requires name, ID and city text; a
            // value of 1 requires only name and ID.
            if (isHopeCityDisPlay != 1) {
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(idCard) && !StringUtils.isEmpty(city)) {
                    if (name.length() > 0 && idCard.length() > 0 && city.length() > 0) {
                        tvAuthentication.setEnabled(true);
                        tvAuthentication.setBackgroundResource(R.drawable.bg_button);
                    } else {
                        tvAuthentication.setEnabled(false);
                        tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                    }
                } else {
                    tvAuthentication.setEnabled(false);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                }
            } else {
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(idCard)) {
                    if (name.length() > 0 && idCard.length() > 0) {
                        tvAuthentication.setEnabled(true);
                        tvAuthentication.setBackgroundResource(R.drawable.bg_button);
                    } else {
                        tvAuthentication.setEnabled(false);
                        tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                    }
                } else {
                    tvAuthentication.setEnabled(false);
                    tvAuthentication.setBackgroundResource(R.drawable.bg_button_unenable);
                }
            }
        }
    }

    /*以前是否存在被职业培训认证*/
    private void queryPersonById() {
        // The body entry is derived from the map as filled so far, so it has to be put last; an
        // entry added afterwards would not be part of it.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "876977504901448");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QueryPersonBean bean = new Gson().fromJson(response, QueryPersonBean.class);
                        // A non-"0" code or missing data falls through to the toast and token
                        // branches below, and the screen stays in its default layout.
                        if (bean.getCode().equals("0") && bean.getData() != null) {
                            verify = bean.getData().getVerity();
                            // Status 1 keeps personId for the submission and shows a hint built
                            // from the returned name minus its first character; for a
                            // three-character name the red part reads "(*" plus the last two
                            // characters plus ")".
                            if (verify == 1) {//被职业培训认证
                                personId = bean.getData().getPersonId();
                                tvCauseContent.setText("为了确保您的信息安全，请认证您的身份信息。");
                                tvCauseName.setVisibility(View.VISIBLE);
                                String name = bean.getData().getName().substring(1, bean.getData().getName().length());
                                tvCauseName.setText(Html.fromHtml("请输入您<font color=\"#fc4949\">(*" + name + ")</font>的全名和身份证号进行认证。"));
                                isHopeCityDisPlay = bean.getData().getIsHopeCityDisPlay();
                                /*是否要显示期望城市和期望工种*/
                                if (bean.getData().getIsHopeCityDisPlay() == 0) {
                                    rl_expect_city.setVisibility(View.VISIBLE);
                                    v_city_line.setVisibility(View.VISIBLE);
                                    rlExpectWorkType.setVisibility(View.VISIBLE);
                                } else if (bean.getData().getIsHopeCityDisPlay() == 1) {
                                    rl_expect_city.setVisibility(View.GONE);
                                    v_city_line.setVisibility(View.GONE);
                                    rlExpectWorkType.setVisibility(View.GONE);
                                }
                            } else if (verify == 2) {//已被认证且通过
                                tvCauseContent.setText("完成实名认证后，可享受更多的服务。");
                                tvCauseName.setVisibility(View.GONE);
                            } else {//被职业培训，信息已存在

                                etServicePersonalName.setText(bean.getData().getName());
                                etServicePersonalIdcard.setText(bean.getData().getIdCardNum());
                                tvServicePersonalCity.setText(bean.getData().getExpectCityCode());

                                etServicePersonalName.setFocusable(false);
                                etServicePersonalIdcard.setFocusable(false);
                                tvServicePersonalCity.setEnabled(false);

                                tvAuthentication.setVisibility(View.GONE);
                                tvCauseContent.setVisibility(View.GONE);
                                iv_city_right.setVisibility(View.GONE);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(AuthentificationMessageActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /*验证身份证号*/
    private void verifyIdCardNum() {
        // The progress dialog and the disabled button block a second submit. Every branch except
        // code "0" undoes both; on "0" they stay active while authentication runs, and
        // authentication clears them when it finishes.
        showSubmitDialog(this, "认证中...");
        tvAuthentication.setEnabled(false);
        // A TreeMap, unlike the other requests, so the entries are held in key order when the body
        // is derived.
        Map<String, String> params = new TreeMap<>();
        params.put("name", etServicePersonalName.getText().toString().trim());
        params.put("card", etServicePersonalIdcard.getText().toString().trim());
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://service.example/workerAPI/personnelApp/verifyCardNum")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvAuthentication.setEnabled(true);
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CreditResultBean bean = new Gson().fromJson(response, CreditResultBean.class);
                        // Gson returns null for an empty response, so that case is checked before
                        // getCode is read.
                        if (bean == null) {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {
                            authentication();
                        } else if (bean.getCode().equals("-1")) {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            // A "-1" result opens the failure dialog with the server message
                            // rather than a toast.
                            dialog_authentification(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            App.getInstance().removeToken(AuthentificationMessageActivity.this);
                        } else {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });

    }

    /*发送认证消息*/
    private void authentication() {
        // Builds the final submission from the form plus the state left by queryPersonById; it
        // runs only after the ID check returned "0".
        tvAuthentication.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("name", etServicePersonalName.getText().toString().trim());
        params.put("idCardNum", etServicePersonalIdcard.getText().toString().trim());
        // expectCityCode is sent as held, which is empty when no city was picked; hopeWorkType is
        // sent only after a work type was chosen.
        if (isHopeCityDisPlay != 1) {
            params.put("expectCityCode", cityCode);
            if (!StringUtils.isEmpty(workTypeCode)) {
                params.put("hopeWorkType", workTypeCode);
            }
        }
        //如果verify =1，被职业培训认证，需要传递人员id...否则不传递此字段
        if (verify == 1) {
            params.put("personId", personId);
        }
        // The numeric status as text, e.g. verify 2 gives "2"; it is "0" if the status query has
        // not yet answered.
        params.put("flag", String.valueOf(verify));//身份标志
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        params.put("key", "841230095539752");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        tvAuthentication.setEnabled(true);
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {
                            if (bean != null) {
                                dialog_authentification("");
                            }
                        } else if (bean.getCode().equals("-1")) {
                            dialog_authentification(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(AuthentificationMessageActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Every response branch ends here, so the progress dialog started in
                        // verifyIdCardNum is closed and the button is enabled again whatever the
                        // result.
                        dissmissDialog();
                        tvAuthentication.setEnabled(true);
                    }
                });
    }

    /*展示认证成功或失败弹窗*/
    private void dialog_authentification(String msg) {
        // The message selects the mode: an empty string shows the success layout with the
        // submitted name, ID and city, and any other text shows the failure layout with that text.
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_service_person_authentification, null);
        ImageView iv_authentification = (ImageView) view.findViewById(R.id.iv_authentification);
        TextView tv_authentification = (TextView) view.findViewById(R.id.tv_authentification);
        TextView tv_authentification_fail = (TextView) view.findViewById(R.id.tv_authentification_fail);
        LinearLayout ll_authentification_success = (LinearLayout) view.findViewById(R.id.ll_authentification_success);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
        LinearLayout ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        TextView tv_city = (TextView) view.findViewById(R.id.tv_city);
        TextView tv_authentification_know = (TextView) view.findViewById(R.id.tv_authentification_know);
        if (msg.equals("")) {
            iv_authentification.setImageResource(R.mipmap.punch_card);
            tv_authentification.setText("认证成功");
            tv_authentification.setTextColor(Color.parseColor("#2FB724"));
            tv_authentification_fail.setVisibility(View.GONE);
            ll_authentification_success.setVisibility(View.VISIBLE);
            tv_name.setText(etServicePersonalName.getText().toString().trim());
            tv_idcard.setText(etServicePersonalIdcard.getText().toString().trim());
            // The city row is hidden only when both verify is 1 and the server hid the city field;
            // otherwise the city text is echoed, even when it is empty.
            if (verify == 1 && isHopeCityDisPlay == 1) {
                ll_city.setVisibility(View.GONE);
            } else {
                ll_city.setVisibility(View.VISIBLE);
                tv_city.setText(tvServicePersonalCity.getText().toString().trim());
            }
        } else {
            iv_authentification.setImageResource(R.mipmap.punch_card_error);
            tv_authentification.setText("认证失败");
            tv_authentification.setTextColor(Color.parseColor("#FC4949"));
            tv_authentification_fail.setVisibility(View.VISIBLE);
            ll_authentification_success.setVisibility(View.GONE);
            tv_authentification_fail.setText(msg);
            // The line count is known only after layout, so a one-shot pre-draw listener removes
            // itself, left-aligns a message that wraps to two or more lines, and returns false to
            // skip that frame so the new gravity is drawn on the next one.
            tv_authentification_fail.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tv_authentification_fail.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!StringUtils.isEmpty(msg)) {
                        if (tv_authentification_fail.getLineCount() > 1) {
                            tv_authentification_fail.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                    }

                    return false;
                }
            });
        }

        // The dialog is shown before its content is replaced. The transparent background and
        // MATCH_PARENT size let the inflated view supply the whole visible dialog.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // Success closes both the dialog and this screen; failure only closes the dialog, so the
        // user can correct the form and submit again.
        tv_authentification_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (msg.equals("")) {
                    finish();
                }
            }
        });
    }

    /*搜索求职城市*/
    private void searchCity() {
        /*未保存城市时使用默认城市*/
        if(PreferencesHelper.getString("city", "").equals("")){
            PreferencesHelper.putString("city", "北京市");
            PreferencesHelper.putString("citycode", "101001001");
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("code", PreferencesHelper.getString("citycode", ""));
        params.put("key", "912172748073240");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthentificationCityBean bean = new Gson().fromJson(response, AuthentificationCityBean.class);
                        // When the code is not "0" or data is missing, the previous list and
                        // letters are kept unchanged and still written back below.
                        if (bean.getCode().equals("0")) {
                            if (bean.getData() != null) {
                                strSide = "";
                                mCityCodeShiList.clear();
                                // Each letter group adds one head letter to strSide and all of its
                                // entries to the flat list; e.g. groups "a" with 2 cities and "b"
                                // with 3 give "A,B" and 5 pairs.
                                for (int i = 0; i < bean.getData().getCity().size(); i++) {
                                    if (i == bean.getData().getCity().size() - 1) {
                                        strSide += bean.getData().getCity().get(i).getHeadChar().toUpperCase();
                                    } else {
                                        strSide += bean.getData().getCity().get(i).getHeadChar().toUpperCase() + ",";
                                    }
                                    for (int j = 0; j < bean.getData().getCity().get(i).getList().size(); j++) {
                                        mCityCodeShiList.add(new CityCode.CityBean(bean.getData().getCity().get(i).getList().get(j).getName(), bean.getData().getCity().get(i).getList().get(j).getCode()));
                                    }
                                }
                            }
                        }
                        // The letters and the JSON-serialized pairs are stored under fixed
                        // preference keys for other screens to read.
                        Gson gson = new Gson();
                        String jsonCityCodeShiList = gson.toJson(mCityCodeShiList);
                        PreferencesHelper.putString("jsonSideList", strSide);
                        PreferencesHelper.putString("jsonCityCodeShiList", jsonCityCodeShiList);
                    }
                });
    }

    /*期望工种*/
    private void getWorkType() {
        // The row is disabled while the request is in flight so repeated taps cannot start
        // parallel fetches; both callbacks enable it again.
        rlExpectWorkType.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("key", "327667867494393");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        rlExpectWorkType.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WorkTypeBean bean = new Gson().fromJson(response, WorkTypeBean.class);
                        if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                            // Appends to the list; this path runs only while the list is empty and
                            // the row is disabled, so entries are not duplicated.
                            WorkLevelList.addAll(bean.getData());
                            dialog_worklevel_type();
                        } else if (bean != null && bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                            App.getInstance().removeToken(AuthentificationMessageActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        rlExpectWorkType.setEnabled(true);
                    }
                });
    }

    /**
     * 工种
     */
    private void dialog_worklevel_type() {
        // Builds a full-screen list dialog over the cached work types; it is called again on every
        // tap once the list is loaded.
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
        // Tapping the background outside the list closes the dialog without changing the
        // selection.
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        adapterType = new WorkTypeAdapter(this, WorkLevelList, tvServicePersonalWorkType, dialog);
        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Choosing the type already shown only closes the dialog. Any other choice clears
                // every select flag, marks one item, refreshes the list, and stores that item's id
                // in workTypeCode, so exactly one item is marked.
                if (!tvServicePersonalWorkType.getText().toString().equals(WorkLevelList.get(i).getEmpWorkTypeName())) {
                    for (int j = 0; j < WorkLevelList.size(); j++) {
                        WorkLevelList.get(j).setSelect(false);
                    }
                    WorkLevelList.get(i).setSelect(true);
                    tvServicePersonalWorkType.setText(WorkLevelList.get(i).getEmpWorkTypeName());
                    adapterType.notifyDataSetChanged();
                    workTypeCode = WorkLevelList.get(i).getId();
                }
            }
        });
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
