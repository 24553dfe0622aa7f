/*
 * Runs a timed exam screen. It posts the subject id to the exam endpoint, flattens the returned
 * single-choice, multiple-choice, fill-in and true/false groups into one question list, and shows
 * one question per ViewPager page. The pager adapter builds each page on demand from that list,
 * choosing a text or image layout by the question's type and typeOption, and rebuilds all held
 * pages whenever a single-answer tap calls notifyDataSetChanged. The fields myAnswer, myAnswerPic
 * and Answer are shared by every page, so they hold the state of whichever page last touched them.
 * The next button grades only fill-in questions before moving iNowTimuNum and the pager forward,
 * while a CountDownTimer started after loading shows the remaining limit time.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CorrectProblemsEntity;
import com.galvenix.servicepersonnel.network.bean.JieYeKaoShiBean;
import com.galvenix.servicepersonnel.network.bean.NewJieYeBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.AnswerRange;
import com.galvenix.servicepersonnel.ui.view.FillBlankView;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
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
 * Screen built on BaseActivity's three hooks. loadData reads views that initViews binds, so it
 * must run after initViews.
 */
public class KaoShiActivity extends BaseActivity {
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
    @BindView(R.id.tv_kaoshi_next)
    TextView tv_kaoshi_next;
    @BindView(R.id.tv_kaoshi_time)
    TextView tv_kaoshi_time;
    /**
     * 课程ID
     */
    private String id;
    /**
     * 登录Token
     */
    String token;
    /**
     * Parsed server response, kept after a successful load; getCount reports zero pages until it
     * and its data are set.
     */
    JieYeKaoShiBean jieYeKaoShiBean;
    /**
     * Every question in display order: all single-choice entries, then multiple-choice, then
     * fill-in, then true/false, appended by getDataFromNet. Page position p shows entry p.
     */
    List<NewJieYeBean.NewJieYeEntity> newJieYeEntityList= new ArrayList<>();
    private List<View> list = new ArrayList<>();
    /**
     * Kept as a field so the network callback can notify it once the question list is filled.
     */
    PagerAdapter adapter;

    /**
     * The id extra becomes the subjectId that getDataFromNet sends; token is read with an
     * empty-string default.
     */
    @Override
    protected void initVariables() {
        id = getIntentExtra().getString("id");
        token = PreferencesHelper.getString("token","");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kao_shi);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // The back arrow only closes the screen; the timer is cancelled in onDestroy.
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pages are created from newJieYeEntityList on demand. Answer state lives in the shared
        // lists and in each option's isCheck flag, so a page rebuilt after notifyDataSetChanged
        // redraws from that state rather than from the old view.
        adapter = new PagerAdapter() {
            // Number of getItemPosition calls that should still answer POSITION_NONE; reset to the
            // page count by each notifyDataSetChanged.
            private int mChildCount = 0;
            // Arms the counter before the ViewPager asks for positions, so every page it currently
            // holds is reported as gone and rebuilt. Example: with 20 questions and 3 pages held,
            // the three calls return POSITION_NONE and leave the counter at 17.
            @Override
            public void notifyDataSetChanged() {
                mChildCount = getCount();
                super.notifyDataSetChanged();
            }
            // The default answer keeps existing page views in place; without forcing
            // POSITION_NONE, an option just tapped would never be redrawn as selected.
            @Override
            public int getItemPosition(Object object) {
                if ( mChildCount > 0) {
                    mChildCount--;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Stays 0 while no response has been stored, so the pager shows nothing; afterwards it
            // is the size of the merged list.
            @Override
            public int getCount() {
                int count = 0;
                if (jieYeKaoShiBean!=null&&jieYeKaoShiBean.getData()!=null){
                    count= newJieYeEntityList.size();
                }
                return count;
            }

            // Removes the page. A position that comes back into range is inflated again by
            // instantiateItem.
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }
            // Builds one page. It picks the layout by type (1 single, 2 multiple, 3 true/false, 4
            // fill-in) and, for the first three, by typeOption (1 text rows, 2 image grid). Each
            // branch also refills Answer with the correct answers of this position. The page is
            // tagged with its position so the next button can find it again.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Answer is shared by all pages, so it is emptied here and ends up holding the
                // correct answers of the last page built, which can be a neighbour of the page on
                // screen.
                Answer.clear();
                View view = null;
                // Only types 1 to 4, and typeOption 1 or 2 for the first three types, inflate a
                // layout.
                int tixing=newJieYeEntityList.get(position).getType();
                if (tixing==1){//单选题
                    int type = newJieYeEntityList.get(position).getTypeOption();
                    if (type==1){
                        //单选
                        view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        ll_anwser_detail.setVisibility(View.GONE);
                        // The title line is the kind label, the 1-based number and the problem
                        // text; position 0 gives "单选 1." followed by the content.
                        tv_timu.setText("单选 "+(position+1)+"."+newJieYeEntityList.get(position).getProblemContent());
                        //选项
                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        // Ensures the option container holds only the rows added below.
                        ll_danxuan_daan.removeAllViews();
                        // Letters of options flagged isCorrect == 1 are joined with 、, the
                        // trailing separator is dropped, then the text is split back into Answer.
                        // Example: options A to D with B and D correct give "B、D" and Answer [B,
                        // D]; with none correct the empty string splits into one empty entry.
                        StringBuffer answer = new StringBuffer();
                        //记录答案
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            if (newJieYeEntityList.get(position).getCorrectProblems().get(i).getIsCorrect() == 1) {
                                answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrect() + "、");
                            }
                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        String answer_yes = answer.toString();
                        String[] temp;
                        String delimeter = "、";
                        temp = answer_yes.split(delimeter);
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            final CorrectProblemsEntity bean = newJieYeEntityList.get(position).getCorrectProblems().get(i);
                            // Each option becomes a row showing its letter in tv_type and its text
                            // in tv_daan.
                            View itemView = View.inflate(KaoShiActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.getCorrect());
                            tv_daan.setText(bean.getCorrectText());
                            // The row is inflated with a null parent, so it gets LinearLayout
                            // params only from addView; reading them before this call would return
                            // null.
                            ll_danxuan_daan.addView(itemView);
                            //设置答案状态
                            if (myAnswer.size() > 0) {
                                // Restores a single pick after a rebuild: the first option whose
                                // letter equals myAnswer's entry is marked and myAnswer is
                                // cleared, so options after it keep the layout's look and the mark
                                // is consumed by the first page that renders a matching letter.
                                // Options before the match get the plain circle.
                                if (bean.getCorrect().equals(myAnswer.get(0))) {
                                    tv_type.setText("");
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                    myAnswer.clear();
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.quan_default);
                                }
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)itemView.getLayoutParams();
                            // A 20dp gap below each row, converted to pixels for the screen
                            // density.
                            params.bottomMargin = DensityUtil.dip2px(KaoShiActivity.this, 20);
                            itemView.setLayoutParams(params);
                            //答题
                            itemView.setOnClickListener(new View.OnClickListener() {
                                // Single pick: the loop adds every letter and removes each that is
                                // not the tapped option, so myAnswer ends as just the tapped
                                // letter. Example: tapping C among A to D leaves [C].
                                // notifyDataSetChanged then rebuilds the held pages, and the check
                                // above draws the mark.
                                @Override
                                public void onClick(View v) {
                                    // Any single pick sets the count to 1; moving to the next
                                    // question resets it to 0.
                                    iAnswerNum=1;
                                    myAnswer.clear();
                                    for (int x = 0; x < newJieYeEntityList.get(position).getCorrectProblems().size(); x++) {
                                        CorrectProblemsEntity XZbean = newJieYeEntityList.get(position).getCorrectProblems().get(x);
                                        myAnswer.add(XZbean.getCorrect());
                                        if (bean != XZbean) {
                                            myAnswer.remove(XZbean.getCorrect());
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }else if (type==2){
                        //单选--->图片
                        view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        // The image single-choice layout also hides its answer detail; options are
                        // shown in a grid instead of rows.
                        LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        ll_anwser_detail.setVisibility(View.GONE);
                        tv_timu.setText("单选 " + (position + 1) + "." + newJieYeEntityList.get(position).getProblemContent());
                        //选项
                        StringBuffer answer = new StringBuffer();
                        //记录答案
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            // Same join-and-split of the flagged letters as the text branch,
                            // filling Answer.
                            if (newJieYeEntityList.get(position).getCorrectProblems().get(i).getIsCorrect() == 1) {
                                answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrect() + "、");
                            }
                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        String answer_yes = answer.toString();
                        String[] temp;
                        String delimeter = "、";
                        temp = answer_yes.split(delimeter);
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                        // Each grid cell shows the option letter in tv_type0 and loads correctText
                        // as an image URL.
                        GridView grid = (GridView) view.findViewById(R.id.gridview);
                        QuickAdapter<CorrectProblemsEntity> adapter = new QuickAdapter<CorrectProblemsEntity>(KaoShiActivity.this, R.layout.view_danxuan_two_grid_item, newJieYeEntityList.get(position).getCorrectProblems()) {
                            // Same consume-on-match rule as the text rows but against myAnswerPic,
                            // which only this image single-choice branch fills. convert runs each
                            // time the grid binds a cell, and the first matching bind clears the
                            // pick.
                            @Override
                            protected void convert(BaseAdapterHelper helper, CorrectProblemsEntity item) {
                                helper.setText(R.id.tv_type0, item.getCorrect());
                                helper.setImageUrl(R.id.iv_type0, item.getCorrectText());

                                //设置答案状态
                                if (myAnswerPic.size() > 0) {
                                    if (item.getCorrect().equals(myAnswerPic.get(0))) {
                                        helper.setText(R.id.tv_type0, "");
                                        helper.setBackgroundRes(R.id.tv_type0,R.mipmap.yes_answer);
                                        myAnswerPic.clear();
                                    } else {
                                        helper.setBackgroundRes(R.id.tv_type0,R.mipmap.quan_default);
                                    }
                                }
                            }
                        };
                        grid.setAdapter(adapter);
                        //答题
                        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // position2 indexes the options of the page at position; the loop
                            // leaves myAnswerPic holding only the tapped letter before all held
                            // pages are rebuilt.
                            @Override
                            public void onItemClick(final AdapterView<?> parent, View view, final int position2, long id) {
                                iAnswerNum=1;
                                myAnswerPic.clear();
                                CorrectProblemsEntity bean = newJieYeEntityList.get(position).getCorrectProblems().get(position2);
                                for (int x = 0; x < newJieYeEntityList.get(position).getCorrectProblems().size(); x++) {
                                    CorrectProblemsEntity XZbean = newJieYeEntityList.get(position).getCorrectProblems().get(x);
                                    myAnswerPic.add(XZbean.getCorrect());
                                    if (bean != XZbean) {
                                        myAnswerPic.remove(XZbean.getCorrect());
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                }else if (tixing==2){//多选题
                    // Multiple choice reuses the single-choice text layout and option rows, with
                    // the 多选 label.
                    int type = newJieYeEntityList.get(position).getTypeOption();
                    if (type==1){
                        //多选
                        view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        ll_anwser_detail.setVisibility(View.GONE);
                        tv_timu.setText("多选 " + (position + 1) + "." + newJieYeEntityList.get(position).getProblemContent());
                        //选项
                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        ll_danxuan_daan.removeAllViews();
                        StringBuffer answer = new StringBuffer();
                        //记录答案
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            // Same join-and-split of flagged letters; Answer gets every correct
                            // letter, e.g. A and C correct give [A, C].
                            if (newJieYeEntityList.get(position).getCorrectProblems().get(i).getIsCorrect() == 1) {
                                answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrect() + "、");
                            }
                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        String answer_yes = answer.toString();
                        String[] temp;
                        String delimeter = "、";
                        temp = answer_yes.split(delimeter);
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            final CorrectProblemsEntity bean = newJieYeEntityList.get(position).getCorrectProblems().get(i);
                            View itemView = View.inflate(KaoShiActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.getCorrect());
                            tv_daan.setText(bean.getCorrectText());
                            ll_danxuan_daan.addView(itemView);
                            // Selection lives on each option's isCheck flag, so a rebuilt page
                            // redraws every chosen option without consulting myAnswer.
                            if (bean.isCheck) {
                                tv_type.setText("");
                                tv_type.setBackgroundResource(R.mipmap.yes_answer);
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(KaoShiActivity.this, 20);
                            itemView.setLayoutParams(params);
                            //答题
                            itemView.setOnClickListener(new View.OnClickListener() {
                                // Toggles the option in place without rebuilding pages: iAnswerNum
                                // counts chosen options and myAnswer gains or loses the letter,
                                // with contains keeping it free of duplicates. Example from an
                                // empty state: tapping A, then C, then A leaves iAnswerNum at 1
                                // and myAnswer as [C].
                                @Override
                                public void onClick(View v) {
                                    if (bean.isCheck){
                                        iAnswerNum--;
                                        bean.isCheck=false;
                                        tv_type.setText(bean.getCorrect());
                                        tv_type.setBackgroundResource(R.mipmap.quan_default);
                                        myAnswer.remove(bean.getCorrect());
                                    }else{
                                        iAnswerNum++;
                                        bean.isCheck=true;
                                        tv_type.setText("");
                                        tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                        if (!myAnswer.contains(bean.getCorrect())) {
                                            myAnswer.add(bean.getCorrect());
                                        }
                                    }
                                }
                            });
                        }
                    }else if (type==2){
                        //多选--->图片
                        view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                         ll_anwser_detail.setVisibility(View.GONE);
                        tv_timu.setText("多选 " + (position + 1) + "." + newJieYeEntityList.get(position).getProblemContent());
                        //选项
                        StringBuffer answer = new StringBuffer();
                        //记录答案
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            if (newJieYeEntityList.get(position).getCorrectProblems().get(i).getIsCorrect() == 1) {
                                answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrect() + "、");
                            }
                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        String answer_yes = answer.toString();
                        String[] temp;
                        String delimeter = "、";
                        temp = answer_yes.split(delimeter);
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                        // The image multi-select grid shows option letters and image URLs like the
                        // single-choice grid.
                        GridView gridview = (GridView) view.findViewById(R.id.gridview);
                        QuickAdapter<CorrectProblemsEntity> adapter = new QuickAdapter<CorrectProblemsEntity>(KaoShiActivity.this, R.layout.view_danxuan_two_grid_item, newJieYeEntityList.get(position).getCorrectProblems()) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, final CorrectProblemsEntity item) {
                                helper.setText(R.id.tv_type0, item.getCorrect());
                                helper.setImageUrl(R.id.iv_type0, item.getCorrectText());
                                if (item.isCheck) {
                                    helper.setText(R.id.tv_type0, "");
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);
                                } else {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }
                            }
                        };
                        gridview.setAdapter(adapter);
                        //答题
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // The tapped cell's own tv_type0 is updated directly and the grid
                            // adapter is not notified; convert reads isCheck whenever cells are
                            // bound again.
                            @Override
                            public void onItemClick(final AdapterView<?> parent, View view, final int position2 , long id) {
                                TextView tv_type_bg = (TextView) view.findViewById(R.id.tv_type0);
                                CorrectProblemsEntity bean = newJieYeEntityList.get(position).getCorrectProblems().get(position2);
                                // Same toggle rules as the text multi-select rows: counter,
                                // isCheck and myAnswer change together.
                                if (bean.isCheck){
                                    iAnswerNum--;
                                    bean.isCheck=false;
                                    tv_type_bg.setText(bean.getCorrect());
                                    tv_type_bg.setBackgroundResource(R.mipmap.quan_default);
                                    myAnswer.remove(bean.getCorrect());
                                }else{
                                    iAnswerNum++;
                                    bean.isCheck=true;
                                    tv_type_bg.setText("");
                                    tv_type_bg.setBackgroundResource(R.mipmap.yes_answer);
                                    if (!myAnswer.contains(bean.getCorrect())) {
                                        myAnswer.add(bean.getCorrect());
                                    }
                                }
                            }
                        });
                    }
                }else if (tixing==3){//判断题
                    int type = newJieYeEntityList.get(position).getTypeOption();
                    // True/false pages follow the single-choice text flow exactly, with the 判断
                    // label and the myAnswer pick.
                    if (type==1){
                        //判断
                        view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.view_danxuan_one, container, false);
                        LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        ll_anwser_detail.setVisibility(View.GONE);
                        tv_timu.setText("判断 " + (position + 1) + "." + newJieYeEntityList.get(position).getProblemContent());
                        //选项
                        LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                        ll_danxuan_daan.removeAllViews();
                        StringBuffer answer = new StringBuffer();
                        //记录答案
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            if (newJieYeEntityList.get(position).getCorrectProblems().get(i).getIsCorrect() == 1) {
                                answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrect() + "、");
                            }
                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        String answer_yes = answer.toString();
                        String[] temp;
                        String delimeter = "、";
                        temp = answer_yes.split(delimeter);
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            final CorrectProblemsEntity bean = newJieYeEntityList.get(position).getCorrectProblems().get(i);
                            View itemView = View.inflate(KaoShiActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                            final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                            TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                            tv_type.setText(bean.getCorrect());
                            tv_daan.setText(bean.getCorrectText());
                            ll_danxuan_daan.addView(itemView);
                            //设置答案状态
                            if (myAnswer.size() > 0) {
                                // Same consume-on-match restore as the single-choice rows: the
                                // first matching option is marked and myAnswer is cleared.
                                if (bean.getCorrect().equals(myAnswer.get(0))) {
                                    tv_type.setText("");
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                    myAnswer.clear();
                                } else {
                                    tv_type.setBackgroundResource(R.mipmap.quan_default);
                                }
                            }
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)itemView.getLayoutParams();
                            params.bottomMargin = DensityUtil.dip2px(KaoShiActivity.this, 20);
                            itemView.setLayoutParams(params);
                            //答题
                            itemView.setOnClickListener(new View.OnClickListener() {
                                // The loop leaves myAnswer holding only the tapped option's
                                // letter, then all held pages are rebuilt to show it.
                                @Override
                                public void onClick(View v) {
                                    iAnswerNum=1;
                                    myAnswer.clear();
                                    for (int x = 0; x < newJieYeEntityList.get(position).getCorrectProblems().size(); x++) {
                                        CorrectProblemsEntity XZbean = newJieYeEntityList.get(position).getCorrectProblems().get(x);
                                        myAnswer.add(XZbean.getCorrect());
                                        if (bean != XZbean) {
                                            myAnswer.remove(XZbean.getCorrect());
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }else if (type==2){
                        //判断--->图片
                        view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.view_danxuan_two, container, false);
                        LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                        TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                        ll_anwser_detail.setVisibility(View.GONE);
                        tv_timu.setText("判断 " + (position + 1) + "." + newJieYeEntityList.get(position).getProblemContent());
                        //选项
                        StringBuffer answer = new StringBuffer();
                        //记录答案
                        for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                            if (newJieYeEntityList.get(position).getCorrectProblems().get(i).getIsCorrect() == 1) {
                                answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrect() + "、");
                            }
                        }
                        if (answer.length() > 0) {
                            answer.deleteCharAt(answer.length() - 1);
                        }
                        String answer_yes = answer.toString();
                        String[] temp;
                        String delimeter = "、";
                        temp = answer_yes.split(delimeter);
                        for (int t = 0; t < temp.length; t++) {
                            Answer.add(temp[t]);
                        }
                        GridView grid = (GridView) view.findViewById(R.id.gridview);
                        QuickAdapter<CorrectProblemsEntity> adapter = new QuickAdapter<CorrectProblemsEntity>(KaoShiActivity.this, R.layout.view_danxuan_two_grid_item, newJieYeEntityList.get(position).getCorrectProblems()) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, CorrectProblemsEntity item) {
                                helper.setText(R.id.tv_type0, item.getCorrect());
                                helper.setImageUrl(R.id.iv_type0, item.getCorrectText());
                                //设置答案状态
                                if (myAnswer.size() > 0) {
                                    if (item.getCorrect().equals(myAnswer.get(0))) {
                                        helper.setText(R.id.tv_type0, "");
                                        helper.setBackgroundRes(R.id.tv_type0,R.mipmap.yes_answer);
                                        myAnswer.clear();
                                    } else {
                                        helper.setBackgroundRes(R.id.tv_type0,R.mipmap.quan_default);
                                    }
                                }
                            }
                        };
                        grid.setAdapter(adapter);
                        //答题
                        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // Same single-pick loop as the other grids, writing myAnswer and
                            // rebuilding the held pages.
                            @Override
                            public void onItemClick(final AdapterView<?> parent, View view, final int position2, long id) {
                                    iAnswerNum=1;
                                    myAnswer.clear();
                                    CorrectProblemsEntity bean=newJieYeEntityList.get(position).getCorrectProblems().get(position2);
                                    for (int x = 0; x < newJieYeEntityList.get(position).getCorrectProblems().size(); x++) {
                                        CorrectProblemsEntity XZbean = newJieYeEntityList.get(position).getCorrectProblems().get(x);
                                        myAnswer.add(XZbean.getCorrect());
                                        if (bean != XZbean) {
                                            myAnswer.remove(XZbean.getCorrect());
                                        }
                                    }
                                    notifyDataSetChanged();
                            }
                        });
                    }
                }else if (tixing==4){//填空题
                    // Fill-in pages use their own layout, whose tv_timu is a FillBlankView; the
                    // confirm button and the answer detail are hidden.
                    view = LayoutInflater.from(KaoShiActivity.this).inflate(R.layout.adapter_item_tiankong, container, false);
                    LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                    final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                    // The shared tv_timu field is pointed at this page's view, so it refers to the
                    // last fill-in page built; the next button looks up the current page again by
                    // tag.
                    tv_timu = (FillBlankView) view.findViewById(R.id.tv_timu);
                    ll_anwser_detail.setVisibility(View.GONE);
                    btn_sure_anwser.setVisibility(View.GONE);
                    List<String> oldList = new ArrayList<String>();
                    // The number prefix is part of the text, so the blank offsets below include
                    // it.
                    String content = (position+1)+"." + newJieYeEntityList.get(position).getProblemContent();
                    String[] tempContent;
                    // A limit of -1 keeps trailing empty pieces, so text ending in a blank still
                    // yields one piece more than there are blanks.
                    tempContent = content.split("____", -1);
                    List<Integer> rangeNumList = new ArrayList<>();
                    for (int t = 0; t < tempContent.length; t++) {
                        rangeNumList.add(tempContent[t].length());
                    }
                    int start_num = 0;
                    int end_num = 0;
                    List<AnswerRange> rangeList = new ArrayList<AnswerRange>();
                    // Each blank's range starts after the text piece before it and spans
                    // blanks_num characters, matching the four-character ____ marker. Example:
                    // "1.A____B____" splits into lengths 3, 1 and 0, giving ranges 3 to 7 and 8 to
                    // 12, the exact blank spans with exclusive ends.
                    for (int i = 0; i < rangeNumList.size() - 1; i++) {
                        start_num = rangeNumList.get(i) + end_num;
                        end_num = start_num + blanks_num;

                        rangeList.add(new AnswerRange(start_num, end_num));
                    }// for循环输出的开始结束位置，供FillBlankView获取控件位置

                    // The view receives the full text, the blank ranges and an empty oldList.
                    tv_timu.setData(content, rangeList, oldList);
                    StringBuffer answer = new StringBuffer();
                    // Here Answer takes the correctText of every option, not only flagged ones,
                    // joined with 、 and split again, so one text holding 、 contributes several
                    // blanks. Example: texts 红 and 蓝、绿 give Answer [红, 蓝, 绿].
                    for (int i = 0; i < newJieYeEntityList.get(position).getCorrectProblems().size(); i++) {
                        answer.append(newJieYeEntityList.get(position).getCorrectProblems().get(i).getCorrectText() + "、");
                    }
                    if (answer.length() > 0) {
                        answer.deleteCharAt(answer.length() - 1);
                    }
                    // The joined text is also placed in the hidden answer view and read back from
                    // it before splitting.
                    tv_answer.setText(answer);
                    String answer_yes = tv_answer.getText().toString();
                    String[] temp_answer;
                    String delimeter = "、";
                    temp_answer = answer_yes.split(delimeter);
                    for (int t = 0; t < temp_answer.length; t++) {
                        Answer.add(temp_answer[t]);
                    }
                }
                // The tag is the 0-based position; the next button looks pages up with iNowTimuNum
                // - 1.
                view.setTag(position);
                list.add(view);
                // The page is added to the container before it is returned, as PagerAdapter
                // requires of instantiateItem.
                container.addView(view);
                return view;
            }
        };
        // Attached before any data arrives; getCount stays 0 until the network callback fills the
        // list and notifies.
        viewpager.setAdapter(adapter);
        tv_kaoshi_next.setOnClickListener(new View.OnClickListener() {
            // iNowTimuNum is 1-based, so the page index is iNowTimuNum - 1.
            @Override
            public void onClick(View v) {
                // Returns early on an empty list before loading, and on the press after the last
                // question, when the counter already exceeds the size.
                if (iNowTimuNum > newJieYeEntityList.size()) {
                    return;
                }
                // Only fill-in questions are graded and can block moving on.
                if (newJieYeEntityList.get(iNowTimuNum-1).getType()==4){
                    // findViewWithTag searches the pager's current child pages; if none matches,
                    // tv_timu keeps whichever fill-in page was built last.
                    View page = viewpager.findViewWithTag(iNowTimuNum-1);
                    if (page != null) {
                        tv_timu = (FillBlankView) page.findViewById(R.id.tv_timu);
                    }
                    // Answer is rebuilt for the current question because instantiateItem may have
                    // refilled it for a neighbouring page; splitting each correctText on 、 gives
                    // the same order as the join used there.
                    Answer.clear();
                    for (CorrectProblemsEntity p : newJieYeEntityList.get(iNowTimuNum-1).getCorrectProblems()) {
                        for (String s : p.getCorrectText().split("、")) {
                            Answer.add(s);
                        }
                    }
                    // Any blank left empty shows a toast and keeps the current page.
                    boolean isNull=false;
                    myAnswer = tv_timu.getAnswerList();
                    for (int m = 0; m < myAnswer.size(); m++) {
                        if (myAnswer.get(m).equals("")) {
                            isNull = true;
                            showToast("请将题目填写完整，再进行下一题！");
                            break;
                        }
                    }
                    if (!isNull) {
                        // Answers are compared position by position with Answer; bAnswer starts
                        // false, so an empty answer list counts as wrong. Example: Answer [红, 蓝]
                        // and input [红, 绿] fail at index 1 and show 错误！.
                        boolean bAnswer = false;
                        for (int j = 0; j < myAnswer.size(); j++) {
                            bAnswer = true;
                            if (!myAnswer.get(j).equals(Answer.get(j))) {
                                bAnswer = false;
                                break;
                            }
                        }
                        if (bAnswer) {
                            showToast("正确！");
                        } else {
                            showToast("错误！");
                        }
                        // Picks are reset so the next page starts empty; the counter and its label
                        // advance together and the pager index follows as iNowTimuNum - 1.
                        iAnswerNum=0;
                        myAnswer.clear();
                        myAnswerPic.clear();
                        iNowTimuNum++;
                        tvNowTimuNum.setText(""+iNowTimuNum);
                        viewpager.setCurrentItem(iNowTimuNum-1);
                    }
                }else{
                    // Choice and true/false questions advance without checking or grading any
                    // pick.
                    iAnswerNum=0;
                    myAnswer.clear();
                    myAnswerPic.clear();
                    iNowTimuNum++;
                    tvNowTimuNum.setText(""+iNowTimuNum);
                    viewpager.setCurrentItem(iNowTimuNum-1);
                }
            }
        });
        // Loading starts only after the adapter and buttons are wired, so the callback can notify
        // the adapter.
        getDataFromNet();
    }

    /**
     * 获取网络数据
     */
    private void getDataFromNet() {
        // signAll runs on subjectId and type before body is added, so the computed body is not
        // part of its own input; all three entries are posted as form params.
        Map<String, String> params = new HashMap<>();
        params.put("subjectId",id);
        params.put("type", "1");
        String body = HttpConnect.signAll(params, this);
        params.put("body", body);

        OkHttpUtils
                .post()
                .url("https://erp.example/workerAPI/exam/queryVolumeProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        JieYeKaoShiBean bean = gson.fromJson(response,JieYeKaoShiBean.class);
                        // Code "0" means success. "-1" shows the server message, "-3" and "3" drop
                        // the stored login through App.removeToken, and any other code shows the
                        // generic request error.
                        if (bean.getCode().equals("0")){
                            //成功返回数据
                             if (null!=bean.getData()){
                                 //获取数据
                                 jieYeKaoShiBean=bean;

                                 //处理数据
                                 if (jieYeKaoShiBean.getData().getSingle()!=null&&jieYeKaoShiBean.getData().getSingle().size()>0) {
                                     // The four groups are appended in the order single, choices,
                                     // blanks, decide, which fixes page order; each entry copies
                                     // its fields into a NewJieYeEntity. The list is not cleared
                                     // here, so each successful response appends after the
                                     // existing entries.
                                     for (int a = 0; a < jieYeKaoShiBean.getData().getSingle().size(); a++) {
                                         NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                         newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getSingle().get(a).getAnalysis());
                                         newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getSingle().get(a).getProblemContent());
                                         newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getSingle().get(a).getTypeOption());
                                         newJieYeEntity.setType(jieYeKaoShiBean.getData().getSingle().get(a).getType());
                                         newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getSingle().get(a).getProblemLevel());
                                         newJieYeEntity.setId(jieYeKaoShiBean.getData().getSingle().get(a).getId());
                                         newJieYeEntity.setScore(jieYeKaoShiBean.getData().getSingle().get(a).getScore());
                                         newJieYeEntity.setState(jieYeKaoShiBean.getData().getSingle().get(a).getState());
                                         newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getSingle().get(a).getCorrectProblems());
                                         newJieYeEntityList.add(newJieYeEntity);
                                     }
                                 }
                                 if (jieYeKaoShiBean.getData().getChoices()!=null&&jieYeKaoShiBean.getData().getChoices().size()>0) {
                                     for (int a = 0; a < jieYeKaoShiBean.getData().getChoices().size(); a++) {
                                         NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                         newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getChoices().get(a).getAnalysis());
                                         newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getChoices().get(a).getProblemContent());
                                         newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getChoices().get(a).getTypeOption());
                                         newJieYeEntity.setType(jieYeKaoShiBean.getData().getChoices().get(a).getType());
                                         newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getChoices().get(a).getProblemLevel());
                                         newJieYeEntity.setId(jieYeKaoShiBean.getData().getChoices().get(a).getId());
                                         newJieYeEntity.setScore(jieYeKaoShiBean.getData().getChoices().get(a).getScore());
                                         newJieYeEntity.setState(jieYeKaoShiBean.getData().getChoices().get(a).getState());
                                         newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getChoices().get(a).getCorrectProblems());
                                         newJieYeEntityList.add(newJieYeEntity);
                                     }
                                 }
                                 if (jieYeKaoShiBean.getData().getBlanks()!=null&&jieYeKaoShiBean.getData().getBlanks().size()>0) {
                                     for (int a = 0; a < jieYeKaoShiBean.getData().getBlanks().size(); a++) {
                                         NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                         newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getBlanks().get(a).getAnalysis());
                                         newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getBlanks().get(a).getProblemContent());
                                         newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getBlanks().get(a).getTypeOption());
                                         newJieYeEntity.setType(jieYeKaoShiBean.getData().getBlanks().get(a).getType());
                                         newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getBlanks().get(a).getProblemLevel());
                                         newJieYeEntity.setId(jieYeKaoShiBean.getData().getBlanks().get(a).getId());
                                         newJieYeEntity.setScore(jieYeKaoShiBean.getData().getBlanks().get(a).getScore());
                                         newJieYeEntity.setState(jieYeKaoShiBean.getData().getBlanks().get(a).getState());
                                         newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getBlanks().get(a).getCorrectProblems());
                                         newJieYeEntityList.add(newJieYeEntity);
                                     }
                                 }
                                 if (jieYeKaoShiBean.getData().getDecide()!=null&&jieYeKaoShiBean.getData().getDecide().size()>0) {
                                     for (int a = 0; a < jieYeKaoShiBean.getData().getDecide().size(); a++) {
                                         NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                         newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getDecide().get(a).getAnalysis());
                                         newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getDecide().get(a).getProblemContent());
                                         newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getDecide().get(a).getTypeOption());
                                         newJieYeEntity.setType(jieYeKaoShiBean.getData().getDecide().get(a).getType());
                                         newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getDecide().get(a).getProblemLevel());
                                         newJieYeEntity.setId(jieYeKaoShiBean.getData().getDecide().get(a).getId());
                                         newJieYeEntity.setScore(jieYeKaoShiBean.getData().getDecide().get(a).getScore());
                                         newJieYeEntity.setState(jieYeKaoShiBean.getData().getDecide().get(a).getState());
                                         newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getDecide().get(a).getCorrectProblems());
                                         newJieYeEntityList.add(newJieYeEntity);
                                     }
                                 }
                                 // Title, the current number 1 and the total count are set once
                                 // the list is complete.
                                 tvTitle.setText(jieYeKaoShiBean.getData().getName());
                                 tvNowTimuNum.setText("1");
                                 tvTotalTimuNum.setText(""+newJieYeEntityList.size());
                                 //倒计时
                                 Long time = (long)(1000*60*Integer.parseInt(jieYeKaoShiBean.getData().getLimitTime()));
                                 // Ticks every second; each tick shows the remaining whole seconds
                                 // through FormatMiss.
                                 countDownTimer = new CountDownTimer(time, 1000) {
                                     @Override
                                     public void onTick(long millisUntilFinished) {
                                         FormatMiss(millisUntilFinished / 1000);
                                     }

                                     @Override
                                     public void onFinish() {
                                     }
                                 }.start();
                                 // Notifying after the list is filled makes getCount nonzero, so
                                 // the pager builds its first pages.
                                 adapter.notifyDataSetChanged();
                             }
                        }else if (bean.getCode().equals("-1")){
                            ToastUtil.showShortToast(bean.getMsg());
                        }else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            //token 失效或过期
                            App.getInstance().removeToken(KaoShiActivity.this);
                        }else {
                            // 数据请求异常
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures only show a toast; the list stays empty, so the next
                        // button returns early.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }
                });

    }
    /**
     * Splits seconds into hours, minutes and seconds and pads each value below 10 with a leading
     * zero. Example: 5399 gives 1 h, 29 min and 59 s, shown as 01:29:59; hours above 99 print with
     * three digits.
     */
    public void FormatMiss(Long miss) {
        String hh;
        if(miss/3600>9){
            hh=""+miss/3600;
        }else{
            hh="0"+miss/3600;
        }
        String mm;
        if((miss%3600)/60>9){
            mm=""+(miss%3600)/60;
        }else{
            mm="0"+(miss%3600)/60;
        }
        String ss;
        if((miss%3600)%60>9){
            ss=""+(miss%3600)%60;
        }else{
            ss="0"+(miss%3600)%60;
        }
        tv_kaoshi_time.setText("倒计时  " + hh + ":" + mm + ":" + ss);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to this screen's text view after it is destroyed;
        // the timer stays null when loading never succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Created only after a successful load.
     */
    private CountDownTimer countDownTimer;

    /**
     * FillBlankView of the last fill-in page built, or of the current one after the next button
     * finds it by tag.
     */
    private FillBlankView tv_timu;
    /**
     * Current pick for text single-choice, true/false and both multi-select kinds, and for fill-in
     * the blanks read back from the view. It is not final because the next button replaces it with
     * the view's answer list.
     */
    List<String> myAnswer=new ArrayList<>();
    /**
     * Pick for image single-choice pages only.
     */
    final List<String> myAnswerPic=new ArrayList<>();
    /**
     * Correct answers of the last page built, or of the current fill-in question once the next
     * button rebuilds it.
     */
    final List<String> Answer=new ArrayList<>();
    /**
     * 1-based number of the question on screen; the pager index is this minus 1.
     */
    private int iNowTimuNum=1;
    /**
     * 1 after any single pick, raised and lowered by multi-select toggles, and reset to 0 when
     * moving on.
     */
    private int iAnswerNum=0;
    /**
     * Must equal the length of the ____ marker that splits fill-in text, or the blank ranges drift
     * off the blanks.
     */
    private int blanks_num = 4;//题目答案的长度
}
