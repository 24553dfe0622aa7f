/*
 * Collects a service worker's name, ID type and ID number, plus a customer's name and phone, and
 * posts them to the server as an insurance enrollment. Setup reads the logged-in mobile number
 * from preferences, and loadData shows it in the phone label. Tapping the ID-type row opens a
 * ChooseNumDialog, whose confirm callback fills et_job and records the reported index in type.
 * Submitting runs the field checks in a fixed order, then insertPolicy signs the parameters, posts
 * them and acts on the response code. The dialog is created in loadData, so the ID-type click
 * relies on loadData having run first.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *  保险信息录入
 */

public class InfoInputFragment extends BaseFragment2 {

    @BindView(R.id.et_service_name)
    EditText et_service_name;   //服务人员姓名
    @BindView(R.id.er_id_num)
    EditText er_id_num;         //证件号码
    @BindView(R.id.et_name)
    EditText et_name;           //客户姓名
    @BindView(R.id.et_detail_phone)
    EditText et_detail_phone;   //客户电话
    @BindView(R.id.et_job)
    TextView et_job;            //证件类型
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;      //选择证件类型
    @BindView(R.id.bt_login)
    Button bt_login;            //提交信息
    @BindView(R.id.phone)
    TextView phone;             //手机号

    /**
     * The three labels handed to ChooseNumDialog; the index the dialog reports on confirm becomes
     * type.
     */
    private ArrayList list;
    private ChooseNumDialog dialog;
    /**
     * Empty string rather than null when nothing is stored, because of the default passed in
     * initVariables.
     */
    private String mobile;  //登录的手机号

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info_input;
    }

    @Override
    protected void initVariables() {
        //判断用户是否登录
        mobile = PreferencesHelper.getString("mobile", "");
        // The user is sent to login here, but the method does not return, so the rest of setup
        // still runs with an empty mobile.
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(getActivity());
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadData() {
        list = new ArrayList();
        list.add("身份证");
        list.add("护照");
        list.add("驾驶证");
        dialog = new ChooseNumDialog(getActivity(), list);
        // The phone label is read back as staffPhone on submit, so an empty mobile here makes the
        // required-field check fail.
        phone.setText(mobile);
    }


    /**
     * 选择证件类型
     */
    @OnClick({R.id.rl_job} )
    void setEt_job(View view) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
            @Override
            public void setAffirmClickListener(ChooseNumDialog dialog, String str) {

            }

            @Override
            public void setAffirmClickListener(ChooseNumDialog dialog, String str, int index) {
                // Filling et_job satisfies the job part of the required check in setBt_login, and
                // the index goes out later as staffidtype.
                et_job.setText("" + str);
                type = index;
                dialog.dismiss();
            }

            @Override
            public void setCancelClickListener(ChooseNumDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Starts at 0 and changes only in the dialog's confirm callback.
     */
    private int type = 0;   //证件类型

    /**
     * 提交信息
     */
    @OnClick(R.id.bt_login)
    void setBt_login(View v) {
        String staffName = et_service_name.getText().toString().trim();
        String phoneNum = phone.getText().toString().trim();
        String job = et_job.getText().toString().trim();
        String idCard = er_id_num.getText().toString().trim();
        String custName = et_name.getText().toString().trim();
        String custPhone = et_detail_phone.getText().toString().trim();
        // Checks run in order: the four staff fields together, then the staff-name pattern, then
        // the customer name, then the customer phone. The first failure shows its own toast and
        // nothing is posted, and trim() makes whitespace-only input count as empty.
        if (StringUtils.isEmpty(staffName) || StringUtils.isEmpty(phoneNum) ||
                StringUtils.isEmpty(job) || StringUtils.isEmpty(idCard)) {
            ToastUtil.showLongToast(getString(R.string.must_input));
        } else {
            // A name that fails StringUtils.isMatch with the argument 3 stops submission with the
            // real-name message.
            if (!StringUtils.isMatch(staffName,3)) {
                ToastUtil.showLongToast(getString(R.string.real_name));
                return;
            }
            if (StringUtils.isEmpty(custName)){
                ToastUtil.showLongToast(getString(R.string.kuhu_name));
                return;
            }
            if (StringUtils.isEmpty(custPhone)){
                ToastUtil.showLongToast(getString(R.string.kehu_tel));
                return;
            }
            insertPolicy(staffName, idCard, custName, custPhone, phoneNum);//保险信息录入
        }
    }

    /**
     * 保险信息录入
     */
    private void insertPolicy(String staffName, String idCard, String custName, String custPhone, String phoneNum) {
        Map<String, String> map = new HashMap<>();
        map.put("staffName", staffName);
        map.put("staffIdcard", idCard);
        map.put("staffPhone", phoneNum);
        map.put("staffidtype", "" + type);
        map.put("custName", custName);
        map.put("custPhone", custPhone);
        // signAll receives the map while it holds only the six form fields; its result is stored
        // under body and sent with them.
        map.put("body", HttpConnect.signAll(map, getActivity()));
        OkHttpUtils.post().url("https://service.example/workerAPI/personnelApp/insertPolicy")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback can arrive after the fragment has been detached, when
                        // getString would fail, so the toast is shown only while attached.
                        if (isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));//网络链接失败
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!isAdded()) {
                            return;
                        }
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Code "0" shows the confirmation and closes the host activity. "-3"
                        // clears the stored token through App.removeToken, and any other code
                        // shows the server's message.
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showLongToast("您的参保信息已提交，我们将尽快审核");
                            getActivity().finish();
                        } else if(bean.getCode().equals("-3")){
                            App.getInstance().removeToken(getActivity());
                        }else{
                            ToastUtil.showLongToast(bean.getMsg());
                        }
                    }
                });
    }



}
