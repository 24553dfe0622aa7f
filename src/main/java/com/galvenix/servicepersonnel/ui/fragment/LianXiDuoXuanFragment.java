/*
 * Runs a practice session of multiple-choice questions for one subject, read from a local SQLite
 * database, showing one question per ViewPager page. loadData builds a PagerAdapter that inflates
 * a text-option layout or a grid-with-images layout per question. It then calls getDataFromNet,
 * which fills kaoShiTiBean, seeds the counters and jumps to the saved page. Confirming an answer
 * compares the picked letters with the options flagged correct, updates yesCount or errorNum and
 * the database, then rebuilds every page so the result shows. The counters, max_position and
 * bl_first are shared by the page builders, the click handlers and the page-change listener, and
 * onDestroyView writes the progress record back.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 练习页面 多选）
 */

@SuppressLint("ValidFragment")
public class LianXiDuoXuanFragment extends BaseFragment2 {
    /**
     * Subject id taken from the arguments; every DbManager query and the cache request use it as
     * the key, always paired with the type "2".
     */
    String id;
    /**
     * Subject name from the arguments, stored with each row written through addWrongTopic and
     * insertAndUpdateSC.
     */
    String subjectName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;
    @BindView(R.id.iv_iscollection)
    ImageView ivIscollection;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.tv_shiticount)
    TextView tvShiticount;
    @BindView(R.id.tv_shitiyescount)
    TextView tvShitiyescount;
    @BindView(R.id.tv_shitireturncount)
    TextView tvShitireturncount;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Last position reported by onPageScrolled, which is the left-hand page during a drag.
     * onPageSelected compares against it: dragging from 3 to 4 reports 3, and 4 > 3 means forward.
     * Dragging from 4 back to 3 also reports 3, and 3 <= 3 means backward.
     */
    int left_positon;
    /**
     * Pages currently held by the pager; instantiateItem adds each built view and destroyItem
     * removes it again.
     */
    private List<View> list = new ArrayList<>();
    PagerAdapter adapter;
    private int current_position = 0;//当前页面
    /**
     * Also decides when emptyNum is lowered. A page below max_position that is still "2" has
     * already been counted as skipped, so answering it takes one off emptyNum.
     */
    int max_position = 0;//最大页面
    /**
     * True until the first page is built or any page is selected. While true, instantiateItem
     * fills the collection bar from that page's SIGN. After that, onPageSelected keeps the bar in
     * step, so pages rebuilt later do not overwrite it.
     */
    private Boolean bl_first = true;
    /**
     * The three counters mirror kaoShiTiBean.yesNum, noNum and emptyNum, which hold the same
     * numbers as strings. Each handler that changes a counter also writes the matching string.
     */
    int yesCount = 0;
    int errorNum = 0;
    int emptyNum = 0;
    /**
     * Question rows from queryDataList. Its size is saved as total and size, and an empty list
     * makes onDestroyView skip saving.
     */
    private List<KaoShiTiBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private KaoShiTiBean.DataBeanX dataBeanX = new KaoShiTiBean.DataBeanX();
    /**
     * Assembled question set, null until getDataFromNet succeeds; getCount returns 0 while it is
     * null, so the pager shows no pages.
     */
    KaoShiTiBean.DataBeanX kaoShiTiBean;
    final List<String> myAnswer = new ArrayList<String>();
    /**
     * Correct option letters, shared by all pages. Each confirm handler refills it from its own
     * page's answer text before comparing.
     */
    final List<String> Answer = new ArrayList<>();
    /**
     * The database handle used for every read and write in this fragment.
     */
    private SQLiteDatabase db;

    /** Made again by the system (a turn of the phone): the one shared handle of kaoshi.db. */
    public LianXiDuoXuanFragment() {
        this(DbManager.getIntance(App.getInstance()).getWritableDatabase());
    }

    /**
     * Keeps the handle given by the caller; the no-argument constructor passes the writable
     * database from DbManager.
     */
    public LianXiDuoXuanFragment(SQLiteDatabase dbLX) {
        this.db = dbLX;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lixi_all_type;
    }

    @Override
    protected void initVariables() {
        //获取上个页面传过来的科目名字
        id = getArguments().getString("id");
        subjectName = getArguments().getString("subjectName");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binds the annotated fields to the inflated layout so loadData can use viewpager and the
        // bottom bar.
        ButterKnife.bind(this, view);
    }

    @TargetApi(23)
    @Override
    protected void loadData() {
        // Pages are built straight from kaoShiTiBean.data. Each page is rebuilt from the bean's
        // current fields, so answer marks survive page recycling and full refreshes.
        adapter = new PagerAdapter() {
            // 刷新时让已创建的页面全部重建，否则notifyDataSetChanged无效
            private int mChildCount = 0;

            // Records how many pages to throw away. During the refresh ViewPager asks
            // getItemPosition for each live page, and POSITION_NONE makes it destroy the page and
            // call instantiateItem again.
            public void notifyDataSetChanged() {
                mChildCount = getCount();
                super.notifyDataSetChanged();
            }

            public int getItemPosition(Object object) {
                // Example: with 20 questions and 3 live pages, the count starts at 20. All three
                // pages get POSITION_NONE, and 17 is left until the next refresh sets it again.
                if (mChildCount > 0) {
                    mChildCount--;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return arg0 == arg1;// 判断两个是否相等
            }


            @Override
            public int getCount() {
                // Zero while no question set is loaded, otherwise the number of questions.
                return kaoShiTiBean != null && kaoShiTiBean.data != null ? (kaoShiTiBean.data != null ? kaoShiTiBean.data.size() : 0) : 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the page from the container and from list, undoing instantiateItem.
                container.removeView((View) object);
                list.remove(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Answer is a field shared by all pages and myAnswer belongs to this page; every
                // page the pager builds starts both empty again.
                final List<String> myAnswer = new ArrayList<String>();
                myAnswer.clear();
                Answer.clear();
                View view = null;
                // TYPEOPTION picks the layout: "1" builds text options in a LinearLayout, and "2"
                // builds a GridView whose cells load CORRECTTEXT as an image URL.
                String type = kaoShiTiBean.data.get(position).TYPEOPTION;
                if (type.equals("1")) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_duoxuan_one, container, false);
                    LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                    TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                    RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                    // Numbering is one-based: position 0 shows "1." before PROBLEMCONTENT.
                    tv_timu.setText((position + 1) + "." + kaoShiTiBean.data.get(position).PROBLEMCONTENT);
                    //我做过几次错题
                    if (kaoShiTiBean.data.get(position).MISTAKESCOUNT == null) {
                        tv_my_error.setText("我做错过0次");
                    } else {
                        tv_my_error.setText("做错过" + kaoShiTiBean.data.get(position).MISTAKESCOUNT + "次");
                    }
                    // Sets the collection bar only for the first page built. SIGN is normalised to
                    // "1" or "2", so an empty or unknown value becomes "2" (not collected).
                    if (bl_first) {
                        bl_first = false;
                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)) {
                            if (kaoShiTiBean.data.get(position).SIGN.equals("1")) {
                                ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                                tvShoucang.setText("已收藏");
                                kaoShiTiBean.data.get(position).SIGN = "1";
                            } else {
                                kaoShiTiBean.data.get(position).SIGN = "2";
                                ivIscollection.setImageResource(R.mipmap.collection_shiti);
                                tvShoucang.setText("收藏");
                            }
                        } else {
                            kaoShiTiBean.data.get(position).SIGN = "2";
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }

                    }
                    //确定答案
                    btn_sure_anwser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myAnswer.size() > 0) {

                                Answer.clear();
                                //正确答案
                                String[] temp = tv_answer.getText().toString().split("、");
                                for (int t = 0; t < temp.length; t++) {
                                    Answer.add(temp[t]);
                                }

                                //开始循环，记录用户选择的答案
                                for (int m = 0; m < myAnswer.size(); m++) {
                                    if (m == (myAnswer.size() - 1)) {
                                        //这是最后一条数据，不加分隔符号
                                        if (kaoShiTiBean.data.get(position).MISTAKECORRECT != null) {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT + myAnswer.get(m);
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = myAnswer.get(m);
                                        }
                                    } else {
                                        if (kaoShiTiBean.data.get(position).MISTAKECORRECT != null) {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT + myAnswer.get(m) + "|-|";
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = myAnswer.get(m) + "|-|";
                                        }
                                    }

                                }


                                //如果长度相等，循环对比我的答案与正确答案差异，全对才算对
                                if (myAnswer.size() == Answer.size()) {
                                    for (int a = 0; a < Answer.size(); a++) {
                                        if (Answer.contains(myAnswer.get(a))) {
                                            if (a == (Answer.size() - 1)) {
                                                //说明正确
                                                yesCount = yesCount + 1;
                                                tvShitiyescount.setText(String.valueOf(yesCount));
                                                kaoShiTiBean.yesNum = String.valueOf(yesCount);
                                                // Lowers emptyNum only for a page still marked "2"
                                                // that lies before max_position, because such a page
                                                // was already counted as skipped. The page is then
                                                // marked "1", so it cannot be lowered twice.
                                                if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                                    emptyNum = emptyNum - 1;
                                                    tvShitireturncount.setText("" + emptyNum);
                                                    kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                                }
                                                kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                                // Stores the picks for this problem id; wrong
                                                // answers go through addWrongTopic instead.
                                                DbManager.updateProblem(db, kaoShiTiBean.data.get(position).PROBLEMID, kaoShiTiBean.data.get(position).MISTAKECORRECT);
                                            }
                                        } else {
                                            //答案不相等，记录错题
                                            errorNum = errorNum + 1;
                                            tvErrorNum.setText(String.valueOf(errorNum));
                                            kaoShiTiBean.noNum = String.valueOf(errorNum);
                                            //添加到数据库
                                            if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                                emptyNum = emptyNum - 1;
                                                tvShitireturncount.setText("" + emptyNum);
                                                kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                            }
                                            kaoShiTiBean.data.get(position).IDENTIFICATION = "1";

                                            // addWrongTopic returns a row id. Only a positive
                                            // result raises MISTAKESCOUNT, for example "2" becomes
                                            // "3", and an empty count becomes "1".
                                            Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position), subjectName);
                                            if (line > 0) {
                                                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                                    int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                                    kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                                } else {
                                                    kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    //长度不相等，说明答案错误，记录错题
                                    errorNum = errorNum + 1;
                                    tvErrorNum.setText(String.valueOf(errorNum));

                                    kaoShiTiBean.noNum = String.valueOf(errorNum);
                                    //添加到数据库
                                    if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                        emptyNum = emptyNum - 1;
                                        tvShitireturncount.setText("" + emptyNum);
                                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                    }
                                    kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                    Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position), subjectName);
                                    if (line > 0) {
                                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                            int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                            kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                        }
                                    }
                                }
                                // Rebuilds every live page. The rebuilt page sees MISTAKECORRECT
                                // set, hides the confirm button, shows the analysis and marks the
                                // options.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    //纠错

                    tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                                                  // Opens JiuCuoActivity with the problem id, or shows
                                                  // a toast when the id is empty.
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
                                              }
                    );
                    //解析
                    tv_answer_detail.setText(kaoShiTiBean.data.get(position).ANALYSIS);
                    //星级
                    if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)) {
                        rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                    }
                    //加载答案选项
                    LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                    // Clears the option rows first so a rebuilt page does not stack a second set.
                    ll_danxuan_daan.removeAllViews();
                    StringBuffer answer = new StringBuffer();
                    StringBuffer answerTxt = new StringBuffer();
                    // Collects the options with ISCORRECT "1": letters into answer as "A、C、", and
                    // texts into answerTxt as "a|-|c|-|". The checks below trim the trailing "、"
                    // and the three-character "|-|". CORRECTTEXT is overwritten only when at least
                    // one option is correct.
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        if (kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                            answer.append(kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT + "、");
                            answerTxt.append(kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT + "|-|");
                        }

                    }
                    if (answer.length() > 0) {
                        answer.deleteCharAt(answer.length() - 1);
                    }
                    if (answerTxt.length() > 3) {
                        kaoShiTiBean.data.get(position).CORRECTTEXT = answerTxt.substring(0, answerTxt.length() - 3);
                    }

                    tv_answer.setText(answer);
                    String answer_yes = tv_answer.getText().toString();
                    // Stores the correct letters with "|-|" separators, so "A、C" becomes "A|-|C",
                    // the same separator used for the user's picks.
                    kaoShiTiBean.data.get(position).CORRECTANSWER = answer_yes.replace("、", "|-|");
                    //正确答案集合
                    {
                        // Splitting an empty answer string yields one empty element, so Answer is
                        // never left empty by this block.
                        String[] temp = answer_yes.split("、");
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                    }
                    //加载答案选项
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        final KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = kaoShiTiBean.data.get(position).listCorrect.get(i);
                        View itemView = View.inflate(getActivity(), R.layout.item_kaoshi_danxuan_daan, null);
                        final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        final TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                        tv_type.setText(bean.CORRECT);
                        tv_daan.setText(bean.CORRECTTEXT);
                        ll_danxuan_daan.addView(itemView);

                        // On an answered page, an option whose letter occurs in MISTAKECORRECT (a
                        // substring test) loses its letter and gets the yes or error mark. The
                        // mark depends on whether the letter occurs in the correct letters.
                        // Options not picked keep the default circle.
                        String MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                        if (!StringUtils.isEmpty(MISTAKECORRECT)) {
                            if (MISTAKECORRECT.contains(bean.CORRECT)) {
                                ll_anwser_detail.setVisibility(View.VISIBLE);
                                btn_sure_anwser.setVisibility(View.GONE);
                                tv_type.setText("");
                                if (answer.toString().contains(bean.CORRECT)) {
                                    //包含正确答案，则显示对
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                } else {
                                    //显示叉
                                    tv_type.setBackgroundResource(R.mipmap.error_answer);
                                }
                            } else {
                                //默认状态
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            }

                        } else {
                            //默认状态
                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                            // An unanswered page keeps the analysis hidden; the confirm button
                            // keeps its layout default.
                            ll_anwser_detail.setVisibility(View.GONE);
                        }

                        //设置每个item间隔
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        params.bottomMargin = DensityUtil.dip2px(getActivity(), 20);
                        itemView.setLayoutParams(params);

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picks can change only while MISTAKECORRECT is empty. IsCheck on
                                // the option bean tracks the toggle, and the page's myAnswer gains
                                // or loses the letter to match.
                                if (StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKECORRECT)) {
                                    if (bean.IsCheck) {
                                        bean.IsCheck = false;
                                        tv_type.setBackgroundResource(R.mipmap.quan_default);
                                        tv_type.setTextColor(Color.parseColor("#242424"));
                                        //移除出myAnswer
                                        myAnswer.remove(bean.CORRECT);
                                    } else {
                                        bean.IsCheck = true;
                                        tv_type.setBackgroundResource(R.drawable.checkbox_style);
                                        tv_type.setTextColor(Color.parseColor("#ffffff"));
                                        //添加到myAnswer
                                        if (!myAnswer.contains(bean.CORRECT)) {
                                            myAnswer.add(bean.CORRECT);
                                        }

                                    }


                                }
                            }
                        });
                    }
                } else if (type.equals("2")) {
                    // Grid variant: same grading as type "1", but options are grid cells whose
                    // image comes from CORRECTTEXT.
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_duoxuan_two, container, false);
                    Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                    LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                    RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                    tv_timu.setText((position + 1) + "." + kaoShiTiBean.data.get(position).PROBLEMCONTENT);
                    //解析
                    tv_answer_detail.setText(kaoShiTiBean.data.get(position).ANALYSIS);
                    //星级
                    if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)) {
                        rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                    }
                    //我做错过几次
                    if (kaoShiTiBean.data.get(position).MISTAKESCOUNT == null) {
                        tv_my_error.setVisibility(View.GONE);
                    } else {
                        tv_my_error.setText("做错过" + kaoShiTiBean.data.get(position).MISTAKESCOUNT + "次");
                    }
                    if (bl_first) {
                        bl_first = false;
                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)) {
                            if (kaoShiTiBean.data.get(position).SIGN.equals("1")) {
                                ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                                tvShoucang.setText("已收藏");
                                kaoShiTiBean.data.get(position).SIGN = "1";
                            } else {
                                kaoShiTiBean.data.get(position).SIGN = "2";
                                ivIscollection.setImageResource(R.mipmap.collection_shiti);
                                tvShoucang.setText("收藏");
                            }
                        } else {
                            kaoShiTiBean.data.get(position).SIGN = "2";
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }

                    }
                    //纠错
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
                                              }
                    );
                    GridView gridview = (GridView) view.findViewById(R.id.gridview);
                    // The cell adapter works on listCorrect directly, so a cell index equals the
                    // option index used by the item click below.
                    QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> adapter2 = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(getActivity(), R.layout.view_danxuan_two_grid_item, kaoShiTiBean.data.get(position).listCorrect) {
                        @Override
                        protected void convert(BaseAdapterHelper baseAdapterHelper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {

                            // Recomputed for every cell; the trailing "、" is kept because the
                            // string is only used for contains tests.
                            StringBuffer answer = new StringBuffer();

                            for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                                if (kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                    answer.append(kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT + "、");
                                }

                            }
                            String MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                            //设置数据
                            baseAdapterHelper.setText(R.id.tv_type0, item.CORRECT);
                            baseAdapterHelper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                            if (!StringUtils.isEmpty(MISTAKECORRECT)) {
                                // Same marking rule as the text variant: a picked option shows yes
                                // or error, and its presence also shows the analysis and hides the
                                // button.
                                if (MISTAKECORRECT.contains(item.CORRECT)) {
                                    ll_anwser_detail.setVisibility(View.VISIBLE);
                                    btn_sure_anwser.setVisibility(View.GONE);
                                    baseAdapterHelper.setText(R.id.tv_type0, "");
                                    if (answer.toString().contains(item.CORRECT)) {
                                        //包含正确答案，则显示对
                                        baseAdapterHelper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);

                                    } else {
                                        //显示叉
                                        baseAdapterHelper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                    }
                                } else {
                                    //默认状态
                                    baseAdapterHelper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }

                            } else {
                                //默认状态
                                baseAdapterHelper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                            }


                        }

                    };
                    gridview.setAdapter(adapter2);

                    StringBuffer answer = new StringBuffer();
                    StringBuffer answerTxt = new StringBuffer();
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        if (kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                            answer.append(kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT + "、");
                            answerTxt.append(kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT + "|-|");
                        }

                    }
                    // Same answer building as the text variant: trailing separators trimmed,
                    // CORRECTANSWER stored with "|-|".
                    if (answer.length() > 0) {
                        answer.deleteCharAt(answer.length() - 1);
                    }
                    if (answerTxt.length() > 3) {
                        kaoShiTiBean.data.get(position).CORRECTTEXT = answerTxt.substring(0, answerTxt.length() - 3);
                    }

                    tv_answer.setText(answer);
                    String answer_yes = tv_answer.getText().toString();
                    kaoShiTiBean.data.get(position).CORRECTANSWER = answer_yes.replace("、", "|-|");
                    kaoShiTiBean.data.get(position).CORRECTTEXT = answerTxt.toString();
                    //正确答案集合
                    {
                        String[] temp = answer_yes.split("、");
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                    }
                    String MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                    // Shows or hides the analysis from MISTAKECORRECT alone, before any cell is
                    // drawn.
                    if (!StringUtils.isEmpty(MISTAKECORRECT)) {
                        ll_anwser_detail.setVisibility(View.VISIBLE);
                    } else {
                        ll_anwser_detail.setVisibility(View.GONE);
                    }
                    //确定答案
                    btn_sure_anwser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Identical grading to the type "1" confirm button: size check,
                            // containment loop, counters, database write, then a full page
                            // rebuild.
                            if (myAnswer.size() > 0) {

                                Answer.clear();
                                //正确答案
                                String[] temp = tv_answer.getText().toString().split("、");
                                for (int t = 0; t < temp.length; t++) {
                                    Answer.add(temp[t]);
                                }

                                //开始循环，记录用户选择的答案
                                for (int m = 0; m < myAnswer.size(); m++) {
                                    if (m == (myAnswer.size() - 1)) {
                                        //这是最后一条数据，不加分隔符号
                                        if (kaoShiTiBean.data.get(position).MISTAKECORRECT != null) {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT + myAnswer.get(m);
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = myAnswer.get(m);
                                        }
                                    } else {
                                        if (kaoShiTiBean.data.get(position).MISTAKECORRECT != null) {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).MISTAKECORRECT + myAnswer.get(m) + "|-|";
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKECORRECT = myAnswer.get(m) + "|-|";
                                        }
                                    }

                                }

                                //如果长度相等，循环对比我的答案与正确答案差异，全对才算对
                                if (myAnswer.size() == Answer.size()) {
                                    for (int a = 0; a < Answer.size(); a++) {
                                        if (Answer.contains(myAnswer.get(a))) {
                                            if (a == (Answer.size() - 1)) {
                                                //说明正确
                                                yesCount = yesCount + 1;
                                                tvShitiyescount.setText(String.valueOf(yesCount));
                                                kaoShiTiBean.yesNum = String.valueOf(yesCount);
                                                if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                                    emptyNum = emptyNum - 1;
                                                    tvShitireturncount.setText("" + emptyNum);
                                                    kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                                }
                                                kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                                DbManager.updateProblem(db, kaoShiTiBean.data.get(position).PROBLEMID, kaoShiTiBean.data.get(position).MISTAKECORRECT);
                                            }
                                        } else {
                                            //答案不相等，记录错题
                                            errorNum = errorNum + 1;
                                            tvErrorNum.setText(String.valueOf(errorNum));

                                            kaoShiTiBean.noNum = String.valueOf(errorNum);
                                            //添加到数据库
                                            if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                                emptyNum = emptyNum - 1;
                                                tvShitireturncount.setText("" + emptyNum);
                                                kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                            }
                                            kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                            Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position), subjectName);
                                            if (line > 0) {
                                                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                                    int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                                    kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                                } else {
                                                    kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    //长度不相等，说明答案错误，记录错题
                                    errorNum = errorNum + 1;
                                    tvErrorNum.setText(String.valueOf(errorNum));

                                    kaoShiTiBean.noNum = String.valueOf(errorNum);
                                    //添加到数据库
                                    if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2") && position < max_position) {
                                        emptyNum = emptyNum - 1;
                                        tvShitireturncount.setText("" + emptyNum);
                                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                    }
                                    kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                    Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position), subjectName);
                                    if (line > 0) {
                                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                            int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                            kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                        } else {
                                            kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                        }
                                    }
                                }

                                // The rebuild redraws this page's grid with the marks, because
                                // convert reads the MISTAKECORRECT set above.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    //选项点击
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            // Shown for the cell that was tapped; position2 indexes listCorrect,
                            // and position is still this page's question.
                            TextView tv_type_bg = (TextView) view.findViewById(R.id.tv_type0);
                            if (StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKECORRECT)) {
                                if (kaoShiTiBean.data.get(position).listCorrect.get(position2).IsCheck) {
                                    kaoShiTiBean.data.get(position).listCorrect.get(position2).IsCheck = false;
                                    tv_type_bg.setBackgroundResource(R.mipmap.quan_default);
                                    tv_type_bg.setTextColor(Color.parseColor("#242424"));

                                    myAnswer.remove(kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT);
                                } else {
                                    kaoShiTiBean.data.get(position).listCorrect.get(position2).IsCheck = true;
                                    tv_type_bg.setTextColor(Color.parseColor("#ffffff"));
                                    tv_type_bg.setBackgroundResource(R.drawable.checkbox_style);
                                    //添加到myAnswer
                                    if (!myAnswer.contains(kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT)) {
                                        myAnswer.add(kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT);
                                    }
                                }

                            }
                        }
                    });
                }
                // Tracked in list and attached before being returned as the page key that
                // isViewFromObject matches.
                list.add(view);
                container.addView(view);
                return view;
            }
        };
        // The adapter is attached before the data loads; getCount is 0 until getDataFromNet fills
        // kaoShiTiBean and refreshes.
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                left_positon = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Clearing bl_first hands control of the collection bar to this listener, which
                // reads SIGN of the selected page.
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

                // max_position only grows here; the backward branch may pull it down again.
                if (max_position < position) {
                    //说明一直往后滑
                    max_position = position;
                }
                // Moving back. Scanning from max_position down to the page after this one, each
                // page still "2" pulls max_position back to the page before it. The first answered
                // page stops the scan and skips the recount below.
                if (position <= left_positon) {
                    boolean iEmpty = false;
                    for (int i = max_position; i > position; i--) {
                        if (!kaoShiTiBean.data.get(i).IDENTIFICATION.equals("2")) {
                            iEmpty = true;
                            break;
                        } else {
                            max_position = i - 1;
                        }
                    }
                    if (!iEmpty) {

                        // Recounts skipped pages up to max_position. With max_position 6, yesNum 3
                        // and noNum 1, an answered page gives 6 + 1 - 3 - 1 = 3. An unanswered
                        // page gives 6 - 3 - 1 = 2, so the page being viewed is not counted as
                        // skipped.
                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")) {
                            emptyNum = max_position + 1 - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        } else {
                            emptyNum = max_position - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        }
                        tvShitireturncount.setText("" + emptyNum);
                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                    }
                } else {
                    //往后滑
                    if (max_position == position) {
                        //已经到最底下
                        if (kaoShiTiBean.data.get(position - 1).IDENTIFICATION.equals("2")) {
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles collection for the page in view. SIGN "1" means collected and removes
                // it; anything else adds it.
                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(current_position).SIGN)) {
                    if (kaoShiTiBean.data.get(current_position).SIGN.equals("1")) {
                        //取消收藏
                        canclecollectionShiTi(tvShoucang, ivIscollection, current_position);
                    } else {
                        //未收藏
                        collectionShiTi(tvShoucang, ivIscollection, current_position);
                    }
                } else {
                    //未收藏
                    collectionShiTi(tvShoucang, ivIscollection, current_position);
                }
            }
        });

        // Loaded last, so the adapter, page listener and collection click are all in place before
        // the first refresh.
        getDataFromNet();


    }


    /**
     * 从本地数据库读取题目并刷新
     */
    private void getDataFromNet() {
        // Reads this subject's questions with type "2". An empty result leaves kaoShiTiBean null
        // and the pager empty.
        dataList = DbManager.queryDataList(db, id, "2");
        if (dataList.size() > 0) {
            dataBeanX = DbManager.queryDataRecord(db, id, "2");
            kaoShiTiBean = DbManager.regroupProblem(db, dataList, dataBeanX);
            if (kaoShiTiBean != null) {
                //将答题情况再次提交
                DbUtils.submitAnswer(getContext(), kaoShiTiBean.data, kaoShiTiBean.num, id, "2");

                // The record strings feed both the labels and the int counters, so they must be
                // numeric for parseInt.
                tvShiticount.setText(kaoShiTiBean.total);
                tvShitiyescount.setText(kaoShiTiBean.yesNum);
                tvShitireturncount.setText(kaoShiTiBean.emptyNum);
                tvErrorNum.setText(kaoShiTiBean.noNum);
                yesCount = Integer.parseInt(kaoShiTiBean.yesNum);
                errorNum = Integer.parseInt(kaoShiTiBean.noNum);
                emptyNum = Integer.parseInt(kaoShiTiBean.emptyNum);
                // num is the count of questions reached, so the furthest index is num - 1, for
                // example "7" gives 6. "0" keeps the index at 0.
                if (kaoShiTiBean.num.equals("0")) {
                    max_position = Integer.parseInt(kaoShiTiBean.num);
                } else {
                    max_position = Integer.parseInt(kaoShiTiBean.num) - 1;
                }
                // Refresh first so the pager knows the page count before setCurrentItem moves to
                // the saved page.
                adapter.notifyDataSetChanged();
                if (kaoShiTiBean != null && kaoShiTiBean.data != null && kaoShiTiBean.num != null) {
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
     * 收藏试题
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
     * 取消收藏试题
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This binding's Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Saves progress only when questions were loaded.
        if (dataList.size() > 0) {
            //当前做到的题目数量
            int lastNum = 0;
            //找出最后一个已作答的题目
            for (int i = max_position; i >= 0; i--) {
                if (kaoShiTiBean.data.get(i).IDENTIFICATION.equals("1")) {
                    lastNum = i + 1;
                    break;
                }
            }
            if(lastNum==0) {
                kaoShiTiBean.emptyNum = "0";
            } else {
                kaoShiTiBean.emptyNum = String.valueOf(lastNum - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum));
            }
            // num is saved as lastNum, and getDataFromNet later reopens at index num - 1, which is
            // the last answered page. total and size both hold the question count.
            KaoShiTiBean.DataBeanX dataX = new KaoShiTiBean.DataBeanX();
            dataX.num = String.valueOf(lastNum);
            dataX.total = String.valueOf(dataList.size());
            dataX.size = String.valueOf(dataList.size());
            dataX.yesNum = kaoShiTiBean.yesNum;
            dataX.noNum = kaoShiTiBean.noNum;
            dataX.emptyNum = kaoShiTiBean.emptyNum;
            DbManager.insertDataRecord(db, dataX, id, "2");
        }

    }

    /**
     * 从缓存取数据并刷新本地
     */
    private void getDataFromUpdateTheCache() {
        // The signature is placed under "body" last, computed by HttpConnect.signAll from the map
        // once token, subjectId, loginTime and type are in it.
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("loginTime", TimeUtils.getCurrentTime());
        params.put("type", "2");
        params.put("body", HttpConnect.signAll(params, getContext()));
        OkHttpUtils.post().url("https://api.example/workerAPI/problem/queryCacheProblem").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the local data stays as it was.
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);

                // Code "0" is success. The stored total is updated, then each question and each of
                // its options is upserted, and the local set is reloaded even when no questions
                // came back.
                if (bean.getCode().equals("0")) {
                    if (bean.data.data != null && bean.data.data.size() > 0) {
                        // LianXiDuoXuanFragment.this.id is needed because the callback's int
                        // parameter id hides the subject id field.
                        DbManager.UpdateRecordTotle(db, bean.data.total, LianXiDuoXuanFragment.this.id, "2");

                        for (int i = 0; i < bean.data.data.size(); i++) {
                            DbManager.insertAndUpdateData(db, bean.data.data.get(i), LianXiDuoXuanFragment.this.id);
                            for (int j = 0; j < bean.data.data.get(i).listCorrect.size(); j++) {
                                DbManager.insertListCorrectData(db, bean.data.data.get(i).listCorrect.get(j));
                            }
                        }
                    }
                    getDataFromNet();
                } else {
                    // Any other code shows the server message and leaves the database unchanged.
                    ToastUtil.showShortToast(bean.getMsg());
                }
            }
        });
    }

}
