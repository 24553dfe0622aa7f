/*
 * Shows one subject's wrongly answered questions, one per page in a ViewPager, and lets the user
 * drop the current question from that list. Questions are read from the local SQLite cache and
 * downloaded from the server only when the cache holds none for the subject. loadData builds the
 * pager adapter and the page and remove listeners, then calls getSubjectCTList. That method either
 * fills dataList and refreshes the adapter, or calls getDataFromNetCT, whose success handler
 * stores every question with its options and then calls getSubjectCTList again. The adapter, the
 * page listener and yxh_ct share dataList, now_position and iNowTotalNum.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * 我的错题
 */
public class MyErrorActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in initViews. They are null until that call, so every use
     * of them in loadData depends on initViews having run first.
     */
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_now_timu_num)
    TextView tvNowTimuNum;
    @BindView(R.id.tv_total_timu_num)
    TextView tvTotalTimuNum;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ctorsc_click)
    TextView ctorscClick;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_timu_num)
    LinearLayout ll_timu_num;
    @BindView(R.id.error_empty)
    View error_empty;
    @BindView(R.id.rel_no_empty)
    RelativeLayout rel_no_empty;
    /**
     * Index of the page the user is on, set only by onPageSelected. It starts at 0, and yxh_ct
     * uses it to pick the question to remove.
     */
    private int now_position;
    /**
     * Count of questions still shown. It starts at the cached row count and is decremented by each
     * successful removal. When it reaches 0, the empty view is shown.
     */
    private int iNowTotalNum;
    /**
     * Pager adapter created in loadData. getSubjectCTList and yxh_ct call notifyDataSetChanged on
     * it after changing dataList.
     */
    PagerAdapter adapter;
    /**
     * Used both as the key for the cached wrong-question query and as the subjectId request
     * parameter. getDataFromNetCT calls equals on it, so it must not be null.
     */
    private String id;//科目ID
    private String subjectName;//科目名称
    private SQLiteDatabase db;
    private SqliteHelper helper;
    /**
     * Backing list for the pager. getSubjectCTList replaces it with the regrouped database result,
     * and yxh_ct removes entries from it.
     */
    private List<KaoShiTiBean.DataBeanX.DataBean> dataList = new ArrayList<>();//总数据
    String token;
    /**
     * Page views currently attached to the pager. instantiateItem adds each one and destroyItem
     * removes it.
     */
    private List<View> list = new ArrayList<>();
    /**
     * Must equal the length of the "____" marker that instantiateItem splits fill-in questions on.
     * Each blank's range in FillBlankView is this many characters wide.
     */
    private int blanks_num = 4;//每个空占的字符数
    /**
     * When true, the next remove click asks for confirmation first. Confirming leaves it false, so
     * later removals in this screen skip the dialog. Cancelling sets it back to true.
     */
    private boolean remove_ct = true;//移除错题前是否弹出确认框

    @Override
    protected void initVariables() {
        // Both extras come from the launching intent. Only id affects data loading; subjectName is
        // just the title.
        id = getIntentExtra().getString("id");
        subjectName = getIntentExtra().getString("subjectName");
        token = PreferencesHelper.getString("token", "");
    }

    /**
     * Inflates the screen layout and then injects the bound views. The bind must follow
     * setContentView, or the lookups find nothing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 执行setContentView方法
        setContentView(R.layout.acitivity_my_error);
        ButterKnife.bind(this);
    }

    /**
     * Opens the shared writable database used by every query and insert here. It then shows a
     * loading dialog, which getSubjectCTList or the network callbacks dismiss.
     */
    @Override
    protected void loadData() {
        tvTitle.setText(subjectName);
        helper = DbManager.getIntance(MyErrorActivity.this);
        db = helper.getWritableDatabase();
        showLoadingDialog(this, "加载中...");
        // The title-bar back button returns result code 200 with an empty intent, the same as the
        // hardware back key in onKeyDown.
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(200, intent);
                finish();
            }
        });
        // Rebuilds pages from dataList on demand. notifyDataSetChanged and getItemPosition
        // together force every existing page to be recreated after a removal, so pages never show
        // a neighbour's stale question.
        adapter = new PagerAdapter() {
            // Number of existing pages that must still be told POSITION_NONE after the latest
            // notifyDataSetChanged.
            private int mChildCount = 0;

            @Override
            public void notifyDataSetChanged() {
                mChildCount = getCount();
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                if (mChildCount > 0) {
                    mChildCount--;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                // Zero pages are shown while dataList is null or empty, which is the state until
                // getSubjectCTList fills it.
                return dataList == null ? 0 : dataList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                list.remove(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                String type = dataList.get(position).TYPE;
                //单选
                if (type.equals("1")) {
                    String typeOption = dataList.get(position).TYPEOPTION;
                    //单选-文字选项
                    if (typeOption.equals("1")) {
                        view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("单选");
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        // Numbering is position + 1, so after a removal the remaining questions
                        // are renumbered when their pages are rebuilt.
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);
                        // Collects the letters of options whose ISCORRECT is "1", each followed by
                        // "、", then trims the last separator. For example, options A and C marked
                        // "1" with B not marked give "A、C、", which becomes "A、C".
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

                        // A non-empty LEVEL must parse as a float, because it is fed straight into
                        // the star rating.
                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
                        // The "wrong N times" label is hidden when the count is null and shown
                        // otherwise.
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }

                        // The correction link reads PROBLEMID at click time. If the ID is present
                        // it opens JiuCuoActivity with it as "problemId"; otherwise it only shows
                        // a toast.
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
                        // Clears the option container before the rows are rebuilt, so
                        // re-instantiating a page never duplicates them.
                        ll_danxuan_daan.removeAllViews();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = dataList.get(position).listCorrect.get(i);
                            View itemView = View.inflate(MyErrorActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.CORRECT);
                            tv_daan.setText(bean.CORRECTTEXT);
                            ll_danxuan_daan.addView(itemView);
                            // The user's earlier pick is marked only on the row whose letter
                            // equals it. It gets a tick if it also equals the whole correct-answer
                            // string, otherwise a cross, and in both cases its letter is blanked.
                            // All other rows keep a plain circle with the letter. With no stored
                            // pick, every row stays plain.
                            String MISTAKECORRECT = dataList.get(position).MISTAKECORRECT;
                            if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            } else if (MISTAKECORRECT.equals(bean.CORRECT)) {
                                tv_type.setText("");
                                if (MISTAKECORRECT.equals(answer.toString())) {
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.error_answer);
                                }
                            } else {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            }
                            // The cast works only because addView has already run and given the
                            // row LinearLayout params. View.inflate with a null root leaves the
                            // row without any params.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(MyErrorActivity.this, 20);
                            itemView.setLayoutParams(params);
                        }

                    }
                    //单选-图片选项
                    else if (typeOption.equals("2")) {
                        view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("单选");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);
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

                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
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
                        GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        // Image options are shown in a grid. The QuickAdapter binds each
                        // ListCorrectBean to a cell with its letter and image URL, and marks it
                        // the same way as the text rows.
                        QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(MyErrorActivity.this, R.layout.view_danxuan_two_grid_item, dataList.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                // Recomputed for every cell. If several options were marked "1",
                                // the last one wins, so a single letter is compared.
                                String answer = null;
                                for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                                    if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                        answer = dataList.get(position).listCorrect.get(i).CORRECT;
                                    }
                                }
                                String MISTAKECORRECT = dataList.get(position).MISTAKECORRECT;
                                helper.setText(R.id.tv_type0, item.CORRECT);
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                                if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                } else if (MISTAKECORRECT.equals(item.CORRECT)) {
                                    if (MISTAKECORRECT.equals(answer)) {//对
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    } else {//错
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }
                            }
                        };
                        gridview.setAdapter(adapter);
                    }
                }
                //多选
                else if (type.equals("2")) {
                    // Multiple-choice pages reuse the single-choice layouts. The difference is in
                    // marking: substring checks replace exact equality, because both the answer
                    // and the pick may hold several letters.
                    String typeOption = dataList.get(position).TYPEOPTION;
                    //多选-文字选项
                    if (typeOption.equals("1")) {
                        view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("多选");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);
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

                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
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

                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        ll_danxuan_daan.removeAllViews();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = dataList.get(position).listCorrect.get(i);
                            View itemView = View.inflate(MyErrorActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.CORRECT);
                            tv_daan.setText(bean.CORRECTTEXT);
                            ll_danxuan_daan.addView(itemView);
                            String MISTAKECORRECT = dataList.get(position).MISTAKECORRECT;
                            if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            } else if (MISTAKECORRECT.contains(bean.CORRECT)) {
                                tv_type.setText("");
                                if (answer.toString().contains(bean.CORRECT)) {
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.error_answer);
                                }
                            } else {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(MyErrorActivity.this, 20);
                            itemView.setLayoutParams(params);
                        }
                    }
                    //多选-图片选项
                    else if (typeOption.equals("2")) {
                        view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("多选");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);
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

                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }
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
                        GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(MyErrorActivity.this, R.layout.view_danxuan_two_grid_item, dataList.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                // Here all correct letters are concatenated with the trailing "、"
                                // kept. This is harmless, because the string is only searched with
                                // contains.
                                String answer = "";
                                for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                                    if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                        answer += dataList.get(position).listCorrect.get(i).CORRECT + "、";
                                    }
                                }
                                String MISTAKECORRECT = dataList.get(position).MISTAKECORRECT;
                                helper.setText(R.id.tv_type0, item.CORRECT);
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);

                                if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                } else if (MISTAKECORRECT.contains(item.CORRECT)) {
                                    helper.setText(R.id.tv_type0, "");
                                    if (answer.toString().contains(item.CORRECT)) {//对
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);
                                    } else {//错
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }

                            }
                        };
                        gridview.setAdapter(adapter);
                    }
                }
                //判断
                else if (type.equals("3")) {
                    // True/false pages also reuse the choice layouts, but take a single correct
                    // letter instead of a joined list.
                    String typeOption = dataList.get(position).TYPEOPTION;
                    //判断-文字选项
                    if (typeOption.equals("1")) {
                        view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("判断");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }

                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);

                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }

                        // Keeps the last option marked "1". It stays null if none is marked, in
                        // which case equals never matches and any stored pick shows a cross.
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

                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        ll_danxuan_daan.removeAllViews();
                        for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = dataList.get(position).listCorrect.get(i);
                            View itemView = View.inflate(MyErrorActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.CORRECT);
                            tv_daan.setText(bean.CORRECTTEXT);
                            ll_danxuan_daan.addView(itemView);
                            String MISTAKECORRECT = dataList.get(position).MISTAKECORRECT;
                            if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            } else if (MISTAKECORRECT.equals(bean.CORRECT)) {
                                tv_type.setText("");
                                if (MISTAKECORRECT.equals(answer)) {
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.error_answer);
                                }
                            } else {
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(MyErrorActivity.this, 20);
                            itemView.setLayoutParams(params);
                        }
                    }
                    //判断-图片选项
                    else if (typeOption.equals("2")) {
                        view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                        TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                        RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                        final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                        tv_topic.setVisibility(View.VISIBLE);
                        tv_topic.setText("判断");
                        tv_timu.setText((position + 1) + "." + dataList.get(position).PROBLEMCONTENT);
                        if (dataList.get(position).MISTAKESCOUNT == null) {
                            tv_my_error.setVisibility(View.GONE);
                        } else {
                            tv_my_error.setText("做错过" + dataList.get(position).MISTAKESCOUNT + "次");
                        }
                        tv_answer_detail.setText(dataList.get(position).ANALYSIS);

                        if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                            rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                        }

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
                        // The image variant of true/false marks cells exactly like the
                        // single-choice image grid.
                        GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(MyErrorActivity.this, R.layout.view_danxuan_two_grid_item, dataList.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                String answer = null;
                                for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                                    if (dataList.get(position).listCorrect.get(i).ISCORRECT.equals("1")) {
                                        answer = dataList.get(position).listCorrect.get(i).CORRECT;
                                    }
                                }
                                String MISTAKECORRECT = dataList.get(position).MISTAKECORRECT;
                                helper.setText(R.id.tv_type0, item.CORRECT);
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                                if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                } else if (MISTAKECORRECT.equals(item.CORRECT)) {
                                    if (MISTAKECORRECT.equals(answer)) {//对
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    } else {//错
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    }
                                } else {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }
                            }
                        };
                        gridview.setAdapter(adapter);
                    }
                }
                //填空
                else if (type.equals("4")) {
                    // Fill-in pages render the question through FillBlankView, giving it each
                    // blank's character range and the user's earlier entries.
                    view = LayoutInflater.from(MyErrorActivity.this).inflate(R.layout.adapter_item_tiankong, container, false);
                    Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                    TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                    RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    FillBlankView tv_timu = (FillBlankView) view.findViewById(R.id.tv_timu);
                    TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                    tv_topic.setVisibility(View.VISIBLE);
                    tv_topic.setText("填空");
                    // The submit button is hidden because this page only reviews a past attempt.
                    btn_sure_anwser.setVisibility(View.GONE);

                    // The earlier entries are stored as one string separated by "|-|". Splitting
                    // it gives one element per blank, in order. An empty or null value leaves
                    // oldList empty.
                    List<String> oldList = new ArrayList<>();
                    //把这个字符串读出来之后先转成字符串数组 然后再转成集合 赋值给oldList
                    if (dataList.get(position).MISTAKECORRECT != null && !dataList.get(position).MISTAKECORRECT.equals("")) {
                        String oldAnswer = dataList.get(position).MISTAKECORRECT;
                        String[] temp = oldAnswer.split("\\|-\\|");
                        for (int t = 0; t < temp.length; t++) {
                            oldList.add(temp[t]);
                        }
                    }
                    //进行字符串切割，分隔成每两个空格之间的字符串
                    String content = "";
                    String title = dataList.get(position).PROBLEMCONTENT;
                    // PROBLEMCONTENT must be non-empty here, since its last character is read. A
                    // closing mark is appended when the text lacks one. This keeps a blank at the
                    // very end from being lost, because String.split drops trailing empty strings.
                    String strlast = title.substring(title.length() - 1, title.length());
                    if (strlast.equals(".") || strlast.equals("。") || strlast.equals("！") || strlast.equals("!") || strlast.equals(";") || strlast.equals("；")) {
                        content = (position + 1) + "." + title;
                    } else {
                        content = (position + 1) + "." + title + "。";
                    }
                    // Splitting on the four-underscore marker gives the text between blanks. One
                    // blank yields two pieces, so the number of blanks is the piece count minus
                    // one.
                    String[] tempContent = content.split("____");
                    List<Integer> rangeNumList = new ArrayList<>();
                    for (int t = 0; t < tempContent.length; t++) {
                        rangeNumList.add(tempContent[t].length());
                    }
                    //计算每个空在题目中的起止位置
                    int end_num = 0;
                    // Each blank starts where the previous blank ended plus the length of the text
                    // before it. For "1.A____B____C。" the pieces are "1.A", "B" and "C。" (lengths
                    // 3, 1, 2). That gives ranges 3–7 and then 8–12, exactly where the underscores
                    // sit.
                    List<AnswerRange> rangeList = new ArrayList<>();
                    for (int i = 0; i < rangeNumList.size() - 1; i++) {
                        int start_num = rangeNumList.get(i) + end_num;
                        end_num = start_num + blanks_num;
                        rangeList.add(new AnswerRange(start_num, end_num));
                    }
                    tv_timu.setData(content, rangeList, oldList);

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
                    tv_answer_detail.setText(dataList.get(position).ANALYSIS);
                    if (!StringUtils.isEmpty(dataList.get(position).LEVEL)) {
                        rb_star.setStar(Float.parseFloat(dataList.get(position).LEVEL));
                    }
                    // Unlike the choice branches, this joins the CORRECTTEXT of every option
                    // regardless of ISCORRECT, separated by "、" with the last separator trimmed.
                    StringBuffer answer = new StringBuffer();
                    for (int i = 0; i < dataList.get(position).listCorrect.size(); i++) {
                        answer.append(dataList.get(position).listCorrect.get(i).CORRECTTEXT + "、");
                    }
                    if (answer.length() > 0) {
                        answer.deleteCharAt(answer.length() - 1);
                    }
                    tv_answer.setText(answer);

                }
                // Records and attaches the page, then returns the view itself as the key that
                // isViewFromObject compares against.
                list.add(view);
                container.addView(view);
                return view;
            }


        };
        viewpager.setAdapter(adapter);
        // Only onPageSelected matters here. It keeps now_position in step with the visible page
        // and updates the current-number label.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                now_position = position;
                tvNowTimuNum.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first click goes through the confirmation dialog. After a confirmed removal, later
        // clicks call yxh_ct directly until the activity is recreated.
        ctorscClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remove_ct) {
                    remove_ct = false;
                    dialog_remove_ct();
                } else {
                    yxh_ct();
                }
            }
        });
        // Loading starts only after the adapter and listeners exist, because getSubjectCTList may
        // call notifyDataSetChanged right away.
        getSubjectCTList();
    }

    private void getSubjectCTList() {
        // Reads the cached wrong questions for the subject. A non-empty result is shown directly.
        // An empty one triggers a download, whose success path calls back into this method.
        List<KaoShiTiBean.DataBeanX.DataBean> dataListT = DbCTorSCUtils.queryWrongDataList(db, id);
        if (dataListT.size() > 0) {//大于0说明数据库已经有缓存了，直接从数据库里取
            ll_timu_num.setVisibility(View.VISIBLE);
            // The total shown comes from the raw cached rows, read before they are regrouped into
            // dataList.
            iNowTotalNum = dataListT.size();
            tvTotalTimuNum.setText("" + dataListT.size());
            dissmissDialog();
            // Rebuilds the display list from the cached rows; DbCTorSCUtils.regroupWrongProblem
            // attaches each question's data. The adapter is refreshed only when that list is
            // non-empty.
            dataList = DbCTorSCUtils.regroupWrongProblem(db, dataListT);
            if (dataList != null && dataList.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        } else {//否则先从服务器上下载下来再走上面逻辑
            getDataFromNetCT();
        }
    }

    //获取网络数据
    private void getDataFromNetCT() {
        // Request parameters are token and, when id is not empty, subjectId.
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        if (!id.equals("")) {
            params.put("subjectId", id);
        }
        // The signature is computed over the parameters already in the map, so any new parameter
        // must be added before this line to be covered by it.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.example/workerAPI/exam/queryMistakes")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Inside these callbacks, the int parameter id shadows the subject id field.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // A code of "0" means success. For success, each returned question is
                        // written to the cache with its options. getSubjectCTList is then called
                        // again so the screen is filled from the database, not from the response.
                        CollectionOrCTBean bean = gson.fromJson(response, CollectionOrCTBean.class);
                        if (bean.code.equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                for (int i = 0; i < bean.data.size(); i++) {
                                    DbManager.insertCacheCT(db, bean.data.get(i), "1");
                                    for (int j = 0; j < bean.data.get(i).listCorrect.size(); j++) {
                                        DbCTorSCUtils.insertListCorrectData(db, bean.data.get(i).listCorrect.get(j));
                                    }
                                }
                                getSubjectCTList();
                            } else {
                                // A successful reply with no data switches to the empty view and
                                // hides the pager area and the counter.
                                error_empty.setVisibility(View.VISIBLE);
                                rel_no_empty.setVisibility(View.GONE);
                                ll_timu_num.setVisibility(View.GONE);
                            }
                        } else if (bean.code.equals("-1")) {
                            ToastUtil.showShortToast(bean.msg);
                        } else if (bean.code.equals("-3") || bean.code.equals("3")) {
                            App.getInstance().removeToken(MyErrorActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Runs after every branch, so the loading dialog also closes when the
                        // server reports a failure.
                        dissmissDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Asks DbCTorSCUtils.updateCT to take the current question out of the wrong list, using its
     * PROBLEMID and SUBJECTID. The screen changes only if the call reports more than zero rows
     * affected. dataList must be non-empty and now_position must be valid.
     */
    private void yxh_ct() {
        long iLong = DbCTorSCUtils.updateCT(db, dataList.get(now_position).PROBLEMID, dataList.get(now_position).SUBJECTID);
        if (iLong > 0) {
            iNowTotalNum--;
            // When the last question goes, the empty view replaces the pager, and dataList is left
            // as it is.
            if (iNowTotalNum == 0) {
                error_empty.setVisibility(View.VISIBLE);
                rel_no_empty.setVisibility(View.GONE);
                ll_timu_num.setVisibility(View.GONE);
            } else {
                // Removes the entry and then refreshes. The adapter's POSITION_NONE handling
                // rebuilds the remaining pages so they show the shifted items.
                dataList.remove(now_position);
                tvTotalTimuNum.setText(String.valueOf(iNowTotalNum));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a full-screen confirmation dialog from a custom layout. "Yes" removes the current
     * question and "No" re-arms the confirmation.
     */
    private void dialog_remove_ct() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_to_the_topic, null);//加载布局
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        TextView dialog_no = (TextView) view.findViewById(R.id.dialog_no);
        TextView dialog_yes = (TextView) view.findViewById(R.id.dialog_yes);
        dialog_content.setText("此题将不在错题中展示哦！");
        dialog_no.setText("取消");
        dialog_yes.setText("好的");
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The custom content is set after show(). Setting it earlier would be replaced by the
        // AlertDialog's own layout, which is installed when the dialog is shown.
        dialog.getWindow().setContentView(view);
        // A transparent window background with MATCH_PARENT size lets the custom layout draw its
        // own backdrop across the whole screen.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resetting the flag means the next remove click asks again instead of removing
                // silently.
                remove_ct = true;
            }
        });
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // remove_ct stays false after confirming, so later removals happen without this
                // dialog.
                yxh_ct();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(200, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
