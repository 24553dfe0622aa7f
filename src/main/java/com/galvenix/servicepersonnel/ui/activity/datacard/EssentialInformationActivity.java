/*
 * Shows and edits a worker's basic profile: name, sex and age are only displayed, while nation,
 * native place, education, Mandarin level and working years can be changed and saved. loadData
 * fills the screen from a serialized personnel record passed in the intent. Each row tap in
 * onViewClicked opens a picker dialog that writes the shown text and, for place and education, a
 * separate code field. Saving checks the editable fields in a fixed order, then posts them with a
 * signature to the dispatcher endpoint; a success code closes the screen.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.DataCardBean;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.adapter.datacard.WorkTypeAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.CitySelectDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EssentialInformationActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_select_place)
    TextView tvSelectPlace;
    @BindView(R.id.rl_place)
    RelativeLayout rlPlace;
    @BindView(R.id.tv_select_education)
    TextView tvSelectEducation;
    @BindView(R.id.rl_education)
    RelativeLayout rlEducation;
    @BindView(R.id.tv_select_mandarin)
    TextView tvSelectMandarin;
    @BindView(R.id.rl_mandarin)
    RelativeLayout rlMandarin;
    @BindView(R.id.et_work_experience)
    EditText etWorkExperience;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.tv_select_nation)
    TextView tvSelectNation;

    /**
     * Adapter of whichever picker dialog was opened last. Each dialog method replaces it, and that
     * dialog's item-click handler calls notifyDataSetChanged on this field.
     */
    private WorkTypeAdapter adapterType;
    /**
     * Education choices built from educationName in initVariables. Each entry's id is its position
     * plus one, and that id is what goes out as the education code.
     */
    private List<WorkTypeBean.DataBean> WorkLevelList = new ArrayList<>();
    /**
     * The order of these six labels fixes the codes: the first label gets id "1" and the last gets
     * "6".
     */
    private List<String> educationName = Arrays.asList("无学历", "小学", "初中", "高中/中专", "本科/大专", "研究生");
    /**
     * Nation entries carry only a name and no id, because the save request sends the chosen
     * nation's text.
     */
    private List<WorkTypeBean.DataBean> nationList = new ArrayList<>();
    private List<String> nationName = Arrays.asList("汉族", "满族", "回族", "壮族", "藏族", "裕固族", "彝族", "瑶族", "锡伯族", "乌孜别克族", "维吾尔族",
            "佤族", "土家族", "土族", "塔塔尔族", "塔吉克族", "水族", "畲族", "撒拉族", "羌族", "普米族", "怒族", "纳西族", "仫佬族", "苗族", "蒙古族", "门巴族",
            "毛南族", "珞巴族", "傈僳族", "黎族", "拉祜族", "柯尔克孜族", "景颇族", "京族", "基诺族", "赫哲族", "哈萨克族", "哈尼族", "仡佬族", "高山族", "鄂温克族",
            "俄罗斯族", "鄂伦春族", "独龙族", "东乡族", "侗族", "德昂族", "傣族", "达斡尔族", "朝鲜族", "布依族", "布朗族", "保安族", "白族", "阿昌族");
    /**
     * Mandarin entries get ids 1 to 3 like education, but the save request sends the text shown in
     * tvSelectMandarin instead.
     */
    private List<WorkTypeBean.DataBean> mandarinList = new ArrayList<>();
    private List<String> mandarinName = Arrays.asList("一般", "标准", "流利");
    /**
     * Record taken from the intent extra "personnelBean"; it is read only by setInformation to
     * prefill the form.
     */
    private DataCardBean.DataBean.PersonnelBean personnelBean;
    /**
     * Codes sent for education and origin. They stay empty until setInformation prefills them or a
     * picker sets them, so a save without either step sends an empty value.
     */
    private String educationCode = "", strCityCode = "";

    @Override
    protected void initVariables() {
        // Walks the labels by position, so for "高中/中专" at index 3 the loop stores id "4".
        for (int i = 0; i < educationName.size(); i++) {
            WorkTypeBean.DataBean dataBean = new WorkTypeBean.DataBean();
            dataBean.setEmpWorkTypeName(educationName.get(i));
            dataBean.setId(String.valueOf(i + 1));
            WorkLevelList.add(dataBean);
        }
        for (int i = 0; i < mandarinName.size(); i++) {
            WorkTypeBean.DataBean mandarinBean = new WorkTypeBean.DataBean();
            mandarinBean.setEmpWorkTypeName(mandarinName.get(i));
            mandarinBean.setId(String.valueOf(i + 1));
            mandarinList.add(mandarinBean);
        }
        // No setId call here, so nation entries keep whatever id the bean defaults to.
        for (int i = 0; i < nationName.size(); i++) {
            WorkTypeBean.DataBean nationBean = new WorkTypeBean.DataBean();
            nationBean.setEmpWorkTypeName(nationName.get(i));
            nationList.add(nationBean);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_essential_information);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // The intent must carry this extra, because setInformation calls getters on it without a
        // null check.
        personnelBean = (DataCardBean.DataBean.PersonnelBean) getIntentExtra().getSerializable("personnelBean");
        tvTitle.setText("基本信息");
        tvRight.setText("保存");
        setInformation(personnelBean);
        // Keeps the typed number of working years between 1 and 50 while the user edits.
        etWorkExperience.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamp the working years to the range 1-50
                String words = s.toString();
                // Empty text is skipped, so deleting every digit shows no toast; the save check
                // reports the empty field instead.
                if (!TextUtils.isEmpty(words)) {
                    // Typing "0" replaces the text with "1". That setText runs this watcher again
                    // with "1", which is in range, so the change stops there. Typing "75" becomes
                    // "50" in the same way.
                    if (Integer.parseInt(s.toString()) <= 0) {
                        etWorkExperience.setText("1");
                        ToastUtil.showShortToast("请输入范围在1-50之间的整数");
                    } else if (Integer.parseInt(s.toString()) > 50) {
                        etWorkExperience.setText("50");
                        ToastUtil.showShortToast("请输入范围在1-50之间的整数");
                    }
                }
            }
        });
    }

    @OnClick({R.id.rl_left, R.id.rl_place, R.id.rl_education, R.id.rl_mandarin, R.id.rl_nation, R.id.tv_right})
    public void onViewClicked(View view) {
        // Each clickable row opens its own picker. The back area closes the screen, and tv_right,
        // shown as the save button, validates and submits.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_nation:
                dialog_nation_name();
                break;
            case R.id.rl_place:
                // Native place comes from a three-level city dialog. Cancel only dismisses it and
                // leaves the earlier text and code as they were.
                CitySelectDialog dialog = new CitySelectDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setCitySelectDialogClickListener(new CitySelectDialog.CitySelectDialogClickListener() {
                    @Override
                    public void setAffirmClickListener(CitySelectDialog dialog, CityCode cityCode, CityCode.CityBean cityBean, CityCode.CityBean.DistrictBean districtBean) {
                        // The shown place joins the province, city and district names, but only
                        // the district's code is stored for the request.
                        tvSelectPlace.setText(cityCode.getCityName() + cityBean.getCityName() + districtBean.getCityName());
                        strCityCode = districtBean.getCityCode();
                        dialog.dismiss();
                    }

                    @Override
                    public void setCancelClickListener(CitySelectDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_education:
                dialog_worklevel_type();
                break;
            case R.id.rl_mandarin:
                dialog_mandarin_type();
                break;
            case R.id.tv_right:
                // Fields are checked in this order and only the first empty one is reported.
                // Nation, place, education and Mandarin are judged by their displayed text, not by
                // the stored codes.
                if (StringUtils.isEmpty(tvSelectNation.getText().toString())) {
                    ToastUtil.showShortToast("请选择您的民族");
                } else if (StringUtils.isEmpty(tvSelectPlace.getText().toString())) {
                    ToastUtil.showShortToast("请选择您的籍贯");
                } else if (StringUtils.isEmpty(tvSelectEducation.getText().toString())) {
                    ToastUtil.showShortToast("请选择您的学历");
                } else if (StringUtils.isEmpty(tvSelectMandarin.getText().toString())) {
                    ToastUtil.showShortToast("请选择您的普通话等级");
                } else if (StringUtils.isEmpty(etWorkExperience.getText().toString())) {
                    ToastUtil.showShortToast("请输入您的工作年限");
                } else {
                    updateInformation();
                }
                break;
        }
    }

    /**
     * Builds the save request from the displayed texts and the stored codes, then posts it and
     * handles the result code.
     */
    private void updateInformation() {
        showLoadingDialog(this, "保存中...");
        Map<String, String> params = new HashMap<>();
        // The token saved in preferences identifies the user; if none is stored, it falls back to
        // an empty string.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("nation", tvSelectNation.getText().toString());
        params.put("origin", strCityCode);
        params.put("education", educationCode);
        params.put("mandarin", tvSelectMandarin.getText().toString());
        params.put("workingLife", etWorkExperience.getText().toString());
        params.put("key", "YOUR_APP_KEY");
        // signAll is called with the map holding every field put above. body is put only after the
        // call returns, so body is not among the entries the map held when signAll read it.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://backend.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the form stays open with its values, so the user
                        // can tap save again.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is hidden first, so it goes away on every path below,
                        // including a parse failure.
                        dissmissDialog();
                        Gson gson = new Gson();
                        BaseBean bean;
                        try {
                            bean = gson.fromJson(response, BaseBean.class);
                        } catch (JsonParseException e) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            return;
                        }
                        // A null bean or a missing code ends the handler silently, leaving the
                        // screen open.
                        if (bean != null && bean.getCode() != null) {
                            // "0" closes the screen, "-1" shows the server's message, and "-3" or
                            // "3" hands the activity to App.removeToken. Any other code shows a
                            // generic error.
                            if (bean.getCode().equals("0")) {
                                finish();
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(EssentialInformationActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }

    /**
     * Opens the nation picker as a full-screen list in a transparent dialog. Choosing an entry
     * dismisses the dialog and, if the choice changed, updates tvSelectNation.
     */
    private void dialog_nation_name() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_datacard_public, null);
        RelativeLayout rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        ListView rlv_worklevel_type = (ListView) view.findViewById(R.id.rlv_worklevel_type);
        // The dialog is shown before its window content and size are set. The custom view then
        // fills the window, and the attributes stretch it to the full screen.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // Tapping the background around the list closes the picker without a choice.
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The adapter also gets the target TextView and the dialog, along with the shared list
        // whose select flags mark the current choice.
        adapterType = new WorkTypeAdapter(this, nationList, tvSelectNation, dialog);
        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Choosing the entry already shown changes nothing. Otherwise every flag is
                // cleared before the chosen one is set, so only one entry stays marked.
                if (!tvSelectNation.getText().toString().equals(nationList.get(position).getEmpWorkTypeName())) {
                    for (int i = 0; i < nationList.size(); i++) {
                        nationList.get(i).setSelect(false);
                    }
                    nationList.get(position).setSelect(true);
                    tvSelectNation.setText(nationList.get(position).getEmpWorkTypeName());
                    adapterType.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Education picker, built the same way as the nation picker. It also stores the chosen entry's
     * id as the education code sent on save.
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
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Reuses the same dialog layout as the nation picker, filled with the education entries.
        adapterType = new WorkTypeAdapter(this, WorkLevelList, tvSelectEducation, dialog);
        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (!tvSelectEducation.getText().toString().equals(WorkLevelList.get(position).getEmpWorkTypeName())) {
                    for (int i = 0; i < WorkLevelList.size(); i++) {
                        WorkLevelList.get(i).setSelect(false);
                    }
                    WorkLevelList.get(position).setSelect(true);
                    tvSelectEducation.setText(WorkLevelList.get(position).getEmpWorkTypeName());
                    adapterType.notifyDataSetChanged();
                    // The code is updated only when the choice changes. Picking the third entry,
                    // for example, sets educationCode to "3".
                    educationCode = WorkLevelList.get(position).getId();
                }
            }
        });
    }

    /**
     * Mandarin picker, built the same way as the nation picker. It updates only the displayed
     * text, and that text is what the save request sends.
     */
    private void dialog_mandarin_type() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_datacard_public, null);
        RelativeLayout rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        ListView rlv_worklevel_type = (ListView) view.findViewById(R.id.rlv_worklevel_type);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The adapter receives mandarinList and tvSelectMandarin, so this dialog marks and shows
        // the Mandarin level.
        adapterType = new WorkTypeAdapter(this, mandarinList, tvSelectMandarin, dialog);
        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The same single-selection rule as the other pickers: flags are cleared before
                // the new entry is marked, and re-picking the current text is ignored.
                if (!tvSelectMandarin.getText().toString().equals(mandarinList.get(position).getEmpWorkTypeName())) {
                    for (int i = 0; i < mandarinList.size(); i++) {
                        mandarinList.get(i).setSelect(false);
                    }
                    mandarinList.get(position).setSelect(true);
                    tvSelectMandarin.setText(mandarinList.get(position).getEmpWorkTypeName());
                    adapterType.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Prefills the views from the record. Empty fields are skipped, so layout defaults stay in
     * place and the save checks still catch them.
     */
    private void setInformation(DataCardBean.DataBean.PersonnelBean personnelBean) {
        if (!StringUtils.isEmpty(personnelBean.getName())) {
            tvName.setText(personnelBean.getName());
        }
        if (!StringUtils.isEmpty(personnelBean.getSexName())) {
            tvSex.setText(personnelBean.getSexName());
        }
        if (!StringUtils.isEmpty(personnelBean.getAge())) {
            tvAge.setText(personnelBean.getAge());
        }
        if (!StringUtils.isEmpty(personnelBean.getNation())) {
            tvSelectNation.setText(personnelBean.getNation());
        }
        // The place row shows the record's province text, while the code sent on save comes from
        // its origin field. Both are set only when the province is non-empty.
        if (!StringUtils.isEmpty(personnelBean.getProvince())) {
            tvSelectPlace.setText(personnelBean.getProvince());
            strCityCode = personnelBean.getOrigin();
        }
        // The education code is copied only when the education text is present. A record with a
        // code but no text leaves educationCode empty.
        if (!StringUtils.isEmpty(personnelBean.getEducationText())) {
            tvSelectEducation.setText(personnelBean.getEducationText());
            educationCode = personnelBean.getEducation();
        }
        if (!StringUtils.isEmpty(personnelBean.getMandarin())) {
            tvSelectMandarin.setText(personnelBean.getMandarin());
        }
        // This setText runs the working-years watcher, so a stored value outside 1 to 50 is
        // clamped as soon as the screen opens.
        if (!StringUtils.isEmpty(personnelBean.getWorkingLife())) {
            etWorkExperience.setText(personnelBean.getWorkingLife());
        }
    }
}
