/*
 * Builds the home screen: it requests the home-page JSON, then showSuccess fills the
 * ConvenientBanner carousel from its banner list and a horizontal RecyclerView from its course
 * list. The course list field is handed to the adapter once and then cleared and refilled in place
 * on each response. Pull-to-refresh and load-more both just repeat the same home-page request.
 * Click handlers bound through ButterKnife open other activities or ask the host to switch
 * fragments. The integrity-search and invite actions first read the stored token and send the user
 * to login when it is empty; the invite action also fetches a page URL with that token before
 * opening InviteFriendActivity.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.H5Bean;
import com.galvenix.servicepersonnel.network.bean.HomeBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.activity.BannerDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.CourseDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.DemoActivity;
import com.galvenix.servicepersonnel.ui.activity.InviteFriendActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.ServiceInsuranceActivity;
import com.galvenix.servicepersonnel.ui.activity.SinceritySerachActivity;
import com.galvenix.servicepersonnel.ui.activity.WebViewActivity;
import com.galvenix.servicepersonnel.ui.adapter.HomeCourseAdapter;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeFragment extends BaseFragment2 {
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_thress;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.cb)
    ConvenientBanner cb;
    @BindView(R.id.tv_yuesao)
    TextView tv_yuesao;
    @BindView(R.id.tv_yuyingshi)
    TextView tv_yuyingshi;
    @BindView(R.id.tv_name_one)
    TextView tv_name_one;
    @BindView(R.id.tv_two_content)
    TextView tv_two_content;
    //课程图片
    @BindView(R.id.iv_course)
    ImageView iv_course;
    @BindView(R.id.iv_teacher)
    ImageView iv_teacher;
    //邀请好友
    @BindView(R.id.iv_yaoqing)
    ImageView iv_yaoqing;
    private Unbinder unbinder;
    private HomeCourseAdapter mHomeCourseAdapter;
    /**
     * Created in initVariables and passed to HomeCourseAdapter. showSuccess clears and refills
     * this same instance and then calls notifyDataSetChanged, and the course click handler indexes
     * into it, so the list should not be replaced by a new object.
     */
    private List<HomeBean.DataBean.ServeCoursesBean> list;
    private List<HomeBean.DataBean.BannerBean> bannerBeanList;
    /**
     * Set by the host through setOnListenter. The ll_one and ll_course_more clicks call it
     * directly, so it must be set before those views can be clicked.
     */
    private ChangeFragmentListener listener;

    public void setOnListenter(ChangeFragmentListener listenter) {
        this.listener = listenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initVariables() {
        // Must exist before loadData, because setRecyclerView passes this instance to the adapter.
        list = new ArrayList<>();

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Fills every @BindView field and attaches every @OnClick handler; loadData's
        // setRecyclerView uses rlv and the refresh frame bound here. The returned Unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    @TargetApi(23)
    protected void loadData() {
        // getDataFromNet only starts an asynchronous request. showSuccess, which calls
        // mHomeCourseAdapter, runs later from its callback, and setRecyclerView creates that
        // adapter on the next line.
        getDataFromNet();
        setRecyclerView();
    }

    /**
     * 展示数据
     */
    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Courses scroll sideways as a single strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv.setLayoutManager(linearLayoutManager);
        mHomeCourseAdapter = new HomeCourseAdapter(getActivity(), list);
        rlv.setAdapter(mHomeCourseAdapter);
        // position indexes the same list the adapter shows, so the id and image URL passed on
        // belong to the tapped card.
        mHomeCourseAdapter.setOnItemClickListener(new HomeCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseDetailActivity.jumptoCourseDetailActivity(getActivity(),
                        list.get(position).getId(),
                        list.get(position).getImageUrl());
            }
        });

        // Pull settings: resistance 1.7 makes the header move slower than the finger, refresh
        // starts once the pull reaches 1.2 times the header height, and with pull-to-refresh false
        // it starts on release rather than during the drag. The header stays open while
        // refreshing.
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setResistance(1.7f);
        rotate_header_list_view_frame.setRatioOfHeaderHeightToRefresh(1.2f);
        rotate_header_list_view_frame.setDurationToClose(200);
        rotate_header_list_view_frame.setDurationToCloseHeader(1000);
        rotate_header_list_view_frame.setPullToRefresh(false);
        rotate_header_list_view_frame.setKeepHeaderWhenRefresh(true);
        //下拉刷新事件
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDataFromNet();
                rotate_header_list_view_frame.refreshComplete();
            }
        });

        //上拉加载更多事件
        rotate_header_list_view_frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getDataFromNet();
                rotate_header_list_view_frame.loadMoreComplete(true);
            }
        });
    }

    /**
     * 我要接单
     */
    @OnClick(R.id.ll_one)
    void setLl_one(View view) {
        // Same call as sell_course_more, so both clicks ask the host to switch fragments.
        listener.callChangeFragment();
    }

    /**
     * 诚信查询
     */
    @OnClick(R.id.ll_two)
    void setLl_two(View view) {
        // Defaults to an empty string. An empty token is treated as logged out, so the user is
        // sent to login instead of the search screen.
        String token = PreferencesHelper.getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            SinceritySerachActivity.startSinceritySerachActivity(getActivity());
        } else {
            NewLoginActivity.jumptoLoginActivity(getActivity());
        }

    }

    /**
     * 技能课程更多
     */
    @OnClick(R.id.ll_course_more)
    void sell_course_more(View view) {
        listener.callChangeFragment();
    }

    /**
     * 服务保障
     */
    @OnClick(R.id.ll_three)
    void setLl_thress(View view) {
        ServiceInsuranceActivity.startServiceInsuranceActivity(getActivity());
    }

    @OnClick(R.id.ll_four)
    void setLl_four(View view) {
        DemoActivity.startDemoActivity(getActivity());
    }

    @OnClick(R.id.ll_list)
    void setLl_list(View view) {
        // Opens WebViewActivity with the int 3.
        WebViewActivity.jumptoWebViewActivity(getActivity(), 3);
    }

    /**
     * 跳转到第一个名师详情
     */
    @OnClick(R.id.re_one)
    void setre_one_teacher(View view) {
        // Teacher pages are picked by the extra "postion" (spelled as written): 1 here, 2 for
        // re_two and iv_teachertwo, and 3 for the more button. All of them send "type" 0.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("postion", 1);
        startActivity(intent);
    }

    /**
     * 跳转到第二个名师详情
     */
    @OnClick(R.id.re_two)
    void setre_two_teacher(View view) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("postion", 2);
        startActivity(intent);
    }

    /**
     * 跳转到第二个名师详情
     */
    @OnClick(R.id.iv_teachertwo)
    void setiv_teachertwo(View view) {
        // Sends the same extras as setre_two_teacher, so both views open the same page.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("postion", 2);
        startActivity(intent);

    }

    /**
     * 名师更多按钮
     */
    @OnClick(R.id.ll_mingshi_more)
    void setIv_teacher(View view) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("postion", 3);
        startActivity(intent);
    }

    /**
     * 邀请好友
     */
    @OnClick(R.id.iv_yaoqing)
    void setiv_yaoqing(View view) {
        // Uses the same token gate as setLl_two; only a non-empty token reaches the network call.
        String token = PreferencesHelper.getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            getH5FromNet(token);
        } else {
            NewLoginActivity.jumptoLoginActivity(getActivity());
        }
    }

    /**
     * 邀请好友的H5页面
     */
    private void getH5FromNet(String token) {

        // Unlike getDataFromNet, this request sends the raw token as its only parameter and does
        // not use signAll.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        //拼接地址，发送请求
        getNetData("https://api.example/workerAPI/invite/h5Url", params, new JsonHelper<H5Bean>() {
            @Override
            public void success(H5Bean bean) {
                if (bean.getCode().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.data);
                    startActivity(InviteFriendActivity.class, bundle);
                } else {
                    showToast(bean.getMsg());
                }

            }
        });
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        // params is still empty when passed to signAll. The returned string is then put under
        // "body" as the request's only parameter.
        Map<String, String> params = new HashMap<>();
        String body = HttpConnect.signAll(params, getActivity());
        params.put("body", body);

        OkHttpUtils.post()
                .url("https://api.example/workerAPI/personnelApp/homePage")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getString needs the fragment to be attached, so the error toast is
                        // skipped after the fragment leaves its activity.
                        if (isAdded()) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that arrives after the fragment is detached is dropped, so
                        // its views and adapter are never touched.
                        if (!isAdded()) {
                            return;
                        }
                        HomeBean homeBean = new Gson().fromJson(response, HomeBean.class);
                        Log.d("yzc", response.toString());
                        // Only code "0" is shown. Any other code shows a fixed toast and leaves
                        // the current banner and courses as they are.
                        if (homeBean.getCode().equals("0")) {
                            showSuccess(homeBean);
                        } else {
                            ToastUtil.showLongToast("请求失败请稍后重试！");
                        }
                    }
                });
    }

    private void showSuccess(HomeBean homebean) {

        // The carousel is updated only when both data and bannerUrls are present; otherwise it
        // keeps its previous pages.
        if (homebean.getData() != null) {
            if (homebean.getData().getBannerUrls() != null) {
                bannerBeanList = homebean.getData().getBannerUrls();
                setBanner(bannerBeanList);
            }
        }
        // Clearing first makes every response replace the courses rather than add to them. For
        // example, with 5 courses on screen, a response with 3 shows 3, and a response with none
        // leaves the strip empty.
        if (list != null && list.size() != 0) {
            list.clear();
            mHomeCourseAdapter.notifyDataSetChanged();
        }
        if (homebean.getData() != null) {
            if (homebean.getData().getServeCourses() != null && homebean.getData().getServeCourses().size() != 0) {
                list.addAll(homebean.getData().getServeCourses());
                mHomeCourseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 展示广告轮播
     */
    private void setBanner(final List<HomeBean.DataBean.BannerBean> imgList) {

        // With exactly one banner, looping and auto-turning are switched off and the dots are
        // hidden. Any other size, including an empty list, turns pages every 3000 ms with dots
        // shown.
        if (imgList.size() == 1) {
            cb.setCanLoop(false);
            cb.stopTurning();
            cb.setPointViewVisible(false);
        } else {
            cb.setPointViewVisible(true);
            cb.setCanLoop(true);
            cb.startTurning(3000);
        }
        // The pages are backed by imgList, and each page is drawn by one ImageViewHolder.
        cb.setPages(new CBViewHolderCreator<ImageViewHolder>() {
            @Override
            public ImageViewHolder createHolder() {
                return new ImageViewHolder();
            }
        }, imgList)
                        //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.dot_unselect, R.mipmap.select_dot})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //设置监听


        cb.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The first banner is handled as the invite entry and goes through the same token
                // check as iv_yaoqing. Any other banner opens BannerDetailActivity; for example,
                // tapping position 2 sends imgList.get(2).url with "position" 2.
                if (position == 0) {
                    String token = PreferencesHelper.getString("token", "");
                    if (StringUtils.isEmpty(token)) {
                        NewLoginActivity.jumptoLoginActivity(getActivity());
                    } else {
                        getH5FromNet(token);
                    }
                } else {
                    bundle.putString("url", imgList.get(position).url);
                    bundle.putInt("position", position);
                    Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings made in initViews. Calling unbind a second time throws.
        unbinder.unbind();
    }

    /**
     * Implemented by the host and called when the user wants the order or course content, which
     * the host shows as another fragment.
     */
    public interface ChangeFragmentListener {
        void callChangeFragment();
    }

    /**
     * Holds one banner page. createView makes the ImageView, and UpdateUI loads the image into
     * that same view.
     */
    public class ImageViewHolder implements Holder<HomeBean.DataBean.BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.DataBean.BannerBean data) {
            // Glide is tied to the fragment's activity. banner_default is shown until data.img has
            // loaded, and the image is center-cropped like the view.
            Glide.with(getActivity()).load(data.img).centerCrop().placeholder(R.mipmap.banner_default).into(imageView);
        }
    }


}
