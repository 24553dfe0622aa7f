/*
 * Collects a training-course sign-up form (city, course, cost, start and end dates, school and
 * address) and turns it into an electronic agreement request. Course, school and city come back
 * from picker screens through onActivityResult, each keyed by its own request code, and dates come
 * from a full-screen date dialog that shares the idate and strDate fields with the picker
 * callback. After every change setNextStep enables the next-step button only when all six fields
 * hold text. The next step checks the date order, posts the agreement and opens the agreement
 * screen, whose result code 401 closes this screen as well.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AgreementUrlBean;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.PersonnelAgreementBean;
import com.galvenix.servicepersonnel.network.bean.PinyinComparator;
import com.galvenix.servicepersonnel.network.bean.SelectSchoolBean;
import com.galvenix.servicepersonnel.ui.activity.CityDingDanChoseActivity;
import com.galvenix.servicepersonnel.ui.activity.CityPickerActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.PickDateView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements the date picker's listener so that onSelected can record the date the user scrolls to
 * while the date dialog is open.
 */
public class TrainingCourseRechargeActivity extends BaseActivity implements PickDateView.onSelectedChangeListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.iv_course_right)
    ImageView ivCourseRight;
    @BindView(R.id.rl_course_name)
    RelativeLayout rlCourseName;
    @BindView(R.id.et_training_cost)
    EditText etTrainingCost;
    @BindView(R.id.rl_training_starttime)
    RelativeLayout rl_training_starttime;
    @BindView(R.id.rl_training_endtime)
    RelativeLayout rl_training_endtime;
    @BindView(R.id.tv_training_school)
    TextView tvTrainingSchool;
    @BindView(R.id.iv_school_right)
    ImageView ivSchoolRight;
    @BindView(R.id.rl_training_school)
    RelativeLayout rlTrainingSchool;
    @BindView(R.id.et_training_address)
    EditText etTrainingAddress;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_training_starttime)
    TextView tv_training_starttime;
    @BindView(R.id.tv_training_endtime)
    TextView tv_training_endtime;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_sign_up_city)
    TextView tv_sign_up_city;
    @BindView(R.id.v_city_line)
    View vCityLine;
    private PickDateView pickDate;
    /**
     * Selects the date field the dialog is working on: 1 is the start date and 2 the end date. The
     * dialog title and the confirm branch both read it, and it is 0 until a dialog is first
     * opened.
     */
    private int idate=0;
    /**
     * Holds the date currently chosen in the picker as yyyy-MM-dd text. It is reset to today
     * before the start dialog opens, so confirming without scrolling picks today.
     */
    private String strDate=TimeUtils.getNow_Date();
    /**
     * Created each time the dialog is built, and onSelected formats with it, so the dialog must
     * exist before the picker can report a selection.
     */
    SimpleDateFormat sdfDate;
    /**
     * Course length in days, received from the course picker and later parsed with Long.parseLong
     * to derive the end date, so it must hold numeric text.
     */
    private String cycle;
    private String courseId;
    /**
     * Starts as an empty bean and is replaced by the one returned with result code 114.
     * insertAgreement reads its fields whether or not a school was picked.
     */
    private SelectSchoolBean.DataBean schoolBean=new SelectSchoolBean.DataBean();
    private String cityJson;
    //默认城市
    private String cityName;
    private String cityCode;
    PinyinComparator pinyinComparator;
    /**
     * Name-to-code list filled by initLocationCityCode, either built from bundled JSON or read
     * from the preferences cache.
     */
    private List<City> mAllCities = new ArrayList<>();


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before binding, or the bound views would not be found.
        setContentView(R.layout.activity_training_course_recharge);
        ButterKnife.bind(this);
        // Both editable fields re-run the button check on every edit. Fields filled from other
        // screens re-run it from onActivityResult and from the date dialog instead.
        etTrainingCost.addTextChangedListener(new MyTextWatcher());
        etTrainingAddress.addTextChangedListener(new MyTextWatcher());

    }

    @Override
    protected void loadData() {
        tvTitle.setText("报名");
        // Seeds a default city and code when none is stored, so the displayed city name is never
        // empty after this step.
        if (PreferencesHelper.getString("city","").equals("")){
            PreferencesHelper.putString("city","北京市");
            PreferencesHelper.putString("citycode","101001001");
        }
        cityName = PreferencesHelper.getString("city", "");
        cityCode = PreferencesHelper.getString("citycode", "");
        tv_sign_up_city.setText(cityName);

        // Given the seeding above, this runs only when a city name is stored without a code. The
        // code is then looked up by the displayed name and stays empty if no city name matches.
        if (cityCode.equals("")){
            initLocationCityCode();
            if (!StringUtils.isEmpty(tv_sign_up_city.getText().toString())){
                for (City cityBean : mAllCities) {
                    if (cityBean.getName().equals(tv_sign_up_city.getText().toString())){
                        cityCode = cityBean.getCode();
                        break;
                    }
                }

            }
        }

    }

    /**
     * Request codes 130, 111 and 113 started here are matched with their results in
     * onActivityResult.
     */
    @OnClick({R.id.rl_left, R.id.tv_sign_up_city, R.id.tv_course_name, R.id.tv_training_school, R.id.rl_training_starttime, R.id.rl_training_endtime, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next_step://下一步
                comparedTime();
                break;
            case R.id.tv_sign_up_city:
                // The city result is handled for request 130 whatever result code the picker
                // returns.
                startActivityForResult(CityPickerActivity.class, 130);
                break;
            case R.id.tv_course_name://选择课程
                // The course list is queried for the current cityCode, so a city has to be shown
                // first.
                if(!StringUtils.isEmpty(tv_sign_up_city.getText().toString().trim())){
                    Bundle bundle = new Bundle();
                    bundle.putString("type","course");
                    bundle.putString("inCity",cityCode);
                    startActivityForResult(SelectCoursesActivity.class,bundle,111);
                }else {
                    ToastUtil.showShortToast("请先选择报名城市！");
                }
                break;

            case R.id.rl_training_starttime:
                // A start date needs both a city and a course, because confirming it computes the
                // end date from the course's cycle.
                if (StringUtils.isEmpty(tv_sign_up_city.getText().toString().trim())){
                    ToastUtil.showShortToast("请先选择报名城市！");
                    return;
                }
                if (StringUtils.isEmpty(tvCourseName.getText().toString().trim())){
                    ToastUtil.showShortToast("请先选择培训课程！");
                    return;
                }
                //开始时间点击
                idate = 1;
                strDate = TimeUtils.getNow_Date();
                dialog_update_punch_time();
                break;


            case R.id.tv_training_school://选择培训机构
                // Unlike the course picker, the school picker opens without a city check and
                // passes whatever cityCode holds, even an empty one.
                Bundle bundle = new Bundle();
                bundle.putString("type","school");
                bundle.putString("inCity",cityCode);
                startActivityForResult(SelectCoursesActivity.class,bundle,113);
                break;


        }
    }

    /**
     * Does nothing when data is null, not even a button update. The pairs handled are 111/112 for
     * the course, 113/114 for the school, 401/401 for a finished agreement (which closes this
     * screen) and 130 for the city.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 111 && resultCode == 112) {
                tvCourseName.setText(data.getStringExtra("courseName"));
                etTrainingCost.setText(data.getStringExtra("coursePrice"));
                cycle =data.getStringExtra("cycle");
                courseId= data.getStringExtra("courseId");
                // A new course brings a new cycle, so both dates are cleared because the old end
                // date may no longer match.
                tv_training_starttime.setText("");
                tv_training_endtime.setText("");
            }
            else if(requestCode == 113 && resultCode == 114){
                schoolBean = (SelectSchoolBean.DataBean) data.getSerializableExtra("schoolBean");
                tvTrainingSchool.setText(schoolBean.getName());

            }else if (requestCode == 401 && resultCode == 401){
                finish();
            }else if (requestCode == 130 ) {
                // Only a different city resets the form. Picking the same city again leaves every
                // field as it was, while a new city clears the course, cost, dates, school and
                // address, since the course and school lists depend on the city.
                if (!data.getStringExtra("city").equals(cityName)) {
                    cityName = data.getStringExtra("city");
                    cityCode = data.getStringExtra("code");
                    tv_sign_up_city.setText(cityName);
                    tvCourseName.setText("");
                    etTrainingCost.setText("");
                    tv_training_starttime.setText("");
                    tv_training_endtime.setText("");
                    tvTrainingSchool.setText("");
                    etTrainingAddress.setText("");
                }
            }
            // Re-evaluates the button after any handled result, including the cleared fields of a
            // city change.
            setNextStep();

        }
    }

    /***
     * 选择时间dialog
     */
    private void dialog_update_punch_time() {
        // Builds the date dialog for the field chosen by idate. Confirming writes the chosen date
        // into the form and refreshes the button; cancelling changes nothing.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_date, null);
        TextView tv_update_title = view.findViewById(R.id.tv_update_title);
        if (idate == 1) {
            tv_update_title.setText("培训开始时间");
        } else if (idate == 2) {
            tv_update_title.setText("培训结束时间");
        }
        pickDate = view.findViewById(R.id.pick_date);
        TextView tv_update_cancle = view.findViewById(R.id.tv_update_cancle);
        TextView tv_update_true = view.findViewById(R.id.tv_update_true);
        pickDate.setViewType(1);
        sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        // From here on, scrolling the picker rewrites strDate through onSelected.
        pickDate.setOnSelectedChangeListener(this);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The content view is replaced after show(), and the window is then stretched to fill the
        // screen with a transparent background.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_update_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_update_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are parsed from yyyy-MM-dd, so the comparison works at day level:
                // today is accepted and any earlier day is rejected with a toast while the dialog
                // stays open.
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date begin = dfs.parse(strDate);

                    Date now = dfs.parse(TimeUtils.getNow_Date());
                    if (now.getTime() > begin.getTime()) {
                        if (idate == 1) {
                            ToastUtil.showShortToast("开始时间不能早于当前时间");
                        } else if (idate == 2) {
                            ToastUtil.showShortToast("结束时间不能早于当前时间");
                        }
                    } else {
                        dialog.dismiss();
                        if (idate == 1) {
                            tv_training_starttime.setText(strDate);
                            // The start date is turned into a millisecond value through
                            // TimeUtils.dataOne and parsed as a long.
                            long timeOne = Long.parseLong(TimeUtils.dataOne(strDate));
                            // The end date is the start date plus (cycle - 1) days, counting the
                            // first day as a training day. For example, cycle "3" gives 2 ×
                            // 86,400,000 = 172,800,000 ms, so the end date falls two days after
                            // the start.
                            long timeLong = (Long.parseLong(cycle)-1)*24*60*60*1000;
                            tv_training_endtime.setText(TimeUtils.getDateToString(timeOne+timeLong));
                        } else if (idate == 2) {
                            tv_training_endtime.setText(strDate);
                        }
                        setNextStep();
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onSelected(PickDateView view, long timeMillis) {
        // Ignores selections from any picker other than the one in the currently built dialog.
        if (view == pickDate) {
            strDate = sdfDate.format(timeMillis);
        }
    }

    /**
     * Shared by both edit fields. Only the after-change callback does work, re-checking whether
     * the next step can be enabled.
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
            setNextStep();
        }
    }

    /**
     * 设置下一步
     */
    private void setNextStep(){
        // Enables the button and applies the enabled background only when all six trimmed values
        // are non-empty; any empty value disables it and applies the disabled background.
        String trainingName = tvCourseName.getText().toString().trim();
        String trainingPrice = etTrainingCost.getText().toString().trim();
        String trainingStartTime = tv_training_starttime.getText().toString().trim();
        String trainingEndTime = tv_training_endtime.getText().toString().trim();
        String trainingSchool = tvTrainingSchool.getText().toString().trim();
        String trainingSchoolAddress = etTrainingAddress.getText().toString().trim();
        if (StringUtils.isEmpty(trainingName) || StringUtils.isEmpty(trainingPrice) || StringUtils.isEmpty(trainingStartTime)
                || StringUtils.isEmpty(trainingEndTime) || StringUtils.isEmpty(trainingSchool) || StringUtils.isEmpty(trainingSchoolAddress)) {
            tvNextStep.setEnabled(false);
            tvNextStep.setBackgroundResource(R.drawable.bg_button_unenable);
        } else {
            if (trainingName.length() > 0 && trainingPrice.length() > 0 && trainingStartTime.length() > 0
                    && trainingEndTime.length() > 0 && trainingSchool.length() > 0 && trainingSchoolAddress.length() > 0) {
                tvNextStep.setEnabled(true);
                tvNextStep.setBackgroundResource(R.drawable.bg_button);
            } else {
                tvNextStep.setEnabled(false);
                tvNextStep.setBackgroundResource(R.drawable.bg_button_unenable);
            }
        }

    }
    /**
     * 判断结束时间不能早于开始时间
     */
    private void comparedTime(){
        // Parsing throws ParseException when either date field is empty or malformed. The
        // exception is only printed, so no request is sent and no message is shown. Equal start
        // and end dates pass the check.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date begin = dfs.parse(tv_training_starttime.getText().toString().trim());
            Date end = dfs.parse(tv_training_endtime.getText().toString().trim());
            if (end.getTime() < begin.getTime()) {
                ToastUtil.showShortToast("结束时间不能早于开始时间");
            } else {
                // The progress dialog is shown before the request, and both network callbacks
                // dismiss it.
                showSubmitDialog(this,"生成中...");
                insertAgreement();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /***
     * 培训报名电子协议
     */
    private void  insertAgreement(){
        // A fixed signatory description is sent as-is, written with single-quoted keys rather than
        // built by Gson.
        String signatories = "[{'identityType':'11'" +
                ",'fullName':'Example Corp'" +
                ",'email':'contact@mail.example'" +
                ",'identityCard':'YOUR_IDENTITY_CARD'" +
                ",'pageChapteJson':[{'page':'-1','chaptes':[{'offsetX':'0.13','offsetY':'0.37'}]}]" +
                "}]";
        PersonnelAgreementBean personnelAgreementBean = new PersonnelAgreementBean();
        // The form values, the chosen school's contract details and the course id are packed into
        // one bean and serialized to JSON below.
        personnelAgreementBean.setPreviewFlag("2");
        personnelAgreementBean.setCourseName(tvCourseName.getText().toString().trim());
        personnelAgreementBean.setCourseMoney(etTrainingCost.getText().toString().trim());
        personnelAgreementBean.setName(schoolBean.getName());
        personnelAgreementBean.setCourseAddress(etTrainingAddress.getText().toString().trim());
        personnelAgreementBean.setContractHeader(schoolBean.getContractHeader());
        personnelAgreementBean.setEmail(schoolBean.getEmail());
        personnelAgreementBean.setOrganizationNumber(schoolBean.getOrganizationNumber());
        personnelAgreementBean.setSignaturePicture(schoolBean.getSignaturePicture());
        personnelAgreementBean.setOrgId(schoolBean.getId());
        personnelAgreementBean.setTrainStartTime(tv_training_starttime.getText().toString().trim());
        personnelAgreementBean.setTrainEndTime(tv_training_endtime.getText().toString().trim());
        personnelAgreementBean.setCourseId(courseId);
        Gson gson = new Gson();
        String personnelAgreement = gson.toJson(personnelAgreementBean);
        Map<String, String> parames = new HashMap<>();
        parames.put("signatories",signatories);
        parames.put("personnelAgreement",personnelAgreement);
        // The signature is computed from the map as it stands at this point, so it covers only the
        // two parameters already added and must be added last.
        parames.put("body", HttpConnect.signAll(parames,this));
        // Posted with a 100-second connection timeout.
        OkHttpUtils.post().url("https://erp.example/workerAPI/eleAgreement/insertAgreement")
                .params(parames)
                .build().connTimeOut(100 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Code "0" with data opens the agreement screen with request 401. Code
                        // "-1" shows the server's message, codes "-3" and "3" remove the stored
                        // token, and any other code shows a generic error.
                        AgreementUrlBean mAgreementUrlBean = new Gson().fromJson(response, AgreementUrlBean.class);
                        if (mAgreementUrlBean.getData()!=null && mAgreementUrlBean.getCode().equals("0")){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("agreementUrlBean", mAgreementUrlBean.getData());
                            startActivityForResult(TrainingAgreementActivity.class, bundle, 401);
                        }else if(mAgreementUrlBean.getCode().equals("-1")){
                            ToastUtil.showShortToast(mAgreementUrlBean.getMsg());
                        }else if(mAgreementUrlBean.getCode().equals("-3") || mAgreementUrlBean.getCode().equals("3")){
                            App.getInstance().removeToken(TrainingCourseRechargeActivity.this);
                        }else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        dissmissDialog();
                    }
                });
    }

    /**
     * Loads the city list from the preferences cache when present. Otherwise it builds the list
     * from the bundled province JSON, sorts it by pinyin and caches it as JSON, so later runs skip
     * the rebuild.
     */
    private void initLocationCityCode() {
        Gson gson = new Gson();
        cityJson = PreferencesHelper.getString("cityJson", "");
        if (StringUtils.isEmpty(cityJson)) {
            // 获取市级城市
            List<CityCode.CityBean> cityShi = getCityShi();
            for (CityCode.CityBean cityBean : cityShi) {
                // Pinyin is stored with each city so that PinyinComparator can sort the names
                // alphabetically.
                String pinyin = CityDingDanChoseActivity.getPinYin(cityBean.getCityName());
                City city = new City(cityBean.getCityName(), pinyin);
                city.setCode(cityBean.getCityCode());
                mAllCities.add(city);
            }
            // 根据a-z进行排序
            pinyinComparator = new PinyinComparator();
            Collections.sort(mAllCities, pinyinComparator);

            String json = gson.toJson(mAllCities);
            PreferencesHelper.putString("cityJson", json);
        } else {
            Type listType = new TypeToken<List<City>>() {
            }.getType();
            // Gson needs the TypeToken to restore the generic List<City> from the cached JSON.
            mAllCities = gson.fromJson(cityJson, listType);
        }
    }


    // 根据省｜直辖市 获取市
    private List<CityCode.CityBean> getCityShi() {
        List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();
        List<CityCode> mCityCodeList = getCity();
        for (int i = 0; i < mCityCodeList.size(); i++) {
            List<CityCode.CityBean> cityBeanShi = mCityCodeList.get(i).getChildList();
            for (CityCode.CityBean shi : cityBeanShi) {
                mCityCodeShiList.add(new CityCode.CityBean(shi.getCityName(), shi.getCityCode()));
            }
        }
        return mCityCodeShiList;
    }

    /**
     * Reads the bundled province-and-city JSON through App.getJson and deserializes it as a list
     * of CityCode.
     */
    private List<CityCode> getCity() {
        App.getInstance();
        String json = App.getJson(this);
        Gson gson = new Gson();
        Type type = new TypeToken<List<CityCode>>() {
        }.getType();
        List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }
}
