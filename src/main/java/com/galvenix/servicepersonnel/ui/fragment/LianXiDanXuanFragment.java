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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * The database handle comes in through the constructor, so this fragment has no no-argument
 * constructor; this class also never closes the handle.
 */
@SuppressLint("ValidFragment")
public class LianXiDanXuanFragment extends BaseFragment2 {

    @BindView(R.id.rel_guide)
    RelativeLayout rel_guide;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.iv_know)
    ImageView iv_know;
    @BindView(R.id.iv_sliding)
    ImageView iv_sliding;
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
    Unbinder unbinder;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.iv_iscollection)
    ImageView ivIscollection;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    private List<View> list = new ArrayList<>();

    private int current_position = 0;
    String id;
    int left_positon;
    int max_position = 0;
    private Boolean bl_first = true;
    int yesCount = 0;
    String subjectName;
    int errorNum = 0;
    int emptyNum = 0;
    PagerAdapter adapter;
    private List<KaoShiTiBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private KaoShiTiBean.DataBeanX dataBeanX = new KaoShiTiBean.DataBeanX();
    KaoShiTiBean.DataBeanX kaoShiTiBean;
    private SQLiteDatabase db;


    /** Made again by the system (a turn of the phone): the one shared handle of kaoshi.db. */
    public LianXiDanXuanFragment() {
        this(DbManager.getIntance(App.getInstance()).getWritableDatabase());
    }

    public LianXiDanXuanFragment(SQLiteDatabase dbLX) {
        this.db = dbLX;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lixi_all_type;
    }

    @Override
    protected void initVariables() {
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
        // Each page's view is itself the key returned by instantiateItem, and isViewFromObject
        // compares by identity.
        adapter = new PagerAdapter() {
            private int mChildCount = 0;
            @Override
            public void notifyDataSetChanged() {
                // Remember how many pages exist when the data changes, so getItemPosition can
                // answer POSITION_NONE once for each of them.
                mChildCount = getCount();
                super.notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes ViewPager drop and rebuild every live page after
                // notifyDataSetChanged. The default answer keeps the stale pages, so questions
                // loaded from the database would not show. Once the counter reaches 0, later calls
                // fall back to the default.
                if ( mChildCount > 0) {
                    mChildCount --;
                    return POSITION_NONE;
                }
                return super.getItemPosition(object);
            }
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // Reports 0 pages until getDataFromNet has loaded kaoShiTiBean, so the pager stays
                // empty before that instead of failing.
                return kaoShiTiBean != null&&kaoShiTiBean.data!=null&&kaoShiTiBean.data!=null?kaoShiTiBean.data.size():0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                list.remove(object);
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                View view=null;
                // TYPEOPTION "1" shows text options in a vertical list. TYPEOPTION "2" shows
                // options in a grid, and each option's CORRECTTEXT is loaded as an image URL.
                if(kaoShiTiBean.data.get(position).TYPEOPTION.equals("1")) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_danxuan_one, container, false);
                    final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    final TextView tv_answer = (TextView)view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView)view.findViewById(R.id.tv_answer_detail);
                    final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                    // Question numbers are 1-based: position 0 is shown as "1.".
                    tv_timu.setText((position + 1)+"."+kaoShiTiBean.data.get(position).PROBLEMCONTENT);
                    if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)){
                        tv_my_error.setText("我做错过0次");
                    }else{
                        tv_my_error.setText("我做错过"+kaoShiTiBean.data.get(position).MISTAKESCOUNT+"次");
                    }
                    // Only the first page built sets the collect button. After any page selection,
                    // bl_first is false and onPageSelected keeps the button in step with the
                    // current page.
                    if(bl_first){
                        bl_first=false;
                        if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)){
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }else{
                            if(kaoShiTiBean.data.get(position).SIGN.equals("1")){
                                ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                                tvShoucang.setText("已收藏");
                            }else{
                                ivIscollection.setImageResource(R.mipmap.collection_shiti);
                                tvShoucang.setText("收藏");
                            }
                        }
                    }
                    tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtils.isEmpty(kaoShiTiBean.data.get(position).PROBLEMID)){
                                Bundle bundle=new Bundle();
                                bundle.putString("problemId",kaoShiTiBean.data.get(position).PROBLEMID);
                                startActivity(JiuCuoActivity.class,bundle);
                            }else{
                                showToast("题目id不能为空");
                            }
                        }
                    });
                    tv_answer_detail.setText(kaoShiTiBean.data.get(position).ANALYSIS);
                    if(!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)){
                        // LEVEL must be a numeric string when present; parseFloat throws on
                        // anything else.
                        rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                    }
                    //点击选择题的答案
                    LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                    // Clear the list first so it holds exactly this question's options.
                    ll_danxuan_daan.removeAllViews();
                    String answer=null;
                    // ISCORRECT "1" marks the right option. If several are marked, the last one
                    // wins; if none is, answer stays null. The right option is copied into
                    // CORRECTANSWER/CORRECTTEXT because the whole question record is later passed
                    // to DbManager.addWrongTopic.
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        if(kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")){
                            answer=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTANSWER=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTTEXT=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT;
                        }
                    }

                    tv_answer.setText(answer);

                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        //将选择题的答案和序号添加到item页面中
                        final KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean=kaoShiTiBean.data.get(position).listCorrect.get(i);
                        final View itemView = View.inflate(getActivity(), R.layout.item_kaoshi_danxuan_daan, null);
                        final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                        final TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                        tv_type.setText(bean.CORRECT);
                        tv_daan.setText(bean.CORRECTTEXT);
                        ll_danxuan_daan.addView(itemView);
                        // MISTAKECORRECT holds the letter the user picked. Empty means the
                        // question is still unanswered.
                        final String MISTAKECORRECT =  kaoShiTiBean.data.get(position).MISTAKECORRECT;

                        if (StringUtils.isEmpty(MISTAKECORRECT)) {
                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                            ll_anwser_detail.setVisibility(View.GONE);
                        } else if(MISTAKECORRECT.equals(bean.CORRECT)){
                            // Clear the picked option's letter so only the tick or cross
                            // background shows.
                            tv_type.setText("");
                            //判断正确错误显示对错
                                if(MISTAKECORRECT.equals(answer)) {
                                    //回答正确
                                    tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                    ll_anwser_detail.setVisibility(View.VISIBLE);
                                }else{
                                    //回答错误
                                    tv_type.setBackgroundResource(R.mipmap.error_answer);
                                    ll_anwser_detail.setVisibility(View.VISIBLE);
                                }
                        }else{
                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                        }
                        // 设置每个textview之间的间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        params.bottomMargin = DensityUtil.dip2px(getActivity(), 20);
                        itemView.setLayoutParams(params);

                        //设置点击事件
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One answer per question: once MISTAKECORRECT is set, further
                                // clicks on any option do nothing.
                                if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKECORRECT)){
                                    /*用户点击答案之后，将错误的记录保存到本地数据库中的错题本；
                                    将所选的答案保存到本地数据库中*/
                                    if (bean.ISCORRECT.equals("2")) {
                                        //回答错误
                                        tv_type.setText("");
                                        //已答题
                                        tv_type.setBackgroundResource(R.mipmap.error_answer);
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                        errorNum = errorNum + 1;
                                        tvErrorNum.setText(String.valueOf(errorNum));
                                        kaoShiTiBean.noNum = String.valueOf(errorNum);
                                        // IDENTIFICATION "2" means unanswered and "1" means
                                        // answered. A question before max_position was already
                                        // counted as skipped, so answering it moves it out of the
                                        // empty count. The furthest page reached was never
                                        // counted, so it is left alone.
                                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")) {
                                            //从空题变为错题 空题数量减一
                                            if (position < max_position) {
                                                emptyNum = emptyNum - 1;
                                                tvShitireturncount.setText("" + emptyNum);
                                                kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                            }
                                        }
                                        kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                        // Set the picked letter before addWrongTopic so the stored
                                        // wrong-answer record includes it.
                                        kaoShiTiBean.data.get(position).MISTAKECORRECT = bean.CORRECT;
                                        Long line = DbManager.addWrongTopic(db,kaoShiTiBean.data.get(position),subjectName);
                                        // The in-memory mistake count is raised only when the
                                        // insert returned a positive row id. MISTAKESCOUNT must be
                                        // numeric; parseInt throws otherwise.
                                        if (line > 0) {
                                            if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                                int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                                count = count + 1;
                                                kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count);
                                            } else {
                                                kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                            }
                                            if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)){
                                                tv_my_error.setText("我做错过0次");
                                            }else{
                                                tv_my_error.setText("我做错过"+kaoShiTiBean.data.get(position).MISTAKESCOUNT+"次");
                                            }
                                        }
                                    } else {
                                        //答对隐藏答案显示
                                        ll_anwser_detail.setVisibility(View.GONE);
                                        //回答正确
                                        tv_type.setText("");
                                        //已答题
                                        tv_type.setBackgroundResource(R.mipmap.yes_answer);
                                        ll_anwser_detail.setVisibility(View.VISIBLE);
                                        yesCount = yesCount + 1;
                                        tvShitiyescount.setText(String.valueOf(yesCount));
                                        kaoShiTiBean.yesNum = String.valueOf(yesCount);
                                        if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")) {
                                            //从空题变为对题 空题数量减一
                                            if (position < max_position) {
                                                emptyNum = emptyNum - 1;
                                                tvShitireturncount.setText("" + emptyNum);
                                                kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                            }
                                        }
                                        kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                        kaoShiTiBean.data.get(position).MISTAKECORRECT = bean.CORRECT;
                                        // A right answer is not added to the wrong-answer book;
                                        // only the picked option is stored against PROBLEMID.
                                        DbManager.updateProblem(db,kaoShiTiBean.data.get(position).PROBLEMID,bean.CORRECT);
                                    }
                                }
                            }
                        });
                    }
                }else if(kaoShiTiBean.data.get(position).TYPEOPTION.equals("2")){
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.view_danxuan_two, container,false);
                    final LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                    final TextView tv_answer = (TextView)view.findViewById(R.id.tv_answer);
                    TextView tv_answer_detail = (TextView)view.findViewById(R.id.tv_answer_detail);
                    final RatingBar rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                    TextView tv_jiucuo = (TextView) view.findViewById(R.id.tv_jiucuo);
                    final TextView tv_my_error = (TextView) view.findViewById(R.id.tv_my_error);
                    TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                    tv_timu.setText((position + 1)+"."+kaoShiTiBean.data.get(position).PROBLEMCONTENT);
                    tv_answer_detail.setText( kaoShiTiBean.data.get(position).ANALYSIS);
                    if(!StringUtils.isEmpty(kaoShiTiBean.data.get(position).LEVEL)){
                        rb_star.setStar(Float.parseFloat(kaoShiTiBean.data.get(position).LEVEL));
                    }
                    if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)){
                        tv_my_error.setText("我做错过0次");
                    }else{
                        tv_my_error.setText("我做错过"+kaoShiTiBean.data.get(position).MISTAKESCOUNT+"次");
                    }
                    String answer=null;
                    for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                        if(kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")){
                            answer=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTANSWER=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                            kaoShiTiBean.data.get(position).CORRECTTEXT=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT;
                        }
                    }
                    tv_answer.setText(answer);
                    if(bl_first){
                        bl_first=false;
                        if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)){
                            ivIscollection.setImageResource(R.mipmap.collection_shiti);
                            tvShoucang.setText("收藏");
                        }else{
                            if(kaoShiTiBean.data.get(position).SIGN.equals("1")){
                                ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                                tvShoucang.setText("已收藏");
                            }else{
                                ivIscollection.setImageResource(R.mipmap.collection_shiti);
                                tvShoucang.setText("收藏");
                            }
                        }
                    }
                    tv_jiucuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!StringUtils.isEmpty(kaoShiTiBean.data.get(position).PROBLEMID)){
                                Bundle bundle=new Bundle();
                                bundle.putString("problemId",kaoShiTiBean.data.get(position).PROBLEMID);
                                startActivity(JiuCuoActivity.class,bundle);
                            }else{
                                showToast("题目id不能为空");
                            }
                        }
                    });
                    // 获取gridview对象
                    final GridView gridview = (GridView)view.findViewById(R.id.gridview);
                    // The detail panel starts open for a question already answered, such as one
                    // restored from the database.
                    final String MISTAKECORRECT =  kaoShiTiBean.data.get(position).MISTAKECORRECT;
                    if (StringUtils.isEmpty(MISTAKECORRECT)) {
                        ll_anwser_detail.setVisibility(View.GONE);
                    } else {
                        ll_anwser_detail.setVisibility(View.VISIBLE);
                    }
                        // 数据适配器
                        final QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> adapter = new QuickAdapter<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean>(getActivity(), R.layout.view_danxuan_two_grid_item, kaoShiTiBean.data.get(position).listCorrect) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean item) {
                                // convert runs once per grid cell, so the right option is found
                                // again for each cell.
                                String answer=null;
                                for (int i = 0; i < kaoShiTiBean.data.get(position).listCorrect.size(); i++) {
                                    if(kaoShiTiBean.data.get(position).listCorrect.get(i).ISCORRECT.equals("1")){
                                        answer=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                                        kaoShiTiBean.data.get(position).CORRECTANSWER=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECT;
                                        kaoShiTiBean.data.get(position).CORRECTTEXT=kaoShiTiBean.data.get(position).listCorrect.get(i).CORRECTTEXT;
                                    }
                                }

                                final String MISTAKECORRECT =  kaoShiTiBean.data.get(position).MISTAKECORRECT;

                                helper.setText(R.id.tv_type0, item.CORRECT);
                                helper.setImageUrl(R.id.iv_type0, item.CORRECTTEXT);
                                if (StringUtils.isEmpty(MISTAKECORRECT)) {
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                } else if (MISTAKECORRECT.equals(item.CORRECT)){
                                    //判断正确错误显示对错
                                    if(MISTAKECORRECT.equals(answer)) {
                                        //回答正确
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.yes_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    }else{
                                        //回答错误
                                        helper.setBackgroundRes(R.id.tv_type0, R.mipmap.error_answer);
                                        helper.setText(R.id.tv_type0, "");
                                    }
                                }else{
                                    helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                }
                            }
                        };
                        gridview.setAdapter(adapter);
                    //点击响应事件
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position2, long id) {
                            // Same one-answer rule as the list layout. MISTAKECORRECT is set
                            // before addWrongTopic so the stored record carries the choice. On
                            // this layout the "我做错过N次" text is not refreshed after a wrong answer.
                            if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKECORRECT)){
                                /*用户点击答案之后，将错误的记录保存到本地数据库中的错题本；
                                    将所选的答案保存到本地数据库中*/
                            if (kaoShiTiBean.data.get(position).listCorrect.get(position2).ISCORRECT.equals("2")) {
                                kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT;
                                //回答错误
                                ll_anwser_detail.setVisibility(View.VISIBLE);
                                errorNum = errorNum + 1;
                                tvErrorNum.setText(String.valueOf(errorNum));
                                kaoShiTiBean.noNum = String.valueOf(errorNum);
                                if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")) {
                                    //从空题变为错题 空题数量减一
                                    if (position < max_position) {
                                        emptyNum = emptyNum - 1;
                                        tvShitireturncount.setText("" + emptyNum);
                                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                    }
                                }
                                kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                Long line = DbManager.addWrongTopic(db,kaoShiTiBean.data.get(position),subjectName);
                                if (line > 0) {
                                    if (!StringUtils.isEmpty(kaoShiTiBean.data.get(position).MISTAKESCOUNT)) {
                                        int count = Integer.parseInt(kaoShiTiBean.data.get(position).MISTAKESCOUNT);
                                        count = count + 1;
                                        kaoShiTiBean.data.get(position).MISTAKESCOUNT = String.valueOf(count);
                                    } else {
                                        kaoShiTiBean.data.get(position).MISTAKESCOUNT = "1";
                                    }
                            }
                            } else {
                                kaoShiTiBean.data.get(position).MISTAKECORRECT = kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT;
                                //回答正确
                                ll_anwser_detail.setVisibility(View.VISIBLE);
                                yesCount = yesCount + 1;
                                tvShitiyescount.setText(String.valueOf(yesCount));
                                kaoShiTiBean.yesNum = String.valueOf(yesCount);
                                if (kaoShiTiBean.data.get(position).IDENTIFICATION.equals("2")) {
                                    //从空题变为对题 空题数量减一
                                    if (position < max_position) {
                                        emptyNum = emptyNum - 1;
                                        tvShitireturncount.setText("" + emptyNum);
                                        kaoShiTiBean.emptyNum = String.valueOf(emptyNum);
                                    }
                                }
                                kaoShiTiBean.data.get(position).IDENTIFICATION = "1";
                                DbManager.updateProblem(db,kaoShiTiBean.data.get(position).PROBLEMID,kaoShiTiBean.data.get(position).listCorrect.get(position2).CORRECT);
                            }
                            }
                            //刷新以显示对错

                            adapter.notifyDataSetChanged();
                        }
                    });

                }
                list.add(view);
                container.addView(view);
                return view;
            }
        };
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Remember the page at the left edge of the scroll. onPageSelected treats a
                // selection at or before it as a swipe to the left.
                left_positon=position;
                // The first guide is shown only once, the first time page 0 is scrolled; the
                // stored flag then stays false.
                if(position==0){
                    boolean isFirstShow = PreferencesHelper.getBoolean("isFirstGuide", true);
                    if (isFirstShow) {
                        ll_guide.setVisibility(View.VISIBLE);
                        PreferencesHelper.putBoolean("isFirstGuide", false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                bl_first=false;
                current_position=position;
                // The second guide is shown once, on reaching the second question, and only when
                // there is more than one question.
                if(kaoShiTiBean.data.size()>1&&position==1){
                    boolean isFirstShowT = PreferencesHelper.getBoolean("isFirstGuideT", true);
                    if (isFirstShowT) {
                        ll_guide.setVisibility(View.VISIBLE);
                        iv_sliding.setImageResource(R.mipmap.guide_right);
                        iv_know.setVisibility(View.VISIBLE);
                        PreferencesHelper.putBoolean("isFirstGuideT", false);
                    }
                }
                // SIGN "1" means collected. Empty or any other value means not collected.
                if(StringUtils.isEmpty(kaoShiTiBean.data.get(position).SIGN)){
                    ivIscollection.setImageResource(R.mipmap.collection_shiti);
                    tvShoucang.setText("收藏");
                }else{
                    if(kaoShiTiBean.data.get(position).SIGN.equals("1")){
                        ivIscollection.setImageResource(R.mipmap.collection_shiti_selected);
                        tvShoucang.setText("已收藏");
                    }else{
                        ivIscollection.setImageResource(R.mipmap.collection_shiti);
                        tvShoucang.setText("收藏");
                    }
                }
                //获取最大值
                if(max_position<position){
                    max_position=position;
                }
                if(position<=left_positon){
                    boolean isFirstGuideT = PreferencesHelper.getBoolean("isFirstGuideT", false);
                    if(isFirstGuideT){
                    }else{
                        ll_guide.setVisibility(View.GONE);
                    }
                    //左滑
                    boolean iEmpty=false;
                    // Walking back from the furthest page toward the current one: each unanswered
                    // page pulls max_position back to the page before it, so untouched pages ahead
                    // no longer count as skipped. The walk stops at the first answered page, and
                    // then the counts stay as they are.
                    for (int i = max_position; i>position ; i--) {
                        if(kaoShiTiBean.data.get(i).IDENTIFICATION.equals("2")){
                            //当是未做的时候
                            max_position=i-1;
                        }else{
                            //当不是未做的时候
                            iEmpty=true;
                            break;
                        }
                    }
                   if(!iEmpty){
                       if(kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")){
                           // Empty questions are the pages up to max_position, minus those
                           // answered. The furthest page is counted only if it is answered.
                           // Example: max_position 4, yesNum 1, noNum 1. With the current page
                           // answered, 4+1-1-1 = 3. With it unanswered, 4-1-1 = 2. yesNum and
                           // noNum must be numeric strings.
                           emptyNum= max_position+1-Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                           tvShitireturncount.setText(""+emptyNum);
                           kaoShiTiBean.emptyNum= String.valueOf(emptyNum);
                       }else{
                           emptyNum= max_position-Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                           tvShitireturncount.setText(""+emptyNum);
                           kaoShiTiBean.emptyNum= String.valueOf(emptyNum);
                       }
                    }
                }else{
                   // This branch is reached only when position > left_positon ≥ 0, so position-1
                   // is at least 0. The count is redone only on the furthest page when the page
                   // just left was skipped.
                   if(max_position==position&&kaoShiTiBean.data.get(position-1).IDENTIFICATION.equals("2")){
                       if(kaoShiTiBean.data.get(position).IDENTIFICATION.equals("1")){
                           emptyNum= max_position+1-Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                           tvShitireturncount.setText(""+emptyNum);
                           kaoShiTiBean.emptyNum= String.valueOf(emptyNum);
                       }else{
                           emptyNum= max_position-Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum);
                           tvShitireturncount.setText(""+emptyNum);
                           kaoShiTiBean.emptyNum= String.valueOf(emptyNum);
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
                // A missing SIGN is treated as not collected, so the click collects.
                if(!StringUtils.isEmpty(kaoShiTiBean.data.get(current_position).SIGN)){
                    if(kaoShiTiBean.data.get(current_position).SIGN.equals("1")){
                        canclecollectionShiTi(tvShoucang,ivIscollection,current_position);
                    }else{
                        collectionShiTi(tvShoucang,ivIscollection,current_position);
                    }
                }else{
                    collectionShiTi(tvShoucang,ivIscollection,current_position);
                }
            }
        });
        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_guide.setVisibility(View.GONE);

            }
        });
        getDataFromNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getDataFromNet() {
        // Questions are read from the local database for subject id with type "1". If there are
        // none, nothing is loaded and the pager stays empty.
        dataList = DbManager.queryDataList(db,id,"1");
        if(dataList.size()>0){
            dataBeanX = DbManager.queryDataRecord(db,id,"1");
            kaoShiTiBean = DbManager.regroupProblem(db,dataList,dataBeanX);
            if(kaoShiTiBean != null){
                DbUtils.submitAnswer(getContext(),kaoShiTiBean.data,kaoShiTiBean.num,id,"1");
                tvShiticount.setText(kaoShiTiBean.total);
                tvShitiyescount.setText(kaoShiTiBean.yesNum);
                tvShitireturncount.setText(kaoShiTiBean.emptyNum);
                tvErrorNum.setText(kaoShiTiBean.noNum);
                // The stored yesNum, noNum and emptyNum must be numeric strings; parseInt throws
                // otherwise.
                yesCount = Integer.parseInt(kaoShiTiBean.yesNum);
                errorNum = Integer.parseInt(kaoShiTiBean.noNum);
                emptyNum = Integer.parseInt(kaoShiTiBean.emptyNum);
                // num is the 1-based number of the last answered question, as saved in
                // onDestroyView, and "0" means none. It maps to a 0-based page: "7" gives page 6,
                // "0" gives page 0.
                if(kaoShiTiBean.num.equals("0")){
                    max_position = Integer.parseInt(kaoShiTiBean.num);
                }else{
                    max_position = Integer.parseInt(kaoShiTiBean.num) - 1;
                }
                // The adapter is refreshed before setCurrentItem so the target page exists when
                // the pager moves to it.
                adapter.notifyDataSetChanged();
                if (kaoShiTiBean != null && kaoShiTiBean.data != null ) {
                    //根据记录 跳转至对应题目页
                    if (kaoShiTiBean.num != null) {
                        if(kaoShiTiBean.num.equals("0")){
                            viewpager.setCurrentItem(Integer.parseInt(kaoShiTiBean.num));
                        }else {
                            viewpager.setCurrentItem(Integer.parseInt(kaoShiTiBean.num) - 1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so the views can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        /*
        * 在退出时，将进行的操作保存
        * */

        if(dataList.size()>0){
            int lastNum=0;
            // lastNum is the 1-based number of the last answered question at or before
            // max_position, or 0 if none is answered. It is saved as num, which getDataFromNet
            // turns back into page lastNum-1.
            for (int i = max_position; i>=0 ; i--) {
                if(kaoShiTiBean.data.get(i).IDENTIFICATION.equals("1")){
                    lastNum = i+1;
                    break;
                }
            }
            if(lastNum==0){
                kaoShiTiBean.emptyNum = "0";
            }else{
                // Empty questions are the unanswered ones before the last answered one. Example:
                // lastNum 6, yesNum 3, noNum 1 gives 6-3-1 = 2.
                kaoShiTiBean.emptyNum = String.valueOf(lastNum-Integer.parseInt(kaoShiTiBean.yesNum) - Integer.parseInt(kaoShiTiBean.noNum));
            }
            //将做题记录保存到本地数据库
            KaoShiTiBean.DataBeanX dataX = new KaoShiTiBean.DataBeanX();
            dataX.num=String.valueOf(lastNum);
            dataX.total=String.valueOf(dataList.size());
            // total and size are both saved as the number of questions loaded locally.
            dataX.size=String.valueOf(dataList.size());
            dataX.yesNum=kaoShiTiBean.yesNum;
            dataX.noNum=kaoShiTiBean.noNum;
            dataX.emptyNum=kaoShiTiBean.emptyNum;
            DbManager.insertDataRecord(db,dataX,id,"1");
        }
    }

    //从缓存接口获取试题并更新到本地数据库
    private void getDataFromUpdateTheCache() {
        String body;
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("loginTime", TimeUtils.getCurrentTime());
        params.put("type", "1");
        // The signature is computed over token, subjectId, loginTime and type before "body" is
        // added, so it does not cover itself.
        body = HttpConnect.signAll(params,getContext());
        params.put("body", body);
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/problem/queryCacheProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        KaoShiTiBean bean = gson.fromJson(response, KaoShiTiBean.class);
                        // Only code "0" is taken as success. Any other code shows the server
                        // message and leaves the database untouched.
                        if (bean.getCode().equals("0")) {
                            if(bean.data.data!=null&&bean.data.data.size()>0){
                                // The callback's int parameter shadows the field named id, so the
                                // subject id is read through LianXiDanXuanFragment.this. The total
                                // is written first, then each question and its options.
                                DbManager.UpdateRecordTotle(db,bean.data.total,LianXiDanXuanFragment.this.id,"1");
                                for (int i = 0; i < bean.data.data.size(); i++) {
                                    DbManager.insertAndUpdateData(db,bean.data.data.get(i),LianXiDanXuanFragment.this.id);
                                    for (int j = 0; j < bean.data.data.get(i).listCorrect.size(); j++) {
                                        DbManager.insertListCorrectData(db,bean.data.data.get(i).listCorrect.get(j));
                                    }
                                }
                            }
                            // Reload from the database even when the response has no questions, so
                            // the pager shows whatever is stored.
                            getDataFromNet();
                        } else {
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                    }
                });
    }
    /**
     * Marks the question as collected (flag "1"). The icon, text and SIGN change only when the
     * database call returns a positive row id; otherwise nothing changes and no message is shown.
     */
    private void collectionShiTi(final TextView tv_shoucang, final ImageView iv_iscollection, final int collect_position) {
        if(StringUtils.isEmpty(kaoShiTiBean.data.get(collect_position).PROBLEMID)){
            showToast("试题id不能为空");
        }else{
            Long line = DbManager.insertAndUpdateSC(db,kaoShiTiBean.data.get(collect_position),id,subjectName,"1");
            if (line > 0) {
                iv_iscollection.setImageResource(R.mipmap.collection_shiti_selected);
                tv_shoucang.setText("已收藏");
                kaoShiTiBean.data.get(collect_position).SIGN="1";
                showToast("收藏成功");
            }
        }
    }
    /**
     * Same as collectionShiTi, but writes flag "2" and sets SIGN to "2", which the rest of the
     * class reads as not collected.
     */
    private void canclecollectionShiTi(final TextView tv_shoucang, final ImageView iv_iscollection, final int collect_position) {
        if(StringUtils.isEmpty(kaoShiTiBean.data.get(collect_position).PROBLEMID)){
            showToast("试题id不能为空");
        }else{
            Long line = DbManager.insertAndUpdateSC(db,kaoShiTiBean.data.get(collect_position),id,subjectName,"2");
            if (line > 0) {
                iv_iscollection.setImageResource(R.mipmap.collection_shiti);
                tv_shoucang.setText("收藏");
                kaoShiTiBean.data.get(collect_position).SIGN="2";
                showToast("取消收藏成功");
            }
        }
    }
}
