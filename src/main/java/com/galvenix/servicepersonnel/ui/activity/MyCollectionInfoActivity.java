/*
 * Shows the collected exam questions of one subject, one per page in a ViewPager, and lets the
 * user answer each one, see the correct answer and analysis, and remove a question from the
 * collection. loadData builds the pager adapter first. It then calls getSubjectCTList, which reads
 * collected questions from the local SQLite database. When that finds nothing, it fetches mistakes
 * and then collections from the server, caches both, and reads the database again. Each page is
 * drawn from its question's TYPE, TYPEOPTION and SCLX fields, and answering writes into SCLX and
 * then notifies an adapter so the affected views are drawn again from it.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.DbCTorSCUtils;
import com.galvenix.servicepersonnel.db.DbManager;
import com.galvenix.servicepersonnel.db.SqliteHelper;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CollectionOrCTBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.AnswerRange;
import com.galvenix.servicepersonnel.ui.view.FillBlankView;
import com.galvenix.servicepersonnel.ui.view.RatingBar;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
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
 * Both ways out, the header's left area and the back key, set result code 200 before finishing, so
 * the caller gets the same result however the user leaves and can refresh its collection list.
 */
public class MyCollectionInfoActivity extends BaseActivity {
    /**
     * Subject id taken from the intent. An empty string means no subject filter: the mistakes
     * request then leaves out subjectId, and the collection request sends type "1" instead of
     * subjectId with type "2".
     */
    private String id;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.collection_empty)
    View collection_empty;

    @BindView(R.id.ll_timu_num)
    LinearLayout ll_timu_num;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    @BindView(R.id.rel_no_empty)
    RelativeLayout rel_no_empty;

    @BindView(R.id.tv_now_timu_num)
    TextView tvNowTimuNum;

    @BindView(R.id.tv_total_timu_num)
    TextView tvTotalTimuNum;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ctorsc_click)
    TextView ctorscClick;

    /**
     * Writable database opened in loadData. It serves the local collection query, the caching of
     * fetched rows and the removal of a question from the collection, so it must be open before
     * getSubjectCTList or any click on ctorscClick runs.
     */
    private SQLiteDatabase db;
    private SqliteHelper helper;

    /**
     * Questions shown by the pager, one page per item, in the order the regroup call returns them.
     * Item fields double as page state: SCLX holds the recorded answer and each option's IsCheck
     * holds a pending multiple-choice tick, so pages rebuilt later redraw from them. The field is
     * replaced wholesale in getSubjectCTList, and the adapter reads the field on every call, so it
     * picks up the new list.
     */
    private List<KaoShiTiBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    /**
     * Views of the pages currently attached to the pager: instantiateItem adds each page it
     * builds, and destroyItem takes it out again.
     */
    private List<View> list = new ArrayList<View>();
    private String subjectName;
    String token;
    /**
     * Character width of one blank in a fill-in question. It must equal the four underscores of
     * the "____" marker that the question text is split on, because each blank's range is computed
     * as its start plus this width.
     */
    private int blanks_num = 4;
    /**
     * Number of collected questions on screen. It is set from the size of the local query and
     * lowered by one for each successful removal; reaching 0 swaps the pager for the empty view.
     */
    private int iNowTotalNum;
    /**
     * Index of the page in view, set by onPageSelected. It stays at its default 0, the first page,
     * until the user swipes, and it selects which question the collection button removes.
     */
    private int now_position;
    PagerAdapter adapter;

    @Override
    protected void initVariables() {
        //id是科目的id
        id = getIntentExtra().getString("id");
        subjectName = getIntentExtra().getString("subjectName");
        // The token is kept here, but both network methods read it again from preferences when
        // they build their requests.
        token = PreferencesHelper.getString("token", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ButterKnife.bind looks every @BindView field up in the inflated layout, so it has to
        // come after setContentView or the fields would stay null.
        setContentView(R.layout.acitivity_my_collection);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
            tvTitle.setText(subjectName);
            // The database is opened before the pager and the click listeners are set up, because
            // the removal click and the getSubjectCTList call at the end of this method both use
            // db.
            helper = DbManager.getIntance(this);
            db = helper.getWritableDatabase();

        // The dialog is closed in getSubjectCTList when local rows exist, or in each network
        // callback otherwise.
        showLoadingDialog(this, "加载中...");
            rlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Same exit as the back key in onKeyDown: result code 200 with an empty
                    // intent, then finish.
                    setResult(200, intent);
                    finish();

                }
            });

        // Builds every page on demand from dataList. The count follows dataList. Together with
        // getItemPosition, a call to this adapter's notifyDataSetChanged makes the pager drop and
        // rebuild the pages it holds, which is how recorded answers and removed questions become
        // visible.
        adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // dataList can be replaced by the result of the regroup call, so a null list is
                // treated as zero pages.
                return dataList == null ? 0 : dataList.size();
            }
            // Number of getItemPosition calls still to be answered with POSITION_NONE after the
            // latest notify.
            private int mChildCount = 0;
            @Override
            public void notifyDataSetChanged() {
                // The page count is captured before super runs, because the pager queries
                // positions during that call. Example: with 10 questions a notify sets this to 10.
                // The pager then asks about each page it holds, which is up to three with the
                // default offscreen limit. Every answer is POSITION_NONE, so those pages are
                // destroyed and built again from dataList.
                mChildCount = getCount();
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager destroy the page and call instantiateItem again.
                // Once the captured count is used up, the default answer from super is returned,
                // which keeps the page. Without this, pages would keep their old views after SCLX
                // changes or dataList loses an item.
                if (mChildCount > 0) {
                    mChildCount--;
                    return POSITION_NONE;
                }

                return super.getItemPosition(object);
            }

            // Pages are removed from the container and from the page list here.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                list.remove(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = null;
                // TYPE picks the kind of question and TYPEOPTION picks the layout. For TYPE "1"
                // the topic label is single choice, for "2" multiple choice, for "3" true/false
                // and for "4" fill-in. TYPEOPTION "1" lists the options as text rows and "2" shows
                // them in a grid. The fill-in branch does not read TYPEOPTION.
                String type = dataList.get(position).TYPE;
                if (type.equals("1")) {
                    String typeOption = dataList.get(position).TYPEOPTION;
                    if (typeOption.equals("1")) {
                        view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        //单选
                        final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);

                        final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("单选");
                        // Questions are numbered from position + 1, so the first page reads "1."
                        // followed by PROBLEMCONTENT.
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);//题干
                        //正确答案
                        StringBuffer answer = new StringBuffer();
                        // The correct letters are the CORRECT values of options whose ISCORRECT is
                        // "1". They are joined with "、" and the trailing separator is dropped.
                        // Example: options A to D with only B marked give "B", and A and C marked
                        // give "A、C". With nothing marked the string stays empty.
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                answer.append(dataList.get(position).listCorrect.get(i).CORRECT + "、");
                            }

                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        tv_answer.setText(answer.toString());
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                        //难度
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            // LEVEL is parsed as a float for the star bar, so when present it must
                            // be numeric text; an empty or null LEVEL leaves the bar as it was
                            // inflated.
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        //错误次数
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }
                        // Opens JiuCuoActivity with this question's PROBLEMID under "problemId";
                        // without an id only a toast is shown. The listener captures position, so
                        // it reads whichever item sits at that index when the click happens.
                        tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                    startActivity(JiuCuoActivity.class, bundle);
                                } else {
                                    showToast("题目id不能为空");
                                }


                            }
                        });
                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        // The rows are built fresh from listCorrect each time the page is built,
                        // one inflated row per option.
                        ll_danxuan_daan.removeAllViews();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            final KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = dataList.get(position).listCorrect.get(i);
                            View itemView = View.inflate(MyCollectionInfoActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.CORRECT);
                            tv_daan.setText(bean.CORRECTTEXT);
                            ll_danxuan_daan.addView(itemView);

                            // SCLX is the answer recorded for this question. When it is empty
                            // every row shows the plain circle and the analysis stays hidden. Once
                            // it is set, only the row whose letter equals SCLX gets a mark: the
                            // tick when SCLX equals the whole correct string, the cross otherwise.
                            // Example: correct "B" and SCLX "C" give a cross on C, circles
                            // elsewhere and the analysis shown.
                            String SCLX = dataList.get(position).SCLX;
                            if (StringUtils.isEmpty(SCLX)) {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                                ll_anwser_detail.setVisibility(View.GONE);
                            } else {
                                if (SCLX.equals(bean.CORRECT)) {
                                    tv_type.setText("");
                                    if (SCLX.equals(answer.toString())) {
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

                            // The row was inflated with a null parent, so it has layout params
                            // only because addView above gave it the LinearLayout defaults. The
                            // addView must stay before this cast. The margin puts 20dp below each
                            // row.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(MyCollectionInfoActivity.this, 20);
                            itemView.setLayoutParams(params);

                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only a question whose SCLX is still null responds to a
                                    // click. The first click records the tapped letter and draws a
                                    // tick or cross from that option's ISCORRECT, where "2" draws
                                    // the cross. Later clicks do nothing, and the other rows keep
                                    // their circles until the page is rebuilt.
                                    if (dataList.get(position).SCLX == null) {
                                        if (bean.ISCORRECT.equals("2")) {
                                            tv_type.setText("");
                                            tv_type.setBackgroundResource(R.mipmap.error_answer);
                                            ll_anwser_detail.setVisibility(View.VISIBLE);
                                            dataList.get(position).SCLX = bean.CORRECT;
                                        } else {
                                            ll_anwser_detail.setVisibility(View.GONE);
                                            tv_type.setText("");
                                            tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                            ll_anwser_detail.setVisibility(View.VISIBLE);
                                            dataList.get(position).SCLX = bean.CORRECT;
                                        }


                                    }
                                }
                            });
                        }
                    } else if (typeOption.equals("2")) {
                        view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        //单选2
                        final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("单选");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);//题干
                        //正确答案
                        StringBuffer answer = new StringBuffer();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                answer.append(dataList.get(position).listCorrect.get(i).CORRECT + "、");
                            }

                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        tv_answer.setText(answer.toString());
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                        //难度
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        //错误次数
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }
                        tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                    startActivity(JiuCuoActivity.class, bundle);
                                } else {
                                    showToast("题目id不能为空");
                                }


                            }
                        });
                        //没有做题只是在看题
                        String SCLX = dataList.get(position).SCLX;
                        // On grid pages this only sets whether the analysis shows; the marks on
                        // each cell are drawn by the grid adapter's convert.
                        if (StringUtils.isEmpty(SCLX)) {
                            ll_anwser_detail.setVisibility(View.GONE);
                        } else {
                            ll_anwser_detail.setVisibility(View.VISIBLE);
                        }
                        GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        // Inside this branch the name adapter refers to this grid adapter, not the
                        // pager adapter, so its notify calls only redraw the cells of this page.
                        final QuickAdapter adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(MyCollectionInfoActivity.this, R.layout.view_danxuan_two_grid_item, dataList.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                // Here answer keeps only the last option whose ISCORRECT is "1".
                                // That is the single correct letter when one option is marked, and
                                // null when none is.
                                String answer = null;
                                for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                                    if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                        answer = dataList.get(position).listCorrect.get(i).CORRECT;
                                    }

                                }

                                String SCLX = dataList.get(position).SCLX;
                                helper.setText(R.id.tv_type0, item.CORRECT);
                                // CORRECTTEXT is handed to setImageUrl, so in grid layouts each
                                // option's content loads as an image, while its letter goes into
                                // tv_type0.
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                                //init
                                if (StringUtils.isEmpty(SCLX)) {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);

                                } else {
                                    // This uses the same rule as the text rows: only the cell
                                    // equal to SCLX is marked, with a tick if it matches the
                                    // correct letter and a cross otherwise. Its letter is cleared
                                    // so the icon shows alone.
                                    if (SCLX.equals(item.CORRECT)) {
                                        if (SCLX.equals(answer)) {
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
                            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                // While the question is unanswered, a tap records that cell's
                                // letter in SCLX and shows the analysis. Both ISCORRECT branches
                                // do the same thing; the tick or cross comes from convert, which
                                // runs again after the grid notify below. Once SCLX is set, taps
                                // only redraw the cells.
                                if (StringUtils.isEmpty(dataList.get(position).SCLX)) {

                                    if (dataList.get(position).listCorrect.get(position2).ISCORRECT.equals("2")) {
                                        dataList.get(position).SCLX = dataList.get(position).listCorrect.get(position2).CORRECT;
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                    } else {
                                        dataList.get(position).SCLX = dataList.get(position).listCorrect.get(position2).CORRECT;
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else if (type.equals("2")) {
                    // These lists are fields shared by every page, and each multiple-choice page
                    // clears them when it is built.
                    myAnswerDX.clear();
                    AnswerDX.clear();
                    String typeOption = dataList.get(position).TYPEOPTION;
                    if (typeOption.equals("1")) {
                        view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.view_duoxuan_one, container, false);
                        //多选1
                        final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        final Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("多选");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);//题干
                        //正确答案
                        StringBuffer answer = new StringBuffer();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                answer.append(dataList.get(position).listCorrect.get(i).CORRECT + "、");
                            }

                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        tv_answer.setText(answer);
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                        //难度
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        //错误次数
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }

                        tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                    startActivity(JiuCuoActivity.class, bundle);
                                } else {
                                    showToast("题目id不能为空");
                                }


                            }
                        });
                        // Confirm rebuilds the chosen letters from the IsCheck flags in option
                        // order, not from the click history, and appends them to SCLX separated by
                        // "|-|". Example: with A and C ticked and SCLX null, the first letter
                        // gives "A|-|" and the last gives "A|-|C". With nothing ticked SCLX stays
                        // null and the page just redraws unanswered.
                        btn_sure_anwser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myAnswerDX.clear();
                                for (KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean b : dataList.get(position).listCorrect) {
                                    if (b.IsCheck) {
                                        myAnswerDX.add(b.CORRECT);
                                    }
                                }
                                for (int m = 0; m < myAnswerDX.size(); m++) {
                                    if (m == myAnswerDX.size() - 1) {
                                        dataList.get(position).SCLX = (dataList.get(position).SCLX == null ? "" : dataList.get(position).SCLX) + myAnswerDX.get(m);

                                    } else {
                                        if (dataList.get(position).SCLX != null) {
                                            dataList.get(position).SCLX = dataList.get(position).SCLX + myAnswerDX.get(m) + "|-|";
                                        } else {
                                            dataList.get(position).SCLX = myAnswerDX.get(m) + "|-|";
                                        }

                                    }
                                }
                                // No local grid adapter exists in this branch, so adapter is the
                                // pager adapter field. This notify rebuilds the page, and the new
                                // page sees the non-empty SCLX and draws the result.
                                adapter.notifyDataSetChanged();
                            }
                        });
                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        ll_danxuan_daan.removeAllViews();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            final KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = dataList.get(position).listCorrect.get(i);
                            View itemView = View.inflate(MyCollectionInfoActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.CORRECT);
                            tv_daan.setText(bean.CORRECTTEXT);
                            ll_danxuan_daan.addView(itemView);

                            String SCLX = dataList.get(position).SCLX;

                            if (StringUtils.isEmpty(SCLX)) {
                                // IsCheck lives on the option bean, so ticks made before a rebuild
                                // survive it and are shown again in the checkbox style.
                                tv_type.setBackgroundResource(bean.IsCheck ? R.drawable.checkbox_style : R.mipmap.quan_default);
                                ll_anwser_detail.setVisibility(View.GONE);
                            } else {
                                // After confirming, each row whose letter appears in SCLX is
                                // marked with a tick if that letter appears in the correct string,
                                // and a cross otherwise. Both tests are substring checks on the
                                // joined strings. Example: correct "A、C" and SCLX "A|-|B" give a
                                // tick on A, a cross on B and circles on C and D. The first
                                // matching row hides the confirm button and shows the analysis.
                                if (SCLX.contains(bean.CORRECT)) {
                                    ll_anwser_detail.setVisibility(View.VISIBLE);
                                    btn_sure_anwser.setVisibility(View.GONE);
                                    tv_type.setText("");
                                    if (answer.toString().contains(bean.CORRECT)) {
                                        tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                    } else {
                                        tv_type.setBackgroundResource(R.mipmap.error_answer);
                                    }
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.quan_default);
                                }


                            }

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(MyCollectionInfoActivity.this, 20);
                            itemView.setLayoutParams(params);

                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Before confirming, a tap toggles the option's IsCheck and
                                    // its background. myAnswerDX is kept in step, without
                                    // duplicates, though confirm rebuilds it from IsCheck anyway.
                                    // After SCLX is set, taps are ignored.
                                    if (StringUtils.isEmpty(dataList.get(position).SCLX)) {
                                        if (bean.IsCheck) {
                                            bean.IsCheck = false;
                                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                                            myAnswerDX.remove(bean.CORRECT);
                                        } else {
                                            bean.IsCheck = true;
                                            tv_type.setBackgroundResource(R.drawable.checkbox_style);
                                            if (!myAnswerDX.contains(bean.CORRECT)) {
                                                myAnswerDX.add(bean.CORRECT);
                                            }
                                        }
                                    }

                                }
                            });
                        }

                    } else if (typeOption.equals("2")) {
                        view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.view_duoxuan_two, container, false);
                        //多选2
                        final Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                        final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("多选");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);//题干
                        //正确答案
                        StringBuffer answer = new StringBuffer();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                answer.append(dataList.get(position).listCorrect.get(i).CORRECT + "、");
                            }

                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        tv_answer.setText(answer);
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                        //难度
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        //错误次数
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }
                        tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                    startActivity(JiuCuoActivity.class, bundle);
                                } else {
                                    showToast("题目id不能为空");
                                }


                            }
                        });
                        final GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        final QuickAdapter adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(MyCollectionInfoActivity.this, R.layout.view_danxuan_two_grid_item, dataList.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                String answer = "";
                                // Joins every option whose ISCORRECT is "1". These are the letters
                                // the chosen cells are compared against.
                                for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                                    if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                        // Unlike the text layout, this keeps the trailing
                                        // separator, giving for example "A、C、". The contains test
                                        // below is not affected by it.
                                        answer = answer + dataList.get(position).listCorrect.get(i).CORRECT + "、";
                                    }
                                }

                                String SCLX = dataList.get(position).SCLX;
                                helper.setText(R.id.tv_type0, item.CORRECT);
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                                //init
                                if (StringUtils.isEmpty(SCLX)) {
                                    helper.setBackgroundRes(R.id.tv_type0, item.IsCheck ? R.drawable.checkbox_style : R.mipmap.quan_default);
                                } else {
                                    // convert shows the analysis and hides the confirm button
                                    // itself, because confirming on a grid page only notifies the
                                    // grid adapter and does not rebuild the page.
                                    if (SCLX.contains(item.CORRECT)) {
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                        btn_sure_anwser.setVisibility(View.GONE);
                                        helper.setText(R.id.tv_type0, "");
                                        if (answer.toString().contains(item.CORRECT)) {
                                            helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);

                                        } else {
                                            helper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                        }

                                    } else {
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                    }

                                }

                            }
                        };

                        gridview.setAdapter(adapter);
                        //是不是已经答完
                        String SCLX = dataList.get(position).SCLX;
                        // On build the analysis shows only for an already recorded answer; the
                        // button is hidden later by convert once a cell matches SCLX.
                        if (StringUtils.isEmpty(SCLX)) {
                            ll_anwser_detail.setVisibility(View.GONE);
                        } else {
                            ll_anwser_detail.setVisibility(View.VISIBLE);

                        }
                        btn_sure_anwser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnswerDX.clear();
                                // AnswerDX gets the correct letters by splitting the displayed
                                // answer on "、"; for example "A、C" yields A and C.
                                String[] temp = tv_answer.getText().toString().split("、");
                                for (int t = 0; t < temp.length; t++) {
                                    AnswerDX.add(temp[t]);

                                }
                                myAnswerDX.clear();
                                for (KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean b : dataList.get(position).listCorrect) {
                                    if (b.IsCheck) {
                                        myAnswerDX.add(b.CORRECT);
                                    }
                                }
                                // This joins the letters the same way as the text layout: ticked
                                // letters in option order, separated by "|-|", with the last one
                                // added without a separator.
                                for (int m = 0; m < myAnswerDX.size(); m++) {
                                    if (m == myAnswerDX.size() - 1) {
                                        dataList.get(position).SCLX = (dataList.get(position).SCLX == null ? "" : dataList.get(position).SCLX) + myAnswerDX.get(m);

                                    } else {
                                        if (dataList.get(position).SCLX != null) {
                                            dataList.get(position).SCLX = dataList.get(position).SCLX + myAnswerDX.get(m) + "|-|";
                                        } else {
                                            dataList.get(position).SCLX = myAnswerDX.get(m) + "|-|";
                                        }

                                    }
                                }
                                // This is the grid's own adapter, so only the cells redraw.
                                // convert then marks them, shows the analysis and hides the
                                // button.
                                adapter.notifyDataSetChanged();
                            }
                        });

                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                // The tapped cell's view is restyled directly, without a notify,
                                // so the tick appears at once. IsCheck is stored as well, so later
                                // redraws by convert show the same state.
                                TextView tv_type_bg = (TextView) view.findViewById(R.id.tv_type0);
                                if (StringUtils.isEmpty(dataList.get(position).SCLX)) {
                                    if (dataList.get(position).listCorrect.get(position2).IsCheck) {
                                        dataList.get(position).listCorrect.get(position2).IsCheck = false;
                                        tv_type_bg.setBackgroundResource(R.mipmap.quan_default);
                                        myAnswerDX.remove(dataList.get(position).listCorrect.get(position2).CORRECT);


                                    } else {
                                        dataList.get(position).listCorrect.get(position2).IsCheck = true;
                                        tv_type_bg.setBackgroundResource(R.drawable.checkbox_style);
                                        if (!myAnswerDX.contains(dataList.get(position).listCorrect.get(position2).CORRECT)) {
                                            myAnswerDX.add(dataList.get(position).listCorrect.get(position2).CORRECT);
                                        }
                                    }
                                }

                            }
                        });
                    }
                } else if (type.equals("3")) {//判断
                    // True/false pages reuse the single-choice layouts. The correct answer is the
                    // letter of the last option whose ISCORRECT is "1", or null if there is none,
                    // and it is compared to SCLX by equality.
                    String typeOption = dataList.get(position).TYPEOPTION;//判断的typeoption
                    if (typeOption.equals("1")) {
                        view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("判断");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);//题干


                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                        //难度
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        //正确答案
                        String answer = null;
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                answer = dataList.get(position).listCorrect.get(i).CORRECT;
                            }

                        }
                        tv_answer.setText(answer);
                        tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                    startActivity(JiuCuoActivity.class, bundle);
                                } else {
                                    showToast("题目id不能为空");
                                }


                            }
                        });
                        final LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        ll_danxuan_daan.removeAllViews();
                        // Rows are built as for single choice: the mark goes only on the row equal
                        // to SCLX, drawn as a tick or cross by comparing SCLX with the correct
                        // letter.
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            final KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = dataList.get(position).listCorrect.get(i);
                            View itemView = View.inflate(MyCollectionInfoActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.CORRECT);
                            tv_daan.setText(bean.CORRECTTEXT);
                            ll_danxuan_daan.addView(itemView);

                            String SCLX = dataList.get(position).SCLX;
                            if (StringUtils.isEmpty(SCLX)) {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                                ll_anwser_detail.setVisibility(View.GONE);
                            } else {
                                if (SCLX.equals(bean.CORRECT)) {
                                    tv_type.setText("");
                                    if (SCLX.equals(answer)) {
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


                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(MyCollectionInfoActivity.this, 20);
                            itemView.setLayoutParams(params);

                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Here SCLX is set before the mark is drawn, and the guard
                                    // treats an empty string like null, so only the first tap on
                                    // an unanswered question counts.
                                    if (StringUtils.isEmpty(dataList.get(position).SCLX)) {
                                        dataList.get(position).SCLX = bean.CORRECT;
                                        if (bean.ISCORRECT.equals("2")) {
                                            tv_type.setText("");
                                            tv_type.setBackgroundResource(R.mipmap.error_answer);
                                            ll_anwser_detail.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_type.setText("");
                                            tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                            ll_anwser_detail.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                    } else if (typeOption.equals("2")) {
                        view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("判断");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);//题干
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                        //难度
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        //正确答案
                        String answer = null;
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                answer = dataList.get(position).listCorrect.get(i).CORRECT;
                            }

                        }
                        tv_answer.setText(answer);

                        tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                    startActivity(JiuCuoActivity.class, bundle);
                                } else {
                                    showToast("题目id不能为空");
                                }


                            }
                        });

                        //没有做题只是在看题
                        String SCLX = dataList.get(position).SCLX;
                        if (StringUtils.isEmpty(SCLX)) {
                            ll_anwser_detail.setVisibility(View.GONE);
                        } else {
                            ll_anwser_detail.setVisibility(View.VISIBLE);
                        }
                        GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        final QuickAdapter adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(MyCollectionInfoActivity.this, R.layout.view_danxuan_two_grid_item, dataList.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                String answer = null;
                                for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                                    if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                        answer = dataList.get(position).listCorrect.get(i).CORRECT;
                                    }

                                }

                                String SCLX = dataList.get(position).SCLX;
                                helper.setText(R.id.tv_type0, item.CORRECT);
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                                //init
                                if (StringUtils.isEmpty(SCLX)) {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);

                                } else {
                                    if (SCLX.equals(item.CORRECT)) {
                                        if (SCLX.equals(answer)) {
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
                            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                                // The tap records the cell's letter in SCLX; both branches end
                                // with the analysis visible. The grid notify then reruns convert
                                // to draw the tick or cross.
                                if (StringUtils.isEmpty(dataList.get(position).SCLX)) {

                                    if (dataList.get(position).listCorrect.get(position2).ISCORRECT.equals("2")) {
                                        dataList.get(position).SCLX = dataList.get(position).listCorrect.get(position2).CORRECT;
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_anwser_detail.setVisibility(View.GONE);
                                        dataList.get(position).SCLX = dataList.get(position).listCorrect.get(position2).CORRECT;
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else if (type.equals("4")) {//填空
                    // The fill-in lists are fields shared by all fill-in pages, and each fill-in
                    // page clears them when it is built.
                    myAnswer.clear();
                    Answer.clear();
                    view = LayoutInflater.from(MyCollectionInfoActivity.this).inflate(R.layout.adapter_item_tiankong, container, false);
                    //填空
                    final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    final Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                    final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    final TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                    RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    final FillBlankView tv_timu = (FillBlankView) view.findViewById(R.id.tv_timu);
                    TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                    tv_topic.setVisibility(View.VISIBLE);
                    tv_topic.setText("填空");

                    //已经做过
                    List<String> oldList = new ArrayList<>();
                    // A recorded answer is split on the literal "|-|", escaped because split takes
                    // a regex, so each blank gets its earlier text back. Example: "x|-|y" gives x
                    // for the first blank and y for the second.
                    if (dataList.get(position).SCLX != null && !dataList.get(position).SCLX.equals("")) {
                        String oldAnswer = dataList.get(position).SCLX;
                        String[] temp = oldAnswer.split("\\|-\\|");
                        for (int t = 0; t < temp.length; t++) {
                            oldList.add(temp[t]);
                        }
                    }
                    //填空
                    String title = dataList.get(position).PROBLEMCONTENT;
                    //题的内容的最后一个字符
                    String strlast = title.substring(title.length() - 1, title.length());
                    //根据strlast去判断
                    String content = null;
                    // A full stop is appended unless the text already ends in one of these six
                    // marks. A text that ends with a blank gets "。" too, which leaves a piece
                    // after the last "____", so the split below still produces a range for that
                    // blank.
                    if (strlast.equals(".") || strlast.equals("。") || strlast.equals("！") || strlast.equals("!") || strlast.equals(";") || strlast.equals("；")) {
                        content = (position + 1) + "." + title;
                    } else {
                        content = (position + 1) + "." + title + "。";
                    }

                    // Each piece between blank markers gives one length. n blanks give n + 1
                    // pieces, and the loop below turns them into n ranges.
                    String[] tempContent = content.split("____");
                    List<Integer> rangeNumList = new ArrayList<>();
                    for (int t = 0; t < tempContent.length; t++) {
                        rangeNumList.add(tempContent[t].length());
                    }

                    // Each blank starts after its preceding piece and ends blanks_num later, with
                    // the end exclusive. Example: "1.A____B____C。" gives pieces of length 3, 1 and
                    // 2. The first range is 3 to 7, which covers the underscores at 3 to 6. The
                    // second starts at 1 + 7 = 8 and ends at 12.
                    int end_num = 0;
                    List<AnswerRange> rangeList = new ArrayList<>();
                    for (int i = 0; i < rangeNumList.size() - 1; i++) {
                        int start_num = rangeNumList.get(i) + end_num;
                        end_num = start_num + blanks_num;
                        rangeList.add(new AnswerRange(start_num, end_num));
                    }
                    // setData receives the numbered text, the blank ranges and the earlier
                    // answers, which fill the blanks when the page is rebuilt after confirming.
                    tv_timu.setData(content, rangeList, oldList);

                    if (dataList.get(position).MISTAKESCOUNT == null) {
                        tv_my_error.setVisibility(View.GONE);
                    } else {
                        tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                    }
                    //有答案就确认时没有显示的，只显示解析。
                    String SCLX = dataList.get(position).SCLX;
                    // An unanswered question shows the confirm button and hides the analysis; an
                    // answered one does the reverse.
                    if (StringUtils.isEmpty(SCLX)) {
                        btn_sure_anwser.setVisibility(View.VISIBLE);
                        ll_anwser_detail.setVisibility(View.GONE);
                    } else {
                        btn_sure_anwser.setVisibility(View.GONE);
                        ll_anwser_detail.setVisibility(View.VISIBLE);
                    }

                    tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(dataList.get(position).PROBLEMID)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("problemId", dataList.get(position).PROBLEMID);
                                startActivity(JiuCuoActivity.class, bundle);
                            } else {
                                showToast("题目id不能为空");
                            }


                        }
                    });
                    tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                    //难度
                    if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                        rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                    }
                    //正确答案
                    StringBuffer answer = new StringBuffer();
                    // The fill-in answer joins every option's CORRECTTEXT in option order with
                    // "、", regardless of ISCORRECT, and drops the trailing separator.
                    for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                        answer.append(dataList.get(position).listCorrect.get(i).CORRECTTEXT + "、");
                    }
                    if (answer.length() > 0) {
                        answer.deleteCharAt(answer.length() - 1);
                    }
                    tv_answer.setText(answer);
                    // Answer is filled by splitting the displayed text back on "、", giving one
                    // entry per option.
                    String answer_yes = tv_answer.getText().toString();
                    String[] temp_answer = answer_yes.split("、");
                    for (int t = 0; t < temp_answer.length; t++) {
                        Answer.add(temp_answer[t]);

                    }
                    btn_sure_anwser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Answer.clear();
                            String[] temp_answer = tv_answer.getText().toString().split("、");
                            for (int t = 0; t < temp_answer.length; t++) {
                                Answer.add(temp_answer[t]);
                            }
                            // myAnswer is replaced by the list from the fill-in view. An empty
                            // entry stops confirmation with a toast and records nothing, so the
                            // user can fill the rest and confirm again.
                            myAnswer = tv_timu.getAnswerList();

                            for (int m = 0; m < myAnswer.size(); m++) {
                                if (myAnswer.get(m).equals("")) {
                                    showToast("请全部回答后再确认答案！");
                                    return;
                                }
                            }
                            // Entries are joined with "|-|", which is the same separator the page
                            // splits on when rebuilt. Example: with SCLX null, answers "x" and "y"
                            // give "x|-|" and then "x|-|y". A single blank stores just "x".
                            for (int m = 0; m < myAnswer.size(); m++) {
                                if (m == myAnswer.size() - 1) {
                                    if (myAnswer.size() == 1) {
                                        dataList.get(position).SCLX = myAnswer.get(m);
                                    } else {
                                        dataList.get(position).SCLX = dataList.get(position).SCLX + myAnswer.get(m);
                                    }


                                } else {
                                    if (dataList.get(position).SCLX != null) {
                                        dataList.get(position).SCLX = dataList.get(position).SCLX + myAnswer.get(m) + "|-|";
                                    } else {
                                        dataList.get(position).SCLX = myAnswer.get(m) + "|-|";
                                    }

                                }
                            }

                            // This is called on the pager adapter itself, so the page is rebuilt.
                            // The new page gets oldList from SCLX, hides the confirm button and
                            // shows the analysis.
                            notifyDataSetChanged();
                        }
                    });

                }


                // Each page is tracked in list and attached to the container. The view itself is
                // returned as the key object, which is what isViewFromObject compares.
                list.add(view);
                container.addView(view);

                return view;
            }

        };
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is stored so that the collection button acts on the question in
                // view, and it is shown one-based in the counter.
                now_position = position;
                tvNowTimuNum.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ctorscClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question in view is written back through insertAndUpdateSC with "2". Only a
                // positive return is treated as success; otherwise nothing on screen changes.
                if (DbManager.insertAndUpdateSC(db, dataList.get(now_position), dataList.get(now_position).SUBJECTID, subjectName, "2") > 0) {
                    iNowTotalNum = iNowTotalNum - 1;
                    // At zero the empty view replaces the pager and dataList is left as it is.
                    // Otherwise the item is removed and the notify rebuilds pages, so the next
                    // question moves into the same index. Example: with 5 questions, removing the
                    // third sets the count to 4 and the old fourth now shows at index 2.
                    if (iNowTotalNum == 0) {
                        collection_empty.setVisibility(View.VISIBLE);
                        rel_no_empty.setVisibility(View.GONE);
                        ll_timu_num.setVisibility(View.GONE);
                    } else {
                        dataList.remove(now_position);
                        tvTotalTimuNum.setText(String.valueOf(iNowTotalNum));
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });


        // Loading starts only after the adapter is attached, because getSubjectCTList notifies it.
        getSubjectCTList();
    }

    //本地
    private void getSubjectCTList() {
        // The local collection for the subject is read first; the server is contacted only when
        // this returns no rows.
        List<KaoShiTiBean.DataBeanX.DataBean> dataListT = DbCTorSCUtils.queryCollectionDataList(db, id);//本地的收藏数据
        if (dataListT.size() > 0) {
            ll_timu_num.setVisibility(View.VISIBLE);
            iNowTotalNum = dataListT.size();
            // The counter shows the size of the raw query, and iNowTotalNum starts from the same
            // number.
            tvTotalTimuNum.setText("" + dataListT.size());
            dissmissDialog();

            // regroupWrongProblem turns the query rows into the list the pager shows. The notify
            // runs only when that list is non-empty.
            dataList = DbCTorSCUtils.regroupWrongProblem(db, dataListT);

            if (dataList != null && dataList.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no local rows the network path runs, and a successful collection fetch ends by
            // calling this method again.
            getDataFromNetCT();
        }
    }


    private void getDataFromNetCT() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Without a subject id, subjectId is left out of the request.
        if (!id.equals("")) {
            params.put("subjectId", id);
        }
        // The signature is computed from the map as it stands before "body" is added, so it covers
        // the token and the optional subjectId.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.example/workerAPI/exam/queryMistakes")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CollectionOrCTBean bean = new Gson().fromJson(response, CollectionOrCTBean.class);
                        // Gson parses the reply. Code "0" is success, "-1" shows the server's
                        // message, "-3" and "3" clear the stored token through App, and anything
                        // else shows a generic error.
                        if (bean.code.equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                // Each mistake is cached with the flag "1", and its options are
                                // stored one row each.
                                for (int i = 0; i < bean.data.size(); i++) {
                                    //插入错题缓存表
                                    DbManager.insertCacheCT(db, bean.data.get(i), "1");
                                    //插入选项数据
                                    for (int j = 0; j < bean.data.get(i).listCorrect.size(); j++) {
                                        DbCTorSCUtils.insertListCorrectData(db, bean.data.get(i).listCorrect.get(j));
                                    }
                                }
                            }
                            // The collection request starts only after a successful mistakes
                            // response. The dialog is dismissed just below, right after it starts,
                            // so the collection reply arrives with the dialog already closed.
                            getDataFromNetSC();

                        } else if (bean.code.equals("-1")) {
                            ToastUtil.showShortToast(bean.msg);
                        } else if (bean.code.equals("-3") || bean.code.equals("3")) {
                            App.getInstance().removeToken(MyCollectionInfoActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        dissmissDialog();
                    }
                });
    }


    private void getDataFromNetSC() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // With no subject the request asks for type "1"; with a subject it sends subjectId and
        // type "2".
        if (id.equals("")) {
            params.put("type", "1");
        } else {
            params.put("subjectId", id);
            params.put("type", "2");
        }

        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post().url("https://erp.example/workerAPI/problem/queryCollectionProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        CollectionOrCTBean bean = new Gson().fromJson(response, CollectionOrCTBean.class);
                        if (bean.code.equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                for (int i = 0; i < bean.data.size(); i++) {
                                    //插入收藏缓存表
                                    DbManager.insertCacheSC(db, bean.data.get(i), subjectName, "1");
                                    //插入选项数据
                                    for (int j = 0; j < bean.data.get(i).listCorrect.size(); j++) {
                                        DbCTorSCUtils.insertListCorrectData(db, bean.data.get(i).listCorrect.get(j));
                                    }

                                }
                                // The fetched collections are read back through the local query,
                                // so the pager shows database rows rather than the response. If
                                // that query still finds none, the network fetch starts again.
                                getSubjectCTList();
                            } else {
                                // An empty collection from the server shows the empty view and
                                // hides the pager area and the counter.
                                collection_empty.setVisibility(View.VISIBLE);
                                rel_no_empty.setVisibility(View.GONE);
                                ll_timu_num.setVisibility(View.GONE);
                            }

                        } else if (bean.code.equals("-1")) {
                            ToastUtil.showShortToast(bean.msg);
                        } else if (bean.code.equals("-3") || bean.code.equals("3")) {
                            App.getInstance().removeToken(MyCollectionInfoActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        dissmissDialog();
                    }
                });

    }

    //回退刷新收藏列表
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen with result code 200, the same as the header's left area.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            setResult(200, intent);
            finish();

        }
        // super.onKeyDown still runs after finish, so the default back handling also sees the
        // event.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 多选
     */
    final List<String> myAnswerDX = new ArrayList<>();
    /**
     * Shared by all multiple-choice pages: myAnswerDX holds the ticked letters and is rebuilt on
     * confirm, and AnswerDX holds the correct letters split from the displayed answer.
     */
    final List<String> AnswerDX = new ArrayList<>();
    /**
     * 填空
     */
    List<String> myAnswer = new ArrayList<>();
    /**
     * Shared by all fill-in pages: myAnswer is replaced by the view's list on confirm, and Answer
     * holds the correct texts split on "、".
     */
    List<String> Answer = new ArrayList<>();

}
