/*
 * Builds and runs a home screen whose ListView header holds a banner, shortcut buttons, course and
 * promotion rows, a star-worker strip, a scrolling news ticker and activity countdown cards, while
 * the list rows show teachers. loadData wires the header, the adapter and the scroll listener,
 * then getDataFromNet posts a signed request, and showSuccess spreads the parsed NewHomeBean over
 * those views, rebuilding each section from the new data. Scrolling fades the title bar in over
 * the first scrollHeight pixels. showSuccessVoteTime starts one or two one-second countdowns on
 * the shared handler. onResume registers the push alias and checks the daily sign-in, but only
 * when a token is stored.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.jpush.TagAliasOperatorHelper;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.JudgeIsSignInBean;
import com.galvenix.servicepersonnel.network.bean.NewHomeBean;
import com.galvenix.servicepersonnel.ui.activity.CourseDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.ErWeiMaActivity;
import com.galvenix.servicepersonnel.ui.activity.HourseKeeperStarActivity;
import com.galvenix.servicepersonnel.ui.activity.InviteFriendsActivity;
import com.galvenix.servicepersonnel.ui.activity.OnlineTestActivity;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
import com.galvenix.servicepersonnel.ui.activity.RedEnvelopeActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.ShareCardActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.SignInActivity;
import com.galvenix.servicepersonnel.ui.adapter.HomeTeacherAdaper;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.ui.view.AutoScrollTextView;
import com.galvenix.servicepersonnel.ui.view.DragFloatActionButton;
import com.galvenix.servicepersonnel.ui.view.GradientColorTextView;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.GlideLoadUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.galvenix.servicepersonnel.util.Utils;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick switch serves every header view registered in addHeadView, and onItemClick serves
 * the teacher rows below the header.
 */
public class HomeFragment2 extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener {

    LinearLayout ll_grade;
    LinearLayout ll_standard;

    ConvenientBanner cb;
    LinearLayout ll_quick_order, ll_service_history, ll_course_class, ll_promotion_class, ll_course_more, ll_promotion_more, ll_mingshi_more;

    RelativeLayout ll_information;

    /**
     * Kept so the banner click listener and later code see the list from the latest response; it
     * is replaced, not copied, on each load.
     */
    private List<NewHomeBean.DataBean.BannerUrlsBean> bannerBeanList;
    /**
     * Backs the course item click listeners: each listener reads this list by its captured index
     * when tapped, so it is cleared and refilled on every load.
     */
    private List<NewHomeBean.DataBean.ServeCoursesBean> list;
    /**
     * Same role as list, but for the promotion row.
     */
    private List<NewHomeBean.DataBean.PromotionBean> promotionList;
    /**
     * Cleared on every load before the star strip is rebuilt; the views themselves hold the data
     * they need through captured beans.
     */
    private List<NewHomeBean.DataBean.ExcellentPersonRoll> hourseKeepBeanList;

    /**
     * Indexed by onItemClick with the row position minus one, so it has to match what the adapter
     * shows; both are set together in showSuccess.
     */
    private List<NewHomeBean.DataBean.TeachersBean> teachersBeanList;

    /**
     * Reused across loads: setNewsInfor clears it and fills it again before handing it to the
     * ticker.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    HomeTeacherAdaper homeTeacherAdaper;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.re_title)
    RelativeLayout re_title;

    RelativeLayout ll_red_envelope;
    private TextView tv_dao_ji_shi;
    private TextView tv_worklevel_type;
    private LinearLayout ll_hoursekeep_star_class;
    private RelativeLayout rl_single;
    // 活动显示的布局
    private LinearLayout ll_activity;

    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque; a scroll
     * of 200 gives alpha 0.5 and a background alpha of 127.
     */
    int scrollHeight = 400;

    // 网络活动信息
    private RelativeLayout rl_vote;
    private TextView tv_vote_title_color;
    private TextView tv_vote_title;
    private TextView tv_vote_time;
    private ImageView iv_vote_right;
    private ImageView iv_vote_left;

    private RelativeLayout rl_hb;
    private TextView tv_hb_title_color;
    private TextView tv_hb_title;
    private TextView tv_hb_time;
    private ImageView iv_hb_right;
    private ImageView iv_hb_left;

    private TextView tv_single_title_color;
    private TextView tv_single_title;
    private TextView tv_single_time;
    private ImageView iv_single;
    /**
     * Seconds left on each countdown, decremented once per handler tick by voteRunnable,
     * hbRunnable and singleRunnable.
     */
    private Long voteTime,hbTime,singleTime;
    /**
     * Target URLs and flags from the last response, read later by onClick; a flag of "2" picks the
     * remaining-time countdown and the start label, and any other value picks the end time and the
     * end label.
     */
    private String voteUrl,hbUrl,hbActivityId,singleFlag;
    private String voteLogin,hbLogin,voteFlag,hbFlag;

    // 资讯滚动条
    AutoScrollTextView tv_yuyingshi;
    /**
     * Set only on Lollipop and newer; it stays 0 below that, so the header and mask keep their
     * layout heights there.
     */
    private int statusBarHeight;

    @BindView(R.id.status_mask)
    FrameLayout status_mask;

    @BindView(R.id.df_consult)
    DragFloatActionButton dfConsult;
    @BindView(R.id.content_l_layout)
    LinearLayout content_l_layout;
    @BindView(R.id.iv_yaoqing)
    ImageView iv_yaoqing;
    @BindView(R.id.fl)
    RelativeLayout fl;

    private GradientColorTextView item_txt;
    /**
     * Five backgrounds for the star cards, chosen in turn by the item index modulo 5.
     */
    private int[] picArr = new int[]{R.mipmap.first_bg,R.mipmap.second_bg,R.mipmap.third_bg,R.mipmap.forth_bg,R.mipmap.fifth_bg};

    @Override
    protected int getLayoutResId() {
        // The fragment's root layout, which holds the list, the pull-to-refresh container, the
        // title bar and the status mask.
        return R.layout.fragment_home2;
    }

    @Override
    protected void initVariables() {
        // Created up front because showSuccess calls addAll on these lists without creating them.
        list = new ArrayList<>();
        promotionList = new ArrayList<>();
        hourseKeepBeanList = new ArrayList<>();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Binds the annotated views; every field marked with BindView is null before this call.
        ButterKnife.bind(this, rootView);
        // On Lollipop and newer the status bar is made transparent, and status_mask is sized to
        // the bar's height so the content below starts under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utils.setStatusBarStatus(true, mContext, getResources().getColor(R.color.transparent));
            statusBarHeight = ScreenUtil.getStatusHeight(mContext);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) status_mask.getLayoutParams();
            lp.height = statusBarHeight;
            status_mask.setLayoutParams(lp);
        }
    }

    /**
     * Runs the setup in a fixed order: the header must exist before setAdapter attaches the
     * adapter, and the scroll listener and first request come after both.
     */
    @Override
    @TargetApi(23)
    protected void loadData() {
        iv_yaoqing.setOnClickListener(this);
        // 上拉下拉刷新
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // 刷新时停止滚动字幕
                tv_yuyingshi.stopAutoScroll();
                // The request runs asynchronously, so finishRefresh closes the pull indicator
                // right away and the loading dialog shown by getDataFromNet covers the wait.
                getDataFromNet();
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                //执行加载更多操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束加载更多
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        tv_title.setText("家政家园");
        // Headers have to be added to a ListView before its adapter is set on older Android
        // versions, which is why this comes before setAdapter.
        addHeadView();
        setAdapter();
        setListScrollListener();
        getDataFromNet();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the transparent status bar setting from the top of the
        // page is applied again, because scrolling can change it while the fragment is visible.
        if (!hidden) {
            Utils.setStatusBarStatus(true, mContext, getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks run on every resume; each one returns early or does nothing when no token is
        // stored.
        setDialogSignIn();
        pushTags();
    }

    /**
     * Inflates the header layout, keeps references to all its sections for showSuccess and the
     * countdown code, sets this fragment as the click handler, and attaches the header to the
     * list.
     */
    private void addHeadView() {
        final View headview = View.inflate(mContext, R.layout.home_headview, null);
        RelativeLayout home_page_head = (RelativeLayout) headview.findViewById(R.id.home_page_head);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) home_page_head.getLayoutParams();
        // Grows the header by the status bar height so its content is not hidden under the
        // transparent bar; it relies on initViews having set statusBarHeight first.
        lp.height += statusBarHeight;
        home_page_head.setLayoutParams(lp);

        cb = (ConvenientBanner) headview.findViewById(R.id.cb);
        ll_quick_order = (LinearLayout) headview.findViewById(R.id.ll_quick_order);
        ll_service_history = (LinearLayout) headview.findViewById(R.id.ll_service_history);
        ll_course_class = (LinearLayout) headview.findViewById(R.id.ll_course_class);
        ll_promotion_more = (LinearLayout) headview.findViewById(R.id.ll_promotion_more);
        ll_promotion_class = (LinearLayout) headview.findViewById(R.id.ll_promotion_class);
        ll_information = (RelativeLayout) headview.findViewById(R.id.ll_information);
        ll_course_more = (LinearLayout) headview.findViewById(R.id.ll_course_more);
        ll_mingshi_more = (LinearLayout) headview.findViewById(R.id.ll_mingshi_more);
        ll_grade = (LinearLayout) headview.findViewById(R.id.ll_grade);
        ll_standard = (LinearLayout) headview.findViewById(R.id.ll_standard);

        LinearLayout ll_hoursekeep_star_more = (LinearLayout) headview.findViewById(R.id.ll_hoursekeep_star_more);
        ll_hoursekeep_star_class = (LinearLayout) headview.findViewById(R.id.ll_hoursekeep_star_class);

        tv_yuyingshi = (AutoScrollTextView) headview.findViewById(R.id.tv_yuyingshi);
        // 存入红包
        ll_red_envelope = (RelativeLayout) headview.findViewById(R.id.ll_red_envelope);
        tv_dao_ji_shi = (TextView) headview.findViewById(R.id.tv_dao_ji_shi);
        tv_worklevel_type = (TextView) headview.findViewById(R.id.tv_worklevel_type);

        item_txt = (GradientColorTextView) headview.findViewById(R.id.item_txt);
        rl_single = (RelativeLayout) headview.findViewById(R.id.rl_single);
        ll_activity = (LinearLayout) headview.findViewById(R.id.ll_activity);
        // 优享投票
        rl_vote = (RelativeLayout) headview.findViewById(R.id.rl_vote);
        rl_vote.setOnClickListener(this);
        tv_vote_title_color = (TextView) headview.findViewById(R.id.tv_vote_title_color);
        tv_vote_title = (TextView) headview.findViewById(R.id.tv_vote_title);
        tv_vote_time = (TextView) headview.findViewById(R.id.tv_vote_time);
        iv_vote_right = (ImageView) headview.findViewById(R.id.iv_vote_right);
        iv_vote_left = (ImageView) headview.findViewById(R.id.iv_vote_left);
        // 优享红包
        rl_hb = (RelativeLayout) headview.findViewById(R.id.rl_hb);
        rl_hb.setOnClickListener(this);
        tv_hb_title_color = (TextView) headview.findViewById(R.id.tv_hb_title_color);
        tv_hb_title = (TextView) headview.findViewById(R.id.tv_hb_title);
        tv_hb_time = (TextView) headview.findViewById(R.id.tv_hb_time);
        iv_hb_right = (ImageView) headview.findViewById(R.id.iv_hb_right);
        iv_hb_left = (ImageView) headview.findViewById(R.id.iv_hb_left);

        // 单个活动布局
        rl_single = (RelativeLayout) headview.findViewById(R.id.rl_single);
        rl_single.setOnClickListener(this);
        tv_single_title_color = (TextView) headview.findViewById(R.id.tv_single_title_color);
        tv_single_title = (TextView) headview.findViewById(R.id.tv_single_title);
        tv_single_time = (TextView) headview.findViewById(R.id.tv_single_time);
        iv_single = (ImageView) headview.findViewById(R.id.iv_single);

        // Left padding is 19/50 of the screen width, so on a 1080-pixel-wide display the countdown
        // text starts 410 pixels from the left.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        tv_dao_ji_shi.setPadding(width * 19 / 50, 0, 0, 0);


        listview.addHeaderView(headview);

        ll_quick_order.setOnClickListener(this);
        ll_service_history.setOnClickListener(this);

        ll_information.setOnClickListener(this);
        ll_course_more.setOnClickListener(this);
        ll_promotion_more.setOnClickListener(this);
        ll_mingshi_more.setOnClickListener(this);
        // Row clicks include the header at position 0, which onItemClick skips.
        listview.setOnItemClickListener(this);
        ll_grade.setOnClickListener(this);
        ll_standard.setOnClickListener(this);
        tv_yuyingshi.setOnClickListener(this);
        ll_red_envelope.setOnClickListener(this);

        ll_hoursekeep_star_more.setOnClickListener(this);
    }

    /**
     * 设置adapter和底部布局
     */
    private void setAdapter() {
        // The adapter starts empty; showSuccess clears and fills its data once teachers arrive.
        homeTeacherAdaper = new HomeTeacherAdaper(mContext);
        listview.setAdapter(homeTeacherAdaper);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.more_teacher_bottom, null);
        // A null listener is passed so the footer itself does nothing, while its inner
        // check_all_btn handles the click.
        view.setOnClickListener(null);
        LinearLayout check_all_btn = (LinearLayout) view.findViewById(R.id.check_all_btn);
        listview.addFooterView(view);
        check_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://portal.homecare.example/jzjy-wechat/html/click/list.html");
                // Opens the full teacher list in the shared web view activity, passing "2" as its
                // islogin value.
                bundle.putString("islogin", "2");
                startActivity(PublicWebViewActivity.class, bundle);
            }
        });
    }

    /**
     * Tracks the scroll offset across rows of different heights, because a ListView exposes only
     * child positions, and uses it to fade the title bar and switch the status bar setting.
     */
    private void setListScrollListener() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {


            // Maps each list position to the last height and top recorded for it; a row counts
            // here only after it has been the first visible child at least once.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stored so getScrollY knows how many earlier rows to add up.
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    // An existing record is updated in place; a new one is created the first time
                    // a position reaches the top.
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();//头部的高度
                    itemRecord.top = firstView.getTop();//头部当前隐藏的距离
                    recordSp.append(firstVisibleItem, itemRecord);
                    int h = getScrollY();
                    // Inside the fade range the opacity grows with the distance: h = 100 gives f =
                    // 0.25, a background alpha of 63 and a title alpha of 0.25.
                    if (h <= scrollHeight) {
                        float f = (float) h / scrollHeight;//算出百分比
                        // mutate() gives this view its own copy of the background drawable's
                        // state, so the alpha change does not reach other views that share the
                        // same drawable.
                        re_title.getBackground().mutate().setAlpha((int) (255 * f));
                        tv_title.setAlpha(f);

                        Utils.setStatusBarStatus(true, mContext, getResources().getColor(R.color.transparent));
                    } else {
                        re_title.getBackground().mutate().setAlpha(255);
                        tv_title.setAlpha(1);
                        Utils.setStatusBarStatus(false, mContext, getResources().getColor(R.color.transparent));
                    }

                }


            }

            //滚动的距离
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    // A row that was skipped during a fast fling has no record yet and counts as
                    // zero height, so the result can fall short of the true offset.
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    height += itemRecod.height;
                }
                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }

                return height - itemRecod.top;
            }

            /**
             * 用于记录每个item的信息(height,top)
             */
            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });
    }


    /**
     * Builds the upper-case hex digits by taking the remainder modulo 16 and adding it in front of
     * the digits so far, then dividing by 16: 255 gives 15 ("F") twice, so "FF". For zero the loop
     * never runs and the result is an empty string.
     */
    public static String decimalToHex(int decimal) {
        String hex = "";
        while (decimal != 0) {
            int hexValue = decimal % 16;
            hex = toHexChar(hexValue) + hex;
            decimal = decimal / 16;
        }
        return hex;
    }

    /**
     * Maps 0 to 9 onto '0' to '9' and anything else onto letters counting from 'A', so 10 becomes
     * 'A' and 15 becomes 'F'.
     */
    public static char toHexChar(int i) {
        if (i <= 9 && i >= 0) {
            return (char) (i + '0');
        } else {
            return (char) (i - 10 + 'A');
        }
    }

    /**
     * Posts the home-page request with the stored city code, and hands a parsed success to
     * showSuccess or shows the server message as a toast.
     */
    private void getDataFromNet() {
        showLoadingDialog(mContext, "");
        Map<String, String> map = new HashMap<>();
        map.put("cityCode", PreferencesHelper.getString("citycode", ""));
        map.put("terminalCode", "20020005");
        // The signature is computed over the map before "body" is added, so it covers only
        // cityCode and terminalCode.
        map.put("body", HttpConnect.signAll(map, mContext));
        OkHttpUtils
                .post()
                .url("https://portal.homecare.example/workerAPI/personnelApp/homePage")
                .params(map)
                .build()
                .connTimeOut(100000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP","HOME_PAGE"+e.getMessage());
                        dissmissDialog();
                        // getString needs the fragment attached to an activity, so the toasts are
                        // skipped when the fragment has been detached.
                        if (isAdded()) {
                            // A lost connection gets the network error text; any other failure
                            // gets the generic request error text.
                            if (!Tools.isNetworkConnected(mContext)) {
                                ToastUtil.showLongToast(getString(R.string.network_error));
                            } else {
                                ToastUtil.showLongToast(getString(R.string.request_error));
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Prints whether the callback runs on the main thread; the view updates in
                        // showSuccess depend on that.
                        System.out.println("response--->" + (Looper.myLooper() == Looper.getMainLooper()));
                        dissmissDialog();
                        NewHomeBean newHomeBean = new Gson().fromJson(response, NewHomeBean.class);
                        Log.e("OKHTTP","HOME_PAGE"+newHomeBean.getMsg());
                        // Only code "0" with a non-null data object counts as success; any other
                        // response shows its message instead.
                        if (newHomeBean.getCode().equals("0") && newHomeBean.getData() != null) {
                            showSuccess(newHomeBean);
                        } else {
                            ToastUtil.showLongToast(newHomeBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Fills each header section from the response in order: banner, courses, promotions, star
     * workers, teachers, news ticker, and then the activity cards. Sections whose data is null or
     * empty are skipped.
     */
    private void showSuccess(final NewHomeBean newHomeBean) {
        //轮播图
        if (newHomeBean.getData().getBannerUrls() != null) {
            bannerBeanList = newHomeBean.getData().getBannerUrls();
            setBanner(bannerBeanList);
        }
        //课程分类
        if (list != null && list.size() != 0) {
            // Emptied before refilling, so the click listeners of the rebuilt items index only the
            // current response.
            list.clear();
        }

        if (newHomeBean.getData().getServeCourses() != null && newHomeBean.getData().getServeCourses().size() > 0) {
            list.addAll(newHomeBean.getData().getServeCourses());
            // Old item views are removed only when new courses arrive, because the removal is
            // inside this non-empty check.
            ll_course_class.removeAllViews();
            for (int i = 0; i < newHomeBean.getData().getServeCourses().size(); i++) {
                final NewHomeBean.DataBean.ServeCoursesBean bean = newHomeBean.getData().getServeCourses().get(i);
                View itemView = View.inflate(App.getInstance(), R.layout.item_homeitem, null);
                TextView home_tvitem = (TextView) itemView.findViewById(R.id.home_tvitem);
                TextView home_price = (TextView) itemView.findViewById(R.id.home_price);
                ImageView
                        home_sdvitem = (ImageView) itemView.findViewById(R.id.home_sdvitem);
                home_tvitem.setText("" + bean.getName());
                home_price.setText("" + bean.getPrice());
                GlideLoadUtils.getInstance().glideLoadTarget(this, bean.getImageUrl(), home_sdvitem, R.mipmap.pic_loading);
                // Copied into a final local so the click listener can capture the position; the
                // listener looks up the bean in list at tap time.
                final int finalI = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseDetailActivity.jumptoCourseDetailActivity(getActivity(),
                                String.valueOf(list.get(finalI).getId()),
                                list.get(finalI).getImageUrl());
                    }
                });
                // Layout params exist only after the view has been added to its parent, so margins
                // are set after addView.
                ll_course_class.addView(itemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Each item gets a 15 dp left margin and a 20 dp bottom margin, converted to
                // pixels for the current density.
                params.leftMargin = DensityUtil.dip2px(mContext, 15);
                params.bottomMargin = DensityUtil.dip2px(mContext, 20);
                itemView.setLayoutParams(params);
            }
        }
        if (promotionList != null && promotionList.size() != 0) {

            promotionList.clear();
        }
        if (newHomeBean.getData().getPromotion() != null && newHomeBean.getData().getPromotion().size() > 0) {
            promotionList.addAll(newHomeBean.getData().getPromotion());
            ll_promotion_class.removeAllViews();
            for (int i = 0; i < newHomeBean.getData().getPromotion().size(); i++) {
                final NewHomeBean.DataBean.PromotionBean bean = newHomeBean.getData().getPromotion().get(i);
                View itemView = View.inflate(mContext, R.layout.item_homeitem, null);
                TextView home_tvitem = (TextView) itemView.findViewById(R.id.home_tvitem);
                TextView home_price = (TextView) itemView.findViewById(R.id.home_price);
                ImageView
                        home_sdvitem = (ImageView) itemView.findViewById(R.id.home_sdvitem);
                home_tvitem.setText("" + bean.getName());
                home_price.setText("" + bean.getPrice());

                GlideLoadUtils.getInstance().glideLoadTarget(this, bean.getImageUrl(), home_sdvitem, R.mipmap.pic_loading);
                final int finalI = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseDetailActivity.jumptoCourseDetailActivity(getActivity(),
                                String.valueOf(promotionList.get(finalI).getId()),
                                promotionList.get(finalI).getImageUrl());
                    }


                });
                ll_promotion_class.addView(itemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                params.leftMargin = DensityUtil.dip2px(mContext, 15);
                params.bottomMargin = DensityUtil.dip2px(mContext, 20);
                itemView.setLayoutParams(params);
            }
        }
        //家政之星
        if (hourseKeepBeanList != null) {
            ll_hoursekeep_star_class.removeAllViews();
            hourseKeepBeanList.clear();
        }
        if (newHomeBean.getData().getExcellentPersonRoll() != null && newHomeBean.getData().getExcellentPersonRoll().size() > 0) {
            try {
                hourseKeepBeanList.addAll(newHomeBean.getData().getExcellentPersonRoll());
                for (int i = 0; i < newHomeBean.getData().getExcellentPersonRoll().size(); i++) {
                    final NewHomeBean.DataBean.ExcellentPersonRoll bean = newHomeBean.getData().getExcellentPersonRoll().get(i);
                    View starView = LayoutInflater.from(mContext).inflate(R.layout.house_keeper_star_list_item, null);
                    ImageView star_avatar = (ImageView) starView.findViewById(R.id.star_avatar);
                    TextView star_name = (TextView) starView.findViewById(R.id.star_name);
                    TextView star_info = (TextView) starView.findViewById(R.id.star_info);
                    TextView star_des = (TextView) starView.findViewById(R.id.star_des);
                    ImageView star_bg = (ImageView) starView.findViewById(R.id.star_bg);
                    star_name.setText(bean.getName());
                    star_info.setText(bean.getWorkTypeLevelName());
                    star_des.setText(bean.getSpecialty());
                    // 家政之星期数
                    int item = newHomeBean.getData().getExcellentPersonRoll().get(0).getNumberOfPeriods();
                    item_txt.setText("第" + item + "期");

                    // Cycles through the five backgrounds: the seventh star (i = 6) gets index 1,
                    // the second background.
                    int index = i % 5;
                    try{
                        star_bg.setImageResource(picArr[index]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    GlideLoadUtils.getInstance().glideLoadTarget(this, bean.getProveImg(), star_avatar, R.mipmap.my_head_portrait);

                    starView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ShareCardActivity.class);
                            intent.putExtra("from_housekeep_act", true);
                            // The card URL carries this star's personnel ID, taken from the bean
                            // captured for this view.
                            intent.putExtra("url", "https://portal.homecare.example/jzjy-wechat/html/homepage/preview-card.html?id=" + bean.getPersonnelId());
                            intent.putExtra("name", bean.getName());
                            intent.putExtra("age", "" + bean.getAge());
                            intent.putExtra("work", bean.getWorkingLife());
                            intent.putExtra("headPic", bean.getProveImg());
                            startActivity(intent);
                        }
                    });
                    ll_hoursekeep_star_class.addView(starView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) starView.getLayoutParams();
                    // Cards after the first are spaced by the px_24 dimension, and so is the first
                    // one.
                    params.leftMargin = (int) getResources().getDimension(R.dimen.px_24);
                    starView.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //老师列表
        if (newHomeBean.getData().getTeachers() != null && newHomeBean.getData().getTeachers().size() > 0) {
            teachersBeanList = newHomeBean.getData().getTeachers();
            // The adapter's data is cleared and refilled in place, while teachersBeanList points
            // to the new list so onItemClick indexes the same items.
            homeTeacherAdaper.getData().clear();
            homeTeacherAdaper.addAll(newHomeBean.getData().getTeachers());
        }
        //资讯
        if (newHomeBean.getData().getNewsInfors() != null && newHomeBean.getData().getNewsInfors().size() > 0) {
            setNewsInfor(newHomeBean.getData().getNewsInfors());
        }
        // The countdown cards need both a vote entry and a time config entry, and only the first
        // of each is used.
        if (newHomeBean.getData().getVotes() != null && newHomeBean.getData().getVotes().size() > 0 && newHomeBean.getData().getTimeConfig() != null && newHomeBean.getData().getTimeConfig().size() > 0) {
            // Clears the old text so the previous load's value is not shown during the one-second
            // wait before the first tick.
            tv_vote_time.setText("");
            tv_hb_time.setText("");
            showSuccessVoteTime(newHomeBean.getData().getVotes().get(0), newHomeBean.getData().getTimeConfig().get(0));
        }
    }


    /*
    设置banner
     */
    private void setBanner(final List<NewHomeBean.DataBean.BannerUrlsBean> imgList) {
        // With a single image, looping, auto-turning and the page dots are all turned off; with
        // more images, the pages turn every 3000 ms.
        if (imgList.size() == 1) {
            cb.setCanLoop(false);
            cb.stopTurning();
            cb.setPointViewVisible(false);
        } else {
            cb.setPointViewVisible(true);
            cb.setCanLoop(true);
            cb.startTurning(3000);
        }
        // ConvenientBanner calls createHolder once per page view and passes each item of imgList
        // to that holder's UpdateUI.
        cb.setPages(
                new CBViewHolderCreator<ImageViewHolder>() {

                    @Override
                    public ImageViewHolder createHolder() {
                        return new ImageViewHolder();
                    }

                }, imgList)
                //设置两个点图片作为翻页指示器，
                .setPageIndicator(new int[]{R.mipmap.dot_unselect, R.mipmap.select_dot})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        cb.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The analytics event name has the page index appended, so each banner position is
                // counted on its own.
                MobclickAgent.onEvent(mContext, "home_banner" + position);
                Bundle bundle = new Bundle();
                bundle.putString("url", imgList.get(position).getUrl());
                bundle.putString("islogin", imgList.get(position).getLogin());
                bundle.putString("type", imgList.get(position).getType());
                bundle.putString("name", imgList.get(position).getName());
                Intent intent;
                // An item named "YQ" opens the invite screen; any other item opens the shared web
                // view. Both receive the same bundle.
                if (imgList.get(position).getName().equals("YQ")) {
                    intent = new Intent(mContext, InviteFriendsActivity.class);
                } else {

                    intent = new Intent(mContext, PublicWebViewActivity.class);
                }

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * 首页信息
     *
     * @param newsInforsBeanList
     */
    private void setNewsInfor(final List<NewHomeBean.DataBean.NewsInforsBean> newsInforsBeanList) {
        titleList.clear();
        if (newsInforsBeanList.size() <= 5) {
            for (int i = 0; i < newsInforsBeanList.size(); i++) {
                titleList.add(newsInforsBeanList.get(i).getTitle());
            }
        } else {
            for (int i = 0; i < 5; i++) {
                titleList.add(newsInforsBeanList.get(i).getTitle());
            }
        }
        tv_yuyingshi.setTextList(titleList);
        // Scrolling starts again here after refresh() stopped it, which happens only when the new
        // response carries news.
        tv_yuyingshi.startAutoScroll();
        tv_yuyingshi.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showSuccessUrl(newsInforsBeanList.get(position).getUrl());
            }
        });
    }

    /**
     * 跳转到网络活动
     *
     * @param url
     */
    private void showSuccessUrl(String url) {
        String cityCode = PreferencesHelper.getString("citycode", "");
        Bundle bundle = new Bundle();
        // With a URL "a/b.html" and city code "110", the result is
        // "a/b.html?cityCode=110&terminalCode=..." followed by the fixed terminal code.
        bundle.putString("url", url + "?cityCode=" + cityCode + "&terminalCode=20020005");
        startActivity(RedEnvelopeActivity.class, bundle);
    }


    @Override
    public void onClick(View v) {
        // Utils.isFastClick returning true means this tap followed the previous one too closely,
        // and the tap is ignored.
        if (!Utils.isFastClick()) {
        } else {
            return;
        }
        // A stored token is treated as logged in; entries that need it send the user to the login
        // screen when it is empty.
        String token = PreferencesHelper.getString("token", "");
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_course_more:
                // Posts an EventBus event with the value 1 for any subscriber; ll_promotion_more
                // posts the same event.
                EventBus.getDefault().post(new FragmentShowEvent(1));
                break;
            case R.id.iv_yaoqing:
                if (!StringUtils.isEmpty(token)) {
                    bundle.putString("url", "https://portal.homecare.example/jzjy-wechat/extension/invite-prizes/newInvitePrizes.html?");
                    startActivity(InviteFriendsActivity.class, bundle);
                } else {
                    NewLoginActivity.jumptoLoginActivity(mContext);
                }
                break;
            case R.id.ll_grade:
                MobclickAgent.onEvent(mContext, "home_nav0");
                if (!StringUtils.isEmpty(token)) {
                    startActivity(OnlineTestActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(mContext);
                }
                break;
            case R.id.ll_quick_order:
                MobclickAgent.onEvent(getActivity(), "home_nav1");
                startActivity(SignInActivity.class);
                break;
            case R.id.ll_service_history:
                MobclickAgent.onEvent(mContext, "home_nav2");
                if (!StringUtils.isEmpty(token)) {
                    startActivity(ErWeiMaActivity.class);
                } else {
                    NewLoginActivity.jumptoLoginActivity(mContext);
                }
                break;
            case R.id.ll_standard:
                MobclickAgent.onEvent(mContext, "home_nav3");
                if (!StringUtils.isEmpty(token)) {
                    bundle.putString("url", "https://portal.homecare.example/jzjy-wechat/extension/invite-prizes/newInvitePrizes.html?");
                    startActivity(InviteFriendsActivity.class, bundle);
                } else {
                    NewLoginActivity.jumptoLoginActivity(mContext);
                }
                break;
            case R.id.rl_single:
                // The single card opens the vote URL if one is stored, and otherwise the
                // red-envelope URL; the envelope-only branch of showSuccessVoteTime nulls voteUrl
                // so that this fallback is taken.
                if (!StringUtils.isEmpty(voteUrl)) {
                    bundle.putString("url", voteUrl);
                    bundle.putString("islogin", voteLogin);
                    startActivity(PublicWebViewActivity.class, bundle);
                } else if (!StringUtils.isEmpty(hbUrl)) {
                    bundle.putString("url", hbUrl);
                    bundle.putString("islogin", hbLogin);
                    startActivity(PublicWebViewActivity.class, bundle);
                }
                break;
            case R.id.rl_vote:
                // 投票活动
                bundle.putString("url", voteUrl);
                bundle.putString("islogin", voteLogin);
                startActivity(PublicWebViewActivity.class, bundle);
                break;
            case R.id.rl_hb:
                //優享紅包
                bundle.putString("url", hbUrl);
                bundle.putString("islogin", hbLogin);
                startActivity(PublicWebViewActivity.class, bundle);
                break;
            case R.id.ll_promotion_more:
                EventBus.getDefault().post(new FragmentShowEvent(1));
                break;
            case R.id.ll_hoursekeep_star_more:
                // Passes a null bundle, so the star activity starts with no extras.
                startActivity(HourseKeeperStarActivity.class, null);
                break;
        }
    }

    @OnClick(R.id.df_consult)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://portal.homecare.example/jzjy-wechat/html/chat/chat.html");
        startActivity(PublicWebViewActivity.class, bundle);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header view, so teacher rows start at 1 and are shifted back by one to
        // index teachersBeanList.
        if (i > 0) {
            Bundle bundlens = new Bundle();
            bundlens.putString("url", teachersBeanList.get(i - 1).getUrl());
            bundlens.putString("islogin", "2");
            Intent intent = new Intent(mContext, PublicWebViewActivity.class);
            intent.putExtras(bundlens);
            startActivity(intent);
        }
    }

    /**
     * 设置banner的imageview
     */
    public class ImageViewHolder implements Holder<NewHomeBean.DataBean.BannerUrlsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // Center-crop fills the page without distortion and trims whatever goes beyond the
            // view's bounds.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, NewHomeBean.DataBean.BannerUrlsBean data) {
            try {
                // Glide is started only while the fragment is attached, since a detached
                // fragment's context can no longer show the result.
                if (isAdded() && mContext != null) {
                    Glide.with(mContext)
                            .load(data.getImg())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.mipmap.banner_default)
                            .into(new ImageViewTarget<Bitmap>(imageView) {
                                @Override
                                protected void setResource(Bitmap bitmap) {
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                                    // 圆角
                                    roundedBitmapDrawable.setCornerRadius(mContext.getResources().getDimension(R.dimen.px_12));
                                    imageView.setImageDrawable(roundedBitmapDrawable);
                                }
                            });

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 处理投票时间
     *
     * @param voteBean
     */
    private void showSuccessVoteTime(NewHomeBean.DataBean.VotesBean voteBean, NewHomeBean.DataBean.TimeConfigBean hbBean) {
        if (voteBean.getExists().equals("true") && hbBean.getExists().equals("true")) {
            rl_single.setVisibility(View.GONE);
            ll_activity.setVisibility(View.VISIBLE);
            // 投票倒计时
            tv_vote_title.setText(voteBean.getTitle());
            // The colour string comes from the server and is parsed with Color.parseColor, which
            // accepts forms such as "#RRGGBB".
            tv_vote_title_color.setBackgroundColor(Color.parseColor(voteBean.getColour()));
            // 设置中间的图片和左边的图片
            Glide.with(mContext).load(voteBean.getBackgroundUrl()).asBitmap().
                    placeholder(R.mipmap.home_vote_3x).
                    error(R.mipmap.home_vote_3x).into(iv_vote_right);
            Glide.with(mContext).load(voteBean.getButtonUrl()).asBitmap().
                    placeholder(R.mipmap.home_vote_go).
                    error(R.mipmap.home_vote_go).into(iv_vote_left);

            voteLogin = voteBean.getLogin();
            voteUrl = voteBean.getUrl();
            voteFlag = voteBean.getFlag();
            // Any pending tick from an earlier load is removed before the new one is posted, so a
            // refresh never runs two vote countdowns at once.
            handler.removeCallbacks(voteRunnable);
            if(voteFlag.equals("2")){
                // The server time is in milliseconds and the countdown runs in whole seconds:
                // 3,661,000 ms becomes 3661 s, and the first tick shows 01:01:00.
                Long dayTime = Long.parseLong(voteBean.getRemainingTime());
                voteTime = dayTime/1000;
                handler.postDelayed(voteRunnable, 1000);
            }else{
                Long overTime = Long.parseLong(voteBean.getOverTime());
                voteTime = overTime/1000;
                handler.postDelayed(voteRunnable, 1000);
            }
            // 优享红包倒计时
            tv_hb_title.setText(hbBean.getTitle());
            tv_hb_title_color.setBackgroundColor(Color.parseColor(hbBean.getColour()));
            Glide.with(mContext).load(hbBean.getBackgroundUrl()).asBitmap().
                    placeholder(R.mipmap.home_hb_3x).
                    error(R.mipmap.home_hb_3x).into(iv_hb_right);
            Glide.with(mContext).load(hbBean.getButtonUrl()).asBitmap().
                    placeholder(R.mipmap.home_hb_go).
                    error(R.mipmap.home_hb_go).into(iv_hb_left);
            hbLogin = hbBean.getLogin();
            hbUrl = hbBean.getUrl();
            hbActivityId = hbBean.getActivityId();
            hbFlag = hbBean.getFlag();
            // Same reset as for the vote countdown, so a refresh keeps only one envelope countdown
            // running.
            handler.removeCallbacks(hbRunnable);
            if(hbFlag.equals("2")){
                Long dayTime = Long.parseLong(hbBean.getRemainingTime());
                hbTime = dayTime/1000;
                handler.postDelayed(hbRunnable, 1000);
            }else{
                Long overTime = Long.parseLong(hbBean.getOverTime());
                hbTime = overTime/1000;
                handler.postDelayed(hbRunnable, 1000);
            }

        } else if(voteBean.getExists().equals("true") && hbBean.getExists().equals("false")){
            // 显示投票的倒计时
            rl_single.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.GONE);
            // 倒计时
            tv_single_title.setText(voteBean.getTitle());
            tv_single_title_color.setBackgroundColor(Color.parseColor(voteBean.getColour()));
            Glide.with(mContext).load(voteBean.getBackgroundUrl()).asBitmap().
                    placeholder(R.mipmap.home_vote_3x).
                    error(R.mipmap.home_vote_3x).into(iv_single);

            voteLogin = voteBean.getLogin();
            voteUrl = voteBean.getUrl();
            singleFlag = voteBean.getFlag();
            // The single card has its own runnable and time field, so it counts down independently
            // of the two-card row.
            handler.removeCallbacks(singleRunnable);
            if(singleFlag.equals("2")){
                Long dayTime = Long.parseLong(voteBean.getRemainingTime());
                singleTime = dayTime/1000;
                handler.postDelayed(singleRunnable, 1000);
            }else{
                Long overTime = Long.parseLong(voteBean.getOverTime());
                singleTime = overTime/1000;
                handler.postDelayed(singleRunnable, 1000);
            }

        } else if(voteBean.getExists().equals("false") && hbBean.getExists().equals("true")){
            rl_single.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.GONE);
            tv_single_title.setText(hbBean.getTitle());
            tv_single_title_color.setBackgroundColor(Color.parseColor(hbBean.getColour()));
            Glide.with(mContext).load(hbBean.getBackgroundUrl()).asBitmap().
                    placeholder(R.mipmap.home_hb_3x).
                    error(R.mipmap.home_hb_3x).into(iv_single);
            hbLogin = hbBean.getLogin();
            hbUrl = hbBean.getUrl();
            // Cleared so that tapping rl_single falls through to hbUrl instead of a vote URL left
            // over from an earlier load.
            voteUrl = null;
            singleFlag = hbBean.getFlag();
            handler.removeCallbacks(singleRunnable);
            if(singleFlag.equals("2")){
                Long dayTime = Long.parseLong(hbBean.getRemainingTime());
                singleTime = dayTime/1000;
                handler.postDelayed(singleRunnable, 1000);
            }else{
                Long overTime = Long.parseLong(hbBean.getOverTime());
                singleTime = overTime/1000;
                handler.postDelayed(singleRunnable, 1000);
            }
        } else {
            rl_single.setVisibility(View.GONE);
            ll_activity.setVisibility(View.GONE);
        }
    }

    /**
     * 投票  距离结束
     *
     * @param miss
     */
    public void FormatMiss1(Long miss) {
        String hh, mm, ss;

        // Values of 9 or less get a leading zero; larger values are printed as they are.
        if ((miss / 3600) > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }

        if ((miss % 3600 / 60) > 9) {
            mm = "" + miss % 3600 / 60;
        } else {
            mm = "0" + miss % 3600 / 60;
        }

        if ((miss % 3600 % 60) > 9) {
            ss = "" + miss % 3600 % 60;
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_vote_time.setText("距离结束" + hh + ":" + mm + ":" + ss);
    }

    /**
     * 投票   距离开抢
     *
     * @param miss
     */
    public void FormatMiss2(Long miss) {
        String hh, mm, ss;

        if ((miss / 3600) > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }

        if ((miss % 3600 / 60) > 9) {
            mm = "" + miss % 3600 / 60;
        } else {
            mm = "0" + miss % 3600 / 60;
        }

        if ((miss % 3600 % 60) > 9) {
            ss = "" + miss % 3600 % 60;
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_vote_time.setText("距离开抢" + hh + ":" + mm + ":" + ss);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending tick of all three countdowns, so no runnable updates
        // views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 红包   距离结束
     *
     * @param miss
     */
    public void FormatMisshb1(Long miss) {
        String hh, mm, ss;

        if ((miss / 3600) > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }

        if ((miss % 3600 / 60) > 9) {
            mm = "" + miss % 3600 / 60;
        } else {
            mm = "0" + miss % 3600 / 60;
        }

        if ((miss % 3600 % 60) > 9) {
            ss = "" + miss % 3600 % 60;
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_hb_time.setText("距离结束" + hh + ":" + mm + ":" + ss);
    }

    /**
     * 红包   距离开抢
     *
     * @param miss
     */
    public void FormatMisshb2(Long miss) {
        String hh, mm, ss;

        if ((miss / 3600) > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }

        if ((miss % 3600 / 60) > 9) {
            mm = "" + miss % 3600 / 60;
        } else {
            mm = "0" + miss % 3600 / 60;
        }

        if ((miss % 3600 % 60) > 9) {
            ss = "" + miss % 3600 % 60;
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_hb_time.setText("距离开抢" + hh + ":" + mm + ":" + ss);
    }

    /**
     * Single card version of the end-label format, writing to tv_single_time.
     */
    public void FormatMissSingle1(Long miss) {
        String hh, mm, ss;

        if ((miss / 3600) > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }

        if ((miss % 3600 / 60) > 9) {
            mm = "" + miss % 3600 / 60;
        } else {
            mm = "0" + miss % 3600 / 60;
        }

        if ((miss % 3600 % 60) > 9) {
            ss = "" + miss % 3600 % 60;
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_single_time.setText("距离结束" + hh + ":" + mm + ":" + ss);
    }

    /**
     * Single card version of the start-label format, used when singleFlag is "2".
     */
    public void FormatMissSingle2(Long miss) {
        String hh, mm, ss;

        if ((miss / 3600) > 9) {
            hh = "" + miss / 3600;
        } else {
            hh = "0" + miss / 3600;
        }

        if ((miss % 3600 / 60) > 9) {
            mm = "" + miss % 3600 / 60;
        } else {
            mm = "0" + miss % 3600 / 60;
        }

        if ((miss % 3600 % 60) > 9) {
            ss = "" + miss % 3600 % 60;
        } else {
            ss = "0" + miss % 3600 % 60;
        }
        tv_single_time.setText("距离开抢" + hh + ":" + mm + ":" + ss);
    }

    /**
     * 设置别名和通知样式
     */
    private void pushTags() {
        String alias = PreferencesHelper.getString("token", "");
        Log.e("alias", "token == " + alias);
        if (alias != null && !alias.equals("")) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            // The shared sequence is incremented before use, so each alias request gets a number
            // not used by an earlier call.
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = alias;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);
            //基本属性
            CustomPushNotificationBuilder builder = new
                    CustomPushNotificationBuilder(mContext,
                    R.layout.customer_notitfication_layout,
                    R.id.icon, R.id.title, R.id.text);

            // The same icon is used for the status bar and for the icon view inside the custom
            // layout.
            builder.statusBarDrawable = R.mipmap.icon;
            builder.layoutIconDrawable = R.mipmap.icon;

            JPushInterface.setPushNotificationBuilder(2, builder);
        }
    }


    /**
     * Asks the server about sign-in at most once per day once the dialog has been shown: a stored
     * DialogSignIn date equal to today skips the request.
     */
    private void setDialogSignIn() {
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            if (StringUtils.isEmpty(PreferencesHelper.getString("DialogSignIn", "")) || !TimeUtils.getNow_Date().equals(PreferencesHelper.getString("DialogSignIn", ""))) {
                judgeIsSignIn();
            }
        }
    }

    /**
     * Asks the dispatcher whether the worker has signed in today. When the answer is 2, it stores
     * today's date and shows the daily sign-in dialog with the day's score.
     */
    private void judgeIsSignIn() {
        Map<String, String> map = new HashMap<>();
        map.put("token", PreferencesHelper.getString("token", ""));
        map.put("key", "YOUR_API_KEY");
        // As in getDataFromNet, the signature covers only the entries put into the map before
        // "body".
        map.put("body", HttpConnect.signAll(map, mContext));
        OkHttpUtils
                .post()
                .url("https://portal.homecare.example/apidisp/toWorker/dispatcher?")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JudgeIsSignInBean bean = new Gson().fromJson(response, JudgeIsSignInBean.class);
                        if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                            if (bean.getData().getIsSignIn() == 2) {
                                // The date is saved before the dialog is shown, so setDialogSignIn
                                // skips the request on the rest of today's resumes.
                                PreferencesHelper.putString("DialogSignIn", TimeUtils.getNow_Date());
                                // isFinishing guards against showing a dialog on an activity that
                                // is closing.
                                if (HomeFragment2.this.mContext != null && !HomeFragment2.this.mContext.isFinishing()) {
                                    VerifyDialog.dialog_signin_day(HomeFragment2.this.mContext, "" + bean.getData().getTodayScore());
                                }
                            }
                        } else if (bean != null && "-1".equals(bean.getCode())) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && ("-3".equals(bean.getCode()) || "3".equals(bean.getCode()))) {
                            App.getInstance().removeToken(mContext);
                        } else {
                            if (isAdded()) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    }
                });
    }


    /**
     * Created when the fragment is constructed, on the main thread, so every countdown tick runs
     * on the UI thread and can update views directly.
     */
    Handler handler = new Handler();
    /**
     * Ticks once a second: it takes one second off voteTime, shows the value with the label chosen
     * by voteFlag, and posts itself again while time is left. At zero it writes the all-zero text.
     */
    Runnable voteRunnable = new Runnable() {
        @Override
        public void run() {
            voteTime--;
            if(voteFlag.equals("2")){
                FormatMiss2(voteTime);
            }else{
                FormatMiss1(voteTime);
            }

            // The check comes after the decrement, so a start value of 1 shows 00:00:00 once and
            // stops.
            if (voteTime > 0) {
                handler.postDelayed(voteRunnable, 1000);
            }else {
                if(voteFlag.equals("2")){
                    tv_vote_time.setText("距离开抢00:00:00");
                }else{
                    tv_vote_time.setText("距离结束00:00:00");
                }

            }
        }
    };

    /**
     * Same tick loop as voteRunnable, for the envelope card, using hbTime and hbFlag.
     */
    Runnable hbRunnable = new Runnable() {
        @Override
        public void run() {
            hbTime--;
            if(hbFlag.equals("2")){
                FormatMisshb2(hbTime);
            }else{
                FormatMisshb1(hbTime);
            }
            if (hbTime > 0) {
                handler.postDelayed(hbRunnable, 1000);
            }else {
                if(hbFlag.equals("2")){
                    tv_hb_time.setText("距离开抢00:00:00");
                }else{
                    tv_hb_time.setText("距离结束00:00:00");
                }

            }
        }
    };

    /**
     * Same tick loop as voteRunnable, for whichever activity fills the single card.
     */
    Runnable singleRunnable = new Runnable() {
        @Override
        public void run() {
            singleTime--;
            if(singleFlag.equals("2")){
                FormatMissSingle2(singleTime);
            }else{
                FormatMissSingle1(singleTime);
            }

            if (singleTime > 0) {
                handler.postDelayed(singleRunnable, 1000);
            }else {
                if(singleFlag.equals("2")){
                    tv_single_time.setText("距离开抢00:00:00");
                }else{
                    tv_single_time.setText("距离结束00:00:00");
                }

            }
        }
    };


}
