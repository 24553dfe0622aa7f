/*
 * Shows the service worker's personal page and sends each tapped row to its own screen. onResume
 * and the IfLoginEvent handler both read the saved token. With a token they fetch the profile and
 * the invite-code flags over the network and fill the views from the replies; without one they
 * reset the page to its logged-out look. The profile reply saves a verify value in preferences,
 * and onClick later reads that saved value to decide whether the order, income, score and training
 * rows open or show a verification dialog. Results from launched screens come back through
 * onActivityResult by request code, and the camera scan first passes a runtime permission request.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.google.zxing.activity.CaptureActivity;
import com.galvenix.servicepersonnel.google.zxing.activity.QRWebviewActivity;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.GZInviteCodeBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.PersonInfoBean;
import com.galvenix.servicepersonnel.ui.activity.AdviceActivity;
import com.galvenix.servicepersonnel.ui.activity.DemoActivity;
import com.galvenix.servicepersonnel.ui.activity.ErWeiMaActivity;
import com.galvenix.servicepersonnel.ui.activity.ExclusiveCodeActivity;
import com.galvenix.servicepersonnel.ui.activity.InviteFriendsActivity;
import com.galvenix.servicepersonnel.ui.activity.MessageActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCollectionListActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCouponsActivity;
import com.galvenix.servicepersonnel.ui.activity.MyInviteCodeActivity;
import com.galvenix.servicepersonnel.ui.activity.MyLiuLanListActivity;
import com.galvenix.servicepersonnel.ui.activity.MyScoreActivity;
import com.galvenix.servicepersonnel.ui.activity.MyYuEActivity;
import com.galvenix.servicepersonnel.ui.activity.NickNameActivity;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
import com.galvenix.servicepersonnel.ui.activity.SettingActivity;
import com.galvenix.servicepersonnel.ui.activity.integral.IntegralLevelActivity;
import com.galvenix.servicepersonnel.ui.activity.login.AccountSecurityActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.BankCardManageActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GonZiActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.TrainingCourseRechargeActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.galvenix.servicepersonnel.util.Utils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All clickable rows share this fragment as their single listener, so onClick dispatches on the
 * view id. Adding a row means binding it in initViews, setting its listener in loadData and adding
 * a case to onClick.
 */
public class MyFragment extends BaseFragment2 implements View.OnClickListener {
	private LinearLayout ll_yaoqing_youjiang;
	private LinearLayout ll_setting;
	private LinearLayout ll_shoucan;
	private LinearLayout ll_my_score;
	private LinearLayout ll_my_suggest;
	private LinearLayout ll_my_coupons;
	private LinearLayout ll_liulan;
	private LinearLayout ll_my_order;
	private LinearLayout ll_my_gongzi;
	private LinearLayout ll_my_bankcard;
	private LinearLayout ll_yaoqing_code;
	private LinearLayout ll_credit_points;
	private LinearLayout ll_msg2;
	private LinearLayout ll_erweima;
	private LinearLayout ll_server_house;
	private LinearLayout ll_training_course_recharge;
	private LinearLayout ll_exclusive_code;
	private LinearLayout ll_scanning_code;
	private LinearLayout ll_gold_medal;
	private RelativeLayout rl_certification_waiter;
	private RelativeLayout rl_my_account;
	private ImageView personal_pic;
	private TextView personal_name;
	private TextView tv_credit_points;
	private TextView tv_money_num;
	private TextView tv_waiter_status;
	private ImageView iv_waiter_choose;
	private TextView tv_waiter_auth;
	private ImageView iv_credit_points_right;
	private LinearLayout ll_account_security;
	/**
	 * Login token reread from preferences by initToken. An empty value is treated as logged out by
	 * onResume, by the event handler and by every login-gated click.
	 */
	private String token;
	private String mobile = "";
	/**
	 * Avatar URL from the last profile or avatar-edit result, passed on to the nickname and
	 * exclusive-code screens. It keeps its old value when the profile sends an empty head picture.
	 */
	private String imgUrl="";
	/**
	 * Nickname from the profile or the avatar-edit result, sent along with imgUrl to the same
	 * screens.
	 */
	private String nickname="";

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_my;
	}

	@Override
	protected void initVariables() {
		// Registration here is paired with the unregister in onDestroy. Without it the
		// IfLoginEvent subscriber below would never be called.
		EventBus.getDefault().register(this);
	}

	/**
	 * Refreshes token and mobile from preferences and prepares the name label. It writes the name
	 * only when logged out, because the logged-in name comes later from showSuccess. The name
	 * click listener is set here rather than in loadData, and setting it again on each call just
	 * replaces the same listener.
	 */
	private void initToken() {
		token = PreferencesHelper.getString("token", "");
		mobile = PreferencesHelper.getString("mobile", "");

		if (StringUtils.isEmpty(token)) {
			personal_name.setText("登录注册");
		}
		personal_name.setOnClickListener(this);
	}

	/**
	 * Every id looked up here must exist in fragment_my. onResume, onClick and the network
	 * callbacks all use these fields, so they must be bound before any of those run.
	 */
	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		ll_yaoqing_youjiang = (LinearLayout) view.findViewById(R.id.ll_yaoqing_youjiang);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		ll_server_house = (LinearLayout) view.findViewById(R.id.ll_server_house);
		ll_yaoqing_code = (LinearLayout) view.findViewById(R.id.ll_yaoqing_code);
		ll_liulan = (LinearLayout) view.findViewById(R.id.ll_liulan);
		ll_shoucan = (LinearLayout) view.findViewById(R.id.ll_shoucan);
		ll_my_score = (LinearLayout) view.findViewById(R.id.ll_my_score);
		ll_erweima = (LinearLayout) view.findViewById(R.id.ll_erweima);
		ll_my_suggest = (LinearLayout) view.findViewById(R.id.ll_my_suggest);
		ll_credit_points = (LinearLayout) view.findViewById(R.id.ll_credit_points);
		ll_scanning_code = (LinearLayout) view.findViewById(R.id.ll_scanning_code);
		rl_my_account = (RelativeLayout) view.findViewById(R.id.rl_my_account);
		rl_certification_waiter = (RelativeLayout) view.findViewById(R.id.rl_certification_waiter);
		personal_pic = (ImageView) view.findViewById(R.id.personal_pic);
		tv_waiter_status = (TextView) view.findViewById(R.id.tv_waiter_status);
		personal_name = (TextView) view.findViewById(R.id.personal_name);
		tv_credit_points = (TextView) view.findViewById(R.id.tv_credit_points);
		tv_money_num = (TextView) view.findViewById(R.id.tv_money_num);
		ll_msg2 = (LinearLayout) view.findViewById(R.id.ll_msg2);
		ll_my_coupons = (LinearLayout) view.findViewById(R.id.ll_my_coupons);
		ll_my_order = (LinearLayout) view.findViewById(R.id.ll_my_order);
		ll_my_gongzi = (LinearLayout) view.findViewById(R.id.ll_my_gongzi);
		ll_my_bankcard = (LinearLayout) view.findViewById(R.id.ll_my_bankcard);
		iv_waiter_choose = (ImageView) view.findViewById(R.id.iv_waiter_choose);
		tv_waiter_auth = (TextView) view.findViewById(R.id.tv_waiter_auth);
		iv_credit_points_right = (ImageView) view.findViewById(R.id.iv_credit_points_right);
		ll_training_course_recharge = (LinearLayout) view.findViewById(R.id.ll_training_course_recharge);
		ll_account_security = (LinearLayout) view.findViewById(R.id.ll_account_security);
		ll_exclusive_code = (LinearLayout) view.findViewById(R.id.ll_exclusive_code);
		ll_gold_medal = (LinearLayout) view.findViewById(R.id.ll_gold_medal);
	}

	/**
	 * Makes this fragment the click listener of each row; personal_name gets its listener in
	 * initToken instead.
	 */
	@Override
	protected void loadData() {
		ll_setting.setOnClickListener(this);
		ll_server_house.setOnClickListener(this);
		ll_yaoqing_code.setOnClickListener(this);
		ll_liulan.setOnClickListener(this);
		ll_shoucan.setOnClickListener(this);
		ll_my_score.setOnClickListener(this);
		ll_my_suggest.setOnClickListener(this);
		ll_credit_points.setOnClickListener(this);
		rl_my_account.setOnClickListener(this);
		ll_erweima.setOnClickListener(this);
		ll_msg2.setOnClickListener(this);
		ll_yaoqing_youjiang.setOnClickListener(this);
		personal_pic.setOnClickListener(this);
		ll_my_coupons.setOnClickListener(this);
		ll_my_order.setOnClickListener(this);
		ll_my_gongzi.setOnClickListener(this);
		rl_certification_waiter.setOnClickListener(this);
		ll_my_bankcard.setOnClickListener(this);
		ll_training_course_recharge.setOnClickListener(this);
		ll_scanning_code.setOnClickListener(this);
		ll_account_security.setOnClickListener(this);
		ll_exclusive_code.setOnClickListener(this);
        ll_gold_medal.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// The token is reread on every resume, so a login or logout done in a screen launched from
		// here is picked up when the user comes back.
		initToken();
		if (!StringUtils.isEmpty(token)) {
			// The two requests run independently and each callback updates only its own views, so
			// they may finish in either order.
			getDataFromNet();
			getInviteCode();
		} else {
			// Logged-out reset: restores the default prompt, a zero balance and the default
			// avatar, and hides every row that needs account data. The same block is repeated in
			// onIsHopeCityDisPlayEvent, and the two must be kept in step.
			tv_waiter_status.setText("去认证");
			tv_waiter_status.setTextColor(Color.parseColor("#FFFFFF"));
			tv_waiter_status.setBackgroundResource(R.mipmap.authentification_button);
			tv_waiter_status.setVisibility(View.VISIBLE);
			tv_credit_points.setText("成为服务人员，接单赚收益");
			iv_credit_points_right.setVisibility(View.VISIBLE);
			tv_money_num.setText("0.00");
			personal_pic.setImageResource(R.mipmap.touxiang);
			ll_my_bankcard.setVisibility(View.GONE);
			ll_yaoqing_code.setVisibility(View.GONE);
			iv_waiter_choose.setVisibility(View.GONE);
			tv_waiter_auth.setVisibility(View.GONE);
			ll_scanning_code.setVisibility(View.GONE);
            ll_gold_medal.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * Asks the dispatcher service whether the worker may see the invite-code and bank-card rows,
	 * using a signed form post keyed by the saved mobile number.
	 */
	private void getInviteCode() {
		// TreeMap iterates its keys in sorted order, so signAll sees key before phone whatever
		// order they were put in.
		Map<String, String> params = new TreeMap<>();
		params.put("key", "145170999177111");
		params.put("phone", PreferencesHelper.getString("mobile", ""));
		// The signature is computed before body is added, so body is not part of its own input.
		params.put("body", HttpConnect.signAll(params, getActivity()));
		// The connection timeout is 100000 ms, which is 100 seconds.
		OkHttpUtils.post().url("https://erp.staffservice.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000).execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("OKHTTP", "145170999177111" + e.getMessage());
				// Closes any progress dialog on the error path, just as onResponse does on
				// success.
				dissmissDialog();
				// getString needs an attached fragment, so the toast is skipped if the fragment
				// was detached before the error arrived. Otherwise the message tells a missing
				// network apart from a failed request.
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
				Gson gson = new Gson();
				// Gson yields null for an empty response string, and the null check below covers
				// that case.
				GZInviteCodeBean bean = gson.fromJson(response, GZInviteCodeBean.class);
				Log.e("OKHTTP", "145170999177111" + (bean != null ? bean.getMsg() : null));
				if (bean != null) {
					if (bean.getData() != null) {
						// Only code "0" with a data object changes the rows. Any other reply
						// leaves them as they were, for example as the logged-out reset hid them.
						if (bean.getCode().equals("0")) {
							// The flags arrive as strings, and any value other than exactly "true"
							// hides the row. Example: myCode "true" and ldRegister "false" show
							// the invite-code row and hide the bank-card row.
							if(bean.getData().getMyCode().equals("true")){
								ll_yaoqing_code.setVisibility(View.VISIBLE);
							}else{
								ll_yaoqing_code.setVisibility(View.GONE);
							}
							if(bean.getData().getLdRegister().equals("true")){
								ll_my_bankcard.setVisibility(View.VISIBLE);
							}else{
								ll_my_bankcard.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Loads the worker's profile with the saved token through the base class's getNetData and
	 * applies it on success.
	 */
	private void getDataFromNet() {
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		getNetData("https://erp.staffservice.example/workerAPI/personnelApp/loadPersonInfo", params, new JsonHelper<PersonInfoBean>() {
			@Override
			public void success(PersonInfoBean bean) {
				Log.e("OKHTTP", "LOAD_PERSON_INFO" + bean.getMsg());
				if (bean != null) {
					// Code "0" fills the page and saves verify to preferences. onClick reads that
					// saved value to gate the order, income, score, training and credit-points
					// rows.
					if (bean.getCode().equals("0")) {
						showSuccess(bean.getData());
						PreferencesHelper.putString("verify", bean.getData().verify);
					} else {
						// Codes "-3" and "3" make the app drop the stored token instead of showing
						// a message. Any other code shows the server message as a toast.
						if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
							App.getInstance().removeToken(getActivity());
						} else {
							showToast(bean.getMsg());
						}
					}
				}
			}
		});
	}

	/**
	 * Fills the page from a successful profile reply. Each block touches only its own views, and a
	 * field with an unmatched value leaves those views as they were.
	 */
	private void showSuccess(PersonInfoBean.DataBean data) {
        // workType "2" shows the medal row and "1" hides it. Any other value, or null, keeps the
        // current visibility.
        if (data.getWorkType() != null) {
            if (data.getWorkType().equals("2")) {
                //显示勋章
                ll_gold_medal.setVisibility(View.VISIBLE);
            } else if (data.getWorkType().equals("1")) {
                //不显示  勋章
                ll_gold_medal.setVisibility(View.GONE);
            }
        }

		// A null head picture resets to the default avatar, while an empty string changes nothing
		// and keeps the old imgUrl. A non-empty URL is stored and loaded as a circle, with the
		// default avatar as both placeholder and error image.
		if (data.getHeadPic() != null) {
			if (!TextUtils.isEmpty(data.getHeadPic())) {
				imgUrl = data.getHeadPic();
				Glide.with(this).load(data.getHeadPic()).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(personal_pic);
			}
		} else {
			personal_pic.setImageResource(R.mipmap.touxiang);
		}
		if (!StringUtils.isEmpty(data.getScore())) {
			// The shown percentage never drops below 1. A scorePercentage of "87" is shown as 87,
			// while "1" and "0" both print 1.
			if (Integer.parseInt(data.getScorePercentage()) > 1) {
				// Html.fromHtml renders the score and the percentage in the colour given in the
				// font tags, while the rest of the text keeps the view's own colour.
				tv_credit_points.setText(Html.fromHtml("信誉分<font color=\"#fc4949\">" + data.getScore() + "</font>，高于<font color=\"#fc4949\">" + data.getScorePercentage() + "</font>%的服务人员"));
			} else {
				tv_credit_points.setText(Html.fromHtml("信誉分<font color=\"#fc4949\">" + data.getScore() + "</font>，高于<font color=\"#fc4949\">1</font>%的服务人员"));
			}
			// With a score shown, the arrow is made INVISIBLE rather than GONE, so it keeps its
			// space in the layout.
			iv_credit_points_right.setVisibility(View.INVISIBLE);
		} else {
			// Without a score, verify "0" shows a score-being-calculated message and no arrow.
			// Every other verify value shows the become-a-service-worker prompt with the arrow.
			if (data.verify.equals("0")) {
				tv_credit_points.setText("信誉分计算中");
				iv_credit_points_right.setVisibility(View.INVISIBLE);
			} else {
				tv_credit_points.setText("成为服务人员，接单赚收益");
				iv_credit_points_right.setVisibility(View.VISIBLE);
			}
		}
		if (!StringUtils.isEmpty(data.total)) {
			// Zero balances sent as "0.0" or "0.00" are both shown as "0.00". Other values, such
			// as "12.5", are shown exactly as sent, and an empty total leaves the old text.
			if (data.total.equals("0.00") || data.total.equals("0.0")) {
				tv_money_num.setText("0.00");
			} else {
				tv_money_num.setText(data.total);
			}
		}
		mobile = PreferencesHelper.getString("mobile", "");
		nickname=data.nickName;
		// The nickname is used when present; otherwise the saved mobile number is shown in its
		// place.
		personal_name.setText((!TextUtils.isEmpty(data.nickName) ? data.nickName : mobile));
		// verify "2" and "1" give the same look: the auth button is shown, and the badge, auth
		// text and scan row are hidden. Only "0" hides the button and shows the other three. Other
		// values leave all four views unchanged.
		if (data.verify.equals("2")) {
			tv_waiter_status.setText("去认证");
			tv_waiter_status.setTextColor(Color.parseColor("#FFFFFF"));
			tv_waiter_status.setBackgroundResource(R.mipmap.authentification_button);
			tv_waiter_status.setVisibility(View.VISIBLE);
			iv_waiter_choose.setVisibility(View.GONE);
			tv_waiter_auth.setVisibility(View.GONE);
			ll_scanning_code.setVisibility(View.GONE);
		} else if (data.verify.equals("1")) {
			tv_waiter_status.setText("去认证");
			tv_waiter_status.setTextColor(Color.parseColor("#FFFFFF"));
			tv_waiter_status.setBackgroundResource(R.mipmap.authentification_button);
			tv_waiter_status.setVisibility(View.VISIBLE);
			iv_waiter_choose.setVisibility(View.GONE);
			tv_waiter_auth.setVisibility(View.GONE);
			ll_scanning_code.setVisibility(View.GONE);
		} else if (data.verify.equals("0")) {
			tv_waiter_status.setVisibility(View.GONE);
			iv_waiter_choose.setVisibility(View.VISIBLE);
			tv_waiter_auth.setVisibility(View.VISIBLE);
			ll_scanning_code.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A click is dropped first if Utils.isFastClick reports a repeated tap. After that, most rows
	 * open their screen only when a token exists and otherwise send the user to login.
	 */
	@Override
	public void onClick(View v) {
		if (Utils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.ll_shoucan:
				MobclickAgent.onEvent(getActivity(), "mine_collection_btn");
				if (!StringUtils.isEmpty(token)) {
					startActivity(MyCollectionListActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			// Avatar and name both open the nickname screen with request code 160, passing the
			// current imgUrl and nickname. The result comes back through case 160 of
			// onActivityResult.
			case R.id.personal_pic:
				MobclickAgent.onEvent(getActivity(), "mine_profile_photo_btn");
				if (!StringUtils.isEmpty(token)) {
					Bundle bundle = new Bundle();
					bundle.putString("imgUrl",imgUrl);
					bundle.putString("nickname",nickname);
					startActivityForResult(NickNameActivity.class,bundle, 160);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.personal_name:
				MobclickAgent.onEvent(getActivity(), "mine_profile_photo_btn");
				if (!StringUtils.isEmpty(token)) {
					Bundle bundle = new Bundle();
					bundle.putString("imgUrl",imgUrl);
					bundle.putString("nickname",nickname);
					startActivityForResult(NickNameActivity.class,bundle, 160);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
            case R.id.ll_gold_medal:
                if (!StringUtils.isEmpty(token)) {
                    startActivity(IntegralLevelActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
                break;
			// This gate is the reverse of the order-style rows. The certification screen opens
			// only when verify is non-empty and not "0", so with "0" or no saved value the tap
			// does nothing.
			case R.id.ll_credit_points:
				if (!StringUtils.isEmpty(token)) {
					String verify=PreferencesHelper.getString("verify","");
					if(!StringUtils.isEmpty(verify)&&!verify.equals("0")) {
						startActivity(AuthentificationNewActivity.class);
					}
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			// Scanning goes through startQrCode, so the camera permission is checked before the
			// scanner opens.
			case R.id.ll_scanning_code:
				if (!StringUtils.isEmpty(token)) {
					startQrCode();
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_msg2:
				MobclickAgent.onEvent(getActivity(), "notice_btn");
				if (!StringUtils.isEmpty(token)) {
					startActivity(MessageActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_my_order:
				MobclickAgent.onEvent(getActivity(), "mine_order_btn");
				if (!StringUtils.isEmpty(token)) {
					// verify comes from preferences, so it reflects the last successful profile
					// load. "0" opens the screen, any other non-empty value shows the verification
					// dialog, and an empty value makes the tap do nothing. The income, score and
					// training rows follow the same rule.
					String verify=PreferencesHelper.getString("verify","");
					if(!StringUtils.isEmpty(verify)) {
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
			case R.id.ll_my_gongzi:
				MobclickAgent.onEvent(getActivity(), "mine_income_btn");
				if (!StringUtils.isEmpty(token)) {
					String verify=PreferencesHelper.getString("verify","");
					if(!StringUtils.isEmpty(verify)) {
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
			case R.id.ll_erweima:
				MobclickAgent.onEvent(getActivity(), "salecard_btn");
				if (!StringUtils.isEmpty(token)) {
					startActivity(ErWeiMaActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_yaoqing_youjiang:
				MobclickAgent.onEvent(getActivity(), "invite_btn");
				if (!StringUtils.isEmpty(token)) {
					Bundle bundle = new Bundle();
					bundle.putString("url", "https://erp.staffservice.example/jzjy-wechat/extension/invite-prizes/newInvitePrizes.html?");
					startActivity(InviteFriendsActivity.class, bundle);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_my_score:
				MobclickAgent.onEvent(getActivity(), "mine_achievement_btn");
				if (!StringUtils.isEmpty(token)) {
					String verify=PreferencesHelper.getString("verify","");
					if(!StringUtils.isEmpty(verify)) {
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
			case R.id.ll_my_coupons:
				MobclickAgent.onEvent(getActivity(), "mine_coupon_btn");
				if (!StringUtils.isEmpty(token)) {
					startActivity(MyCouponsActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_liulan:
				MobclickAgent.onEvent(getActivity(), "mine_browse_btn");
				if (!StringUtils.isEmpty(token)) {
					// Request code 9 makes the returned result post FragmentShowEvent(1) in
					// onActivityResult.
					startActivityForResult(MyLiuLanListActivity.class, 9);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.rl_certification_waiter:
				MobclickAgent.onEvent(getActivity(), "mine_real_name_btn");
				if (!StringUtils.isEmpty(token)) {
					startActivity(AuthentificationNewActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_account_security:
				if (!StringUtils.isEmpty(token)) {
					startActivity(AccountSecurityActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_training_course_recharge:
				MobclickAgent.onEvent(getActivity(), "training_course_btn");
				if (!StringUtils.isEmpty(token)) {
					String verify=PreferencesHelper.getString("verify","");
					if(!StringUtils.isEmpty(verify)) {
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
			case R.id.rl_my_account:
				MobclickAgent.onEvent(getActivity(), "mine_account_btn");
				if (!StringUtils.isEmpty(token)) {
					startActivity(MyYuEActivity.class);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_my_bankcard:
				MobclickAgent.onEvent(getActivity(), "mine_bank_btn");
				if (!StringUtils.isEmpty(token)) {
					// The bank-card screen is given an empty strFrom extra.
					startActivity(new Intent(getActivity(), BankCardManageActivity.class).putExtra("strFrom", ""));
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_yaoqing_code:
				if (!StringUtils.isEmpty(token)) {
					MyInviteCodeActivity.start(getActivity());
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_exclusive_code:
				if (!StringUtils.isEmpty(token)) {
					Bundle bundle = new Bundle();
					bundle.putString("imgUrl",imgUrl);
					bundle.putString("nickname",nickname);
					startActivity(ExclusiveCodeActivity.class,bundle);
				} else {
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			// This row and the settings row open without any login check.
			case R.id.ll_server_house:
				DemoActivity.startDemoActivity(getActivity());
				break;
			case R.id.ll_my_suggest:
				MobclickAgent.onEvent(getActivity(), "feedback_btn");
				if (!StringUtils.isEmpty(token)) {
					AdviceActivity.startAdviceActivity(getActivity());
				} else {
					// This is the only row that shows the must-login toast before going to login.
					ToastUtil.showLongToast(getString(R.string.must_login));
					NewLoginActivity.jumptoLoginActivity(getActivity());
				}
				break;
			case R.id.ll_setting:
				MobclickAgent.onEvent(getActivity(), "setting_btn");
				startActivityForResult(SettingActivity.class, 6);
				break;
		}

	}

	/**
	 * Dispatches results by request code. A result with no intent is ignored whatever the code,
	 * and resultCode is not examined.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
				// Case 3 loads the URL from the img extra into the avatar and leaves imgUrl
				// unchanged.
				case 3:
					if (data.getExtras() != null && !StringUtils.isEmpty(data.getExtras().getString("img"))) {
						Glide.with(this).load(data.getExtras().getString("img")).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(personal_pic);
					}
					break;
				case 9:
					// Posts FragmentShowEvent(1) on the default EventBus for other subscribers to
					// handle.
					EventBus.getDefault().post(new FragmentShowEvent(1));
					break;
				case 160:
					if (data.getExtras() != null) {
						// The returned avatar URL and nickname replace the stored ones even when
						// they are empty. Only a non-empty URL reloads the avatar, and the name
						// label is not updated here.
						imgUrl=data.getExtras().getString("imgUrl");
						nickname=data.getExtras().getString("nickname");
						if (!StringUtils.isEmpty(imgUrl)) {
							Glide.with(this).load(imgUrl).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.touxiang).error(R.mipmap.touxiang).into(personal_pic);
						}
					}
					break;
				case 11002:
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The scanner returns its text under the qr_scan_result key.
						String scanResult = bundle.getString("qr_scan_result");
						Log.e("scan0", scanResult);
						// URLs on the app's own service domain open in PublicWebViewActivity. Any
						// other scanned text, including text that is not a URL, opens in
						// QRWebviewActivity.
						if (isStaffServiceUrl(scanResult)){
							Bundle bundlescan = new Bundle();
							bundlescan.putString("url", scanResult);
							startActivity(PublicWebViewActivity.class,bundlescan);
						}else{
							Bundle bundlescan = new Bundle();
							bundlescan.putString("url", scanResult);
							startActivity(QRWebviewActivity.class,bundlescan);
						}
					}
					break;
			}
		}
	}

	/**
	 * Accepts only http or https URLs whose host is the service domain or one of its subdomains.
	 * Scheme and host are compared without regard to case, so an upper-case scheme or host still
	 * matches. Text with no scheme or host, such as a bare word, returns false.
	 */
	private static boolean isStaffServiceUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) {
			return false;
		}
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		// Because the suffix test starts with a dot, a host that only ends in the same letters
		// with no dot before them is rejected, while any subdomain is accepted.
		return host.equals("staffservice.example") || host.endsWith(".staffservice.example");
	}

	/**
	 * Handles IfLoginEvent the same way onResume does, so the page refreshes or resets as soon as
	 * a login change is posted, without waiting for a resume.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@SuppressWarnings("unused")
	public void onIsHopeCityDisPlayEvent(IfLoginEvent event) {// UI 线程
		initToken();
		if (!StringUtils.isEmpty(token)) {
			getDataFromNet();
			getInviteCode();
		} else {
			tv_waiter_status.setText("去认证");
			tv_waiter_status.setTextColor(Color.parseColor("#FFFFFF"));
			tv_waiter_status.setBackgroundResource(R.mipmap.authentification_button);
			tv_waiter_status.setVisibility(View.VISIBLE);
			tv_credit_points.setText("成为服务人员，接单赚收益");
			iv_credit_points_right.setVisibility(View.VISIBLE);
			tv_money_num.setText("0.00");
			personal_pic.setImageResource(R.mipmap.touxiang);
			ll_my_bankcard.setVisibility(View.GONE);
			ll_yaoqing_code.setVisibility(View.GONE);
			iv_waiter_choose.setVisibility(View.GONE);
			tv_waiter_auth.setVisibility(View.GONE);
			ll_scanning_code.setVisibility(View.GONE);
			ll_gold_medal.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops EventBus from holding this fragment and
		// calling its subscriber on the views of a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Opens the scanner only once the camera permission is granted. Otherwise it requests the
	 * permission with code 11003 and returns, and the permission callback calls this method again.
	 */
	private void startQrCode() {
		// 申请权限
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 申请权限
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 11003);
			return;
		} else {
			// 二维码扫码
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			// The scan result comes back to onActivityResult under request code 11002.
			startActivityForResult(intent, 11002);
		}
	}

	/**
	 * The fragment's own requestPermissions delivers its answer here. On grant, case 11003 calls
	 * startQrCode again, which now passes the check. On denial it shows a long toast pointing to
	 * the app's camera permission, and an empty grantResults also counts as denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 11003:
				// 摄像头权限申请
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 获得授权
					startQrCode();
				} else {
					// 被禁止授权
					Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
}
