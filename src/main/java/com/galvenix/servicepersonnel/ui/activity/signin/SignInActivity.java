/*
 * Drives the points screen: it shows the user's sign-in points, lets a logged-in user check in for
 * the day, lists ways to earn more points and shows a grid of products that can be exchanged for
 * points. onResume chooses the path: with a stored token it calls getSignInData, which fills the
 * point totals and then chains getProductData; without a token it starts getMoreScore and
 * getProductData independently. Every request posts to the same dispatcher with a "key" parameter
 * and a "body" value from HttpConnect.signAll, and each response is parsed with Gson and branched
 * on string codes ("0" success, "-1" server message, "-3"/"3" token removal). The callbacks write
 * the bean, dataBean and integral fields that later click handlers read. The share dialog is built
 * once, its rows get new MyShareListener instances on each earn-rule click, and MyShareListener
 * asks for storage permission before handing content to the Umeng ShareAction and reporting the
 * share through shareType.
 */
package com.galvenix.servicepersonnel.ui.activity.signin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.SignInHomeBean;
import com.galvenix.servicepersonnel.network.bean.SignInProductBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.adapter.signin.SignInGridViewAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.galvenix.servicepersonnel.ui.view.SlidingMonitorScrollView;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Utils;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_integral_rlue)
    TextView tvIntegralRlue;
    @BindView(R.id.iv_sign_in_btn)
    ImageView ivSignInBtn;
    @BindView(R.id.tv_signin_integral)
    TextView tvSigninIntegral;
    @BindView(R.id.tv_month_integral)
    TextView tvMonthIntegral;
    @BindView(R.id.tv_my_change)
    TextView tvMyChange;
    @BindView(R.id.gv_credits_exchange)
    MyGridView gvCreditsExchange;
    @BindView(R.id.sl_signin)
    SlidingMonitorScrollView slSignin;
    @BindView(R.id.ll_more_integral)
    LinearLayout llMoreIntegral;
    @BindView(R.id.ll_signin)
    LinearLayout llSignin;

    /**
     * Last parsed home response; both getSignInData and getMoreScore overwrite it, so it holds
     * whichever of their callbacks ran last.
     */
    private SignInHomeBean bean;
    /**
     * Set only when getSignInData succeeds; the share and invite handlers in setMoreIntegral read
     * the skip map through it, so it stays null when only getMoreScore has run.
     */
    private SignInHomeBean.DataBean dataBean;
    /**
     * Built once in initViews; the row layouts below are looked up inside this dialog and get
     * fresh click listeners each time an earn rule is tapped.
     */
    Dialog createShareDialog;
    LinearLayout ll_wechat_kongjian;
    LinearLayout ll_wechat_friend;
    LinearLayout ll_qq_friend;
    LinearLayout ll_qq_kongjian;
    /**
     * Current point total as returned by getNowFration; null until getSignInData succeeds, so
     * "integral + \"\"" yields the text "null" in that case.
     */
    private String integral;
    boolean signIn = false;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the @BindView ids would not be found
        // in the view tree.
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);

        //分享弹框
        createShareDialog = CutormDialog.createShareDialog(this, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        // These rows live in the dialog's own layout, so they are found through the dialog, not
        // through the activity.
        ll_wechat_kongjian = createShareDialog.findViewById(R.id.ll_wechat_kongjian);
        ll_wechat_friend = createShareDialog.findViewById(R.id.ll_wechat_friend);
        ll_qq_friend = createShareDialog.findViewById(R.id.ll_qq_friend);
        ll_qq_kongjian = createShareDialog.findViewById(R.id.ll_qq_kongjian);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored token decides which requests run on every return to this screen, so signing
        // in elsewhere and coming back switches to the full data path.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            // Products are not requested here, because getSignInData requests them only after
            // integral has been set, and the grid adapter needs that total.
            getSignInData();
        } else {
            // Signed out, only the earn-rule list and the product list are fetched; neither
            // request sends a token.
            getMoreScore();
            getProductData();
        }

        // Runs on every resume, so the scroll listener is registered again each time the screen
        // comes back.
        initScrollView();
    }


    @OnClick({R.id.rl_back, R.id.tv_my_change, R.id.iv_sign_in_btn, R.id.tv_integral_rlue})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_back:        //返回
                finish();
                break;
            case R.id.iv_sign_in_btn://签到
                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(SignInActivity.this);
                } else {
                    // The button is disabled before the request so repeated taps cannot send a
                    // second sign-in while one is in flight; both callbacks of setSignIn enable it
                    // again.
                    ivSignInBtn.setEnabled(false);
                    setSignIn();
                    showLoadingDialog(this, "");
                }
                break;
            case R.id.tv_my_change://我的兑换
                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(SignInActivity.this);
                } else {
                    startActivity(MyExechangeActivity.class);
                }
                break;
            case R.id.tv_integral_rlue://积分规则
                Intent intent = new Intent(this, SignRulersActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 签到列表
     */
    private void getSignInData() {
        // The token and key are added before signAll is called, so the signature is computed over
        // them; "body" itself is only added after signAll returns.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "358961357040249");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                // The loading dialog is dismissed on failure too, since a sign-in tap may have
                // shown it.
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                // Gson returns null for an empty response body, which is what the bean == null
                // branch catches.
                bean = new Gson().fromJson(response, SignInHomeBean.class);
                // Success needs all three checks; a reply with code "0" but no data falls through
                // every later branch and ends with the generic error toast.
                if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                    dataBean = bean.getData();
                    integral = dataBean.getNowFration();
                    tvSigninIntegral.setText(integral);
                    tvMonthIntegral.setText("本月积分" + dataBean.getFractionThisMonth() + "个");
                    // "1" shows the signed-in image and "2" the sign-in image; any other value
                    // leaves the image as it was.
                    if (bean.getData().getIsSignIn().equals("1")) {
                        ivSignInBtn.setImageResource(R.mipmap.signed_in);
                    } else if (bean.getData().getIsSignIn().equals("2")) {
                        ivSignInBtn.setImageResource(R.mipmap.sign_in);
                    }
                    if (bean.getData().getFrationMethod() != null) {
                        setMoreIntegral(bean.getData().getFrationMethod());
                    }
                    // Chained here so integral is already set when the product grid adapter
                    // receives it.
                    getProductData();
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    dissmissDialog();
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    dissmissDialog();
                    App.getInstance().removeToken(SignInActivity.this);
                } else {
                    dissmissDialog();
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 赚取更多积分外面的
     */
    private void getMoreScore() {
        Map<String, String> params = new HashMap<>();
        // No token is sent, so this call works for signed-out users and only serves the earn-rule
        // list.
        params.put("key", "608322521909674");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // Writes the shared bean field, not a local, so it can replace the response stored
                // by getSignInData.
                bean = new Gson().fromJson(response, SignInHomeBean.class);
                if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                    if (bean.getData().getFrationMethod() != null) {
                        setMoreIntegral(bean.getData().getFrationMethod());

                    }
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(SignInActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 兑换列表
     */
    private void getProductData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "851874270509145");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // A local bean is used here, so the product response never replaces the shared
                // home response.
                SignInProductBean bean = new Gson().fromJson(response, SignInProductBean.class);
                if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                    // The adapter receives integral as it stands now, which is null when the user
                    // is signed out.
                    gvCreditsExchange.setAdapter(new SignInGridViewAdapter(SignInActivity.this, bean.getData(), integral));
                    gvCreditsExchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The token is checked again at tap time, because the grid may have
                            // been filled while the user was signed out.
                            if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                                NewLoginActivity.jumptoLoginActivity(SignInActivity.this);
                            } else {
                                Intent intent = new Intent(SignInActivity.this, DetailsWebviewActivity.class);
                                // Commodity id and exchange cost are turned into strings by
                                // concatenation; inventory is passed as its own type.
                                intent.putExtra("id", bean.getData().get(position).getCommodityId() + "");
                                intent.putExtra("exchangeintegral", bean.getData().get(position).getExchangeIntegral() + "");
                                intent.putExtra("total", integral + "");
                                intent.putExtra("inventory", bean.getData().get(position).getInventory());
                                startActivity(intent);
                            }
                        }
                    });
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(SignInActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 签到
     */
    private void setSignIn()  {
        Map<String, String> params = new HashMap<>();
        // Sign-in is sent with the same signing scheme as the home request: token and key first,
        // then the signature over them.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "482017388342345");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
                ivSignInBtn.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean != null && bean.getCode().equals("0")) {
                    // On success the button switches to the signed-in image before the calendar
                    // screen opens.
                    ivSignInBtn.setImageResource(R.mipmap.signed_in);
                    startActivity(SignInCalendarActivity.class);
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(SignInActivity.this);
                } else {
                    // Codes not matched above still open the calendar, with an error toast on top.
                    startActivity(SignInCalendarActivity.class);
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
                // Placed after the whole branch chain, so the dialog closes and the button is
                // enabled again for every parsed reply, including the token-removal case.
                dissmissDialog();
                ivSignInBtn.setEnabled(true);
            }
        });
    }

    private void initScrollView() {
        // Fade distance is 450dp in pixels; on a density of 2 this is 900px.
        final float totalHight = DensityUtil.dip2px(this, 450);
        slSignin.setOnMyScrollListener(new SlidingMonitorScrollView.MyScrollViewListener() {
            @Override
            public void onMyScrollView(int l, int oldl, boolean isshowall) {
                // The scroll offset is taken as a magnitude, so a negative value fades the title
                // the same as a positive one.
                int y = Math.abs(l);
                if (y <= totalHight) {
                    setBgAlphaChange(y, totalHight);
                } else if (y > totalHight && isshowall) {
                    setBgAlphaChange((int) totalHight, totalHight);
                }
            }
        });

    }

    private void setBgAlphaChange(int y, float totalHight) {
        // Example with a 900px fade distance: y = 450 gives percent 0.5, alpha (int) 127.5 = 127,
        // a half-transparent red title bar; y = 900 gives alpha 255.
        float percent = Math.abs(y) / Math.abs(totalHight);
        int alpha = (int) (255 * percent);
        rlTitle.setBackgroundColor(Color.argb(alpha, 255, 0, 0));
    }

    private void setMoreIntegral(final List<SignInHomeBean.DataBean.FrationMethodBean> list) {
        // Old rows are cleared first, because both home requests and every resume can call this
        // again with a new list.
        llMoreIntegral.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = View.inflate(this, R.layout.item_more_integral, null);
            ImageView iv_img = itemView.findViewById(R.id.iv_img);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            TextView tv_describe = itemView.findViewById(R.id.tv_describe);
            TextView tv_details = itemView.findViewById(R.id.tv_details);
            View v_line = itemView.findViewById(R.id.v_line);
            // Images load only for a non-empty URL and while the activity is not finishing, so
            // Glide is not started for a closing screen.
            if (!TextUtils.isEmpty(list.get(i).getTitleUrl()) && !isFinishing()) {
                Glide.with(this).load(list.get(i).getTitleUrl()).placeholder(R.mipmap.pic_loading).error(R.mipmap.pic_loading).into(iv_img);
            }
            tv_name.setText(list.get(i).getTitle());
            tv_describe.setText(list.get(i).getRuleDescribe());
            tv_details.setText(list.get(i).getButton());
            // The divider is hidden on the last row only; for a three-item list that is i == 2.
            if (i == list.size() - 1) {
                v_line.setVisibility(View.GONE);
            }
            llMoreIntegral.addView(itemView);
            // The anonymous listener needs a final copy of the loop index to know which rule it
            // belongs to.
            final int finalI = i;
            tv_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole tap is ignored when Utils.isFastClick returns true.
                    if (!Utils.isFastClick()) {
                        if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                            NewLoginActivity.jumptoLoginActivity(SignInActivity.this);
                        } else {
                            // The rule name picks the action; names other than share, auth,
                            // lachine, course and order do nothing.
                            if (list.get(finalI).getRuleName().equals("share")) { //分享
                                createShareDialog.show();
                                // The skip map is read through dataBean at the same index, not
                                // through the list passed in.
                                SignInHomeBean.DataBean.FrationMethodBean.SkipMap skipMap = dataBean.getFrationMethod().get(finalI).getSkipMap();
                                // Only the two rows below get listeners here; each new tap
                                // replaces the share content they carry.
                                ll_wechat_kongjian.setOnClickListener(new MyShareListener(skipMap.getSkipUrl(), skipMap.getSkipTitle(), skipMap.getSkipDescribe(), skipMap.getSkipPictureUrl(), SignInActivity.this));
                                ll_wechat_friend.setOnClickListener(new MyShareListener(skipMap.getSkipUrl(), skipMap.getSkipTitle(), skipMap.getSkipDescribe(), skipMap.getSkipPictureUrl(), SignInActivity.this));
                            } else if (list.get(finalI).getRuleName().equals("auth")) { //认证
                                startActivity(AuthentificationNewActivity.class);
                            } else if (list.get(finalI).getRuleName().equals("lachine")) { //邀请好友
                                createShareDialog.show();
                                SignInHomeBean.DataBean.FrationMethodBean.SkipMap skipMap = dataBean.getFrationMethod().get(finalI).getSkipMap();
                                String url = skipMap.getSkipUrl();
                                // The invite link gets the stored mobile number and a
                                // from=groupmessage marker appended after a "?".
                                url += "?mobile=" + PreferencesHelper.getString("mobile", "") + "&from=groupmessage";
                                ll_wechat_kongjian.setOnClickListener(new MyShareListener(url, skipMap.getSkipTitle(), skipMap.getSkipDescribe(), skipMap.getSkipPictureUrl(), SignInActivity.this));
                                ll_wechat_friend.setOnClickListener(new MyShareListener(url, skipMap.getSkipTitle(), skipMap.getSkipDescribe(), skipMap.getSkipPictureUrl(), SignInActivity.this));
                            } else if (list.get(finalI).getRuleName().equals("course")) { //课程学习
                                // The event carries index 1 for the course rule and 2 for the
                                // order rule, and the screen finishes right after posting it.
                                EventBus.getDefault().post(new FragmentShowEvent(1));
                                SignInActivity.this.finish();
                            } else if (list.get(finalI).getRuleName().equals("order")) {//接单
                                EventBus.getDefault().post(new FragmentShowEvent(2));
                                SignInActivity.this.finish();
                            }
                        }
                    }
                }
            });
        }
    }

    //统计用户行为，type：1 分享到微信朋友圈，2 分享到微信好友
    private void shareType(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "412024644477065");
        params.put("type", type + "");
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?");
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // A reply with code "0" is silent, and a null reply is ignored; only other codes
                // give feedback.
                if (bean != null && !bean.getCode().equals("0")) {
                    if (bean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(bean.getMsg());
                    } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                        App.getInstance().removeToken(SignInActivity.this);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
            }
        });
    }


    //分享
    public class MyShareListener implements View.OnClickListener {
        /**
         * Holds the content of one share; one instance is bound per dialog row.
         */
        private String url;
        private String title;
        private String content;
        private String imgUrl;
        private Activity activity;

        public MyShareListener(String url, String title, String content, String imgUrl, Activity activity) {
            this.url = url;
            this.title = title;
            this.content = content;
            this.imgUrl = imgUrl;
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            // The dialog is closed first, so the platform screen opens over the activity and not
            // over the dialog.
            if (createShareDialog != null && createShareDialog.isShowing()) {
                createShareDialog.dismiss();
            }
            UMImage image = new UMImage(mcontext, R.mipmap.icon);
            // The thumbnail is loaded from the rule's picture URL and is used for the web link
            // card.
            UMImage thumb = new UMImage(SignInActivity.this.mcontext, imgUrl);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            // The shared item is a web link built from url, title and content.
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(content);//描述
            image.setThumb(thumb);

            // Sharing starts only after the storage permission result arrives in onNext.
            RxPermissions permissions = new RxPermissions(SignInActivity.this);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // The clicked row's id picks the platform, so one listener class
                                // serves every row.
                                switch (view.getId()) {
                                    case R.id.ll_wechat_friend:
                                        MobclickAgent.onEvent(SignInActivity.this, "wechat_invite_btn");
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                                .setCallback(shareListener).share();
                                        // Friend shares are reported as type 2 and moment shares
                                        // as type 1; the QQ cases are not reported.
                                        shareType(2);
                                        break;
                                    case R.id.ll_wechat_kongjian:
                                        MobclickAgent.onEvent(SignInActivity.this, "wechat_moment_invite_btn");
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                                .setCallback(shareListener).share();
                                        shareType(1);
                                        break;
                                    case R.id.ll_qq_friend:
                                        MobclickAgent.onEvent(SignInActivity.this, "qq_invite_btn");
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;
                                    case R.id.ll_qq_kongjian:
                                        MobclickAgent.onEvent(SignInActivity.this, "qqzone_invite_btn");
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                                .setCallback(shareListener).share();
                                        break;
                                }
                            } else {
                                // A denied permission shows a toast and nothing is shared.
                                ToastUtil.showShortToast(R.string.picture_jurisdiction);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Shared by all share actions; it only shows a toast for result, error and cancel, and onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast appends the throwable's message to the failure text.
            showToast("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消！");
        }
    };
}
