/*
 * Runs a fill-in-the-blank practice session for one subject, with one question per ViewPager page,
 * backed by a local SQLite database. getDataFromNet reads the subject's questions and its saved
 * progress record from the database, fills the four counters and jumps to the saved page. The
 * inline PagerAdapter builds each page, checks the typed blanks against the correct answers on
 * submit, updates the correct, wrong and empty counters, and stores the result through DbManager.
 * A page-change listener tracks the furthest page reached and recounts empty questions, a collect
 * button toggles the current question's favourite flag, and onDestroyView writes the progress
 * record back so the next session resumes there.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.galvenix.servicepersonnel.ui.view.AnswerRange;
import com.galvenix.servicepersonnel.ui.view.FillBlankView;
import com.galvenix.servicepersonnel.ui.view.RatingBar;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The lint check is suppressed because the fragment also has a constructor that takes the
 * database.
 */
@SuppressLint("ValidFragment")
public class LianXiTianKongFragment extends BaseFragment2 {

    @BindView(R.id.tv_shiticount)
    TextView tvShiticount;
    @BindView(R.id.tv_shitiyescount)
    TextView tvShitiyescount;
    @BindView(R.id.tv_shitireturncount)
    TextView tvShitireturncount;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.iv_iscollection)
    ImageView ivIscollection;
    Unbinder unbinder;
    PagerAdapter adapter;
    private List<View> list = new ArrayList<>();
    /**
     * Index of the page now selected; the collect button acts on this question.
     */
    private int current_position = 0;
    /**
     * Furthest page index reached in this session, seeded from the saved num and lowered again
     * when trailing pages turn out unanswered; it bounds the empty-question recounts and the
     * progress save.
     */
    int max_position = 0;
    /**
     * While true, the first page the adapter builds sets the collect icon from its SIGN; once any
     * page is selected the page listener owns the icon.
     */
    private Boolean bl_first = true;
    /**
     * Live counters of correct, wrong and empty answers, each mirrored into kaoShiTiBean as a
     * string so recounts and the progress save can read them.
     */
    int yesCount=0;
    int errorNum=0;
    int emptyNum=0;
    /**
     * Last position reported by onPageScrolled, i.e. the left page of a swipe; onPageSelected
     * compares against it to tell a backward move from a forward one.
     */
    int left_positon;
    /**
     * Width in characters given to each blank when its range is computed.
     */
    private int blanks_num = 4;//答题区间
    /**
     * Shared by every page; instantiateItem clears them, so they hold the answers of whichever
     * page was built last.
     */
    List<String> myAnswer = new ArrayList<>();
    List<String> Answer = new ArrayList<>();
    String id, subjectName;
    /**
     * Question rows for this subject and type; its size is saved as the total in onDestroyView.
     */
    private List<KaoShiTiBean.DataBeanX.DataBean> dataList = new ArrayList<KaoShiTiBean.DataBeanX.DataBean>();
    /**
     * The regrouped session (questions, counters, saved num); null until getDataFromNet finds
     * rows, so getCount returns 0 before that.
     */
    KaoShiTiBean.DataBeanX kaoShiTiBean;
    /**
     * Saved progress record, combined with dataList by DbManager.regroupProblem.
     */
    private KaoShiTiBean.DataBeanX dataBeanX = new KaoShiTiBean.DataBeanX();

    /** Made again by the system (a turn of the phone): the one shared handle of kaoshi.db. */
    public LianXiTianKongFragment() {
        this(DbManager.getIntance(App.getInstance()).getWritableDatabase());
    }

    public LianXiTianKongFragment(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Handle used by every DbManager call in this fragment.
     */
    private SQLiteDatabase db;//数据库


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lixi_all_type;
    }

    @Override
    protected void initVariables() {
        // The fragment needs arguments holding "id" (the subject id) and "subjectName"; without
        // them getArguments() yields null and this throws.
        id = getArguments().getString("id");
        subjectName = getArguments().getString("subjectName");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void loadData() {

        // Pages are plain Views; list tracks the ones currently attached.
        adapter = new PagerAdapter() {

            private int mChildCount = 0;

            // Records the page count so getItemPosition can answer POSITION_NONE that many times,
            // which makes the ViewPager destroy and rebuild every live page with fresh answered
            // state.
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
                // Zero until kaoShiTiBean and its data are loaded.
                return kaoShiTiBean != null && kaoShiTiBean.data != null && kaoShiTiBean.data != null ? kaoShiTiBean.data.size() : 0;
            }

            @Override
            public void destroyItem(ViewGroup collection, int position, Object view) {
                collection.removeView((View) view);
                list.remove(view);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each build resets the shared answer lists; the submit handler refills Answer
                // before comparing.
                myAnswer.clear();
                Answer.clear();

                View  view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_tiankong, container, false);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
                TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                TextView tv_answer_detail = (TextView) view.findViewById(R.id.tv_answer_detail);
                RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                FillBlankView tv_timu = (FillBlankView) view.findViewById(R.id.tv_timu);

                // A stored MISTAKECORRECT is split on the literal "|-|" (the pipes are escaped for
                // the regex), so "a|-|b" prefills the blanks with a and b.
                List<String> oldList = new ArrayList<String>();//修改答案页面显示已部分的答案

                //查询修改过答案显示修改后的答案
                if (kaoShiTiBean.data.get(position).MISTAKECORRECT != null && !kaoShiTiBean.data.get(position).MISTAKECORRECT.equals("")) {

                    String oldAnswer = kaoShiTiBean.data.get(position).MISTAKECORRECT;
                    String[] temp = oldAnswer.split("\\|-\\|");

                    for (int t = 0; t < temp.length; t++) {
                        oldList.add(temp[t]);
                    }
                }

                String title = kaoShiTiBean.data.get(position).PROBLEMCONTENT;
                // PROBLEMCONTENT must be non-empty, since substring of the last character throws
                // on an empty string.
                String strlast = title.substring(title.length() - 1, title.length());
                String content;
                // Numbers the question and adds "。" unless it already ends with one of the listed
                // stops; for position 0 and title "A____B____", content becomes "1.A____B____。".
                if (!strlast.equals(".") && !strlast.equals("。") && !strlast.equals("！") && !strlast.equals("!") && !strlast.equals(";") && !strlast.equals("；")) {
                    content = (position + 1) + "." + title + "。";
                } else {
                    content = (position + 1) + "." + title;
                }
                // Each run of four underscores marks a blank, so the segment lengths give the text
                // between blanks.
                String[] tempContent = content.split("____");//利用下划线对问题进行分割来获取答题区间
                List<Integer> rangeNumList = new ArrayList<>();

                for (int t = 0; t < tempContent.length; t++) {
                    rangeNumList.add(tempContent[t].length());
                }

                int end_num = 0;
                int start_num;
                List<AnswerRange> rangeList = new ArrayList<>();

                // One range per gap between segments. For "1.A____B____。" the lengths are 3, 1, 1:
                // i=0 gives start 0+3=3, end 7; i=1 gives start 7+1=8, end 12, which are exactly
                // the underscore spans.
                for (int i = 0; i < rangeNumList.size() - 1; i++) {
                    start_num = end_num + rangeNumList.get(i);
                    end_num = start_num + blanks_num;
                    rangeList.add(new AnswerRange(start_num, end_num));
                }

                // Blanks are prefilled with the learner's earlier answer when one is stored.
                tv_timu.setData(content, rangeList,oldList);
                // An empty count shows as zero mistakes.
                if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)){
                    tv_my_error.setText("我做错过0次");
                }else{
                    tv_my_error.setText("我做错过"+kaoShiTiBean.data.get(position).MISTAKESCOUNT+ "次");
                }
                //判断此条是否做过

                if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")){
                    // IDENTIFICATION "2" marks a question not yet answered: only the submit button
                    // shows; any other value shows the answer and analysis instead.
                    btn_sure_anwser.setVisibility(View.VISIBLE);
                    ll_anwser_detail.setVisibility(View.GONE);

                }else{

                    btn_sure_anwser.setVisibility(View.GONE);
                    ll_anwser_detail.setVisibility(View.VISIBLE);
                }
                if(bl_first){
                    bl_first=false;
                    if(!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)){
                        if(kaoShiTiBean.data.get(position).SIGN.equals("1")){
                            //已收藏
                            ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                            tvShoucang.setText("已收藏");
                            kaoShiTiBean.data.get(position).SIGN = "1";
                        }else{
                            //未收藏
                            kaoShiTiBean.data.get(position).SIGN = "2";
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }
                    }else{
                        // A missing SIGN is stored as "2", the not-collected value, so the collect
                        // button sees a definite state.
                        kaoShiTiBean.data.get(position).SIGN = "2";
                        ivIscollection.setImageResource(R.mipmap.collection_shiti);
                        tvShoucang.setText("收藏");
                    }
                }

                tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The correction screen needs the question id; without it only a toast
                        // appears.
                        if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).PROBLEMID)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("problemId", kaoShiTiBean.data.get(position).PROBLEMID);
                            startActivity(JiuCuoActivity.class, bundle);
                        } else {
                            showToast("题目id不能为空");
                        }
                    }
                });

                //解析
                tv_answer_detail.setText(kaoShiTiBean.data.get(position).ANALYSIS);
                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)) {
                    // LEVEL must parse as a float, otherwise parseFloat throws.
                    rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                }
                // Correct answers are joined with "、" and the trailing separator removed, e.g. x
                // and y give "x、y".
                StringBuffer answer = new StringBuffer();
                for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                    answer.append(kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT + "、");
                }
                if (answer.length() > 0) {
                    answer.deleteCharAt(answer.length() - 1);
                }
                tv_answer.setText(answer);
                //把正确答案转换成数组
                String answer_yes = tv_answer.getText().toString();//正确答案
                // Correct answers are also kept joined with "|-|", the same format as the stored
                // learner answer.
                kaoShiTiBean.data.get(position).CORRECTANSWER = answer_yes.replace("、", "|-|");
                kaoShiTiBean.data.get(position).CORRECTTEXT = answer_yes.replace("、", "|-|");
                String[] temp_answer = answer_yes.split("、");
                for (int t = 0; t < temp_answer.length; t++) {
                    Answer.add(temp_answer[t]);
                }

                btn_sure_anwser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refilled from this page's own answer text, since building neighbouring
                        // pages overwrote the shared list.
                        Answer.clear();
                        String[] temp_answer = tv_answer.getText().toString().split("、");
                        for (int t = 0; t < temp_answer.length; t++) {
                            Answer.add(temp_answer[t]);
                        }
                        myAnswer = tv_timu.getAnswerList();//我做的答案
                        for (int m = 0; m < myAnswer.size(); m++) {
                            // Any empty blank stops the submit with a prompt.
                            if (myAnswer.get(m).equals("")) {
                                showToast("您未填写完整，请填写！");
                                return;
                            }
                        }

                        //保存我填写的答案(以"|-|"分开)
                        for (int m = 0; m < myAnswer.size(); m++) {
                            // Joins the blanks with "|-|", appending to whatever MISTAKECORRECT
                            // already holds; with a null start, blanks x and y give "x|-|" then
                            // "x|-|y", and a single blank is stored alone.
                            if (m == myAnswer.size() - 1) {
                                if (myAnswer.size() == 1) {
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT = myAnswer.get(m);
                                } else {
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT += myAnswer.get(m);
                                }
                            } else {
                                if (kaoShiTiBean.data.get(position).MISTAKECORRECT != null) {
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT += myAnswer.get(m) + "|-|";
                                } else {
                                    kaoShiTiBean.data.get(position).MISTAKECORRECT = myAnswer.get(m) + "|-|";
                                }
                            }
                        }


                        //逐空比对答案
                        int answer_num = -1;
                        // Stops at the first mismatch; if there are no blanks answer_num stays -1
                        // and the answer counts as wrong.
                        for (int j = 0; j < myAnswer.size(); j++) {

                            if (myAnswer.get(j).equals(Answer.get(j))) {
                                answer_num = 1;
                            } else {
                                answer_num = 0;
                                break;
                            }

                        }

                        //判断对错
                        if (answer_num == 1) {
                            //正确
                            yesCount = yesCount + 1;
                            tvShitiyescount.setText(String.valueOf(yesCount));
                            kaoShiTiBean.yesNum = String.valueOf(yesCount);
                            // A first answer to a page below max_position fills a gap that had
                            // been counted as empty, so the empty count drops by one.
                            if(kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")){
                                if(position<max_position){
                                    emptyNum = emptyNum - 1;//空题自动减一
                                    tvShitireturncount.setText(emptyNum + "");
                                    kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                }
                            }
                            kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                            // Stores the learner's answer for this question in the database.
                            DbManager.updateProblem(db,kaoShiTiBean.data.get(position).PROBLEMID,kaoShiTiBean.data.get(position).MISTAKECORRECT);
                        } else {
                            //错误

                            errorNum = errorNum + 1;
                            tvErrorNum.setText(String.valueOf(errorNum));
                            kaoShiTiBean.noNum = String.valueOf(errorNum);

                            if(kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")){
                                if(position<max_position){
                                    emptyNum = emptyNum - 1;//空题自动减一
                                    tvShitireturncount.setText(emptyNum + "");
                                    kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                }
                            }
                            kaoShiTiBean.data.get(position).IDENTIFICATION="1";
                            // The mistake count only grows when the wrong-topic insert reports a
                            // positive row id.
                            Long line = DbManager.addWrongTopic(db, kaoShiTiBean.data.get(position), subjectName);
                            if (line > 0) {
                                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                    // MISTAKESCOUNT must be numeric here, or parseInt throws.
                                    int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                    kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count + 1);
                                } else {
                                    kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                }
                            }
                        }

                        // Rebuilds the pages so the answered one now shows its answer and
                        // analysis.
                        notifyDataSetChanged();

                    }

                });

                list.add(view);
                container.addView(view);
                return view;
            }


        };
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe this is the left page, so a backward swipe leaves it equal to the
                // new page and a forward one leaves it below.
                left_positon = position;
            }

            @Override
            public void onPageSelected(int position) {
                // From now on only this listener sets the collect icon.
                bl_first= false;
                current_position = position;

                if(!StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)){
                    if(kaoShiTiBean.data.get(position).SIGN.equals("1")){
                        //已收藏
                        ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                        tvShoucang.setText("已收藏");
                    }else{
                        //未收藏
                        ivIscollection.setImageResource(R.mipmap.collection_shiti);
                        tvShoucang.setText("收藏");
                    }
                }else{
                    ivIscollection.setImageResource(R.mipmap.collection_shiti);
                    tvShoucang.setText("收藏");
                }

                // Moving past the furthest page extends it.
                if(max_position<position){
                    max_position = position;
                }

                //向前翻页时重新计算空题数
                if(position <= left_positon){
                    // Backward move: walk down from max_position and drop trailing unanswered
                    // pages. With max 5 at position 2, if pages 5 and 4 are unanswered but 3 is
                    // answered, max becomes 3 and no recount happens; if 5, 4 and 3 are all
                    // unanswered, max becomes 2 and the empty count is recomputed.
                    Boolean iEmpty=false;
                    for(int i=max_position;i>position;i--){
                        if(kaoShiTiBean.data.get(i).IDENTIFICATION.equals("2")){//查找是否为空题。
                            max_position = i - 1;
                        }else{
                            iEmpty = true;
                            break;
                        }
                    }

                    if(!iEmpty){//后面都是未做的题
                        if(kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")){//当前题已做
                            // Pages 0..max_position number max_position+1; an unanswered current
                            // page is left out, and the rest minus correct and wrong answers are
                            // empty.
                            emptyNum = max_position+1 - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        }else{
                            emptyNum = max_position - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                        }

                        tvShitireturncount.setText(emptyNum+"");
                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                    }
                    // A backward move skips the forward check below.
                    return;
                }

                //翻到新的最大页且上一题未做时重新计算空题数
                if(max_position==position&&kaoShiTiBean.data.get(position-1).IDENTIFICATION.equals("2")){
                    // Only a forward move onto a new furthest page whose previous page is
                    // unanswered gets here; position is at least 1, so position-1 is a valid
                    // index.
                    if(kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")){
                        emptyNum = max_position+1 - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                    }else{
                        emptyNum = max_position - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                    }
                    tvShitireturncount.setText(emptyNum+"");
                    kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Toggles the current question between collected ("1") and not collected.
        llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtils.isEmpty(kaoShiTiBean.data.get(current_position).SIGN)) {
                    if (kaoShiTiBean.data.get(current_position).SIGN.equals("1")) {
                        //已经收藏了，须取消收藏
                        canclecollectionShiTi(tvShoucang, ivIscollection, current_position);//取消收藏

                    } else {
                        //未收藏，须收藏
                        collectionShiTi(tvShoucang, ivIscollection, current_position);//收藏
                    }
                } else {
                    //未收藏,须收藏
                    collectionShiTi(tvShoucang, ivIscollection, current_position);//收藏
                }
            }
        });
        // Loads the questions only after the adapter and listeners exist, so the adapter refresh
        // and page jump take effect.
        getDataFromNet();

    }

    /**
     * Reads from the local database only: the questions of type "4" for this subject plus the
     * saved record, regrouped into kaoShiTiBean.
     */
    private void getDataFromNet() {
		dataList =
				DbManager.queryDataList(db, id, "4");
        // With no rows nothing loads and the pager stays empty.
        if(dataList.size()>0){
            dataBeanX = DbManager.queryDataRecord(db, id, "4");

            kaoShiTiBean = DbManager.regroupProblem(db, dataList, dataBeanX);
            if(kaoShiTiBean != null){

                DbUtils.submitAnswer(getContext(),kaoShiTiBean.data,kaoShiTiBean.num,id,"4");
                tvShiticount.setText(kaoShiTiBean.total);
                tvShitiyescount.setText(kaoShiTiBean.yesNum);
                tvShitireturncount.setText(kaoShiTiBean.emptyNum);
                tvErrorNum.setText(kaoShiTiBean.noNum);
                // The saved counters must be numeric strings, or parseInt throws.
                yesCount = Integer.parseInt(kaoShiTiBean.yesNum);
                errorNum=Integer.parseInt(kaoShiTiBean.noNum);
                emptyNum=Integer.parseInt(kaoShiTiBean.emptyNum);
                // num counts answered pages, so it maps to a page index by subtracting one; num
                // "7" resumes on page 6, and "0" stays on page 0.
                if(kaoShiTiBean.num.equals("0")){
                    max_position = Integer.parseInt(kaoShiTiBean.num);
                }else{
                    max_position = Integer.parseInt(kaoShiTiBean.num)-1;
                }
                // Adapter refresh comes before setCurrentItem so the target page exists.
                adapter.notifyDataSetChanged();
                if(kaoShiTiBean !=null &&kaoShiTiBean.data != null && kaoShiTiBean.num != null ){

                    if(kaoShiTiBean.num.equals("0")){
                        viewpager.setCurrentItem(Integer.parseInt(kaoShiTiBean.num));
                    }else{
                        viewpager.setCurrentItem(Integer.parseInt(kaoShiTiBean.num)-1);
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
     * Marks a question collected; icon, text and SIGN change only when the database call reports a
     * positive row id.
     */
    private void collectionShiTi(TextView tv_shoucang, ImageView iv_iscollection, int collect_position) {
        if (StringUtils.isEmpty(kaoShiTiBean.data.get(collect_position).PROBLEMID)) {
            showToast("试题id不能为空");
        } else {

			Long line = DbManager.insertAndUpdateSC(db, kaoShiTiBean.data.get(collect_position), id, subjectName, "1");
			if (line > 0) {

				iv_iscollection.setImageResource(R.mipmap.collection_shiti_selected); 				tv_shoucang.setText("已收藏");
				kaoShiTiBean.data.get(collect_position).SIGN = "1";
				showToast("收藏成功");
			}
        }
    }
    /**
     * Same as collecting but writes "2"; the UI changes only on a positive row id.
     */
    private void canclecollectionShiTi(TextView tv_shoucang, ImageView iv_iscollection, int collect_position) {
        if (StringUtils.isEmpty(kaoShiTiBean.data.get(collect_position).PROBLEMID)) {
            showToast("试题id不能为空");
        } else {

			Long line = DbManager.insertAndUpdateSC(db, kaoShiTiBean.data.get(collect_position), id, subjectName, "2");
			if (line > 0) {

				iv_iscollection.setImageResource(R.mipmap.collection_shiti); 				tv_shoucang.setText("收藏");
				kaoShiTiBean.data.get(collect_position).SIGN = "2";
				showToast("取消收藏成功");
			}

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Saves progress: lastNum is one past the last answered page at or below max_position.
        // With max 6, pages 6 and 5 unanswered and 4 answered, lastNum is 5 and emptyNum is 5
        // minus correct and wrong; with no answered page both are 0.
        if(dataList.size()>0 && kaoShiTiBean != null){

            int lastNum = 0 ;
            for(int i =max_position;i>= 0;i--){
                if(kaoShiTiBean.data.get(i).IDENTIFICATION.equals("1")){
                    lastNum = i+1;
                    break;
                }
            }
            if(lastNum == 0){
                kaoShiTiBean.emptyNum="0";
            }else{
                kaoShiTiBean.emptyNum=String.valueOf(lastNum - Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum));
            }
            KaoShiTiBean.DataBeanX dataX = new KaoShiTiBean.DataBeanX();
            // num is stored as a count, which getDataFromNet turns back into a page index.
            dataX.num=String.valueOf(lastNum);
            dataX.total=String.valueOf(dataList.size());
            dataX.size=String.valueOf(dataList.size());
            dataX.yesNum=kaoShiTiBean.yesNum;
            dataX.noNum=kaoShiTiBean.noNum;
            dataX.emptyNum=kaoShiTiBean.emptyNum;

            // Writes the record under this subject and type "4" for the next session.
            DbManager.insertDataRecord(db, dataX, id, "4");

        }
    }



    /**
     * Asks the server for this subject's fill-in-the-blank questions, writes each question and its
     * correct answers into the database, and then reloads the session from the database.
     */
    private void getDataFromUpdateTheCache() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);//科目ID
        params.put("loginTime", TimeUtils.getCurrentTime());
        params.put("type", "4");//填空题
        // Signs the parameters with HttpConnect.signAll and adds the result as "body".
        String body = HttpConnect.signAll(params, getContext());
        params.put("body", body);

        OkHttpUtils.post().url("https://erp.example/workerAPI/problem/queryCacheProblem")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the database is unchanged.
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id2) {
                final KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);

                // Code "0" means success; any other code shows the server's message.
                if (bean.getCode().equals("0")) {

					if (bean.data.data != null && bean.data.data.size() > 0) {

						// The new total is saved before the rows are written.
						DbManager.UpdateRecordTotle(db, bean.data.total, id, "4");
						//循环遍历插入
						for (int i = 0; i < bean.data.data.size(); i++) {
								DbManager.insertAndUpdateData(db, bean.data.data.get(i), id);
								for (int j = 0; j < bean.data.data.get(i).listCorrect.size(); j++) {
									DbManager.insertListCorrectData(db, bean.data.data.get(i).listCorrect.get(j));
								}
						}
					}
					// Reloads on every success, even when no rows came back.
					getDataFromNet();
                } else {
                    ToastUtil.showShortToast(bean.getMsg());
                }
            }
        });

    }
}
