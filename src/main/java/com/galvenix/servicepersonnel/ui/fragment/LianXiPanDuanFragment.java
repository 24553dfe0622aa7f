/*
 * Shows a subject's type "3" practice questions, read from the local SQLite handle, as one
 * ViewPager page per question, and tracks how many were answered right, answered wrong and
 * skipped. Each page is built from the question's TYPEOPTION: "1" lists text options in a
 * LinearLayout, "2" shows image options in a GridView. The first tap on an option is recorded in
 * the shared kaoShiTiBean, moves the on-screen counters, and writes either a wrong-topic row or
 * the chosen answer to the database. Page changes refresh the collect button and recompute the
 * skipped count, and onDestroyView saves the progress record that getDataFromNet restores next
 * time. loadData needs id and the bound views, and it builds the adapter and listeners before it
 * loads the data.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.DbManager;
import com.galvenix.servicepersonnel.db.DbUtils;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.ui.activity.JiuCuoActivity;
import com.galvenix.servicepersonnel.ui.view.RatingBar;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The lint check is suppressed because the class keeps a constructor that takes arguments, besides
 * the no-argument one the system uses.
 */
@SuppressLint("ValidFragment")
public class LianXiPanDuanFragment extends BaseFragment2 {

    /**
     * Built in loadData before getDataFromNet runs, because getDataFromNet calls
     * notifyDataSetChanged on it.
     */
    PagerAdapter adapter;
    /**
     * The subject id read from the arguments. Together with the fixed type "3", it keys every
     * DbManager query and record write and the cache request.
     */
    String id;
    /**
     * Stays null until getDataFromNet finds rows, and getCount returns 0 until then. Its yesNum,
     * noNum and emptyNum strings mirror the int counters below and are parsed back in
     * onPageSelected and onDestroyView.
     */
    KaoShiTiBean.DataBeanX kaoShiTiBean;
    Unbinder unbinder;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.iv_iscollection)
    ImageView ivIscollection;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_shiticount)
    TextView tvShiticount;
    @BindView(R.id.tv_shitireturncount)
    TextView tvShitireturncount;
    @BindView(R.id.tv_shitiyescount)
    TextView tvShitiyescount;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;

    /**
     * Holds the page views now attached to the pager. instantiateItem adds to it and destroyItem
     * removes from it.
     */
    private List<View> list = new ArrayList<View>();
    /**
     * The page last reported by onPageSelected. The collect button always acts on this question.
     */
    private int current_position = 0;
    /**
     * The furthest page counted as reached. It starts from the saved num, rises when paging
     * forward, and drops back over trailing pages whose IDENTIFICATION is "2". It bounds both the
     * skipped-count formula and the scan in onDestroyView.
     */
    int max_position = 0;
    /**
     * True until the first page is built or a page is selected. While it is true, instantiateItem
     * sets the collect header from that page.
     */
    private Boolean bl_first = true;
    /**
     * The right, wrong and skipped counts. getDataFromNet seeds them from the saved record, and
     * every change is copied into kaoShiTiBean as a string.
     */
    int yesCount = 0;
    int errorNum = 0;
    int emptyNum = 0;
    /**
     * The question rows for this subject and type. A non-empty list is what lets getDataFromNet
     * and onDestroyView proceed, and its size is saved as total and size.
     */
    private List<KaoShiTiBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * The saved progress record, which regroupProblem merges with dataList.
     */
    private KaoShiTiBean.DataBeanX dataBeanX = new KaoShiTiBean.DataBeanX();
    private SQLiteDatabase db;
    /**
     * The position last passed to onPageScrolled, which is the left page during a swipe.
     * onPageSelected compares against it to tell a backward move (target at or left of it) from a
     * forward one.
     */
    int left_positon = 0;
    String subjectName;

    /** Made again by the system (a turn of the phone): the one shared handle of kaoshi.db. */
    public LianXiPanDuanFragment() {
        this(DbManager.getIntance(App.getInstance()).getWritableDatabase());
    }

    /**
     * The caller supplies the database handle. Every DbManager call in this class goes through it.
     */
    public LianXiPanDuanFragment(SQLiteDatabase dbLX) {
        db = dbLX;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lixi_all_type;
    }

    /**
     * getArguments must carry "id" and "subjectName" before loadData runs, because both are passed
     * to every database write.
     */
    @Override
    protected void initVariables() {
        id = getArguments().getString("id");
        subjectName = getArguments().getString("subjectName");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binds the @BindView fields to the inflated layout so that loadData can use viewpager,
        // the counters and the collect views.
        ButterKnife.bind(this, view);
    }

    /**
     * Puts all pager and collect-button behaviour in place, then loads the stored questions. The
     * listeners read kaoShiTiBean lazily, so they work once getDataFromNet has filled it.
     */
    @TargetApi(23)
    @Override
    protected void loadData() {
        adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is the page view itself, as returned by instantiateItem.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // Returns 0 while nothing is loaded, so the pager shows no pages until
                // getDataFromNet fills kaoShiTiBean.
                return kaoShiTiBean == null ? 0 : kaoShiTiBean.data == null ? 0 : kaoShiTiBean.data.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the view and also drops it from the live-view list, keeping that list
                // in step with the pager.
                container.removeView((View) object);
                list.remove(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                // TYPEOPTION picks the page layout: "1" is text options in a vertical list and "2"
                // is an image grid. Both branches share the same answering and counting rules.
                String type = kaoShiTiBean.data.get(position).TYPEOPTION;
                if (type.equals("1")) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_danxuan_one, container, false);
                    LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                    RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                    // Questions are numbered from 1, so position 0 shows "1." before the content.
                    tv_timu.setText((position + 1) + "." + kaoShiTiBean.data.get(position).PROBLEMCONTENT);
                    // 做错过几次
                    if (kaoShiTiBean.data.get(position).MISTAKESCOUNT == null) {
                        tv_my_error.setText("我做错过" + 0 + "次");
                    } else {
                        tv_my_error.setText("我做错过" + kaoShiTiBean.data.get(position).MISTAKESCOUNT + "次");
                    }
                    // The pager also builds neighbour pages off screen. Limiting this to the first
                    // built page keeps a neighbour from overwriting the collect header of the page
                    // actually shown.
                    if (bl_first) {
                        bl_first = false;
                        // SIGN "1" means collected. Empty or any other value shows the uncollected
                        // state.
                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)) {
                            if (kaoShiTiBean.data.get(position).SIGN.equals("1")) {
                                ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                                tvShoucang.setText("已收藏");
                            } else {
                                ivIscollection.setImageResource(R.mipmap.collection_shiti);
                                tvShoucang.setText("收藏");
                            }
                        } else {
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }
                    }
                    // The error-report link opens JiuCuoActivity with the problemId. Without an id
                    // it only shows a toast.
                    tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).PROBLEMID)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("problemId", kaoShiTiBean.data.get(position).PROBLEMID);
                                startActivity(JiuCuoActivity.class, bundle);
                            } else {
                                showToast("题目id不能为空");
                            }
                        }
                    });
                    tv_answer_detail.setText(kaoShiTiBean.data.get(position).ANALYSIS);
                    if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)) {
                        // LEVEL is parsed as a float star count, so it must hold a numeric string.
                        rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                    }
                    LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                    // Clears the option container before the options are added, so no option row
                    // appears twice.
                    ll_danxuan_daan.removeAllViews();

                    // 单选数据---START
                    String answer = null;
                    // Finds the option whose ISCORRECT is "1". If several match, the last one
                    // wins, and answer stays null when none match. The match is also copied into
                    // CORRECTANSWER and CORRECTTEXT on the question, the data addWrongTopic later
                    // receives.
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        if (kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                            answer = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTANSWER = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTTEXT = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT;
                        }
                    }
                    tv_answer.setText(answer);
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {

                        KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = kaoShiTiBean.data.get(position).listCorrect.get(i);
                        View itemView = View.inflate(getActivity(), R.layout.item_kaoshi_danxuan_daan, null);
                        TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                        tv_type.setText(bean.CORRECT);
                        tv_daan.setText(bean.CORRECTTEXT);
                        ll_danxuan_daan.addView(itemView);
                        // MISTAKECORRECT holds the option already chosen for this question. When
                        // it is empty, every circle stays default and the analysis stays hidden.
                        // Otherwise only the chosen option is marked. For example, with answer "B"
                        // and choice "C", option C gets the error icon and the analysis shows.
                        String MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                        if (StringUtils.isEmpty(MISTAKECORRECT)) {
                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                            ll_anwser_detail.setVisibility(View.GONE);
                        } else {
                            if (MISTAKECORRECT.equals(bean.CORRECT)) {
                                tv_type.setText("");
                                if (MISTAKECORRECT.equals(answer)) {
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                    ll_anwser_detail.setVisibility(View.VISIBLE);
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.error_answer);
                                    ll_anwser_detail.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            }
                        }
                        // The layout params are read only after addView, because the row was
                        // inflated with a null parent. Adding it to the LinearLayout is what gives
                        // it LinearLayout.LayoutParams, and only then can they be cast and given a
                        // 20dp bottom margin.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        params.bottomMargin = DensityUtil.dip2px(getActivity(), 20);

                        itemView.setLayoutParams(params);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the first tap counts. Once MISTAKECORRECT is set, later
                                // taps on any option of this question do nothing.
                                if (StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKECORRECT)) {
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT = bean.CORRECT;
                                    // ISCORRECT "2" is handled as a wrong option. Every other
                                    // value falls to the correct branch.
                                    if (bean.ISCORRECT.equals("2")) {
                                        tv_type.setText("");
                                        // 错误
                                        tv_type.setBackgroundResource(R.mipmap.error_answer);
                                        ll_anwser_detail.setVisibility(View.VISIBLE);

                                        errorNum++;
                                        tvErrorNum.setText(String.valueOf(errorNum));
                                        kaoShiTiBean.noNum = String.valueOf(errorNum);
                                        // A question still marked "2" below max_position was
                                        // already counted as skipped. Answering it now moves it
                                        // out of emptyNum, and the question is then marked "1" as
                                        // answered.
                                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                            emptyNum--;
                                            tvShitireturncount.setText("" + emptyNum);
                                            kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                        }
                                        kaoShiTiBean.data.get(position).IDENTIFICATION = "1";

                                        // The mistake count rises only when addWrongTopic returns
                                        // a positive row id. For example, "2" becomes "3", and an
                                        // empty count becomes "1".
                                        Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position),subjectName);
                                        if (line > 0) {
                                            if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                                int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                                kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                            } else {
                                                kaoShiTiBean.data.get(position).MISTAKESCOUNT = 1 + "";
                                            }
                                            // 做错过几次
                                            if (kaoShiTiBean.data.get(position).MISTAKESCOUNT == null) {
                                                tv_my_error.setText("我做错过" + 0 + "次");
                                            } else {
                                                tv_my_error.setText("做错过" + kaoShiTiBean.data.get(position).MISTAKESCOUNT + "次");
                                            }
                                        }
                                    } else {
                                        // The panel is hidden and then shown straight away, so
                                        // after a correct tap the analysis ends up visible.
                                        ll_anwser_detail.setVisibility(View.GONE);
                                        tv_type.setText("");
                                        // 正确
                                        tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                        ll_anwser_detail.setVisibility(View.VISIBLE);

                                        // Counts the right answer and stores the chosen option
                                        // through updateProblem. No mistake count changes here.
                                        yesCount++;
                                        tvShitiyescount.setText(String.valueOf(yesCount));
                                        kaoShiTiBean.yesNum = String.valueOf(yesCount);
                                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                            emptyNum--;
                                            tvShitireturncount.setText("" + emptyNum);
                                            kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                        }
                                        kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                        //更新数据库
                                        DbManager.updateProblem(db, kaoShiTiBean.data.get(position).PROBLEMID, bean.CORRECT);
                                    }
                                }
                            }
                        });
                    }
                    // 单选数据---END
                } else if (type.equals("2")) {
                    // The grid variant draws options through a QuickAdapter instead of adding rows
                    // by hand, so marking a choice needs notifyDataSetChanged.
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_danxuan_two, container, false);
                    LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                    RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                    tv_timu.setText((position + 1) + "." + kaoShiTiBean.data.get(position).PROBLEMCONTENT);
                    tv_answer_detail.setText(kaoShiTiBean.data.get(position).ANALYSIS);
                    if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)) {
                        rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                    }
                    // Hides the mistake label when there is no count, rather than showing 0 as the
                    // list layout does.
                    if (kaoShiTiBean.data.get(position).MISTAKESCOUNT == null) {
                        tv_my_error.setVisibility(View.GONE);
                    } else {
                        tv_my_error.setText("做错过" + kaoShiTiBean.data.get(position).MISTAKESCOUNT + "次");
                    }

                    String answer = null;
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        if (kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                            answer = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTANSWER = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTTEXT = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT;
                        }
                    }
                    tv_answer.setText(answer);

                    // Sets the collect header only for the first built page, as in the list
                    // layout, so off-screen neighbours leave it alone.
                    if (bl_first) {
                        bl_first = false;
                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)) {
                            if (kaoShiTiBean.data.get(position).SIGN.equals("1")) {
                                ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                                tvShoucang.setText("已收藏");
                            } else {
                                ivIscollection.setImageResource(R.mipmap.collection_shiti);
                                tvShoucang.setText("收藏");
                            }
                        } else {
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }
                    }
                    tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).PROBLEMID)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("problemId", kaoShiTiBean.data.get(position).PROBLEMID);
                                startActivity(JiuCuoActivity.class, bundle);
                            } else {
                                showToast("题目id不能为空");
                            }
                        }
                    });
                    GridView gridview = (GridView) view.findViewById(R.id.gridview);
                    // 单选数据---START
                    String MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                    // The analysis is shown only when this question already has a recorded choice.
                    if (StringUtils.isEmpty(MISTAKECORRECT)) {
                        ll_anwser_detail.setVisibility(View.GONE);
                    } else {
                        ll_anwser_detail.setVisibility(View.VISIBLE);
                    }
                    // Each grid cell shows the option letter and loads CORRECTTEXT as an image.
                    // convert works out the correct answer again for every cell and marks only the
                    // chosen option, with the correct or the error icon.
                    final QuickAdapter adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(getActivity(), R.layout.view_danxuan_two_grid_item, kaoShiTiBean.data.get(position).listCorrect) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                            String answer = null;
                            for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                                if (kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                    answer = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                                    kaoShiTiBean.data.get(position).CORRECTANSWER = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                                    kaoShiTiBean.data.get(position).CORRECTTEXT = kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT;
                                }
                            }
                            String MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                            helper.setText(R.id.tv_type0, item.CORRECT);
                            helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                            if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                            } else {
                                if (MISTAKECORRECT.equals(item.CORRECT)) {
                                    if (MISTAKECORRECT.equals(answer)) {
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    } else {
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }
                            }
                        }
                    };
                    gridview.setAdapter(adapter);
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position2, long id) {
                            if (StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKECORRECT)) {
                                if (kaoShiTiBean.data.get(position).listCorrect.get(position2).ISCORRECT.equals("2")) {
                                    // 错误
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT;
                                    ll_anwser_detail.setVisibility(View.VISIBLE);

                                    errorNum++;
                                    tvErrorNum.setText(String.valueOf(errorNum));
                                    kaoShiTiBean.noNum = String.valueOf(errorNum);
                                    if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                        emptyNum--;
                                        tvShitireturncount.setText("" + emptyNum);
                                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                    }
                                    kaoShiTiBean.data.get(position).IDENTIFICATION = "1";

                                    // Same rule as the list layout: the mistake count rises only
                                    // when the wrong-topic insert reports a positive row id.
                                    Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position),subjectName);
                                    if (line > 0) {
                                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                            int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                            kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKESCOUNT = 1 + "";
                                        }
                                    }
                                } else {
                                    ll_anwser_detail.setVisibility(View.GONE);
                                    // 正确
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT;
                                    // The panel is hidden and then shown, so the analysis is
                                    // visible after a correct choice.
                                    ll_anwser_detail.setVisibility(View.VISIBLE);

                                    yesCount++;
                                    tvShitiyescount.setText(String.valueOf(yesCount));
                                    kaoShiTiBean.yesNum = String.valueOf(yesCount);
                                    if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                        emptyNum--;
                                        tvShitireturncount.setText("" + emptyNum);
                                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                    }
                                    kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                    //更新数据库
                                    DbManager.updateProblem(db, kaoShiTiBean.data.get(position).PROBLEMID, kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT);
                                }
                            }
                            // Redraws the grid so convert can mark the chosen cell. It also runs
                            // for ignored taps, which leaves the grid unchanged.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // 单选数据---END
                }
                list.add(view);
                container.addView(view);
                // 返回该view对象，作为key
                return view;
            }
        };

        // Attached while kaoShiTiBean is still null, so the pager starts with no pages until
        // getDataFromNet calls notifyDataSetChanged.
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                left_positon = position;
            }

            @Override
            public void onPageSelected(int position) {
                // From the first selection on, the collect header is driven here, not by
                // instantiateItem.
                bl_first = false;
                current_position = position;

                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)) {
                    if (kaoShiTiBean.data.get(position).SIGN.equals("1")) {
                        ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                        tvShoucang.setText("已收藏");
                    } else {
                        ivIscollection.setImageResource(R.mipmap.collection_shiti);
                        tvShoucang.setText("收藏");
                    }
                } else {
                    ivIscollection.setImageResource(R.mipmap.collection_shiti);
                    tvShoucang.setText("收藏");
                }
                // Moving past the furthest page extends the reached range.
                if (max_position < position) {
                    max_position = position;
                }

                // Backward move: walks down from max_position toward the target, shrinking
                // max_position over trailing pages marked "2". For example, with max 6, target 4,
                // and pages 6 and 5 both "2", max becomes 4 and emptyNum is recomputed. If page 6
                // were answered, the loop stops at once and the counts stay as they are.
                if (position <= left_positon) {
                    boolean iEmpty = false;
                    for (int i = max_position; i > position; i--) {
                        if (kaoShiTiBean.data.get(i).IDENTIFICATION.equals("2")) {
                            max_position = i - 1;
                        } else {
                            iEmpty = true;
                            break;
                        }
                    }
                    if (!iEmpty) {
                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")) {
                            // Skipped = reached pages minus answered ones, where reached is
                            // max_position + 1 when the current page is answered and max_position
                            // when it is not. For example, max 4, yes 2, no 1 gives 5 - 3 = 2 for
                            // an answered page and 4 - 3 = 1 for an unanswered one.
                            emptyNum = max_position + 1 - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        } else {
                            emptyNum = max_position - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        }

                        tvShitireturncount.setText("" + emptyNum);
                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                    }
                } else {
                    // Forward move: the count is recomputed only when this is a new furthest page
                    // and the page before it is still "2". Because position is above left_positon,
                    // which starts at 0, position - 1 is a valid index.
                    if (max_position == position && kaoShiTiBean.data.get(position - 1).IDENTIFICATION.equals("2")) {
                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")) {
                            emptyNum = max_position + 1 - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        } else {
                            emptyNum = max_position - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        }
                        tvShitireturncount.setText("" + emptyNum);
                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A question already collected (SIGN "1") is uncollected. Empty or any other SIGN
                // collects it.
                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(current_position).SIGN)) {
                    if (kaoShiTiBean.data.get(current_position).SIGN.equals("1")) {
                        // 已收藏
                        canclecollectionShiTi(tvShoucang, ivIscollection, current_position);
                    } else {
                        // 未收藏
                        collectionShiTi(tvShoucang, ivIscollection, current_position);
                    }
                } else {
                    collectionShiTi(tvShoucang, ivIscollection, current_position);
                }
            }
        });
        // Runs last, so the adapter and listeners exist before data arrives.
        getDataFromNet();
    }

    /**
     * Loads from the local database only. With no stored rows, nothing changes and the pager stays
     * empty. regroupProblem merges the rows with the saved record, and the counters and furthest
     * page are seeded from it. For example, a saved num of "7" gives max_position 6 and opens the
     * seventh question, while "0" opens the first.
     */
    private void getDataFromNet() {
        dataList = DbManager.queryDataList(db, id, "3");
        if (dataList.size() > 0) {
            dataBeanX = DbManager.queryDataRecord(db, id, "3");
            kaoShiTiBean = DbManager.regroupProblem(db, dataList, dataBeanX);
            if (kaoShiTiBean != null) {
                // Passes the loaded questions and saved num to DbUtils.submitAnswer before the
                // screen is filled.
                DbUtils.submitAnswer(getContext(), kaoShiTiBean.data, kaoShiTiBean.num, id, "3");
                tvShiticount.setText(kaoShiTiBean.total);
                tvShitiyescount.setText(kaoShiTiBean.yesNum);
                tvShitireturncount.setText(kaoShiTiBean.emptyNum);
                tvErrorNum.setText(kaoShiTiBean.noNum);
                // yesNum, noNum and emptyNum must be numeric strings, because they are parsed
                // straight into the counters.
                yesCount = Integer.parseInt(kaoShiTiBean.yesNum);
                errorNum = Integer.parseInt(kaoShiTiBean.noNum);
                emptyNum = Integer.parseInt(kaoShiTiBean.emptyNum);
                if (kaoShiTiBean.num.equals("0")) {
                    max_position = Integer.parseInt(kaoShiTiBean.num);
                } else {
                    max_position = Integer.parseInt(kaoShiTiBean.num) - 1;
                }
                adapter.notifyDataSetChanged();
                if (null != kaoShiTiBean && null != kaoShiTiBean.data && null != kaoShiTiBean.num) {
                    if (kaoShiTiBean.num.equals("0")) {
                        viewpager.setCurrentItem(Integer.parseInt(kaoShiTiBean.num));
                    } else {
                        viewpager.setCurrentItem(Integer.parseInt(kaoShiTiBean.num) - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Marks the question as collected with flag "1". The icon, text and SIGN change only when the
     * database call reports a positive row result, so the screen never shows a collect that was
     * not stored.
     */
    private void collectionShiTi(TextView tv_shoucang, ImageView iv_iscollection, int collect_position) {
        if (StringUtils.isEmpty(kaoShiTiBean.data.get(collect_position).PROBLEMID)) {
            showToast("试题id不能为空");
        } else {
            Long line = DbManager.insertAndUpdateSC(db, kaoShiTiBean.data.get(collect_position), id, subjectName, "1");
            if (line > 0) {
                iv_iscollection.setImageResource(R.mipmap.collection_shiti_selected);
                tv_shoucang.setText("已收藏");
                kaoShiTiBean.data.get(collect_position).SIGN = "1";
                showToast("收藏成功");
            }
        }
    }

    /**
     * Mirror of collectionShiTi with flag "2". On success SIGN becomes "2", which the click
     * handler treats as uncollected.
     */
    private void canclecollectionShiTi(TextView tv_shoucang, ImageView iv_iscollection, int collect_position) {
        if (StringUtils.isEmpty(kaoShiTiBean.data.get(collect_position).PROBLEMID)) {
            showToast("试题id不能为空");
        } else {
            Long line = DbManager.insertAndUpdateSC(db, kaoShiTiBean.data.get(collect_position), id, subjectName, "2");
            if (line > 0) {
                iv_iscollection.setImageResource(R.mipmap.collection_shiti);
                tv_shoucang.setText("收藏");
                kaoShiTiBean.data.get(collect_position).SIGN = "2";
                showToast("取消收藏成功");
            }
        }
    }

    /**
     * Binds again here to keep the Unbinder, which onDestroyView releases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Saves progress when the view goes away. lastNum is one past the last answered page at or
     * below max_position, or 0 if none is answered. For example, with max 6 and page 4 the last
     * answered, lastNum is 5, and with yes 2 and no 1 the skipped count is 2. Reopening with num 5
     * then starts on page 4.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first. The save below reads only kaoShiTiBean and dataList, never the
        // views.
        unbinder.unbind();
        if (dataList.size() > 0) {
            int lastNum = 0;
            for (int i = max_position; i >= 0; i--) {
                if (kaoShiTiBean.data.get(i).IDENTIFICATION.equals("1")) {
                    lastNum = i + 1;
                    break;
                }
            }
            if (lastNum == 0) {
                kaoShiTiBean.emptyNum = "0";
            } else {
                kaoShiTiBean.emptyNum = String.valueOf(lastNum - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum));
            }
            KaoShiTiBean.DataBeanX dataX = new KaoShiTiBean.DataBeanX();
            // num stores lastNum, the number getDataFromNet turns back into the starting page.
            // total and size both take the stored question count.
            dataX.num = String.valueOf(lastNum);
            dataX.total = String.valueOf(dataList.size());
            dataX.size = String.valueOf(dataList.size());
            dataX.yesNum = kaoShiTiBean.yesNum;
            dataX.noNum = kaoShiTiBean.noNum;
            dataX.emptyNum = kaoShiTiBean.emptyNum;
            DbManager.insertDataRecord(db, dataX, id, "3");
        }
    }

    /**
     * Asks the server for this subject's type "3" questions. On code "0" it stores the total, each
     * question and each of its options, then reloads from the database. Any other code shows the
     * server message.
     */
    private void getDataFromUpdateTheCache() {
        // 请求网络数据
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("loginTime", TimeUtils.getCurrentTime());
        params.put("type", "3");
        // The signature is computed over the map before "body" is added, so it covers token,
        // subjectId, loginTime and type only.
        params.put("body", HttpConnect.signAll(params, getContext()));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.example/workerAPI/problem/queryCacheProblem").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);
                String code = bean.getCode();
                if (code.equals("0")) {
                    if (null != bean.data.data && bean.data.data.size() > 0) {
                        // The callback's int id parameter hides the field, so the subject id is
                        // reached through LianXiPanDuanFragment.this.
                        DbManager.UpdateRecordTotle(db, bean.data.total, LianXiPanDuanFragment.this.id, "3");
                        for (int i = 0; i < bean.data.data.size(); i++) {
                            DbManager.insertAndUpdateData(db, bean.data.data.get(i), LianXiPanDuanFragment.this.id);
                            for (int j = 0; j < bean.data.data.get(i).listCorrect.size(); j++) {
                                DbManager.insertListCorrectData(db, bean.data.data.get(i).listCorrect.get(j));
                            }
                        }
                    }
                    // Reloads after any success code, even when the server sent no questions, so
                    // the pager reflects whatever the database now holds.
                    getDataFromNet();
                } else {
                    ToastUtil.showShortToast(bean.getMsg());
                }
            }
        });
    }
}
