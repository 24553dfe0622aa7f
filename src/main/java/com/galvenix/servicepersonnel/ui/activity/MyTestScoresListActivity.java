/*
 * Shows the signed-in worker's exam result for one subject, taken from the "subjectId" intent
 * extra. loadData wires the click handlers, builds three RecyclerViews over empty lists, switches
 * to the loading panel and posts a signed request. onResponse fills the level and score header,
 * then passes each non-empty list to showListSuccess, with the type field choosing the target
 * list. The four panels ll_recycle, message_empty, message_fail and message_loading are switched
 * together by showLoading, showListSuccess, showEmpty and showFail, each of which leaves exactly
 * one of them visible. A retry from the fail panel repeats showLoading and the request.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.TestScoresBean;
import com.galvenix.servicepersonnel.ui.adapter.MyTestScoresJYAdapter;
import com.galvenix.servicepersonnel.ui.adapter.MyTestScoresLLAdapter;
import com.galvenix.servicepersonnel.ui.adapter.MyTestScoresSCAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.AddPopWindow2;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyTestScoresListActivity extends BaseActivity {

    /**
     * Selects which list showListSuccess fills: 1 is practice, 2 is theory and 3 is complete. Any
     * other value fills none.
     */
    private int type;
    /**
     * These are static, so values taken from a response's record stay readable through the class
     * after this activity is gone. They are null until a response with a non-empty complete list
     * and a record sets them.
     */
    public static String recordVolumeId;
    public static String personnelId;
    private TestScoresBean.DataEntity dataEntity;

    private String subjectId;

    //等级、成绩
    @ViewInject(R.id.iv_zhicheng)
    private ImageView iv_zhicheng;
    @ViewInject(R.id.tv_zhicheng)
    private TextView tv_zhicheng;
    @ViewInject(R.id.tv_scores)
    private TextView tv_scores;
    @ViewInject(R.id.iv_zhicheng_no)
    private ImageView iv_zhicheng_no;
    @ViewInject(R.id.rel_zhicheng)
    private RelativeLayout rel_zhicheng;
    @ViewInject(R.id.rel_total_scores)
    private RelativeLayout rel_total_scores;
    @ViewInject(R.id.rel_total_scores_no)
    private RelativeLayout rel_total_scores_no;
    private AddPopWindow2 addPopWindow;

    @ViewInject(R.id.iv_empty_image)
    private ImageView empty_image;
    @ViewInject(R.id.tv_empty_text)
    private TextView tv_empty_text;
    @ViewInject(R.id.tv_right)
    private TextView tvRight;
    //加载数据
    @ViewInject(R.id.message_empty)
    private RelativeLayout message_empty;
    @ViewInject(R.id.message_loading)
    private RelativeLayout message_loading;
    @ViewInject(R.id.message_fail)
    private RelativeLayout message_fail;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.ll_recycle)
    private LinearLayout ll_recycle;
    @ViewInject(R.id.rl_left)
    private RelativeLayout rlLeft;
    @ViewInject(R.id.recycle_shicao)
    private RecyclerView recycle_shicao;
    @ViewInject(R.id.recycle_lilun)
    private RecyclerView recycle_lilun;
    @ViewInject(R.id.recycle_jieye)
    private RecyclerView recycle_jieye;
    @ViewInject(R.id.public_fail_again)
    private TextView public_fail_msg;

    /**
     * Backing lists handed to adapter_sc, adapter_ll and adapter_jy in loadData. showListSuccess
     * appends to them and then notifies the matching adapter.
     */
    private List<TestScoresBean.DataEntity.RatePracticeListEntity> ratePracticeList;
    private List<TestScoresBean.DataEntity.RateTheoryListEntity> rateTheoryList;
    private List<TestScoresBean.DataEntity.CompleteListEntity> completeList;

    private MyTestScoresSCAdapter adapter_sc;
    private MyTestScoresLLAdapter adapter_ll;
    private MyTestScoresJYAdapter adapter_jy;
    //能够证明你能力的合格证书
    @ViewInject(R.id.tv_check_certificate)
    private TextView tv_check_certificate;
    /**
     * Stays null until a response with isPass "2" arrives, so an earlier certificate tap passes a
     * null "credentialUrl" extra.
     */
    private String credentialUrl;

    private void initTitle() {
        tvTitle.setText("我的成绩");
    }

    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_test_scores);
        x.view().inject(this);
        initTitle();
        // Created once here and shared by both level icons. Its tv_content is filled later from
        // the response's describe text.
        addPopWindow = new AddPopWindow2(MyTestScoresListActivity.this);
    }

    @Override
    protected void loadData() {

        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_zhicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the shared window at the icon's on-screen top-left corner, shifted 30
                // pixels down. For example, an icon at (100, 400) opens the window at (100, 430).
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                addPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + 30);

            }
        });

        // The second icon opens the same window at the same offset, so both icons show the same
        // describe text.
        iv_zhicheng_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                addPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + 30);

            }
        });

        // Opens CertificateActivity with a fixed "certificate" value of "pj" and the stored
        // credentialUrl.
        tv_check_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyTestScoresListActivity.this, CertificateActivity.class);
                intent.putExtra("certificate", "pj");
                intent.putExtra("credentialUrl", credentialUrl);
                startActivity(intent);
            }
        });

        // Read before the adapters are built, because the theory and complete adapters take it as
        // a constructor argument and the request sends it.
        subjectId = getIntent().getStringExtra("subjectId");
        ratePracticeList = new ArrayList<>();
        rateTheoryList = new ArrayList<>();
        completeList = new ArrayList<>();

        adapter_sc = new MyTestScoresSCAdapter(MyTestScoresListActivity.this, ratePracticeList);
        adapter_ll = new MyTestScoresLLAdapter(MyTestScoresListActivity.this, rateTheoryList, subjectId);
        adapter_jy = new MyTestScoresJYAdapter(MyTestScoresListActivity.this, completeList, subjectId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyTestScoresListActivity.this);
        recycle_shicao.setLayoutManager(linearLayoutManager);
        recycle_shicao.setAdapter(adapter_sc);

        LinearLayoutManager linearLayoutManagerll = new LinearLayoutManager(MyTestScoresListActivity.this);
        recycle_lilun.setLayoutManager(linearLayoutManagerll);
        recycle_lilun.setAdapter(adapter_ll);

        LinearLayoutManager linearLayoutManagerjy = new LinearLayoutManager(MyTestScoresListActivity.this);
        recycle_jieye.setLayoutManager(linearLayoutManagerjy);
        recycle_jieye.setAdapter(adapter_jy);

        // showLoading sets ll_recycle to GONE before the request. onResponse later relies on that
        // state to tell whether any list was shown.
        showLoading();
        getDataFromNet();
    }

    private void getDataFromNet() {
        // The body entry is computed by HttpConnect.signAll from the map as it stands at that
        // moment, so subjectId must already be in the map before signing.
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/exam/queryRecord");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the fail panel, and the retry label in it leads to
                // againClick.
                showFail();
                message_loading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                TestScoresBean testScoresBean = new Gson().fromJson(response, TestScoresBean.class);
                Log.d("yzc",response.toString());
                // A code other than "0", or a null data object, shows the empty panel, not the
                // fail panel.
                if (testScoresBean.getCode().equals("0")) {
                    if (testScoresBean.getData() != null) {
                        // isPass "2" shows the level and the total score, so a total of 85
                        // displays as "85分". It also keeps credentialUrl for the certificate
                        // button and puts the describe text into the popup in white.
                        if (testScoresBean.getData().getIsPass().equals("2")) {
                            credentialUrl = testScoresBean.getData().getCredentialUrl();
                            rel_total_scores.setVisibility(View.VISIBLE);
                            rel_total_scores_no.setVisibility(View.GONE);

                            rel_zhicheng.setVisibility(View.VISIBLE);
                            tv_zhicheng.setText(testScoresBean.getData().getWorkLevel());
                            tv_scores.setText(testScoresBean.getData().getTotalScore() + "分");
                            addPopWindow.tv_content.setText(testScoresBean.getData().getDescribe());
                            addPopWindow.tv_content.setTextColor(getResources().getColor(R.color.white));
                        } else if (testScoresBean.getData().getIsPass().equals("1")) {
                            rel_total_scores.setVisibility(View.GONE);
                            rel_zhicheng.setVisibility(View.GONE);
                            if (testScoresBean.getData().getRateTheoryList() != null && testScoresBean.getData().getRateTheoryList().size() > 0) {
                                rel_total_scores_no.setVisibility(View.VISIBLE);
                                addPopWindow.tv_content.setText(testScoresBean.getData().getDescribe());
                                addPopWindow.tv_content.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                rel_total_scores_no.setVisibility(View.GONE);
                            }

                        }

                        // Each list is shown independently, and the checks are not exclusive. type
                        // must be set right before each showListSuccess call, because it selects
                        // the list that receives the data. If all three lists are null or empty,
                        // the empty panel is shown.
                        if (testScoresBean.getData().getRatePracticeList() != null && testScoresBean.getData().getRatePracticeList().size() > 0) {
                            type = 1;
                            showListSuccess(testScoresBean.getData().getRatePracticeList());
                        }
                        if (testScoresBean.getData().getRateTheoryList() != null && testScoresBean.getData().getRateTheoryList().size() > 0) {
                            type = 2;
                            showListSuccess(testScoresBean.getData().getRateTheoryList());
                        }
                        if (testScoresBean.getData().getCompleteList() != null && testScoresBean.getData().getCompleteList().size() > 0) {
                            type = 3;
                            showListSuccess(testScoresBean.getData().getCompleteList());

                          // The record ids are stored only inside the complete-list branch, so a
                          // response with an empty complete list leaves personnelId and
                          // recordVolumeId as they were.
                          if (testScoresBean.getData().getRecord() != null){
                              personnelId = testScoresBean.getData().getRecord().getPersonnelId();
                              recordVolumeId =  testScoresBean.getData().getRecord().getId();
                          }

                        }
                        // ll_recycle can be visible here only if showListSuccess ran for at least
                        // one list, since showLoading hid it before the request.
                        if (ll_recycle.getVisibility() != View.VISIBLE) {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }

                } else {
                    showEmpty();
                }
                message_loading.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        ll_recycle.setVisibility(View.VISIBLE);
        message_empty.setVisibility(View.GONE);
        message_fail.setVisibility(View.GONE);
        message_loading.setVisibility(View.GONE);

        if (type == 1) {
            ratePracticeList.addAll((Collection<? extends TestScoresBean.DataEntity.RatePracticeListEntity>) data);
            adapter_sc.notifyDataSetChanged();
        }
        if (type == 2) {
            rateTheoryList.addAll((Collection<? extends TestScoresBean.DataEntity.RateTheoryListEntity>) data);
            adapter_ll.notifyDataSetChanged();
        }
        if (type == 3) {
            completeList.addAll((Collection<? extends TestScoresBean.DataEntity.CompleteListEntity>) data);
            adapter_jy.notifyDataSetChanged();
        }
    }

    @Override
    protected void showFail() {
        super.showFail();
        ll_recycle.setVisibility(View.GONE);
        message_empty.setVisibility(View.GONE);
        message_fail.setVisibility(View.VISIBLE);
        message_loading.setVisibility(View.GONE);
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        ll_recycle.setVisibility(View.GONE);
        message_empty.setVisibility(View.VISIBLE);
        message_fail.setVisibility(View.GONE);
        message_loading.setVisibility(View.GONE);
        empty_image.setImageResource(R.mipmap.empty);
        tv_empty_text.setText("暂时没有记录");
    }

    /**
     * Leaves only the loading panel visible. It runs before each request from loadData and
     * againClick.
     */
    private void showLoading() {
        ll_recycle.setVisibility(View.GONE);
        message_empty.setVisibility(View.GONE);
        message_fail.setVisibility(View.GONE);
        message_loading.setVisibility(View.VISIBLE);
    }

    /**
     * xUtils binds this to the retry label through the injection in initViews. It restarts loading
     * and the request but does not clear the three lists.
     */
    @Event(value = {R.id.public_fail_again})
    private void againClick(View v) {
        showLoading();
        getDataFromNet();
    }

}
