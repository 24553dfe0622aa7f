/*
 * Shows the signed-in worker's invite binding (phone, department, user name) and lets them bind it
 * for the first time or move it to another department. loadData calls requestList. If the server
 * returns a binding record, the screen becomes read-only with a rebind action in the header. If it
 * returns none, the screen switches to the unbound form and fetches the department list. Picking a
 * department fetches that department's user names; picking a name sets manageId and highlights the
 * button, which posts a bind or an update depending on isBind. Every request is a signed POST
 * whose reply is handled by the same chain of code checks.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.InviteCodeBean;
import com.galvenix.servicepersonnel.network.bean.InviteCodeDepartmentBean;
import com.galvenix.servicepersonnel.network.bean.InviteCodeNameBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 我的邀请码
 */
public class MyInviteCodeActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in initViews; they stay null until then, so no method
     * here may run before initViews.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_invite_code_phone)
    TextView tvInviteCodePhone;
    @BindView(R.id.tv_invite_code_department)
    TextView tvInviteCodeDepartment;
    @BindView(R.id.rl_invite_code_department)
    RelativeLayout rlInviteCodeDepartment;
    @BindView(R.id.tv_invite_code_name)
    TextView tvInviteCodeName;
    @BindView(R.id.rl_invite_code_name)
    RelativeLayout rlInviteCodeName;
    @BindView(R.id.bt_invite_code_bind)
    Button btInviteCodeBind;

    /**
     * Header action on the right; showSuccessBind shows it as the rebind entry, and
     * showSuccessUnbind hides it.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Accent color for placeholder prompts that still await a choice, read once in initViews.
     */
    private int baseColor;
    /**
     * Color for values that are fixed or already chosen, also used throughout the two pickers.
     */
    private int grayColor;

    /**
     * Parallel to departMent: entry i of departMent is the org name of dataBeans.get(i), so a
     * picker index maps straight back to the full department record.
     */
    private List<InviteCodeDepartmentBean.DataBean> dataBeans =new ArrayList<>();
    private List<String> departMent = new ArrayList<>();
    /**
     * Parallel to userName in the same way, filled by showSuccessUnBindName after a department is
     * picked.
     */
    private List<InviteCodeNameBean.DataBean> dataBeansName =new ArrayList<>();
    private List<String> userName = new ArrayList<>();
    /**
     * manageId is the id of the picked user, set by the name picker, cleared on every new
     * department pick and sent as managerId; id is the existing binding record's id from
     * requestList, sent only by updateBindInvitationCode.
     */
    private String manageId,id;
    /**
     * true：尚未绑定，走绑定接口；false：走换绑接口
     */
    private Boolean isBind=false;
    /**
     * Nothing to prepare before the views are built.
     */
    @Override
    protected void initVariables() {

    }

    /**
     * Runs before loadData, so the views and both colors are ready when the first response
     * arrives.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_invite_code);
        ButterKnife.bind(this);
        tvTitle.setText("我的邀请码");
        baseColor = mcontext.getResources().getColor(R.color.base_color);
        grayColor = mcontext.getResources().getColor(R.color.gray_dark);
    }

    /**
     * The first network call; everything else on the screen follows from its reply.
     */
    @Override
    protected void loadData() {
        requestList();
    }

    /**
     * Asks the server for the binding tied to the mobile number saved in preferences, and picks
     * the bound or unbound layout from the answer.
     */
    private void requestList() {
        showLoadingDialog(this, "加载中....");
        // TreeMap iterates keys in sorted order, so signAll receives the entries ordered by key;
        // "body" is put last so it is computed from the entries already in the map.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "922359394031735");
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Transport failure: closes the loading dialog and shows the network error,
                    // leaving the screen as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        // Gson yields null for an empty body, which is why the null case is
                        // checked before any code is compared.
                        InviteCodeBean bean = new Gson().fromJson(response, InviteCodeBean.class);
                        // Code "0" with at least one record means a binding exists; "0" with no
                        // records means the worker has none yet.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData()!=null&&bean.getData().size()>0) {  //已绑定
                                showSuccessBind(bean.getData());
                            } else {  //未绑定
                                // Set before showSuccessUnbind so the bind button later goes to
                                // bindInvitationCode rather than the update request.
                                isBind=true;
                                showSuccessUnbind();
                            }
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(MyInviteCodeActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });
    }

    /**
     * 已绑定
     */
    private void showSuccessBind(List<InviteCodeBean.DataBean> data) {
        // Only the first record of the list is displayed; any further records are ignored.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("换绑部门");
        tvRight.setTextColor(baseColor);
        tvInviteCodePhone.setText(data.get(0).getMobile());
        tvInviteCodeDepartment.setText(data.get(0).getOrgName());
        tvInviteCodeDepartment.setTextColor(grayColor);

        tvInviteCodeName.setText(data.get(0).getRealName());
        // Saved so that a later rebind can name the record it replaces.
        id= String.valueOf(data.get(0).getId());
        tvInviteCodeName.setTextColor(grayColor);

        // Hides the button and disables both rows, so neither picker can be opened in the bound
        // state.
        btInviteCodeBind.setVisibility(View.GONE);
        rlInviteCodeDepartment.setClickable(false);
        rlInviteCodeDepartment.setEnabled(false);
        rlInviteCodeDepartment.setFocusable(false);
        rlInviteCodeName.setClickable(false);
        rlInviteCodeName.setEnabled(false);
        rlInviteCodeName.setFocusable(false);
    }

    /**
     * 未绑定
     */
    private void showSuccessUnbind() {
        // Shared by the first-time path and the rebind path; it resets both texts to placeholder
        // prompts that onViewClicked compares against when validating.
        tvRight.setVisibility(View.GONE);
        tvInviteCodePhone.setText(PreferencesHelper.getString("mobile", ""));
        tvInviteCodeDepartment.setText("请选择您在的部门");
        tvInviteCodeDepartment.setTextColor(baseColor);

        tvInviteCodeName.setText("请选择您的用户名");
        tvInviteCodeName.setTextColor(baseColor);

        btInviteCodeBind.setVisibility(View.VISIBLE);
        // The light background marks the button as not ready; basePickerName switches it to the
        // stronger red once a name is chosen.
        btInviteCodeBind.setBackgroundResource(R.drawable.shape_orner_bg_light_red);
        rlInviteCodeDepartment.setClickable(true);
        rlInviteCodeDepartment.setEnabled(true);
        rlInviteCodeDepartment.setFocusable(true);
        rlInviteCodeName.setClickable(true);
        rlInviteCodeName.setEnabled(true);
        rlInviteCodeName.setFocusable(true);
        // The department list is fetched again each time this form is entered, so a rebind gets
        // fresh data.
        selectDepartmentList();
    }

    /**
     * 拉取邀请码部门列表
     */
    private void selectDepartmentList() {
        // Fetches the departments offered for the stored phone number; on success the picker lists
        // are refilled.
        showLoadingDialog(this, "加载中....");
        Map<String, String> params = new TreeMap<>();
        params.put("key", "869195310601591");
        params.put("phone", PreferencesHelper.getString("mobile", ""));
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        InviteCodeDepartmentBean bean = new Gson().fromJson(response, InviteCodeDepartmentBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            // On success with an empty list the picker lists are left as they
                            // were, so the picker shows earlier data or nothing.
                            if (bean.getData()!=null&&bean.getData().size()>0) {
                                showSuccessUnBind(bean.getData());
                            }
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(MyInviteCodeActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });
    }

    /**
     * 列表数据
     */
    private void showSuccessUnBind(List<InviteCodeDepartmentBean.DataBean> data) {
        // Both lists are cleared and refilled in the same loop, which keeps their indexes aligned
        // and stops repeated calls from adding duplicates.
        departMent.clear();
        dataBeans.clear();
        for (int i = 0; i < data.size(); i++) {
            departMent.add(data.get(i).getOrgName());
            dataBeans.add(data.get(i));
        }
    }

    /**
     * 拉取所选部门下的用户名
     */
    private void selectDepartmentPerson(InviteCodeDepartmentBean.DataBean dataBean) {
        // Queries the users of the picked department, using that department record's own phone and
        // deptId rather than the stored mobile.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "710064129886839");
        params.put("phone", dataBean.getPhone());
        params.put("deptId", String.valueOf(dataBean.getDeptId()));
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        InviteCodeNameBean bean = new Gson().fromJson(response, InviteCodeNameBean.class);
                        // Same code handling as the other requests; a successful reply with no
                        // users leaves the name lists empty, as basePicker cleared them.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData()!=null&&bean.getData().size()>0) {
                                showSuccessUnBindName(bean.getData());
                            }
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(MyInviteCodeActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });
    }

    /**
     * 列表数据
     */
    private void showSuccessUnBindName(List<InviteCodeNameBean.DataBean> data) {
        // Cleared and refilled together so a picker index still maps to the matching user record.
        userName.clear();
        dataBeansName.clear();
        for (int i = 0; i < data.size(); i++) {
            userName.add(data.get(i).getRealName());
            dataBeansName.add(data.get(i));
        }
    }

    /**
     * One handler for the back area, the rebind action, both picker rows and the submit button.
     */
    @OnClick({R.id.rl_left, R.id.tv_right, R.id.rl_invite_code_department,R.id.rl_invite_code_name,R.id.bt_invite_code_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            // Rebind keeps id from the bound state and sets isBind false, so submitting sends the
            // update request instead of a new bind.
            case R.id.tv_right:  //换绑部门
                isBind=false;
                showSuccessUnbind();
                break;
            case R.id.rl_invite_code_department:  //选择部门
                // The department picker opens even while the list is still empty, before the
                // department request has answered.
                if (departMent!=null){
                    basePicker(0,tvInviteCodeDepartment,dataBeans, departMent,"department");
                }
                break;
            case R.id.rl_invite_code_name:  //选择用户名
                // The name picker is blocked until a department text replaces the placeholder;
                // changing the prompt text in showSuccessUnbind requires changing these
                // comparisons too.
                if (tvInviteCodeDepartment.getText().toString().equals("") || tvInviteCodeDepartment.getText().toString().equals("请选择您在的部门")) {
                    ToastUtil.showLongToast("请先选择您所在的部门");
                    return;
                }
                if (userName!=null){
                    // The list here holds only the users of the department picked last, because
                    // basePicker clears it and starts a new query.
                    basePickerName(0,tvInviteCodeName,dataBeansName,userName,"name");
                }
                break;
            case R.id.bt_invite_code_bind:  //绑定
                // Department is checked before user name, so the worker is prompted for the
                // earlier missing choice first.
                if (tvInviteCodeDepartment.getText().toString().equals("") || tvInviteCodeDepartment.getText().toString().equals("请选择您在的部门")) {
                    ToastUtil.showLongToast("请先选择您所在的部门");
                    return;
                }
                if (tvInviteCodeName.getText().toString().equals("") || tvInviteCodeName.getText().toString().equals("请选择您的用户名")) {
                    ToastUtil.showLongToast("请选择您的用户名");
                    return;
                }
                // isBind is true only after requestList found no binding; the rebind action sets
                // it false.
                if (isBind){
                    bindInvitationCode();
                }else {
                    updateBindInvitationCode();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 绑定邀请码
     */
    private void bindInvitationCode() {
        // Creates a new binding for the stored mobile, pointing at the picked manageId and sending
        // the saved token.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "428017106877047");
        params.put("channelCode", "432454642096150");
        params.put("mobile",  PreferencesHelper.getString("mobile", ""));
        params.put("managerId", manageId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean != null && bean.getCode().equals("0")) {
                            ToastUtil.showShortToast("绑定成功");
                            // requestList runs again so the screen reloads the new binding through
                            // showSuccessBind, which also stores its id; the view changes below
                            // take effect at once without waiting for that reply.
                            requestList();
                            btInviteCodeBind.setVisibility(View.GONE);
                            tvRight.setVisibility(View.VISIBLE);
                            rlInviteCodeDepartment.setClickable(false);
                            rlInviteCodeDepartment.setEnabled(false);
                            rlInviteCodeDepartment.setFocusable(false);
                            rlInviteCodeName.setClickable(false);
                            rlInviteCodeName.setEnabled(false);
                            rlInviteCodeName.setFocusable(false);
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(MyInviteCodeActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });
    }

    /**
     * 更新绑定邀请码
     */
    private void updateBindInvitationCode() {
        // Same request shape as bindInvitationCode plus the id of the existing record, so the
        // server changes that binding rather than adding one.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "233904448355191");
        params.put("channelCode", "432454642096150");
        params.put("id",id);
        params.put("mobile",  PreferencesHelper.getString("mobile", ""));
        params.put("managerId", manageId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // No reload follows: the picked department and name stay on screen while
                        // the form is locked again.
                        if (bean != null && bean.getCode().equals("0")) {
                            ToastUtil.showShortToast("绑定成功");
                            btInviteCodeBind.setVisibility(View.GONE);
                            tvRight.setVisibility(View.VISIBLE);
                            rlInviteCodeDepartment.setClickable(false);
                            rlInviteCodeDepartment.setEnabled(false);
                            rlInviteCodeDepartment.setFocusable(false);
                            rlInviteCodeName.setClickable(false);
                            rlInviteCodeName.setEnabled(false);
                            rlInviteCodeName.setFocusable(false);
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(MyInviteCodeActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });
    }

    /**
     * 部门选择器
     * @param selectIndex   初始时选中的index
     * @param itemView      对应的TextView
     * @param dataBean      选项对应的数据
     * @param strings       选项列表
     */
    private void basePicker(int selectIndex, final TextView itemView, final List<InviteCodeDepartmentBean.DataBean> dataBean, List<String> strings,String tag) {
        // Builds and shows a single-column wheel over the department names; on confirm it clears
        // the user choice and starts the user query for that department.
        OptionPicker optionPicker = new OptionPicker(this, strings);
        optionPicker.setCycleDisable(true);
        /**
         设置顶部样式，背景，高度，线色等
         **/
        optionPicker.setTopBackgroundColor(0xffeeeeee);
        optionPicker.setTopHeight(30);
        optionPicker.setTopLineColor(grayColor);
        optionPicker.setTopLineHeight(1);
        /**
         设置取消按钮颜色，大小
         **/
        optionPicker.setCancelTextColor(grayColor);
        optionPicker.setCancelTextSize(14);
        /**
         设置确认按钮颜色，大小
         **/
        optionPicker.setSubmitTextColor(grayColor);
        optionPicker.setSubmitTextSize(14);
        /**
         * 设置头部标题文字大小，颜色
         */
        optionPicker.setTitleTextSize(12);
        optionPicker.setTitleTextColor(0xff999999);
        /**
         设置选中与未选中文字颜色
         **/
        optionPicker.setTextColor(grayColor, 0xff999999);
        /**
         设置线颜色，透明度，线比例
         **/
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(grayColor);
        dividerConfig.setAlpha(140);
        dividerConfig.setRatio(0.125f);
        optionPicker.setDividerConfig(dividerConfig);
        optionPicker.setBackgroundColor(0xffe1e1e1);
        // Callers always pass 0, so the wheel opens on the first entry.
        optionPicker.setSelectedIndex(selectIndex);
        optionPicker.setCanceledOnTouchOutside(true);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                itemView.setText(item);
                tvInviteCodeDepartment.setTextColor(grayColor);
                tvInviteCodeName.setText("请选择您的用户名");
                // The old department's users and manageId are dropped before the new query, so a
                // name from the previous department cannot be submitted.
                userName.clear();
                dataBeansName.clear();
                manageId = null;
                selectDepartmentPerson(dataBean.get(index));
            }
        });
        optionPicker.show();
    }

    /**
     * 用户名选择器
     * @param selectIndex   初始时选中的index
     * @param itemView      对应的TextView
     * @param dataBean      选项对应的数据
     * @param strings       选项列表
     */
    private void basePickerName(int selectIndex, final TextView itemView, final List<InviteCodeNameBean.DataBean> dataBean, List<String> strings,String tag) {
        // Same wheel styling as basePicker, but over user names; confirming one records that
        // user's id for the bind request.
        OptionPicker optionPicker = new OptionPicker(this, strings);
        optionPicker.setCycleDisable(true);
        /**
         设置顶部样式，背景，高度，线色等
         **/
        optionPicker.setTopBackgroundColor(0xffeeeeee);
        optionPicker.setTopHeight(30);
        optionPicker.setTopLineColor(grayColor);
        optionPicker.setTopLineHeight(1);
        /**
         设置取消按钮颜色，大小
         **/
        optionPicker.setCancelTextColor(grayColor);
        optionPicker.setCancelTextSize(14);
        /**
         设置确认按钮颜色，大小
         **/
        optionPicker.setSubmitTextColor(grayColor);
        optionPicker.setSubmitTextSize(14);
        /**
         * 设置头部标题文字大小，颜色
         */
        optionPicker.setTitleTextSize(12);
        optionPicker.setTitleTextColor(0xff999999);
        /**
         设置选中与未选中文字颜色
         **/
        optionPicker.setTextColor(grayColor, 0xff999999);
        /**
         设置线颜色，透明度，线比例
         **/
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(grayColor);
        dividerConfig.setAlpha(140);
        dividerConfig.setRatio(0.125f);
        optionPicker.setDividerConfig(dividerConfig);
        optionPicker.setBackgroundColor(0xffe1e1e1);
        optionPicker.setSelectedIndex(selectIndex);
        optionPicker.setCanceledOnTouchOutside(true);
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                itemView.setText(item);
                tvInviteCodeName.setTextColor(grayColor);
                // The picked user's id becomes the managerId sent by both bind requests; with
                // users [X, Y], picking Y stores dataBeansName.get(1).getId().
                manageId=String.valueOf(dataBean.get(index).getId());
                btInviteCodeBind.setBackgroundResource(R.drawable.shape_orner_bg_red);
            }
        });
        optionPicker.show();
    }

    /**
     * Opens this screen from any Context; no extras are passed, since all data comes from
     * preferences and the server.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyInviteCodeActivity.class);
        context.startActivity(starter);
    }
}
