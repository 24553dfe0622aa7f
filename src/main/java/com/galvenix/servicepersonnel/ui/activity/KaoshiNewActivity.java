/*
 * Runs a timed theory exam on one screen. A signed request fetches the paper, and its four
 * question lists are flattened into one ordered list that is shown one question at a time. When
 * the next button is pressed, the answer is checked locally and the question's points are added to
 * a running total. That total is submitted after the last question, from the exit dialog, or when
 * the countdown reaches zero. setView must rebuild the correct-answer list for the current index
 * before the next-button handler grades it. Selection state (myAnswer, iAnswerNum) is reset each
 * time the index advances. A Handler drives a one-second countdown, which is removed after a
 * successful submit and on destroy.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CorrectProblemsEntity;
import com.galvenix.servicepersonnel.network.bean.CredentialBean;
import com.galvenix.servicepersonnel.network.bean.JieYeKaoShiBean;
import com.galvenix.servicepersonnel.network.bean.NewJieYeBean;
import com.galvenix.servicepersonnel.network.bean.TheirPapersBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.AnswerRange;
import com.galvenix.servicepersonnel.ui.view.FillBlankView;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Views below are bound by ButterKnife in initViews and are null before that call; the plain
 * fields hold the exam state shared by the click handlers, the network callbacks and the countdown
 * runnable.
 */
public class KaoshiNewActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_now_timu_num)
    TextView tvNowTimuNum;
    @BindView(R.id.tv_total_timu_num)
    TextView tvTotalTimuNum;
    /**
     * Progress row ("current / total"), made visible only once a paper has been received with
     * non-null data.
     */
    @BindView(R.id.ll_kaoshi_jindu)
    LinearLayout ll_kaoshi_jindu;
    @BindView(R.id.ll_kaoshi_content)
    LinearLayout ll_kaoshi_content;
    @BindView(R.id.tv_kaoshi_next)
    TextView tv_kaoshi_next;
    @BindView(R.id.tv_kaoshi)
    TextView tv_kaoshi;
    /**
     * Exam container, hidden when the server refuses the paper so that tv_kaoshi can show the
     * server message instead.
     */
    @BindView(R.id.rel_kaoshi)
    RelativeLayout rel_kaoshi;
    /**
     * Countdown text, updated once per second by FormatMiss1; hidden entirely when the paper's
     * limit time is "0".
     */
    @BindView(R.id.tv_kaoshi_time)
    TextView tv_kaoshi_time;

    /**
     * Assigned only when setView renders a fill-in question (type 4) and read back by the
     * next-button handler for that type; other branches declare a local TextView with the same
     * name, which hides this field there.
     */
    private FillBlankView tv_timu;
    /**
     * Ordered question list, filled once in the paper response; iNowTimuNum indexes into it, and
     * its order decides the numbering shown to the user.
     */
    List<NewJieYeBean.NewJieYeEntity> newJieYeEntityList = new ArrayList<>();
    //多选题 , 我的答案
    List<String> myAnswer = new ArrayList<>();
    //正确的答案集合
    final List<String> Answer = new ArrayList<String>();
    private int iNowTimuNum = 0;//现在题目索引
    /**
     * Single-choice and judgement clicks set it to 1, multiple-choice toggles add or subtract 1,
     * and advancing resets it to 0; grading refuses to continue while it is below the required
     * count.
     */
    private int iAnswerNum = 0;//有几个答案；0没有，>=1有
    /**
     * Must equal the length of the "____" token setView splits on, because each blank's end offset
     * is its start plus this value.
     */
    private int blanks_num = 4;//填空占位符 ____ 的长度
    private double iScore = 0;//总分
    /**
     * Starts at -1 as "not yet recorded"; the first press on the last question stores the running
     * total here so that later presses restart from it.
     */
    private double iScoreBase = -1;//最后一题计分前的总分
    private String exam_type = "";//0 代表结业考试，1代表升级考试
    /**
     * Set to 1 only when the server refuses the paper, so that both back paths close the screen
     * without offering to submit.
     */
    private int ibackNum = 0; //1：返回时直接退出，不弹确认框
    private String subjectName = "";
    /**
     * Cleared while a submit request is in flight and restored in both of its callbacks; onKeyDown
     * ignores the back key while it is false.
     */
    private boolean isback = true;//交卷中屏蔽返回键

    @Override
    protected void initVariables() {
        // Expects the launching intent to carry id, exam_type and subjectName; exam_type is later
        // compared with "0" and "1" through equals, so it must not be null.
        id = getIntentExtra().getString("id");
        exam_type = getIntentExtra().getString("exam_type");
        subjectName = getIntentExtra().getString("subjectName");
        token = PreferencesHelper.getString("token", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, otherwise none of the annotated views
        // can be found.
        setContentView(R.layout.activity_kao_shi_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // Only "0" and "1" get a title suffix; any other exam_type leaves the title as the layout
        // defines it.
        if (exam_type.equals("0")) {
            tvTitle.setText(subjectName + "-结业理论考试");
        } else if (exam_type.equals("1")) {
            tvTitle.setText(subjectName + "-评级理论考试");
        }
        // Top-left back arrow; same decision as the hardware back key: exit directly when no paper
        // was served, otherwise ask before submitting the partial score.
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ibackNum == 1) {
                    finish();
                } else {
                    dialog_test_back(1);
                }
            }
        });
        // Grades the current question into iScore, then either submits (last question) or advances
        // the index and re-renders.
        tv_kaoshi_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the last question from being counted twice. Example: the total is 80
                // before the last question; the first press stores 80 in iScoreBase and a correct
                // 5-point answer makes 85, which is submitted; if that submit fails and the user
                // presses again, iScore is reset to 80 and becomes 85 again instead of 90.
                if (iNowTimuNum == newJieYeEntityList.size() - 1) {
                    if (iScoreBase < 0) {
                        iScoreBase = iScore;
                    } else {
                        iScore = iScoreBase;
                    }
                }
                // The score string is parsed with Double.parseDouble only when the answer is
                // right, so a non-numeric score fails only on a correct answer.
                String strSCore = newJieYeEntityList.get(iNowTimuNum).getScore();
                // Type 2 is the multiple-choice branch, which requires at least two selected
                // options before it grades.
                if (newJieYeEntityList.get(iNowTimuNum).getType() == 2) {
                    if (iAnswerNum < 2) {
                        showToast("多选题为多个答案，请检查！");
                        return;
                    } else {
                        // Points are given only when both lists have the same size and every
                        // chosen key is in Answer; because myAnswer never holds a key twice, this
                        // means the same set in any order. Example: Answer [A, C] and myAnswer [C,
                        // A] reach i == 1 without a break and score; myAnswer [A, B] breaks at i
                        // == 1 and scores nothing.
                        if (myAnswer.size() == Answer.size()) {
                            for (int i = 0; i < Answer.size(); i++) {
                                boolean bIsContains = Answer.contains(myAnswer.get(i));
                                if (!bIsContains) {
                                    break;
                                }
                                if (i == Answer.size() - 1) {
                                    iScore += Double.parseDouble(strSCore);
                                }
                            }
                        }
                    }
                } else if (newJieYeEntityList.get(iNowTimuNum).getType() == 4) {
                    // Replaces the list object held by myAnswer with the one the view returns;
                    // advancing then clears whatever list this is.
                    myAnswer = tv_timu.getAnswerList();
                    //判断是否填写完整
                    for (int i = 0; i < myAnswer.size(); i++) {
                        if (myAnswer.get(i).equals("")) {
                            showToast("您未填写完整，请填写！");
                            return;
                        }
                    }

                    // Compares blank by blank, in order, with the correct texts setView collected.
                    // Example: Answer [a, b] and input [a, b] scores; input [a, c] sets false at i
                    // == 1. If myAnswer is empty the loop never runs, allCorrect stays false and
                    // no points are added.
                    boolean allCorrect = false;
                    for (int i = 0; i < myAnswer.size(); i++) {
                        allCorrect = true;
                        if (!myAnswer.get(i).equals(Answer.get(i))) {
                            allCorrect = false;
                            break;
                        }
                    }
                    if (allCorrect) {
                        iScore += Double.parseDouble(strSCore);
                    }
                } else {
                    if (iAnswerNum < 1) {
                        showToast("请选择答案后再提交！");
                        return;
                    } else {
                        boolean bIsContains = myAnswer.get(0).equals(Answer.get(0));
                        if (bIsContains) {
                            iScore += Double.parseDouble(strSCore);
                        }
                    }
                }
                // The last index submits the total instead of advancing; the countdown keeps
                // running until the server answers.
                if (iNowTimuNum == newJieYeEntityList.size() - 1) {
                    //如果是最后一道题
                    submitTheirPapers();
                } else {
                    // Selection state is cleared before the index moves, because setView
                    // highlights options from myAnswer and the next question must start
                    // unselected.
                    iAnswerNum = 0;
                    myAnswer.clear();
                    iNowTimuNum++;
                    // The counter is one-based: index 0 shows "1".
                    tvNowTimuNum.setText((iNowTimuNum + 1) + "");
                    // Once the new index is the last one, the button label changes to submit, and
                    // the next press goes through the iScoreBase guard above.
                    if (iNowTimuNum == newJieYeEntityList.size() - 1) {
                        tv_kaoshi_next.setText("交卷");
                    }
                    // The old question view is removed first, because setView only adds a view and
                    // never clears the container.
                    ll_kaoshi_content.removeAllViews();
                    setView();
                }
            }
        });
        // The fetch starts only after the listeners are in place; the next button works only once
        // the list has been filled.
        getDataFromNet();
    }

    /**
     * Loads the paper for subject id, flattens its four groups into newJieYeEntityList, starts the
     * countdown and renders the first question.
     */
    private void getDataFromNet() {
        showLoadingDialog(KaoshiNewActivity.this, "加载中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("subjectId", id);
        // exam_type "0" is sent as type "1" and "1" as "2"; any other value sends no type at all.
        if (exam_type.equals("0")) {//type 考试类型  （1 结业考试，2 升级考试）
            params.put("type", "1");
        } else if (exam_type.equals("1")) {
            params.put("type", "2");
        }
        // The signature is computed from the map as it stands (subjectId and type) and then added
        // under "body".
        params.put("body", HttpConnect.signAll(params, KaoshiNewActivity.this));
        OkHttpUtils.post().url("https://erp.example/workerAPI/exam/queryVolumeProblem").params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                // A code of "0" means the paper was served; any other code shows the server
                // message in place of the exam.
                JieYeKaoShiBean bean = new Gson().fromJson(response, JieYeKaoShiBean.class);
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        ll_kaoshi_jindu.setVisibility(View.VISIBLE);
                        // Kept in a field because the submit request later reads the pass mark and
                        // volume id from it.
                        jieYeKaoShiBean = bean;

                        // The groups are appended in this fixed order (single list, choices list,
                        // blanks list, decide list), so a paper with 10, 5, 3 and 2 entries
                        // numbers them 1-10, 11-15, 16-18 and 19-20. Each entry is copied field by
                        // field into a NewJieYeEntity, and a null or empty group is skipped.
                        if (jieYeKaoShiBean.getData().getSingle() != null && jieYeKaoShiBean.getData().getSingle().size() > 0) {
                            for (int i = 0; i < jieYeKaoShiBean.getData().getSingle().size(); i++) {
                                NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getSingle().get(i).getAnalysis());
                                newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getSingle().get(i).getProblemContent());
                                newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getSingle().get(i).getTypeOption());
                                newJieYeEntity.setType(jieYeKaoShiBean.getData().getSingle().get(i).getType());
                                newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getSingle().get(i).getProblemLevel());
                                newJieYeEntity.setId(jieYeKaoShiBean.getData().getSingle().get(i).getId());
                                newJieYeEntity.setScore(jieYeKaoShiBean.getData().getSingle().get(i).getScore());
                                newJieYeEntity.setState(jieYeKaoShiBean.getData().getSingle().get(i).getState());
                                newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getSingle().get(i).getCorrectProblems());
                                newJieYeEntityList.add(newJieYeEntity);
                            }
                        }
                        // Second group, appended after the first; its copy of fields matches the
                        // one above.
                        if (jieYeKaoShiBean.getData().getChoices() != null && jieYeKaoShiBean.getData().getChoices().size() > 0) {
                            for (int i = 0; i < jieYeKaoShiBean.getData().getChoices().size(); i++) {
                                NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getChoices().get(i).getAnalysis());
                                newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getChoices().get(i).getProblemContent());
                                newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getChoices().get(i).getTypeOption());
                                newJieYeEntity.setType(jieYeKaoShiBean.getData().getChoices().get(i).getType());
                                newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getChoices().get(i).getProblemLevel());
                                newJieYeEntity.setId(jieYeKaoShiBean.getData().getChoices().get(i).getId());
                                newJieYeEntity.setScore(jieYeKaoShiBean.getData().getChoices().get(i).getScore());
                                newJieYeEntity.setState(jieYeKaoShiBean.getData().getChoices().get(i).getState());
                                newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getChoices().get(i).getCorrectProblems());
                                newJieYeEntityList.add(newJieYeEntity);
                            }
                        }
                        // Third group; its entries carry the per-blank correct texts that setView
                        // turns into Answer.
                        if (jieYeKaoShiBean.getData().getBlanks() != null && jieYeKaoShiBean.getData().getBlanks().size() > 0) {
                            for (int i = 0; i < jieYeKaoShiBean.getData().getBlanks().size(); i++) {
                                NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getBlanks().get(i).getAnalysis());
                                newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getBlanks().get(i).getProblemContent());
                                newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getBlanks().get(i).getTypeOption());
                                newJieYeEntity.setType(jieYeKaoShiBean.getData().getBlanks().get(i).getType());
                                newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getBlanks().get(i).getProblemLevel());
                                newJieYeEntity.setId(jieYeKaoShiBean.getData().getBlanks().get(i).getId());
                                newJieYeEntity.setScore(jieYeKaoShiBean.getData().getBlanks().get(i).getScore());
                                newJieYeEntity.setState(jieYeKaoShiBean.getData().getBlanks().get(i).getState());
                                newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getBlanks().get(i).getCorrectProblems());
                                newJieYeEntityList.add(newJieYeEntity);
                            }
                        }
                        // Fourth and final group; after it the list length is the total shown in
                        // the header.
                        if (jieYeKaoShiBean.getData().getDecide() != null && jieYeKaoShiBean.getData().getDecide().size() > 0) {
                            for (int i = 0; i < jieYeKaoShiBean.getData().getDecide().size(); i++) {
                                NewJieYeBean.NewJieYeEntity newJieYeEntity = new NewJieYeBean.NewJieYeEntity();
                                newJieYeEntity.setAnalysis(jieYeKaoShiBean.getData().getDecide().get(i).getAnalysis());
                                newJieYeEntity.setProblemContent(jieYeKaoShiBean.getData().getDecide().get(i).getProblemContent());
                                newJieYeEntity.setTypeOption(jieYeKaoShiBean.getData().getDecide().get(i).getTypeOption());
                                newJieYeEntity.setType(jieYeKaoShiBean.getData().getDecide().get(i).getType());
                                newJieYeEntity.setProblemLevel(jieYeKaoShiBean.getData().getDecide().get(i).getProblemLevel());
                                newJieYeEntity.setId(jieYeKaoShiBean.getData().getDecide().get(i).getId());
                                newJieYeEntity.setScore(jieYeKaoShiBean.getData().getDecide().get(i).getScore());
                                newJieYeEntity.setState(jieYeKaoShiBean.getData().getDecide().get(i).getState());
                                newJieYeEntity.setCorrectProblems(jieYeKaoShiBean.getData().getDecide().get(i).getCorrectProblems());
                                newJieYeEntityList.add(newJieYeEntity);
                            }
                        }
                        // Both lines write the same value here, because iNowTimuNum is still 0 at
                        // this point.
                        tvNowTimuNum.setText("1");
                        tvNowTimuNum.setText((iNowTimuNum + 1) + "");
                        tvTotalTimuNum.setText(newJieYeEntityList.size() + "");
                        // "0" means untimed; otherwise the minutes are turned into seconds, e.g.
                        // "90" gives 5400, and the first tick runs one second later.
                        String limitTime = jieYeKaoShiBean.getData().getLimitTime();
                        if (limitTime.equals("0")) {
                            tv_kaoshi_time.setVisibility(View.GONE);
                        } else {
                            time = Long.valueOf(Integer.parseInt(limitTime) * 60);
                            handler.postDelayed(runnable, 1000);
                        }

                        // An empty paper leaves the content area blank, and nothing is rendered
                        // for the next button to grade.
                        if (newJieYeEntityList != null && newJieYeEntityList.size() > 0) {
                            setView();
                        }
                    }
                } else {
                    // On a refused paper the exam area is swapped for the server message, and
                    // ibackNum = 1 lets the back paths exit without a dialog.
                    rel_kaoshi.setVisibility(View.GONE);
                    tv_kaoshi.setVisibility(View.VISIBLE);
                    tv_kaoshi.setText(bean.getMsg());
                    ibackNum = 1;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * Formats a count of seconds as HH:MM:SS, padding each part below 10 with a leading zero.
     * Example: 3725 gives 01:02:05. Hours are not capped, so 36000 gives 10:00:00.
     */
    public void FormatMiss(Long miss) {
        String hh = null;
        if (miss / 3600 > 9) {
            hh = miss / 3600 + "";
        } else {
            hh = "0" + miss / 3600;
        }
        String mm = null;
        if (((miss % 3600) / 60) > 9) {
            mm = ((miss % 3600) / 60) + "";
        } else {
            mm = "0" + ((miss % 3600) / 60);
        }
        String s = null;
        if (((miss % 3600) % 60) > 9) {
            s = ((miss % 3600) % 60) + "";
        } else {
            s = "0" + ((miss % 3600) % 60);
        }
        tv_kaoshi_time.setText("倒计时  " + hh + ":" + mm + ":" + s);
    }

    /**
     * Same formatting as FormatMiss, plus the ten-minute reminder; the countdown runnable calls
     * this one on each tick.
     */
    public void FormatMiss1(Long miss) {
        String hh = null;
        if (miss / 3600 > 9) {
            hh = miss / 3600 + "";
        } else {
            hh = "0" + miss / 3600;
        }
        String mm = null;
        if (((miss % 3600) / 60) > 9) {
            mm = ((miss % 3600) / 60) + "";
        } else {
            mm = "0" + ((miss % 3600) / 60);
        }
        String s = null;
        if (((miss % 3600) % 60) > 9) {
            s = ((miss % 3600) % 60) + "";
        } else {
            s = "0" + ((miss % 3600) % 60);
        }
        tv_kaoshi_time.setText("倒计时  " + hh + ":" + mm + ":" + s);

        //剩余10分钟时提醒
        if (hh.equals("00") && mm.equals("10") && s.equals("00")) {
            dialog_test_back(0);
        }
    }

    //提交试卷
    private void submitTheirPapers() {
        // Blocks the hardware back key until one of the callbacks restores it, so the exit dialog
        // cannot start a second submit meanwhile.
        isback = false;
        showSubmitDialog(KaoshiNewActivity.this, "交卷中...");
        Map<String, String> params = new HashMap<String, String>();
        // The running total is sent in double form, e.g. 85 becomes "85.0".
        params.put("scores", String.valueOf(iScore));
        // The pass mark from the paper is sent back unchanged; the response handler compares
        // against the same value.
        params.put("isPass", jieYeKaoShiBean.getData().getIsPass());
        params.put("name", subjectName);
        params.put("subjectId", id);
        params.put("volumeId", String.valueOf(jieYeKaoShiBean.getData().getVolumeId()));
        params.put("token", PreferencesHelper.getString("token", ""));
        if (exam_type.equals("0")) {//type 考试类型  （1 结业考试，2 升级考试）
            params.put("type", "1");
        } else if (exam_type.equals("1")) {
            params.put("type", "2");
        }
        // Fixed channel and source strings; they are in the map before the signature is computed,
        // so they are covered by it.
        params.put("chanel", "YOUR_CHANNEL_ID");
        params.put("source", "20020005");
        params.put("body", HttpConnect.signAll(params, KaoshiNewActivity.this));
        // The connect timeout is 1000 * 100 ms, which is 100 seconds.
        OkHttpUtils.post().url("https://erp.example/workerAPI/exam/submit").params(params).build().connTimeOut(1000 * 100).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                isback = true;
                dissmissDialog();
                TheirPapersBean bean = new Gson().fromJson(response, TheirPapersBean.class);
                // A response missing the bean, its code or its message is treated like a network
                // failure.
                if (bean != null && bean.getCode() != null && bean.getMsg() != null) {
                    if (bean.getCode().equals("0")) {
                        // The countdown is stopped only on success; after a failed submit it keeps
                        // running, so the automatic submit at zero is still possible.
                        handler.removeCallbacks(runnable);
                        // Compares the server's returned score with the pass mark: 58 against 60
                        // opens the fail dialog (0), while 60 against 60 opens the pass dialog
                        // (1).
                        if (Double.parseDouble(bean.getScores()) < Double.parseDouble(jieYeKaoShiBean.getData().getIsPass())) {
                            dialog_examination_remind(0, bean.getScores(), bean.getMsg());
                        } else {
                            dialog_examination_remind(1, bean.getScores(), bean.getMsg());
                        }
                    } else {
                        ToastUtil.showShortToast(bean.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Restores the back key so the user can leave or try again; iScoreBase keeps a
                // repeated last-question press from adding its points twice.
                isback = true;
                dissmissDialog();
                Log.e("KaoShi", e.getMessage());
                ToastUtil.showLongToast(getString(R.string.network_error));
            }
        });
    }

    //发证书接口
    private void generateCertificate(final String personnelId, final String subjectId, final String recordVolumeId) {
        // A TreeMap iterates its keys in sorted order, so the map that signAll receives is ordered
        // by key name.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "YOUR_DISPATCHER_KEY");
        params.put("personnelId", personnelId);
        params.put("subjectId", subjectId);
        params.put("recordVolumeId", recordVolumeId);
        params.put("body", HttpConnect.signAll(params, KaoshiNewActivity.this));
        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(1000 * 100)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP", "generateCertificate: " + e.getMessage());
                        // Separates "no connectivity" from other request failures, so the user
                        // gets a different message for each.
                        if (!Tools.isNetworkConnected(KaoshiNewActivity.this)) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        } else {
                            ToastUtil.showLongToast(getString(R.string.request_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The parsed message is only written to the log; nothing on screen
                        // changes.
                        CredentialBean bean = new Gson().fromJson(response, CredentialBean.class);
                        Log.e("OKHTTP", "generateCertificate: " + bean.getMsg());
                    }
                });
    }

    /**
     * Shows the result dialog with the score and message; itype 0 is fail and 1 is pass, and it
     * decides the button labels and what each button does.
     */
    private void dialog_examination_remind(final int itype, String scores, String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_the_examination_remind, null);
        TextView tv_test_scores = (TextView) view.findViewById(R.id.tv_test_scores);
        tv_test_scores.setText(scores + "分");
        TextView tv_test_content = (TextView) view.findViewById(R.id.tv_test_content);
        tv_test_content.setText(msg);
        TextView tv_test_rating = (TextView) view.findViewById(R.id.tv_test_rating);
        TextView tv_test_know = (TextView) view.findViewById(R.id.tv_test_know);
        // Fail: the left button closes the screen and the right button reads "go study"; both end
        // up finishing this activity.
        if (itype == 0) {
            tv_test_rating.setText("关闭");
            tv_test_know.setText("去学习");
        } else {
            // For exam_type "1" the rating button is hidden on a pass, so only the right button
            // can close the dialog.
            if (exam_type.equals("1")) {
                tv_test_rating.setVisibility(View.GONE);
            }
            tv_test_rating.setText("去评级");
            tv_test_know.setText("知道了");
        }
        // The custom view is set on the window after show(), so it replaces the content
        // AlertDialog creates when it is first shown; the transparent background and MATCH_PARENT
        // size let the layout fill the screen.
        final Dialog dialog = new AlertDialog.Builder(KaoshiNewActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // Fail: dismiss and finish. Pass: only exam_type "0" opens the rating-selection screen
        // with the subject id, name and fixed state extras, then finishes this one.
        tv_test_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itype == 0) {
                    dialog.dismiss();
                    finish();
                } else {
                    if (exam_type.equals("0")) {
                        startActivity(new Intent(KaoshiNewActivity.this, ExamRatingSelectActivity.class).putExtra("id", id).putExtra("gradeState", "3").putExtra("operaState", "3").putExtra("subjectName", subjectName));
                        finish();
                    }

                }
            }
        });
        // Both result types act the same here: exam_type "0" simply finishes, while "1" returns
        // result code 200 to the caller before finishing; any other exam_type leaves the dialog
        // open.
        tv_test_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itype == 0) {
                    if (exam_type.equals("0")) {
                        finish();
                    } else if (exam_type.equals("1")) {
                        Intent intent = new Intent();
                        setResult(200, intent);
                        finish();
                    }
                } else {
                    if (exam_type.equals("0")) {
                        finish();
                    } else if (exam_type.equals("1")) {
                        Intent intent = new Intent();
                        setResult(200, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Shared dialog for two cases: itype 0 is the one-button ten-minute notice, and itype 1 is the
     * exit confirmation that submits the answers graded so far.
     */
    private void dialog_test_back(final int itype) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_test_back, null);
        TextView tv_test_content = (TextView) view.findViewById(R.id.tv_test_content);
        TextView tv_test_rating = (TextView) view.findViewById(R.id.tv_test_rating);
        TextView tv_test_know = (TextView) view.findViewById(R.id.tv_test_know);
        // The notice hides the left button and relabels the right one, so it can only be
        // dismissed.
        if (itype == 0) {
            tv_test_rating.setVisibility(View.GONE);
            tv_test_know.setText("我知道啦");
            tv_test_content.setText("离考试结束还有10分钟!");
        } else {
            // The exit confirmation explicitly shows the left button again, because this layout's
            // visibility is set per call.
            tv_test_rating.setText("继续答题");
            tv_test_rating.setVisibility(View.VISIBLE);
            tv_test_know.setText("仍然退出");
            tv_test_content.setText("退出后会按已完成题目进行交卷，确认退出吗？");
        }
        final Dialog dialog = new AlertDialog.Builder(KaoshiNewActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_test_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Continue" only closes the dialog; the exam state and the timer are untouched.
                if (itype == 1) {
                    dialog.dismiss();
                }
            }
        });
        tv_test_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Exit anyway" submits iScore as it stands, which counts only the questions
                // already graded through the next button.
                if (itype == 1) {
                    dialog.dismiss();
                    submitTheirPapers();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Renders the question at iNowTimuNum into ll_kaoshi_content and rebuilds Answer for it. It is
     * called on each advance and again after each single-choice or judgement click so the
     * highlight follows myAnswer. The callers must clear the container first.
     */
    private void setView() {
        // Cleared first because setView runs again on every single-choice click, and the keys
        // would otherwise pile up in Answer.
        Answer.clear();
        View view = null;
        // The question type picks the branch (1 single, 2 multiple, 3 judgement, 4 fill-in), and
        // typeOption picks text (1) or image (2) options inside types 1-3.
        int tixing = newJieYeEntityList.get(iNowTimuNum).getType();
        if (tixing == 1) {
            int type = newJieYeEntityList.get(iNowTimuNum).getTypeOption();
            if (type == 1) {//文字单选
                view = View.inflate(KaoshiNewActivity.this, R.layout.view_danxuan_one, null);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText("单选");
                TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                ll_anwser_detail.setVisibility(View.GONE);
                tv_timu.setText((iNowTimuNum + 1) + "." + newJieYeEntityList.get(iNowTimuNum).getProblemContent());
                LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                ll_danxuan_daan.removeAllViews();
                StringBuffer answer = new StringBuffer();
                int i = 0;
                // Joins the keys of options flagged isCorrect == 1 with "、", drops the trailing
                // separator and splits again. Example: correct A and C give "A、C、", then "A、C",
                // then [A, C]. If none are flagged, splitting "" gives [""], so Answer holds one
                // empty string.
                for (i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    if (newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getIsCorrect() == 1)
                        answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrect()).append("、");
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
                for (i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    final CorrectProblemsEntity bean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i);
                    final View itemView = View.inflate(KaoshiNewActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                    final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                    TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                    tv_type.setText(bean.getCorrect());
                    tv_daan.setText(bean.getCorrectText());
                    ll_danxuan_daan.addView(itemView);
                    // Options are highlighted only after a pick; on first render myAnswer is empty
                    // and every row keeps its layout style.
                    if (myAnswer.size() > 0) {
                        if (bean.getCorrect().equals(myAnswer.get(0))) {
                            tv_type.setTextColor(Color.parseColor("#ffffff"));
                            tv_type.setBackgroundResource(R.drawable.checkbox_style);
                        } else {
                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                            tv_type.setTextColor(Color.parseColor("#242424"));
                        }
                    }
                    // The layout params are read only after addView, because a view inflated with
                    // a null parent has none until its LinearLayout parent supplies them.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    params.bottomMargin = DensityUtil.dip2px(KaoshiNewActivity.this, 20);
                    itemView.setLayoutParams(params);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Adds every key and removes each one that is not the clicked option,
                            // which leaves just the clicked key. Example: options A, B, C with B
                            // clicked: A is added then removed, B stays, C is added then removed,
                            // giving [B]. The view is then rebuilt to show the highlight.
                            iAnswerNum = 1;
                            myAnswer.clear();
                            for (int x = 0; x < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); x++) {
                                CorrectProblemsEntity XZbean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(x);
                                myAnswer.add(XZbean.getCorrect());
                                if (bean != XZbean) {
                                    myAnswer.remove(XZbean.getCorrect());
                                }
                            }

                            ll_kaoshi_content.removeAllViews();
                            setView();
                        }
                    });
                }
            } else if (type == 2) {//图片单选
                // Image variant of single choice: options are laid out in a grid instead of rows,
                // and the grading data is built the same way.
                view = View.inflate(KaoshiNewActivity.this, R.layout.view_danxuan_two, null);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText("单选");
                TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                ll_anwser_detail.setVisibility(View.GONE);
                tv_timu.setText((iNowTimuNum + 1) + "." + newJieYeEntityList.get(iNowTimuNum).getProblemContent());
                StringBuffer answer = new StringBuffer();
                for (int i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    if (newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getIsCorrect() == 1)
                        answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrect()).append("、");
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
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                // Each cell shows the option key and loads getCorrectText as an image URL; because
                // convert reads myAnswer, a pick is reflected only by rebuilding the adapter
                // through setView.
                QuickAdapter<CorrectProblemsEntity> adapter = new QuickAdapter<CorrectProblemsEntity>(KaoshiNewActivity.this, R.layout.view_danxuan_two_grid_item, newJieYeEntityList.get(iNowTimuNum).getCorrectProblems()) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, CorrectProblemsEntity item) {
                        helper.setText(R.id.tv_type0, item.getCorrect());
                        helper.setImageUrl(R.id.iv_type0, item.getCorrectText());
                        if (myAnswer.size() > 0) {
                            if (item.getCorrect().equals(myAnswer.get(0))) {
                                helper.setBackgroundRes(R.id.tv_type0, R.drawable.checkbox_style);
                                helper.setTextColor(R.id.tv_type0, Color.parseColor("#ffffff"));
                            } else {
                                helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                                helper.setTextColor(R.id.tv_type0, Color.parseColor("#242424"));
                            }
                        }
                    }
                };
                gridview.setAdapter(adapter);
                // Same pick-one rule as the text rows, using the grid position to find the clicked
                // option before rebuilding the view.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        iAnswerNum = 1;
                        myAnswer.clear();
                        final CorrectProblemsEntity bean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(position);
                        for (int x = 0; x < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); x++) {
                            CorrectProblemsEntity XZbean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(x);
                            myAnswer.add(XZbean.getCorrect());
                            if (bean != XZbean) {
                                myAnswer.remove(XZbean.getCorrect());
                            }
                        }
                        ll_kaoshi_content.removeAllViews();
                        setView();
                    }
                });
            }
        } else if (tixing == 2) {
            int type = newJieYeEntityList.get(iNowTimuNum).getTypeOption();
            // Text multiple choice: clicks toggle in place without re-rendering, so the selection
            // lives in each option's isCheck flag, in iAnswerNum and in myAnswer.
            if (type == 1) {//文字多选
                view = View.inflate(KaoshiNewActivity.this, R.layout.view_danxuan_one, null);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText("多选");
                TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                ll_anwser_detail.setVisibility(View.GONE);
                tv_timu.setText((iNowTimuNum + 1) + "." + newJieYeEntityList.get(iNowTimuNum).getProblemContent());
                LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                ll_danxuan_daan.removeAllViews();
                StringBuffer answer = new StringBuffer();
                int i = 0;
                for (i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    if (newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getIsCorrect() == 1)
                        answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrect()).append("、");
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
                for (i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    final CorrectProblemsEntity bean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i);
                    View itemView = View.inflate(KaoshiNewActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                    final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                    TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                    tv_type.setText(bean.getCorrect());
                    tv_daan.setText(bean.getCorrectText());
                    ll_danxuan_daan.addView(itemView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    params.bottomMargin = DensityUtil.dip2px(KaoshiNewActivity.this, 20);
                    itemView.setLayoutParams(params);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggle example: clicking A then C gives iAnswerNum 2 and myAnswer
                            // [A, C]; clicking A again gives 1 and [C], which the next button
                            // rejects as fewer than two.
                            if (bean.isCheck == true) {
                                iAnswerNum--;
                                bean.isCheck = false;
                                tv_type.setText(bean.getCorrect());
                                tv_type.setTextColor(Color.parseColor("#242424"));
                                tv_type.setBackgroundResource(R.mipmap.quan_default);
                                myAnswer.remove(bean.getCorrect());
                            } else {
                                iAnswerNum++;
                                bean.isCheck = true;
                                tv_type.setTextColor(Color.parseColor("#ffffff"));
                                tv_type.setBackgroundResource(R.drawable.checkbox_style);
                                if (!myAnswer.contains(bean.getCorrect())) {
                                    myAnswer.add(bean.getCorrect());
                                }
                            }
                        }
                    });
                }
            } else if (type == 2) {//图片多选
                // Image multiple choice: the grid cells are drawn without a selection highlight,
                // and clicks restyle them directly.
                view = View.inflate(KaoshiNewActivity.this, R.layout.view_danxuan_two, null);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText("多选");
                TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                ll_anwser_detail.setVisibility(View.GONE);
                tv_timu.setText((iNowTimuNum + 1) + "." + newJieYeEntityList.get(iNowTimuNum).getProblemContent());
                StringBuffer answer = new StringBuffer();
                for (int i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    if (newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getIsCorrect() == 1)
                        answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrect()).append("、");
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
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                QuickAdapter<CorrectProblemsEntity> adapter = new QuickAdapter<CorrectProblemsEntity>(KaoshiNewActivity.this, R.layout.view_danxuan_two_grid_item, newJieYeEntityList.get(iNowTimuNum).getCorrectProblems()) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, CorrectProblemsEntity item) {
                        helper.setText(R.id.tv_type0, item.getCorrect());
                        helper.setImageUrl(R.id.iv_type0, item.getCorrectText());
                    }
                };
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked cell's key view is restyled directly through the view passed
                        // to the listener; the adapter is not redrawn.
                        TextView tv_type_bg = (TextView) view.findViewById(R.id.tv_type0);
                        final CorrectProblemsEntity bean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(position);
                        if (bean.isCheck == true) {
                            iAnswerNum--;
                            bean.isCheck = false;
                            tv_type_bg.setText(bean.getCorrect());
                            tv_type_bg.setBackgroundResource(R.mipmap.quan_default);
                            tv_type_bg.setTextColor(Color.parseColor("#242424"));
                            myAnswer.remove(bean.getCorrect());
                        } else {
                            iAnswerNum++;
                            bean.isCheck = true;
                            tv_type_bg.setTextColor(Color.parseColor("#ffffff"));
                            tv_type_bg.setBackgroundResource(R.drawable.checkbox_style);
                            if (!myAnswer.contains(bean.getCorrect())) {
                                myAnswer.add(bean.getCorrect());
                            }
                        }
                    }
                });
            }
        } else if (tixing == 3) {
            int type = newJieYeEntityList.get(iNowTimuNum).getTypeOption();
            // Judgement questions reuse the single-choice row layout and its pick-one logic; only
            // the label differs.
            if (type == 1) {//文字判断
                view = View.inflate(KaoshiNewActivity.this, R.layout.view_danxuan_one, null);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText("判断");
                TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                ll_anwser_detail.setVisibility(View.GONE);
                tv_timu.setText((iNowTimuNum + 1) + "." + newJieYeEntityList.get(iNowTimuNum).getProblemContent());
                LinearLayout ll_danxuan_daan = (LinearLayout) view.findViewById(R.id.ll_danxuan_daan);
                ll_danxuan_daan.removeAllViews();
                StringBuffer answer = new StringBuffer();
                int i = 0;
                for (i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    if (newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getIsCorrect() == 1)
                        answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrect()).append("、");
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
                for (i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    final CorrectProblemsEntity bean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i);
                    final View itemView = View.inflate(KaoshiNewActivity.this, R.layout.item_kaoshi_danxuan_daan, null);
                    final TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                    TextView tv_daan = (TextView) itemView.findViewById(R.id.tv_daan);
                    tv_type.setText(bean.getCorrect());
                    tv_daan.setText(bean.getCorrectText());
                    ll_danxuan_daan.addView(itemView);
                    if (myAnswer.size() > 0) {
                        if (bean.getCorrect().equals(myAnswer.get(0))) {
                            tv_type.setTextColor(Color.parseColor("#ffffff"));
                            tv_type.setBackgroundResource(R.drawable.checkbox_style);
                        } else {
                            tv_type.setTextColor(Color.parseColor("#242424"));
                            tv_type.setBackgroundResource(R.mipmap.quan_default);
                        }
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    params.bottomMargin = DensityUtil.dip2px(KaoshiNewActivity.this, 20);
                    itemView.setLayoutParams(params);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same pick-one rebuild as single choice: myAnswer ends with only the
                            // clicked key, and setView then redraws the highlight.
                            iAnswerNum = 1;
                            myAnswer.clear();
                            for (int x = 0; x < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); x++) {
                                CorrectProblemsEntity XZbean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(x);
                                myAnswer.add(XZbean.getCorrect());
                                if (bean != XZbean) {
                                    myAnswer.remove(XZbean.getCorrect());
                                }
                            }
                            ll_kaoshi_content.removeAllViews();
                            setView();
                        }
                    });
                }
            } else if (type == 2) {//图片判断
                // Image judgement: the grid counterpart of the text version above, with the same
                // highlight-from-myAnswer and rebuild-on-click behaviour.
                view = View.inflate(KaoshiNewActivity.this, R.layout.view_danxuan_two, null);
                LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
                TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText("判断");
                TextView tv_timu = (TextView) view.findViewById(R.id.tv_timu);
                ll_anwser_detail.setVisibility(View.GONE);
                tv_timu.setText((iNowTimuNum + 1) + "." + newJieYeEntityList.get(iNowTimuNum).getProblemContent());
                StringBuffer answer = new StringBuffer();
                for (int i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                    if (newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getIsCorrect() == 1)
                        answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrect()).append("、");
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
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                QuickAdapter<CorrectProblemsEntity> adapter = new QuickAdapter<CorrectProblemsEntity>(KaoshiNewActivity.this, R.layout.view_danxuan_two_grid_item, newJieYeEntityList.get(iNowTimuNum).getCorrectProblems()) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, CorrectProblemsEntity item) {
                        helper.setText(R.id.tv_type0, item.getCorrect());
                        helper.setImageUrl(R.id.iv_type0, item.getCorrectText());
                        if (myAnswer.size() > 0) {
                            if (item.getCorrect().equals(myAnswer.get(0))) {
                                helper.setBackgroundRes(R.id.tv_type0, R.drawable.checkbox_style);
                                helper.setTextColor(R.id.tv_type0, Color.parseColor("#ffffff"));
                            } else {
                                helper.setTextColor(R.id.tv_type0, Color.parseColor("#242424"));
                                helper.setBackgroundRes(R.id.tv_type0, R.mipmap.quan_default);
                            }
                        }
                    }
                };
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        iAnswerNum = 1;
                        myAnswer.clear();
                        final CorrectProblemsEntity bean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(position);
                        for (int x = 0; x < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); x++) {
                            CorrectProblemsEntity XZbean = newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(x);
                            myAnswer.add(XZbean.getCorrect());
                            if (bean != XZbean) {
                                myAnswer.remove(XZbean.getCorrect());
                            }
                        }
                        ll_kaoshi_content.removeAllViews();
                        setView();
                    }
                });
            }
        } else if (tixing == 4) {//填空题
            // Fill-in: the question text is shown in a FillBlankView with one editable range per
            // "____", and the correct texts go into Answer in blank order.
            view = View.inflate(KaoshiNewActivity.this, R.layout.adapter_item_tiankong, null);
            LinearLayout ll_anwser_detail = (LinearLayout) view.findViewById(R.id.ll_anwser_detail);
            TextView tv_topic = (TextView) view.findViewById(R.id.tv_topic);
            tv_topic.setVisibility(View.VISIBLE);
            tv_topic.setText("填空");
            Button btn_sure_anwser = (Button) view.findViewById(R.id.btn_sure_anwser);
            final TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            tv_timu = (FillBlankView) view.findViewById(R.id.tv_timu);
            ll_anwser_detail.setVisibility(View.GONE);
            btn_sure_anwser.setVisibility(View.GONE);

            List<String> oldList = new ArrayList<>();
            String title = newJieYeEntityList.get(iNowTimuNum).getProblemContent();
            // The title must be non-empty for this substring. A final punctuation mark is kept;
            // otherwise "。" is appended, so text always follows the last blank; String.split drops
            // trailing empty strings and a final blank would otherwise get no range.
            String strlast = title.substring(title.length() - 1, title.length());
            String content;
            if (strlast.equals(".") || strlast.equals("。") || strlast.equals("！") || strlast.equals("!") || strlast.equals(";") || strlast.equals("；")) {
                content = (iNowTimuNum + 1) + "." + title;
            } else {
                content = (iNowTimuNum + 1) + "." + title + "。";
            }
            String[] tempContent;
            // Each segment length gives the offset of the next blank. Example: "1.A____B____。"
            // splits into lengths 3, 1 and 1; the first blank spans start 3 to end 7, and the
            // second starts at 1 + 7 = 8 and ends at 12, matching the two runs of underscores.
            tempContent = content.split("____");
            List<Integer> rangeNumList = new ArrayList<>();
            for (int t = 0; t < tempContent.length; t++) {
                rangeNumList.add(tempContent[t].length());
            }
            int start_num;
            int end_num = 0;
            List<AnswerRange> rangeList = new ArrayList<>();
            // Runs once per blank (segments minus one); end_num carries forward so each start
            // counts the earlier blanks' four characters.
            for (int i = 0; i < rangeNumList.size() - 1; i++) {
                start_num = rangeNumList.get(i) + end_num;
                end_num = start_num + blanks_num;
                rangeList.add(new AnswerRange(start_num, end_num));
            }
            // The empty list means no blank is pre-filled.
            tv_timu.setData(content, rangeList, oldList);
            StringBuffer answer = new StringBuffer();
            // Unlike the choice branches, every entry's text is taken without checking isCorrect,
            // in list order, and that order must match the blanks for the position-by-position
            // grading.
            for (int i = 0; i < newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().size(); i++) {
                answer.append(newJieYeEntityList.get(iNowTimuNum).getCorrectProblems().get(i).getCorrectText()).append("、");
            }
            if (answer.length() > 0) {
                answer.deleteCharAt(answer.length() - 1);
            }
            // The joined text goes through the hidden answer view and is read back before
            // splitting, so Answer receives the same strings the view holds.
            tv_answer.setText(answer);
            String answer_yes = tv_answer.getText().toString();
            String[] temp_answer;
            String delimeter_answer = "、";
            temp_answer = answer_yes.split(delimeter_answer);
            for (int t = 0; t < temp_answer.length; t++) {
                Answer.add(temp_answer[t]);
            }
        }
        ll_kaoshi_content.addView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; while a submit is pending nothing happens, otherwise it
        // exits directly or asks for confirmation, as the top-left arrow does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isback) {
                if (ibackNum == 1) {
                    finish();
                } else {
                    dialog_test_back(1);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Subject id from the intent, sent as subjectId in both exam requests and passed on to the
     * rating screen.
     */
    private String id;//科目id
    /**
     * Remaining seconds; it stays null when the paper is untimed, and in that case the runnable is
     * never posted.
     */
    private Long time;
    String token;
    /**
     * Paper response saved on success; submitTheirPapers reads its pass mark and volume id.
     */
    JieYeKaoShiBean jieYeKaoShiBean;

    /**
     * Created along with the activity on the main thread, so the posted runnable runs there and
     * may update views.
     */
    Handler handler = new Handler();
    //考试倒计时，每秒一次，结束时自动交卷
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The count drops before it is shown, so a 5400-second limit first displays 01:29:59.
            // At zero the display is forced to 00:00:00 and the paper is submitted once, without
            // reposting.
            time--;
            FormatMiss1(time);
            if (time > 0) {
                handler.postDelayed(this, 1 * 1000);
            } else {
                tv_kaoshi_time.setText("倒计时  00:00:00");
                submitTheirPapers();
                handler.removeCallbacks(runnable);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from formatting views or submitting after
        // the activity has been destroyed.
        handler.removeCallbacks(runnable);
    }
}
