/*
 * Shows the signed-in worker's "mine" screen and routes taps from it to the app's other screens.
 * On each resume, and on every IfLoginEvent, it checks the stored token: with a token it loads the
 * profile and the invite-code data from the server, and without one it resets the counters, badges
 * and images to their logged-out defaults. Most click targets first require a token, and several
 * also require the cached "verify" preference to equal "0"; that preference is written only from a
 * successful profile response. The fragment also starts the RALMETRA SDK and receives its
 * callbacks, scans QR codes behind a camera permission check, and edits the worker's service
 * status through a dialog that posts the chosen code back to the server.
 */
package com.galvenix.servicepersonnel.ui.fragment.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.ralmetra.api.RALMETRA;
import com.ralmetra.api.ResponseThirdSDKListener;
import com.ralmetra.api.SDKInitListener;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.constants.Constants;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.google.zxing.activity.CaptureActivity;
import com.galvenix.servicepersonnel.google.zxing.activity.QRWebviewActivity;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.GZInviteCodeBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.ManagementStatusBean;
import com.galvenix.servicepersonnel.network.bean.PersonInfoBean;
import com.galvenix.servicepersonnel.ui.activity.DemoActivity;
import com.galvenix.servicepersonnel.ui.activity.ExclusiveCodeActivity;
import com.galvenix.servicepersonnel.ui.activity.InviteFriendsActivity;
import com.galvenix.servicepersonnel.ui.activity.MainActivity;
import com.galvenix.servicepersonnel.ui.activity.MessageActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCollectionListActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCouponsActivity;
import com.galvenix.servicepersonnel.ui.activity.MyLiuLanListActivity;
import com.galvenix.servicepersonnel.ui.activity.MyScoreActivity;
import com.galvenix.servicepersonnel.ui.activity.MyYuEActivity;
import com.galvenix.servicepersonnel.ui.activity.NickNameActivity;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
import com.galvenix.servicepersonnel.ui.activity.SettingActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.ExclusiveBusinessCardActivity;
import com.galvenix.servicepersonnel.ui.activity.gjh.IdentificationSignUpActivity;
import com.galvenix.servicepersonnel.ui.activity.integral.IntegralLevelActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.BankCardManageActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GonZiActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.TrainingCourseRechargeActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.adapter.gjh.ServicePersonalStatusAdapter;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.galvenix.servicepersonnel.util.Utils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SDKInitListener so that the RALMETRA SDK's verification result and its H5 bridge
 * calls arrive here; initViews passes this fragment as the listener when it starts the SDK.
 */
public class MyNewFragment extends BaseFragment2 implements SDKInitListener {
    private static final String TAG = "MyNewFragment";
    /**
     * Phone number cached from preferences, re-read by initToken and showSuccess; the name field
     * shows it when the profile has no nickname.
     */
    private String mobile = "";
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.ll_my_coupons)
    LinearLayout llMyCoupons;
    @BindView(R.id.tv_coupons_num)
    TextView tvCouponsNum;
    @BindView(R.id.ll_my_browse)
    LinearLayout llMyBrowse;
    @BindView(R.id.tv_browse_num)
    TextView tvBrowseNum;
    @BindView(R.id.ll_my_collect)
    LinearLayout llMyCollect;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    /**
     * Root layout; initViews gives it top padding equal to the status bar height so the content is
     * not drawn under the bar.
     */
    @BindView(R.id.my_new_layout)
    LinearLayout my_new_layout;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.ll_my_grade)
    LinearLayout llMyGrade;
    @BindView(R.id.ll_my_service_charge)
    LinearLayout llMyServiceCharge;
    /**
     * A single ImageView used as the banner; showSuccess and the logged-out reset in onResume swap
     * its image between the invite picture and the authentication picture.
     */
    @BindView(R.id.cb_banner)
    ImageView cbBanner;
    @BindView(R.id.ll_my_account)
    LinearLayout llMyAccount;
    @BindView(R.id.tv_account_num)
    TextView tvAccountNum;
    /**
     * Hidden while logged out; showSuccess makes it visible whenever a profile arrives.
     */
    @BindView(R.id.ll_account_empty)
    LinearLayout llAccountEmpty;
    /**
     * Bank card row; its visibility is set only by the invite-code response and by the logged-out
     * resets.
     */
    @BindView(R.id.ll_my_bank_card)
    LinearLayout llMyBankCard;
    @BindView(R.id.ll_gold_medal)
    LinearLayout llGoldMedal;
    @BindView(R.id.iv_scanning)
    ImageView ivScanning;
    @BindView(R.id.ll_my_online_registration)
    LinearLayout llMyOnlineRegistration;
    @BindView(R.id.ll_my_data_card)
    LinearLayout llMyDataCard;
    @BindView(R.id.ll_identification_sign_up)
    LinearLayout llIdentificationSignUp;
    @BindView(R.id.ll_my_gjb_loan)
    LinearLayout ll_my_gjb_loan;
    @BindView(R.id.ll_my_exclusive_code)
    LinearLayout llMyExclusiveCode;
    /**
     * Avatar URL passed to NickNameActivity and ExclusiveCodeActivity; set from the profile,
     * replaced by the result of request 160, and cleared when logged out.
     */
    private String imgUrl = "";
    private String nickName = "";
    @BindView(R.id.tv_datacard_perfect)
    TextView tv_datacard_perfect;
    @BindView(R.id.ll_service_state)
    LinearLayout ll_service_state;
    @BindView(R.id.tv_service_state)
    TextView tv_service_state;
    @BindView(R.id.ll_my_service_home)
    LinearLayout llMyServiceHome;


    /**
     * One-shot guard: the first token-rejected profile response (code "-3" or "3") clears the
     * token, later ones do nothing, and nothing here sets the flag back to true.
     */
    private boolean isLogin = true;

    /**
     * Rebuilt on each tap of the loan entry and handed to the SDK's intoH5Activity.
     */
    private Map thirdParams = null;
    private String closeBtnColor = "";
    /**
     * Set in loadData; showSuccess takes Glide's application context from it, so it must be set
     * before a profile response is handled.
     */
    MainActivity activity;


    private int imageRess[];

    /**
     * Recreated each time the status dialog opens; the dialog's item listener refreshes it after
     * changing the select flags.
     */
    private ServicePersonalStatusAdapter statusAdapter;
    /**
     * Management status code from the last profile, or the value chosen in the dialog;
     * getPerStatus sends this field.
     */
    private String statusCode;
    /**
     * Status options for the dialog, filled once from the two parallel lists below; each opening
     * of the dialog clears their select flags.
     */
    private List<ManagementStatusBean.DataBean> managementStatusList = new ArrayList<>();
    private List<Integer> bannerList;
    /**
     * Parallel lists that share indexes: the name at index i belongs to the code at index i, e.g.
     * "20770001" at index 2 pairs with "上户". initVariables, showSuccess and getPerStatus all
     * depend on this pairing, so both lists must keep the same length and order.
     */
    private List<String> servicePersonalName = Arrays.asList("请假", "待岗", "上户", "下户","流失");
    private List<String> servicePersonalCode = Arrays.asList("20770004", "20770003", "20770001",
            "20770002","20770005");

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_new;
    }


    @Override
    protected void initVariables() {
        // Each call appends one bean per name, so the list holds five entries only if this runs
        // once per fragment instance.
        for (int i = 0; i < servicePersonalName.size(); i++) {
            ManagementStatusBean.DataBean dataBean = new ManagementStatusBean.DataBean();
            dataBean.setName(servicePersonalName.get(i));
            dataBean.setCode(servicePersonalCode.get(i));
            managementStatusList.add(dataBean);
        }
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binding has to happen before any @BindView field is touched, including the padding set
        // just below.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; without it onIsHopeCityDisPlayEvent never
        // receives IfLoginEvent.
        EventBus.getDefault().register(this);

        // 设置状态栏
        my_new_layout.setPadding(0, ScreenUtil.getStatusHeight(getActivity()), 0, 0);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_color));
        // Runtime permission prompts exist only from API 23; request code 1 has no case in
        // onRequestPermissionsResult, so its answer triggers nothing further here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        // Starts SDK verification with the keys from Constants; the outcome comes back
        // asynchronously through onSuccess or onFailed.
        RALMETRA.instance().initSDK(getActivity(), Constants.appKey, Constants.bPublicUrl, Constants.bPublicKey, Constants.sPublicUrl, Constants.sPublicKey, this);


    }


    @Override
    protected void loadData() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();

    }


    /**
     * Refreshes mobile and, when no token is stored, puts the login prompt in the name field; with
     * a token the name is left for showSuccess to fill in.
     */
    private void initToken() {
        mobile = PreferencesHelper.getString("mobile", "");
        if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            tvName.setText("登录/注册");

        }
    }

    /**
     * Runs on each return to the fragment: with a token it starts two independent requests, whose
     * responses may arrive in either order; without one it resets every field. Unlike the same
     * reset in onIsHopeCityDisPlayEvent, this one also sets the banner back to the authentication
     * image.
     */
    @Override
    public void onResume() {
        initToken();
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            getDataFromNet();
            getInviteCode();
        } else {
            tvCouponsNum.setText("0");
            tvBrowseNum.setText("0");
            tvCollectNum.setText("0");
            tv_datacard_perfect.setText("完善度0%");//数据卡完善度
            tvAuthentication.setVisibility(View.GONE);
            tvAccountNum.setText("0.00");
            llAccountEmpty.setVisibility(View.GONE);
            imgUrl = "";
            ivHeadPortrait.setImageResource(R.mipmap.my_head_portrait);
            llMyBankCard.setVisibility(View.GONE);
            ivScanning.setVisibility(View.GONE);
            llGoldMedal.setVisibility(View.GONE);
            cbBanner.setImageResource(R.mipmap.my_banner_authentication);

        }

        // The superclass call comes after the refresh, so both requests are already queued when
        // base resume logic runs.
        super.onResume();
    }


    /**
     * Posts the stored phone number to the dispatcher endpoint; the response only decides whether
     * the bank card row is visible.
     */
    private void getInviteCode() {
        // A TreeMap hands HttpConnect.signAll its entries in key order; the result is stored under
        // "body" only after the call, so that entry is not in the map signAll sees.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("phone", PreferencesHelper.getString("mobile", ""));

        params.put("body", HttpConnect.signAll(params, getActivity()));


        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP", "YOUR_API_KEY" + e.getMessage());
                        dissmissDialog();
                        // The callback can arrive after the fragment is detached, and getString
                        // needs an attached fragment, so the toast is skipped in that case.
                        if (isAdded()) {
                            if (!Tools.isNetworkConnected(getContext())) {
                                ToastUtil.showLongToast(getString(R.string.network_error));
                            } else {
                                ToastUtil.showLongToast(getString(R.string.request_error));
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();

                        // Gson yields null for an empty body, which is why the bean is checked
                        // before use.
                        GZInviteCodeBean bean = new Gson().fromJson(response, GZInviteCodeBean.class);
                        Log.e("OKHTTP", "YOUR_API_KEY" + (bean != null ? bean.getMsg() : null));
                        if (bean != null) {
                            if (bean != null && bean.getData() != null) {
                                // Only code "0" changes the row; any other code leaves it as it
                                // was. ldRegister must be exactly the string "true" to show the
                                // row, and any other value hides it.
                                if (bean.getCode().equals("0")) {
                                    if (bean.getData().getLdRegister().equals("true")) {
                                        llMyBankCard.setVisibility(View.VISIBLE);
                                    } else {
                                        llMyBankCard.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    }
                });


    }


    /**
     * Sends the token through the base class's getNetData; JsonHelper parses the reply into a
     * PersonInfoBean and hands it to success.
     */
    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        getNetData("https://api.example/workerAPI/personnelApp/loadPersonInfo", params,
                new JsonHelper<PersonInfoBean>() {

                    @Override
                    public void success(PersonInfoBean bean) {
                        Log.e("OKHTTP", "LOAD_PERSON_INFO" + bean.getMsg());
                        if (bean != null) {
                            // Code "0" fills the views and caches verify; "-3" or "3" clears the
                            // stored token once, guarded by isLogin; any other code shows the
                            // server message as a toast.
                            if (bean.getCode().equals("0")) {
                                showSuccess(bean.getData());

                                // The click gates read this cached copy rather than the view, so
                                // it holds the value from the last successful profile load until
                                // the next one.
                                PreferencesHelper.putString("verify",bean.getData().verify);


                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                if (isLogin) {
                                    isLogin = false;
                                    App.getInstance().removeToken(getActivity());
                                }
                            } else {
                                showToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Copies profile fields into the views. Fields that come back empty, such as fraction or
     * total, leave the text from the previous load in place.
     */
    private void showSuccess(PersonInfoBean.DataBean data) {
        if (!StringUtils.isEmpty(data.getFraction())) {
            tv_datacard_perfect.setText("完善度" + data.getFraction() + "%");//数据卡完善度
        }
        // workType "2" shows the gold medal row and "1" hides it; null or any other value leaves
        // the row as it is.
        if (data.getWorkType() != null) {
            if (data.getWorkType().equals("2")) {
                llGoldMedal.setVisibility(View.VISIBLE);
            } else if (data.getWorkType().equals("1")) {
                llGoldMedal.setVisibility(View.GONE);
            }
        }
        // A null headPic resets the default avatar, but an empty string keeps whatever image is
        // already shown.
        if (data.getHeadPic() != null) {
            if (!TextUtils.isEmpty(data.getHeadPic())) {
                imgUrl = data.getHeadPic();
                Glide.with(activity.getApplicationContext())
                        .load(data.getHeadPic()).transform(new GlideCircleTransform(getActivity()))
                        .placeholder(R.mipmap.my_head_portrait)
                        .error(R.mipmap.touxiang).into(ivHeadPortrait);
            }
        } else {
            ivHeadPortrait.setImageResource(R.mipmap.my_head_portrait);
        }

        // An empty status or "1" hides the row. Any other value shows it and looks up the display
        // name, e.g. "20770003" shows "待岗". A code missing from the list leaves the previous
        // label, and statusCode is only updated in this branch.
        if (StringUtils.isEmpty(data.getManagementStatus())){
            ll_service_state.setVisibility(View.GONE);
        }else {
            if (data.getManagementStatus().equals("1")) {
                ll_service_state.setVisibility(View.GONE);
            } else {
                ll_service_state.setVisibility(View.VISIBLE);
                statusCode = data.getManagementStatus();
                for (int i = 0; i < servicePersonalCode.size(); i++) {
                    if (data.getManagementStatus().equals(servicePersonalCode.get(i))) {
                        tv_service_state.setText(servicePersonalName.get(i));
                    }
                }
            }
        }

        tvCouponsNum.setText(data.getCountCoupon());
        tvBrowseNum.setText(data.getCountBrowse());
        tvCollectNum.setText(data.getCountCollection());
        llAccountEmpty.setVisibility(View.VISIBLE);
        // "0.00" and "0.0" are both shown as "0.00", while e.g. "12.5" is shown unchanged.
        if (!StringUtils.isEmpty(data.total)) {
            if (data.total.equals("0.00") || data.total.equals("0.0")) {
                tvAccountNum.setText("0.00");
            } else {
                tvAccountNum.setText(data.total);
            }
        }

        mobile = PreferencesHelper.getString("mobile", "");
        nickName = data.nickName;
        // Falls back to the phone number when the nickname is empty, e.g. nickName "" with mobile
        // stored shows the number.
        tvName.setText(!TextUtils.isEmpty(data.nickName) ? data.nickName : mobile);
        // "1" and "2" get the same unverified badge and hide the scan icon; "0" gets the green
        // verified badge and shows it; any other value leaves the badge untouched.
        if (data.verify.equals("2")) {
            tvAuthentication.setVisibility(View.VISIBLE);
            tvAuthentication.setText("未认证");
            tvAuthentication.setBackgroundResource(R.drawable.my_authentication_bg);
            ivScanning.setVisibility(View.GONE);
        } else if (data.verify.equals("1")) {
            tvAuthentication.setVisibility(View.VISIBLE);
            tvAuthentication.setText("未认证");
            tvAuthentication.setBackgroundResource(R.drawable.my_authentication_bg);
            ivScanning.setVisibility(View.GONE);
        } else if (data.verify.equals("0")) {
            tvAuthentication.setVisibility(View.VISIBLE);
            tvAuthentication.setText("已认证");
            tvAuthentication.setBackgroundResource(R.drawable.my_authentication_green_bg);
            ivScanning.setVisibility(View.VISIBLE);
        }


        // Verified users see the invite banner and everyone else sees the authentication banner;
        // the cb_banner click branch uses the same test on the cached verify.
        if (data.verify.equals("0")) {
            cbBanner.setImageResource(R.mipmap.my_invite_friends);
        } else {
            cbBanner.setImageResource(R.mipmap.my_banner_authentication);
        }
    }

    /**
     * ButterKnife sends every listed view here. Most branches first check for a stored token and
     * fall back to the login screen, and several also open the verification dialog unless the
     * cached verify is "0".
     */
    @OnClick({R.id.ll_my_exclusive_code ,R.id.tv_name, R.id.ll_gold_medal, R.id.ll_my_order, R.id.ll_my_coupons, R.id.iv_scanning, R.id.iv_setting, R.id.iv_news, R.id.iv_head_portrait, R.id.ll_my_browse, R.id.ll_my_collect,
            R.id.cb_banner, R.id.ll_my_data_card, R.id.ll_service_state, R.id.ll_my_service_charge, R.id.ll_my_account, R.id.ll_my_bank_card, R.id.ll_my_grade, R.id.ll_my_online_registration, R.id.ll_identification_sign_up,
            R.id.ll_my_gjb_loan,R.id.ll_my_service_home})
    public void onViewClicked(View view) {
        // Repeated taps inside Utils.isFastClick's window are dropped, so a double tap cannot open
        // the same screen twice.
        if (Utils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_name:
                MobclickAgent.onEvent(getActivity(), "mine_profile_photo_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", imgUrl);
                    bundle.putString("nickname", nickName);

                    // Request code 160 is handled in onActivityResult, which reads back the new
                    // avatar URL and nickname.
                    startActivityForResult(NickNameActivity.class, bundle, 160);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_gold_medal:
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    startActivity(IntegralLevelActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_order:
                MobclickAgent.onEvent(getActivity(), "mine_order_btn");
                // 我的订单: 未登录跳转登录
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    // An empty cached verify, for example before any profile has loaded, does
                    // nothing at all: neither the order list nor the verification dialog opens.
                    String verify = PreferencesHelper.getString("verify", "");
                    if (!StringUtils.isEmpty(verify)) {
                        if (verify.equals("0")) {
                            startActivity(DingDanActivity.class);
                        } else {
                            VerifyDialog.dialog_authentification(getActivity());
                        }
                    }


                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_coupons:
                MobclickAgent.onEvent(getActivity(), "mine_coupon_btn");
                // 我的优惠券: 未登录跳转登录, 否则跳转我的优惠券
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    startActivity(MyCouponsActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.iv_scanning:
                //扫码
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    startQrCode();
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.iv_setting:
                MobclickAgent.onEvent(getActivity(), "setting_btn");
                // Settings opens with request code 6, which has no case in onActivityResult, so
                // whatever it returns is not read here.
                startActivityForResult(SettingActivity.class, 6);
                break;
            case R.id.iv_news:
                MobclickAgent.onEvent(getActivity(), "notice_btn");
                // 消息
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    startActivity(MessageActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.iv_head_portrait:
                // 修改昵称
                MobclickAgent.onEvent(getActivity(), "mine_profile_photo_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", imgUrl);
                    bundle.putString("nickname", nickName);

                    startActivityForResult(NickNameActivity.class, bundle, 160);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_browse:
                // 我的浏览
                MobclickAgent.onEvent(getActivity(), "mine_browse_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    // Returning from this request with a result Intent posts FragmentShowEvent(1)
                    // from onActivityResult.
                    startActivityForResult(MyLiuLanListActivity.class, 9);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_collect:
                // 我的收藏
                MobclickAgent.onEvent(getActivity(), "mine_collection_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    startActivity(MyCollectionListActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.cb_banner:
                // 广告栏
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    // Verified users go to the invite page with a fixed URL; everyone else goes to
                    // the authentication screen.
                    if (PreferencesHelper.getString("verify", "").equals("0")) {
                        MobclickAgent.onEvent(getActivity(), "invite_btn");
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "https://api.example/jzjy-wechat/extension/invite-prizes/newInvitePrizes.html?");
                        startActivity(InviteFriendsActivity.class, bundle);
                    } else {
                        MobclickAgent.onEvent(getActivity(), "mine_real_name_btn");
                        startActivity(AuthentificationNewActivity.class);
                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_data_card:
                // 专属数据卡
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {


                    String verify = PreferencesHelper.getString("verify", "");
                    if (!StringUtils.isEmpty(verify)) {
                        if (verify.equals("0")) {
                            startActivity(ExclusiveBusinessCardActivity.class);
                        } else {
                            VerifyDialog.dialog_authentification(getActivity());
                        }

                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_service_state:
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    // The check reads the label text, not statusCode, so "上户" blocks editing only
                    // while that text is shown.
                    if (tv_service_state.getText().toString().equals("上户")) {
                        ToastUtil.showShortToast("当前状态不可修改");
                    } else {
                        dialog_update_service_state(getContext());
                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_service_charge:
                // 我的工资
                MobclickAgent.onEvent(getActivity(), "mine_income_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    String verify = PreferencesHelper.getString("verify", "");
                    if (!StringUtils.isEmpty(verify)) {
                        if (verify.equals("0")) {
                            startActivity(GonZiActivity.class);
                        } else {
                            VerifyDialog.dialog_authentification(getActivity());
                        }

                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_account:
                // 我的账户
                MobclickAgent.onEvent(getActivity(), "mine_account_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    startActivity(MyYuEActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_bank_card:
                // 银行卡管理
                MobclickAgent.onEvent(getActivity(), "mine_bank_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    startActivity(new Intent(getActivity(), BankCardManageActivity.class).putExtra("strFrom", ""));
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_grade:
                // 我的积分
                MobclickAgent.onEvent(getActivity(), "mine_achievement_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    String verify = PreferencesHelper.getString("verify", "");
                    if (!StringUtils.isEmpty(verify)) {
                        if (verify.equals("0")) {
                            startActivity(MyScoreActivity.class);
                        } else {
                            VerifyDialog.dialog_authentification(getActivity());
                        }

                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_online_registration:
                // 网络培训课程
                MobclickAgent.onEvent(getActivity(), "training_course_btn");
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    String verify = PreferencesHelper.getString("verify", "");
                    if (!StringUtils.isEmpty(verify)) {
                        if (verify.equals("0")) {
                            startActivity(TrainingCourseRechargeActivity.class);
                        } else {
                            VerifyDialog.dialog_authentification(getActivity());
                        }

                    }

                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_identification_sign_up:
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    startActivity(IdentificationSignUpActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_gjb_loan:
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    // Verified users open the SDK's H5 page with Constants.productId and sceneId;
                    // the user id and token come from preferences at tap time.
                    if (PreferencesHelper.getString("verify", "").equals("0")) {
                        thirdParams = new HashMap();
                        thirdParams.put("pdid", "0045");
                        thirdParams.put("chnlid", "940");
                        thirdParams.put("uid", PreferencesHelper.getString("userId", ""));
                        thirdParams.put("token", PreferencesHelper.getString("token", ""));
                        thirdParams.put("ext", "");
                        thirdParams.put("pid", "PrsnlQikLoan");
                        thirdParams.put("type", "list");
                        RALMETRA.instance().intoH5Activity(getActivity(), Constants.productId, Constants.sceneId, thirdParams, closeBtnColor);
                    } else {
                        VerifyDialog.dialog_authentification(getActivity());
                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_exclusive_code:
                // 专属二维码
                if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {

                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", imgUrl);
                    bundle.putString("nickname", nickName);
                    startActivity(ExclusiveCodeActivity.class, bundle);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
            case R.id.ll_my_service_home:
                    // This is the only entry here that opens its screen without checking for a
                    // token.
                    DemoActivity.startDemoActivity(getActivity());



                break;
        }
    }


    /**
     * Called by the SDK when developer verification succeeds; it only logs the result.
     */
    @Override
    public void onSuccess(String successInfo) {
        Log.i(TAG, "验证开发者成功回调结果: " + successInfo);
    }

    /**
     * Expects JSON with a "Head" object and copies three of its fields into instance fields. A
     * missing key throws JSONException, which is caught; a value that is not a string would fail
     * the cast instead.
     */
    @Override
    public void onFailed(String failedInfo) {
        Log.i(TAG, "验证开发者失败回调结果: " + failedInfo);
        try {
            jsonObject = new JSONObject(failedInfo);
            jsonObject = jsonObject.getJSONObject("Head");
            sysEvtTraceId = (String) jsonObject.get("Sys_Evt_Trace_Id");
            Txn_Rsp_Inf = (String) jsonObject.get("Txn_Rsp_Inf");
            Txn_Rsp_Cd_Dsc = (String) jsonObject.get("Txn_Rsp_Cd_Dsc");

            Log.i(TAG, "全局跟踪号:" + sysEvtTraceId);
            Log.i(TAG, "错误状态信息:" + Txn_Rsp_Inf);
            Log.i(TAG, "错误状态码:" + Txn_Rsp_Cd_Dsc);
            // An empty trace id is replaced by "无" before the message string is built.
            if (TextUtils.isEmpty(sysEvtTraceId)) {
                sysEvtTraceId = "无";

            }
            String s = "全局跟踪号:" + sysEvtTraceId + ",响应码:" + Txn_Rsp_Cd_Dsc + ",响应信息:" + Txn_Rsp_Inf;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Written only by onFailed; they keep the details of the most recent SDK verification failure.
     */
    JSONObject jsonObject;
    String sysEvtTraceId;
    String Txn_Rsp_Cd_Dsc;
    String Txn_Rsp_Inf;

    /**
     * H5 bridge callback: eventId and the H5 parameters are only logged, and the same fixed text
     * is always sent back through the listener.
     */
    @Override
    public void invokeOtherSDKWithHandle(String eventId, String fromH5params, ResponseThirdSDKListener responseThirdSDKListener) {
        Log.i("收到h5传递过来数据：", eventId + ":" + fromH5params);
        String thirdSdkRespData = "调用ocr成功";

        //通过responseThirdSDKListener.onRespSDKWithHandle把值响应给h5
        responseThirdSDKListener.onRespSDKWithHandle(thirdSdkRespData);

        Log.i("响应给h5数据：", thirdSdkRespData);
    }

    /**
     * Forwards an H5 request for another page to the SDK; note that the SDK call takes the color
     * as its last argument.
     */
    @Override
    public void invokeOtherSDKWithHandle(String pdId, String scnId, String backColor, Map h5ParamsMap) {
        RALMETRA.instance().intoH5Activity(getActivity(), pdId, scnId, h5ParamsMap, backColor);
    }

    @Override
    public void onReceiveH5Result(String h5Data) {
        Log.i(TAG, "H5页面关闭传过来的数据: " + h5Data);
    }

    /**
     * Without camera permission it requests it with code 11003, and onRequestPermissionsResult
     * calls this method again after a grant. With permission it opens the scanner with request
     * code 11002.
     */
    private void startQrCode() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11003);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 11002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11003:
                // An empty grant array counts as a denial, so only an explicit grant retries the
                // scan.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent skips every case, including case 9, so FragmentShowEvent is posted
        // only when the returning screen sends back data.
        if (data != null) {
            switch (requestCode) {
                case 160:
                    if (data.getExtras() != null) {
                        imgUrl = data.getExtras().getString("imgUrl");
                        nickName = data.getExtras().getString("nickname");
                        if (!StringUtils.isEmpty(imgUrl)) {
                            Glide.with(this).load(imgUrl).transform(new GlideCircleTransform(getActivity()))
                                    .placeholder(R.mipmap.my_head_portrait).error(R.mipmap.touxiang)
                                    .into(ivHeadPortrait);
                        }
                    }
                    break;
                // Reads the image URL from the "img" extra and, unlike case 160, uses the default
                // avatar as its error image too.
                case 3:

                    if (data.getExtras() != null && !StringUtils.isEmpty(data.getExtras().getString("img"))) {
                        Glide.with(this).load(data.getExtras().getString("img")).transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.mipmap.my_head_portrait).error(R.mipmap.my_head_portrait).into(ivHeadPortrait);
                    }

                    break;
                case 9:
                    EventBus.getDefault().post(new FragmentShowEvent(1));
                    break;
                case 11002:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The scanner returns the text under "qr_scan_result"; isOwnServiceUrl
                        // decides which web view opens it.
                        String scanResult = bundle.getString("qr_scan_result");
                        Log.e("scan0", scanResult);
                        if (isOwnServiceUrl(scanResult)) {
                            Bundle bundlescan = new Bundle();
                            bundlescan.putString("url", scanResult);
                            startActivity(PublicWebViewActivity.class, bundlescan);
                        } else {
                            Bundle bundlescan = new Bundle();
                            bundlescan.putString("url", scanResult);
                            startActivity(QRWebviewActivity.class, bundlescan);
                        }

                    }
                    break;
            }
        }
    }

    private static boolean isOwnServiceUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("api.example") || host.endsWith(".api.example");
    }

    /**
     * Banner page holder: createView builds a center-cropped ImageView and keeps it, so it must
     * run before UpdateUI, which sets the drawable resource id passed in as data.
     */
    public class ImageViewHolder implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }

    /**
     * Runs on the main thread because it touches views; it repeats the onResume refresh after a
     * login state change, except that it leaves the banner image alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsHopeCityDisPlayEvent(final IfLoginEvent event) {
        initToken();
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            getDataFromNet();
            getInviteCode();
        } else {
            tvCouponsNum.setText("0");
            tvBrowseNum.setText("0");
            tvCollectNum.setText("0");
            tv_datacard_perfect.setText("完善度0%");//数据卡完善度
            tvAuthentication.setVisibility(View.GONE);
            tvAccountNum.setText("0.00");
            llAccountEmpty.setVisibility(View.GONE);
            imgUrl = "";
            ivHeadPortrait.setImageResource(R.mipmap.my_head_portrait);
            llMyBankCard.setVisibility(View.GONE);
            ivScanning.setVisibility(View.GONE);
            llGoldMedal.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so that no EventBus delivery reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Fragments switched with hide/show do not get onResume, so the status bar color is set again
     * here whenever the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Utils.setStatusBarStatus(false, getActivity(), getResources().getColor(R.color.base_color));
        }
    }

    /**
     * 修改服务状态弹窗
     */
    public void dialog_update_service_state(Context context) {
        // The content is set after show(), once the AlertDialog has created its own layout, so the
        // custom view replaces it; the transparent background and MATCH_PARENT size let the layout
        // draw its own frame across the window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_state, null);
        final TextView tv_state = view.findViewById(R.id.tv_state);
        final MyGridView gv_service_status = view.findViewById(R.id.gv_service_status);
        final TextView dialog_cancle = view.findViewById(R.id.dialog_cancle);
        final TextView dialog_ok = view.findViewById(R.id.dialog_ok);
        tv_state.setText(tv_service_state.getText().toString());

        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);


        // A one-element array lets the anonymous listeners update the pending choice. It starts as
        // the current statusCode, so pressing OK without choosing resends the current status.
        final String[] selectedCode = {statusCode};
        for (int i = 0; i < managementStatusList.size(); i++) {
            // Select flags persist in the shared list between openings, so they are cleared before
            // a new adapter is built over it; the adapter also gets the current status name.
            managementStatusList.get(i).setSelect(false);
        }
        statusAdapter = new ServicePersonalStatusAdapter(context, managementStatusList, tv_state.getText().toString());
        gv_service_status.setAdapter(statusAdapter);
        gv_service_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Allowed transitions: from "待岗", "流失" or "请假" the user may pick any of those
                // three; from "下户" only "待岗" is allowed; from any other label, taps do nothing.
                // For example, with the label "下户", tapping "请假" shows a toast, while tapping "待岗"
                // selects code "20770003".
                if (tv_state.getText().toString().equals("待岗") || tv_state.getText().toString().equals("流失") || tv_state.getText().toString().equals("请假")) {
                    if (managementStatusList.get(position).getName().equals("待岗") || managementStatusList.get(position).getName().equals("流失") || managementStatusList.get(position).getName().equals("请假")) {
                        for (int i = 0; i < managementStatusList.size(); i++) {
                            managementStatusList.get(i).setSelect(false);
                        }
                        managementStatusList.get(position).setSelect(true);
                        statusAdapter.notifyDataSetChanged();
                        selectedCode[0] = managementStatusList.get(position).getCode();
                    } else {
                        ToastUtil.showShortToast("不可修改为该状态");
                    }
                } else if (tv_state.getText().toString().equals("下户")) {
                    if (managementStatusList.get(position).getName().equals("待岗")) {
                        for (int i = 0; i < managementStatusList.size(); i++) {
                            managementStatusList.get(i).setSelect(false);
                        }
                        managementStatusList.get(position).setSelect(true);
                        statusAdapter.notifyDataSetChanged();
                        selectedCode[0] = managementStatusList.get(position).getCode();
                    } else {
                        ToastUtil.showShortToast("不可修改为该状态");
                    }
                }

            }
        });
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // statusCode takes the chosen code before the request is sent, so it holds the new
                // value even if the server call fails.
                dialog.dismiss();
                statusCode = selectedCode[0];
                getPerStatus();
            }
        });
    }


    /**
     * Posts the new status code with the token, signed the same way as getInviteCode; the label
     * changes only after the server confirms.
     */
    private void getPerStatus() {
        Map<String, String> params = new TreeMap<>();
        params.put("managementStatus", statusCode);
        params.put("token", PreferencesHelper.getString("token", ""));

        params.put("body", HttpConnect.signAll(params, getActivity()));

        OkHttpUtils
                .post()
                .url("https://api.example/jzjySync/per/perstatus")
                .params(params)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP", "YOUR_API_KEY" + e.getMessage());
                        dissmissDialog();
                        if (isAdded()) {
                            if (!Tools.isNetworkConnected(getContext())) {
                                ToastUtil.showLongToast(getString(R.string.network_error));
                            } else {
                                ToastUtil.showLongToast(getString(R.string.request_error));
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        Log.e("OKHTTP", "YOUR_API_KEY" + (bean != null ? bean.getMsg() : null));
                        // On code "0" the label is found by the shared index, e.g. "20770004"
                        // shows "请假"; any other code leaves the label unchanged while statusCode
                        // keeps the new value.
                        if (bean != null && bean.getCode().equals("0")) {
                            for (int i = 0; i < servicePersonalCode.size(); i++) {
                                if (servicePersonalCode.get(i).equals(statusCode)) {
                                    tv_service_state.setText(servicePersonalName.get(i));
                                }
                            }
                        }
                    }
                });
    }
}
