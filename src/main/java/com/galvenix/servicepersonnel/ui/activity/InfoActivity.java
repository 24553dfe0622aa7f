/*
 * Lets a logged-in worker view and edit a profile: name, working city, expected salary, desired
 * work type, years of work, current address and specialty. On load it sends two independent
 * requests. One fills the work-type picker, and the other prefills the form and drives a
 * LoadingLayout whose retry reruns both. Pickers keep hidden state in fields: city_code comes from
 * the city picker or the loaded profile, and wroktype from the work-type picker or the loaded
 * profile. Submission validates the inputs, disables the button until the request ends, and posts
 * the form with a signed body; code "0" closes the screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.LoadPersonBean;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.ui.dialog.CitySelectDialog;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人信息填写
 */

public class InfoActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;
    @BindView(R.id.tv_choose_city)
    TextView tv_choose_city;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.et_job)
    TextView et_job;
    @BindView(R.id.tv_chooseyear)
    TextView tv_chooseyear;
    @BindView(R.id.rl_year)
    RelativeLayout rl_year;
    @BindView(R.id.ll_city)
    RelativeLayout ll_city;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.et_skill)
    EditText et_skill;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Working-years picker, built once in loadData over the strings "0" to "20" and reused on
     * every open.
     */
    private ChooseNumDialog dialog;

    /**
     * Backing options for dialog: 21 strings, "0" through "20".
     */
    private ArrayList list;

    /**
     * Work-type beans in the same order as sworktypelist, so a picker index selects the matching
     * id.
     */
    private List<WorkTypeBean.DataBean> worktypelist;

    /**
     * Work-type names shown in worktypedialgo; entry i is the name of worktypelist entry i.
     */
    private ArrayList sworktypelist;

    /**
     * Created only after the work-type request succeeds and null until then, which setRl_job
     * checks.
     */
    private ChooseNumDialog worktypedialgo;

    /**
     * Written by both city pickers but not part of the submitted form.
     */
    private String province = null;
    private String city = null;
    private String country = null;
    /**
     * Holds the child city code after the rl_city picker, or the district code after the ll_city
     * dialog.
     */
    private String countryCode = null;
    /**
     * Work type id sent as hopeWorkType; it stays empty until a loaded profile or the picker sets
     * it, and an empty value blocks submission.
     */
    private String wroktype = "";

    private String token;
    /**
     * City code sent as inCity; set by the loaded profile or by the rl_city picker.
     */
    private String city_code = "";

    public static void jumptoInfoActivity(Context mContext) {
        Intent intent = new Intent(mContext, InfoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @BindView(R.id.loading)
    LoadingLayout loading;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        // The loading view stays up until the profile request answers; the work-type request does
        // not change it.
        loading.showLoading();
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view again and reruns both requests.
                loading.showLoading();
                getWorkType();
                getPersonInfo();

            }
        });
    }

    @Override
    protected void loadData() {
        // Read once here and reused by getPersonInfo and by submission. With no token the login
        // screen is opened, and the rest of this method still runs.
        token = PreferencesHelper.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
        tv_title.setText("基本信息");
        // Years options 0 to 20 as strings, the values ChooseNumDialog shows and hands back on
        // confirm.
        list = new ArrayList();
        list.add("0");
        list.add(1 + "");
        list.add(2 + "");
        list.add(3 + "");
        list.add(4 + "");
        list.add(5 + "");
        list.add(6 + "");
        list.add(7 + "");
        list.add(8 + "");
        list.add(9 + "");
        list.add(10 + "");
        list.add(11 + "");
        list.add(12 + "");
        list.add(13 + "");
        list.add(14 + "");
        list.add(15 + "");
        list.add(16 + "");
        list.add(17 + "");
        list.add(18 + "");
        list.add(19 + "");
        list.add(20 + "");
        dialog = new ChooseNumDialog(this, list);


        worktypelist = new ArrayList();
        sworktypelist = new ArrayList();
        getWorkType();
        getPersonInfo();
    }

    /**
     * 获取个人资料
     */
    private void getPersonInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // body is computed after token is in the map, so it is added last.
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/loadPerson");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                loading.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response that reaches onResponse shows the content, whatever its code; only
                // onError shows the error view.
                loading.showContent();
                // Parsed with Gson directly. Code "0" fills the form, "-1" shows the server
                // message, "-3" or "3" clears the token through App, and anything else shows a
                // generic error.
                LoadPersonBean loadPersonBean = new Gson().fromJson(response, LoadPersonBean.class);
                if (loadPersonBean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (loadPersonBean.getCode().equals("0")) {
                    if (loadPersonBean != null) {
                        showSuccessload(loadPersonBean);
                    }
                } else if (loadPersonBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(loadPersonBean.getMsg());
                } else if (loadPersonBean.getCode().equals("-3") || loadPersonBean.getCode().equals("3")) {
                    App.getInstance().removeToken(InfoActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 获取信息成功
     */
    private void showSuccessload(LoadPersonBean loadPersonBean) {
        // Each field is overwritten only when the server value is non-empty, so blank values leave
        // the layout's own text in place.
        if (!StringUtils.isEmpty(loadPersonBean.getData().getName())) {
            et_name.setText(loadPersonBean.getData().getName());
        }

        // The city label and city_code are taken together; if either value is empty neither is
        // set, which keeps the label and the submitted code matched.
        if (!StringUtils.isEmpty(loadPersonBean.getData().getCityCode()) && !StringUtils.isEmpty(loadPersonBean.getData().getCityName())) {
            tv_choose_city.setText(loadPersonBean.getData().getCityName());
            city_code = loadPersonBean.getData().getCityCode();
        }
        if (!StringUtils.isEmpty(loadPersonBean.getData().getSalaryExpectation())) {
            et_money.setText(loadPersonBean.getData().getSalaryExpectation());
        }

        // hopeWorkType is converted to a string and becomes wroktype, the id later submitted; the
        // visible label comes from workName.
        if (!StringUtils.isEmpty(loadPersonBean.getData().getWorkName()) && !StringUtils.isEmpty(String.valueOf(loadPersonBean.getData().getHopeWorkType()))) {
            et_job.setText(loadPersonBean.getData().getWorkName());
            wroktype = String.valueOf(loadPersonBean.getData().getHopeWorkType());
        }

        if (!StringUtils.isEmpty(loadPersonBean.getData().getWorkingLife())) {
            tv_chooseyear.setText(loadPersonBean.getData().getWorkingLife());
        }

        if (!StringUtils.isEmpty(loadPersonBean.getData().getCurrentAddress())) {
            tv_address.setText(loadPersonBean.getData().getCurrentAddress());
        }

        if (!StringUtils.isEmpty(loadPersonBean.getData().getHomeAddress())) {
            et_detail_address.setText(loadPersonBean.getData().getHomeAddress());
        }

        if (!StringUtils.isEmpty(loadPersonBean.getData().getSpecialty())) {
            et_skill.setText(loadPersonBean.getData().getSpecialty());
        }
    }

    /**
     * 获取工种
     */
    private void getWorkType() {
        Map<String, String> params = new HashMap<String, String>();
        // Sent with an empty parameter map through getNetData; the JsonHelper success callback
        // receives the parsed bean.
        getNetData("https://api.example/workerAPI/personnelApp/queryWorkType", params, new JsonHelper<WorkTypeBean>() {
            @Override
            public void success(WorkTypeBean workTypeBean) {
                dissmissDialog();
                if (workTypeBean != null) {
                    showSuccess(workTypeBean);
                }
            }
        });
    }

    /**
     * Both lists are cleared first so a retry does not append duplicates, and a new dialog is
     * built each time over the refreshed names.
     */
    private void showSuccess(WorkTypeBean workTypeBean) {
        sworktypelist.clear();
        worktypelist.clear();
        for (int i = 0; i < workTypeBean.getData().size(); i++) {
            sworktypelist.add(workTypeBean.getData().get(i).getName());
        }
        worktypelist.addAll(workTypeBean.getData());
        worktypedialgo = new ChooseNumDialog(this, sworktypelist);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    ArrayList<String> citys;
    ArrayList<ArrayList<String>> cityschild;

    @OnClick(R.id.rl_city)
    void setRl_city(View view) {

        // The picker's option lists are rebuilt from the bundled city JSON on every click.
        OptionsPickerView<String> mOptionsPickerView = new OptionsPickerView<>(InfoActivity.this);

        citys = new ArrayList<>();
        cityschild = new ArrayList<>();
        final List<CityCode> cityCodeList = getCity();
        // Two levels: citys[i] is a top-level name and cityschild[i] holds its child names, both
        // in cityCodeList order, so the indexes line up.
        for (CityCode bean : cityCodeList) {
            citys.add(bean.getCityName());
            ArrayList<String> citysNew = new ArrayList<>();
            for (CityCode.CityBean childBean : bean.getChildList()) {
                citysNew.add(childBean.getCityName());
            }
            cityschild.add(citysNew);
        }

        mOptionsPickerView.setPicker(citys, cityschild, true);
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                province = citys.get(options1);
                // Example: options1 = 2 and option2 = 0 give citys[2] plus cityschild[2][0] as the
                // label, and the code of cityCodeList[2]'s first child as city_code; options3 is
                // not read.
                city = cityschild.get(options1).get(option2);
                tv_choose_city.setText(province + city);
                countryCode = cityCodeList.get(options1).getChildList().get(option2).getCityCode();
                city_code = countryCode;
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * 获取城市列表
     */
    private List<CityCode> getCity() {
        // Reads the city JSON through App.getJson. The TypeToken keeps the List<CityCode> element
        // type that erasure would lose, so Gson builds CityCode objects.
        String json = App.getJson(this);
        Gson gson = new Gson();
        Type type = new TypeToken<List<CityCode>>() {
        }.getType();
        List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }

    @OnClick(R.id.ll_city)
    void setLl_city(View view) {
        CitySelectDialog dialog = new CitySelectDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCitySelectDialogClickListener(new CitySelectDialog.CitySelectDialogClickListener() {
            @Override
            public void setAffirmClickListener(CitySelectDialog dialog, CityCode province, CityCode.CityBean city, CityCode.CityBean.DistrictBean area) {
                // Three-level choice: the joined names become the current address label. city_code
                // is not touched, so the working city stays as picked in rl_city.
                tv_address.setText(province.getCityName() + city.getCityName() + area.getCityName());

                InfoActivity.this.province = province.getCityName();
                InfoActivity.this.city = city.getCityName();
                InfoActivity.this.country = area.getCityName();
                InfoActivity.this.countryCode = area.getCityCode();

                dialog.dismiss();
            }

            @Override
            public void setCancelClickListener(CitySelectDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Window attributes are applied after show() so the dialog is laid out full width at the
        // bottom with content height.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    @OnClick(R.id.rl_year)
    void setRl_year(View view) {
        // The shared years dialog gets a fresh listener on every open; only the two-argument
        // confirm callback does anything for it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
            @Override
            public void setAffirmClickListener(ChooseNumDialog dialog, String number) {
                tv_chooseyear.setText(number);
                dialog.dismiss();
            }

            @Override
            public void setAffirmClickListener(ChooseNumDialog dialog, String number, int index) {
            }

            @Override
            public void setCancelClickListener(ChooseNumDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @OnClick(R.id.rl_job)
    void setRl_job(View view) {
        // Does nothing until the work-type list has loaded.
        if (worktypedialgo == null) {
            return;
        }
        worktypedialgo.setCanceledOnTouchOutside(false);
        worktypedialgo.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
            //确认
            @Override
            public void setAffirmClickListener(ChooseNumDialog dialog, String number) {

            }

            @Override
            public void setAffirmClickListener(ChooseNumDialog dialog, String number, int index) {
                worktypedialgo.dismiss();
                et_job.setText(number);
                // The index from the three-argument confirm maps into worktypelist to get the id,
                // while the label shown is the name.
                wroktype = worktypelist.get(index).getId();
            }

            //取消
            @Override
            public void setCancelClickListener(ChooseNumDialog dialog) {
                dialog.dismiss();
            }
        });
        worktypedialgo.show();

    }

    @OnClick(R.id.bt_login)
    void setBt_login(View view) {
        // Disabled before validation so repeat taps cannot send twice; each exit path below
        // re-enables it.
        bt_login.setClickable(false);
        bt_login.setEnabled(false);
        String name = et_name.getText().toString().trim();
        String city = tv_choose_city.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String year = tv_chooseyear.getText().toString().trim();
        // Joined as address label, comma, then detail; for example, label "AB" and detail "12"
        // give "AB,12".
        String currentaddress = tv_address.getText().toString().trim() + "," + et_detail_address.getText().toString().trim();
        String specialty = et_skill.getText().toString().trim();

        // All required inputs must be non-empty, including wroktype, which has no text field of
        // its own; specialty is optional.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(city) || StringUtils.isEmpty(money) || StringUtils.isEmpty(year) ||
                StringUtils.isEmpty(wroktype) || StringUtils.isEmpty(tv_address.getText().toString().trim()) || StringUtils.isEmpty(et_detail_address.getText().toString().trim())
                || StringUtils.isEmpty(currentaddress)) {
            ToastUtil.showLongToast(getString(R.string.must_input));
            bt_login.setClickable(true);
            bt_login.setEnabled(true);
        } else if (!StringUtils.isMatch(name, 3)) {
            ToastUtil.showLongToast(getString(R.string.real_name));
            bt_login.setClickable(true);
            bt_login.setEnabled(true);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", name);
            // The city code is sent as inCity, while the city label only takes part in validation.
            params.put("inCity", city_code);
            params.put("hopeWorkType", wroktype);
            params.put("salaryExpectation", money);
            params.put("workingLife", year);
            params.put("currentAddress", currentaddress);
            params.put("specialty", specialty);
            params.put("token", token);
            // type is fixed at "2"; body is computed after every other field is in the map.
            params.put("type", "2");
            params.put("body", HttpConnect.signAll(params, this));

            PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/updatePersonInfo");
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    bt_login.setClickable(true);
                    bt_login.setEnabled(true);
                    ToastUtil.showLongToast(getString(R.string.network_error));

                }

                @Override
                public void onResponse(String response, int id) {
                    // Re-enabled for any response, so the user can retry after a non-zero code;
                    // code "0" shows a toast and closes the screen.
                    bt_login.setClickable(true);
                    bt_login.setEnabled(true);
                    BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                    if (baseBean == null) {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    } else if (baseBean.getCode().equals("0")) {
                        ToastUtil.showShortToast("操作成功");
                        finish();
                    } else if (baseBean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(baseBean.getMsg());
                    } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {
                        // Codes "-3" and "3" clear the token through App, the same as when loading
                        // the profile.
                        App.getInstance().removeToken(InfoActivity.this);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
            });
        }
    }
}
