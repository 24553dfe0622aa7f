/*
 * Lets a worker add, edit or delete one service-experience entry (work type, start and end dates,
 * description, company and city) and posts it to a signed dispatcher endpoint. loadData reads an
 * optional serviceHistoryListBean extra; when present the screen is in edit mode, prefilled by
 * setServiceHistory, and Save calls updateServiceExperience; otherwise Save calls
 * addServiceExperience and the delete link is hidden. Work types are fetched once into
 * WorkLevelList and reused by the selection dialog. The date dialog writes the pending choice into
 * strDate through onSelected, and compareStartTime or comparedEndTime commits it only if it passes
 * the ordering checks. Leaving by the back key or the left button always goes through a
 * confirmation dialog.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.network.bean.DataCardBean;
import com.galvenix.servicepersonnel.network.bean.PinyinComparator;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.activity.CityDingDanChoseActivity;
import com.galvenix.servicepersonnel.ui.adapter.datacard.WorkTypeAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.PickDateView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ServiceExperienceActivity extends BaseActivity implements PickDateView.onSelectedChangeListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_work_description)
    EditText etWorkDescription;
    @BindView(R.id.tv_select_work_type)
    TextView tvSelectWorkType;
    @BindView(R.id.tv_select_start_time)
    TextView tvSelectStartTime;
    @BindView(R.id.tv_select_stop_time)
    TextView tvSelectStopTime;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.rl_work_type)
    RelativeLayout rlWorkType;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.rl_stop_time)
    RelativeLayout rlStopTime;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;


    /**
     * Cache of work types shared by getWorkType, which fills it, and dialog_worklevel_type, which
     * lists it; its isSelect flags mark the single chosen entry.
     */
    private List<WorkTypeBean.DataBean> WorkLevelList;
    private WorkTypeAdapter adapterType;
    private DataCardBean.DataBean.ServiceHistoryListBean serviceHistoryListBean;
    private SimpleDateFormat sdfDate;
    private PickDateView pickDate;
    /**
     * Which date the open picker edits: 1 for start, 2 for end; 0 only before any date row is
     * tapped.
     */
    private int idate = 0;
    /**
     * Date chosen in the picker but not yet committed, in the same year-month-day text format the
     * date labels show and the compare methods parse.
     */
    private String strDate = TimeUtils.getNow_Date_Y();
    @BindView(R.id.tv_delete_service_history)
    TextView tvDeleteServiceHistory;
    PinyinComparator pinyinComparator;
    /**
     * Work type id sent as workType; set from the edited entry in setServiceHistory and replaced
     * when an item is picked in the work-type dialog.
     */
    private String workTypeCode = "";
    private String cityJson;
    /**
     * City code sent as city; the label only shows the name, so this is kept separately and
     * updated together with it.
     */
    private String strCityCode = "";
    private List<City> mAllCities = new ArrayList<City>();


    @Override
    protected void initVariables() {
        WorkLevelList = new ArrayList<>();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_experience);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // A null extra here selects add mode and a non-null one selects edit mode for the rest of
        // the screen's life.
        serviceHistoryListBean = (DataCardBean.DataBean.ServiceHistoryListBean) getIntentExtra().getSerializable("serviceHistoryListBean");

        tvTitle.setText("服务经验");
        tvRight.setText("保存");
        // The watcher is attached before setServiceHistory so that filling the description in edit
        // mode already updates the character count.
        etWorkDescription.addTextChangedListener(new MyTextWatcher());

        setServiceHistory();

    }


    @OnClick({R.id.rl_left, R.id.tv_right, R.id.rl_city, R.id.rl_work_type, R.id.rl_start_time, R.id.rl_stop_time, R.id.tv_delete_service_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                dialog_clear_serviceExperience();
                break;
            case R.id.tv_right:
                // Required fields are checked in screen order and only the first empty one is
                // reported; the network call runs only after all six are filled.
                if (StringUtils.isEmpty(tvSelectWorkType.getText().toString())) {
                    ToastUtil.showShortToast("请选择您的工种");
                } else if (StringUtils.isEmpty(tvSelectStartTime.getText().toString())) {
                    ToastUtil.showShortToast("请选择开始时间");
                } else if (StringUtils.isEmpty(tvSelectStopTime.getText().toString())) {
                    ToastUtil.showShortToast("请选择结束时间");
                } else if (StringUtils.isEmpty(etWorkDescription.getText().toString())) {
                    ToastUtil.showShortToast("请填写工作描述");
                } else if (StringUtils.isEmpty(et_company.getText().toString())) {
                    ToastUtil.showShortToast("请填写公司名称");
                } else if (StringUtils.isEmpty(tv_select_city.getText().toString())) {
                    ToastUtil.showShortToast("请选择所在城市");
                } else {
                    // The same validated fields go to update when an existing entry was passed in,
                    // otherwise to add.
                    if (serviceHistoryListBean != null) {
                        updateServiceExperience();
                    } else {
                        addServiceExperience();
                    }
                }
                break;
            case R.id.rl_city:
                // Request code 5 is matched in onActivityResult, which accepts only result code
                // 131 from the city chooser.
                startActivityForResult(CityDingDanChoseActivity.class, 5);
                break;
            case R.id.rl_work_type:
                // The list is fetched only while empty; after the first successful fetch the
                // dialog opens straight from the cache.
                if (WorkLevelList != null && WorkLevelList.size() > 0) {
                    dialog_worklevel_type();
                } else {
                    getWorkType();
                }
                break;
            case R.id.rl_start_time:
                idate = 1;
                // strDate is reset to today each time so that confirming without moving the picker
                // proposes today's date rather than an earlier choice.
                strDate = TimeUtils.getNow_Date_Y();
                dialog_update_punch_time();
                break;
            case R.id.rl_stop_time:
                idate = 2;
                strDate = TimeUtils.getNow_Date_Y();
                dialog_update_punch_time();
                break;
            case R.id.tv_delete_service_history:
                deleteServiceExperience();
                break;
        }
    }


    /**
     * 城市选择回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the chooser without a result delivers a null Intent, so return before reading
        // extras.
        if (data == null) {
            return;
        }

        if (requestCode == 5) {
            // Only this result code carries the extras; the code goes to strCityCode for the
            // request and the name to the label.
            if (resultCode == 131) {
                strCityCode = data.getStringExtra("code");
                tv_select_city.setText(data.getStringExtra("city"));
            }
        }
    }

    /**
     * 添加服务经验
     */
    private void addServiceExperience() {
        // Disabled until the response or error arrives so repeated taps cannot post duplicate
        // entries.
        tvRight.setEnabled(false);


        Map<String, String> params = new HashMap<String, String>();
        // The token is read from preferences with an empty default, so a missing token still sends
        // the key with an empty value.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("serviceStartDate", tvSelectStartTime.getText().toString());
        params.put("serviceEndDate", tvSelectStopTime.getText().toString());
        params.put("serviceExplain", etWorkDescription.getText().toString());
        params.put("workType", workTypeCode);
        params.put("company", et_company.getText().toString());
        params.put("city", strCityCode);
        params.put("key", "151180088295577");
        // body is computed by HttpConnect.signAll from the map as it stands at this point, so it
        // is added after every other entry.
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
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
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Code 0 closes the screen; a null parse result gives a generic error, -1
                        // shows the server message, -3 and 3 go to App.removeToken, and any other
                        // code gives the generic error.
                        if (bean != null && bean.getCode().equals("0")) {
                            finish();
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(ServiceExperienceActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Reached on every response branch, including after finish, so the button
                        // never stays disabled after a reply.
                        tvRight.setEnabled(true);
                    }
                });
    }

    /**
     * 更新服务经验
     */
    private void updateServiceExperience() {
        // Same request and response handling as addServiceExperience, plus the entry id and a
        // different key value.
        tvRight.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // serviceHistoryListBean is non-null here because onViewClicked only calls this method in
        // edit mode.
        params.put("id", serviceHistoryListBean.getId());
        params.put("serviceStartDate", tvSelectStartTime.getText().toString());
        params.put("serviceEndDate", tvSelectStopTime.getText().toString());
        params.put("serviceExplain", etWorkDescription.getText().toString());
        // If the user never reopened the work-type dialog, this is still the code loaded from the
        // edited entry, so the original work type is kept.
        params.put("workType", workTypeCode);
        params.put("company", et_company.getText().toString());
        params.put("city", strCityCode);
        params.put("key", "610807579845273");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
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
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            finish();
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(ServiceExperienceActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        tvRight.setEnabled(true);
                    }
                });
    }

    /**
     * 删除服务经验
     */
    private void deleteServiceExperience() {
        // The delete link is disabled while the request is in flight and re-enabled on both error
        // and response paths.
        tvDeleteServiceHistory.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        // The link is only made visible in edit mode by setServiceHistory, so the bean is set when
        // the user can tap it.
        params.put("id", serviceHistoryListBean.getId());
        params.put("key", "697937830552825");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        tvDeleteServiceHistory.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            finish();
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(ServiceExperienceActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        tvDeleteServiceHistory.setEnabled(true);
                    }
                });
    }

    /**
     * 获取工种
     */
    private void getWorkType() {
        // Disabling the work-type row blocks a second fetch while one is pending, which would
        // otherwise append the list twice.
        rlWorkType.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", "327667867494393");
        String sign = null;


        // Only the key is signed here; this request carries no token.
        sign = HttpConnect.signAll(params, this);
        params.put("body", sign);

        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        rlWorkType.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        WorkTypeBean bean = new Gson().fromJson(response, WorkTypeBean.class);
                        // Both the bean and its data list must be non-null before the list is
                        // filled; on success the dialog opens at once.
                        if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                            WorkLevelList.addAll(bean.getData());
                            dialog_worklevel_type();
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(ServiceExperienceActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                        // The row is re-enabled on every response branch, so a failed fetch can be
                        // retried by tapping again.
                        rlWorkType.setEnabled(true);
                    }
                });
    }

    /**
     * 工种选择弹窗
     */

    private void dialog_worklevel_type() {
        // Builds a full-screen transparent dialog around a list of work types; tapping the
        // surrounding background dismisses it.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_datacard_public, null);
        final RelativeLayout rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        final ListView rlv_worklevel_type = (ListView) view.findViewById(R.id.rlv_worklevel_type);

        final Dialog dialog = new AlertDialog.Builder(this).create();

        // show comes before setContentView because the AlertDialog installs its own content when
        // it is first shown; setting the window content afterwards replaces it.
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

        // The adapter receives the same list, label and dialog as the click listener below, so
        // both see the same selection flags.
        adapterType = new WorkTypeAdapter(this, WorkLevelList, tvSelectWorkType, dialog);

        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                // Picking the type already shown only closes the dialog, leaving flags and
                // workTypeCode unchanged.
                if (tvSelectWorkType.getText().toString().equals(WorkLevelList.get(position).getEmpWorkTypeName())) {
                    return;
                }
                // All flags are cleared before the chosen one is set, so exactly one entry is
                // selected; for a list of four and position 2, entries 0, 1 and 3 become false and
                // entry 2 true.
                for (int i = 0; i < WorkLevelList.size(); i++) {
                    WorkLevelList.get(i).setSelect(false);
                }

                WorkLevelList.get(position).setSelect(true);
                tvSelectWorkType.setText(WorkLevelList.get(position).getEmpWorkTypeName());
                adapterType.notifyDataSetChanged();
                workTypeCode = WorkLevelList.get(position).getId();
            }
        });


    }

    /**
     * 设置时间
     */
    private void dialog_update_punch_time() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_date, null);
        TextView tv_update_title = (TextView) view.findViewById(R.id.tv_update_title);
        // The title follows idate; with any other value the layout's default title stays.
        if (idate == 1) {
            tv_update_title.setText("在岗开始时间");
        } else if (idate == 2) {
            tv_update_title.setText("在岗结束时间");
        }
        pickDate = (PickDateView) view.findViewById(R.id.pick_date);
        final TextView tv_update_cancle = (TextView) view.findViewById(R.id.tv_update_cancle);
        final TextView tv_update_true = (TextView) view.findViewById(R.id.tv_update_true);

        pickDate.setViewType(1);
        // sdfDate must exist before the listener is registered, because onSelected formats with
        // it.
        sdfDate = new SimpleDateFormat("yyyy年MM月dd日");
        pickDate.setOnSelectedChangeListener(this);

        final Dialog dialog = new AlertDialog.Builder(this).create();

        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // Clearing this flag lets the dialog window take input-method focus.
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
                dialog.dismiss();
                // The dialog closes first; the chosen date then either fills the label or is
                // rejected with a toast by the compare method.
                if (idate == 1) {
                    compareStartTime();
                } else if (idate == 2) {
                    comparedEndTime();
                }
            }
        });
    }

    @Override
    public void onSelected(PickDateView view, long timeMillis) {
        // Only the picker of the currently open date dialog updates strDate.
        if (view == pickDate) {
            // timeMillis is boxed to a Long, which DateFormat.format(Object) accepts as
            // milliseconds.
            strDate = sdfDate.format(timeMillis);
        }
    }

    private void setServiceHistory() {
        // Each field is copied only when non-empty so the layout's empty placeholders stay
        // otherwise.
        if (serviceHistoryListBean != null) {
            if (!StringUtils.isEmpty(serviceHistoryListBean.getEmpWorkTypeName())) {
                tvSelectWorkType.setText(serviceHistoryListBean.getEmpWorkTypeName());
            }
            if (!StringUtils.isEmpty(serviceHistoryListBean.getServiceStartDate())) {
                tvSelectStartTime.setText(serviceHistoryListBean.getServiceStartDate());
            }
            if (!StringUtils.isEmpty(serviceHistoryListBean.getServiceEndDate())) {
                tvSelectStopTime.setText(serviceHistoryListBean.getServiceEndDate());
            }
            if (!StringUtils.isEmpty(serviceHistoryListBean.getServiceExplain())) {
                etWorkDescription.setText(serviceHistoryListBean.getServiceExplain());
                // The watcher has already run for the setText above and shown the trimmed count;
                // this line then replaces it with the untrimmed length, so a text with two leading
                // spaces and three letters shows 5 here rather than 3.
                tvTextNum.setText("" + serviceHistoryListBean.getServiceExplain().length());
            }

            if (!StringUtils.isEmpty(serviceHistoryListBean.getCityName())) {
                tv_select_city.setText(serviceHistoryListBean.getCityName());
                // The code is taken only when a city name exists, so label and code are filled
                // together.
                strCityCode = serviceHistoryListBean.getCity();
            }

            if (!StringUtils.isEmpty(serviceHistoryListBean.getCompany())) {
                et_company.setText(serviceHistoryListBean.getCompany());
            }


            // The delete link is shown only when an existing entry is being edited.
            tvDeleteServiceHistory.setVisibility(View.VISIBLE);

            // Copied even when the work type name was empty, so workTypeCode may be empty or null
            // in that case.
            workTypeCode = serviceHistoryListBean.getWorkType();
        } else {
            //添加
            tvDeleteServiceHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the character counter under the description in step with its text; only
     * afterTextChanged does work.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The count uses the trimmed text, so an all-space description shows 0.
            String workDescription = etWorkDescription.getText().toString().trim();
            if (!StringUtils.isEmpty(workDescription)) {
                tvTextNum.setText("" + workDescription.length());
            } else {
                tvTextNum.setText("" + 0);
            }
        }
    }

    /**
     * Confirmation shown on the back key and the left button; confirming closes the screen without
     * saving, cancelling only dismisses the dialog.
     */
    private void dialog_clear_serviceExperience() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_service_experience, null);
        TextView tv_ok_service = (TextView) view.findViewById(R.id.tv_ok_service);
        TextView tv_esc_service = (TextView) view.findViewById(R.id.tv_esc_service);

        final Dialog dialog = new AlertDialog.Builder(this).create();

        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_esc_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the screen closes only through the
        // confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            dialog_clear_serviceExperience();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Commits strDate as the end date if it is not before the current start date and not after
     * today.
     */
    private void comparedEndTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date2 = null;
        Date date3 = null;
        try {
            // All three dates are parsed with the same year-month-day format, so comparisons are
            // at day granularity with no time part.
            date2 = dateFormat.parse(strDate);
            date3 = dateFormat.parse(TimeUtils.getNow_Date_Y());
            if (!StringUtils.isEmpty(tvSelectStartTime.getText().toString())) {

                Date date1 = dateFormat.parse(tvSelectStartTime.getText().toString().trim());

                // Strictly less-than means an end equal to the start is accepted; an end one day
                // before the start is rejected with a toast.
                if (date2.getTime() < date1.getTime()) {
                    ToastUtil.showShortToast("结束时间不能小于开始时间");
                } else {
                    // An end equal to today is accepted; one day later is rejected.
                    if (date2.getTime() > date3.getTime()) {
                        ToastUtil.showShortToast("结束时间不能大于当前时间");
                    } else {
                        tvSelectStopTime.setText(strDate);
                    }
                }
            } else {
                // Without a start date only the not-after-today rule applies.
                if (date2.getTime() > date3.getTime()) {
                    ToastUtil.showShortToast("结束时间不能大于当前时间");
                } else {
                    tvSelectStopTime.setText(strDate);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Commits strDate as the start date if it is not after the current end date and not after
     * today; otherwise the start label keeps its old value.
     */
    private void compareStartTime() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date1 = null;
        Date date3 = null;
        try {
            date1 = dateFormat.parse(strDate);
            date3 = dateFormat.parse(TimeUtils.getNow_Date_Y());
            if (!StringUtils.isEmpty(tvSelectStopTime.getText().toString())) {
                Date date2 = dateFormat.parse(tvSelectStopTime.getText().toString());
                // A start one day after the chosen end is rejected here, while a start equal to
                // the end passes on to the today check.
                if (date2.getTime() < date1.getTime()) {
                    ToastUtil.showShortToast("开始时间不能大于结束时间");
                } else {
                    if (date1.getTime() > date3.getTime()) {
                        ToastUtil.showShortToast("开始时间不能大于当前时间");
                    } else {
                        tvSelectStartTime.setText(strDate);
                    }
                }
            } else {
                // Without an end date only the not-after-today rule applies; choosing today itself
                // is accepted.
                if (date1.getTime() > date3.getTime()) {
                    ToastUtil.showShortToast("开始时间不能大于当前时间");
                } else {
                    tvSelectStartTime.setText(strDate);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
