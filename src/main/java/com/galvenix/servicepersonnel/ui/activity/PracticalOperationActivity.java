/*
 * Runs a practical-operation exam for one subject. It loads the problems and volume state from the
 * server, collects uploaded videos per problem returned from another screen, and posts their URLs
 * as the answer sheet. videoCache, keyed by problem id as a String, is the same map the adapter
 * holds; onActivityResult updates it. The back key and the title-bar back button both go through
 * submitVideo(true), and the submit button goes through submitVideo(false). On success
 * submitOperation returns result 200 and finishes.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.OperationBean;
import com.galvenix.servicepersonnel.network.bean.SubmitVideoBean;
import com.galvenix.servicepersonnel.network.bean.UploadVideoBean;
import com.galvenix.servicepersonnel.ui.adapter.PracticalOperationAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.DeleteVideoDialog;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.RecyclerViewDivider;
import com.galvenix.servicepersonnel.util.ScreenUtil;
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
 * <p>评级实操考试
 */
public class PracticalOperationActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.practical_operation_list)
    RecyclerView mPracticalOperationList;
    @BindView(R.id.submit_video)
    TextView submitVideo;
    @BindView(R.id.marquee_text)
    TextView marqueeText;
    @BindView(R.id.ll_marquee)
    LinearLayout llMarquee;
    @BindView(R.id.tv_operation_null_hint)
    TextView tvOperationNull;
    private String subjectId;
    /**
     * Taken from the first volume of the generateOperation reply; stays null if that reply had no
     * volume list.
     */
    private String volumeId;
    /**
     * The first volume's state string; only "1" shows the submit button. It is also passed to the
     * adapter.
     */
    private String status;
    private PracticalOperationAdapter adapter;
    /**
     * The same list instance the adapter was created with, so addAll followed by
     * notifyDataSetChanged updates the rows.
     */
    private List<OperationBean.DataBean.ListProblemBean> datas;
    /**
     * Maps each problem id string to the videos returned for it; entries can hold null or empty
     * lists after videos are removed.
     */
    private HashMap<String, ArrayList<UploadVideoBean>> videoCache;
    private DeleteVideoDialog dialog;
    private String subjectName;
    private SubmitVideoBean submitVideoBean;
    /**
     * Reused for each submit and cleared at the start of initSubmitBean.
     */
    private List<SubmitVideoBean.VideoRecordBean> videoRecordBeans;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_practical_operation);
        ButterKnife.bind(this);
        // initIntent must run first so subjectId is set before initDatas hands it to the adapter.
        initIntent();
        initDatas();
    }

    private void initIntent() {
        subjectId = getIntent().getStringExtra("subjectId");
        if (subjectId != null) {
            Log.e("subjectId", subjectId);
        }
        subjectName = getIntent().getStringExtra("subjectName");
        tv_title.setText(subjectName + "-评级实操考试");
    }

    private void initDatas() {
        videoCache = new HashMap<>();
        videoRecordBeans = new ArrayList<>();
        submitVideoBean = new SubmitVideoBean();
        datas = new ArrayList<>();
        adapter = new PracticalOperationAdapter(R.layout.item_practical_operation, datas);
        adapter.setVideoCache(videoCache);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mPracticalOperationList.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 10), getResources().getColor(R.color.color_f6)));
        mPracticalOperationList.setLayoutManager(manager);
        mPracticalOperationList.setAdapter(adapter);
        adapter.setSubjectId(subjectId);
        // A 5dp-tall, screen-wide blank TextView added as a header, giving space above the first
        // item.
        TextView textView = new TextView(PracticalOperationActivity.this);
        textView.setHeight(DensityUtil.dip2px(PracticalOperationActivity.this, 5));
        textView.setWidth(ScreenUtil.getScreenWidth(PracticalOperationActivity.this));
        adapter.addHeaderView(textView);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        // The title-bar back button follows the same exit rules as the hardware back key.
        submitVideo(true);
    }

    /**
     * <p>Function: onKeyDown</p>
     * <p>Description: 返回键点击</p>
     *
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped for the back key, so the default back handling does not close the
            // screen; submitVideo decides whether to finish, confirm or post.
            submitVideo(true); /*拦截方法*/
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @OnClick(R.id.submit_video)
    void submit(View v) {
        submitVideo(false);
    }

    /**
     * isChick true means the user is leaving. Take three problems as an example. With videos on
     * all three, leaving asks the exit question and the submit button posts at once. With videos
     * on only one, leaving asks the exit question and submitting asks whether to hand in despite
     * missing videos. With no videos, leaving finishes without posting and submitting shows a
     * toast asking for a video first.
     */
    private void submitVideo(boolean isChick) {
        //判断是否可以提交判断题目是够都做了
        if (isSubmit()) {
            //做完所有考试发起考试
            if (isChick) {
                showDialog("退出将视为交卷，将按已上传的题目计分，确认退出吗？");
            } else {
                submitOperation();
            }
        } else if (onBackIsSubmit()) {
            if (isChick) {
                showDialog("退出将视为交卷，将按已上传的题目计分，确认退出吗？");
            } else {
                showDialog("有题目还没有上传视频，确认交卷吗？");
            }
        } else if (isChick) {
            finish();
        } else {
            ToastUtil.showShortToast("请先上传视频！");
        }
    }

    /**
     * A new dialog is built each time. The right button ("是") posts the sheet through
     * submitOperation, and the left button ("否") only dismisses it.
     */
    private void showDialog(String content) {
        dialog = new DeleteVideoDialog(this);
        dialog.setDialogTitle(content);
        dialog.setBtLeft("否");
        dialog.setBtRight("是");
        dialog.setListener(new DeleteVideoDialog.OnDialogBtListener() {
            @Override
            public void leftBtClickListener() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void rightBtClickListener() {
                submitOperation();
            }
        });
        dialog.show();
    }

    @Override
    protected void loadData() {
        initializationTest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled. If the problem has no cache entry yet,
        // an empty or null video list is not stored. If it has an entry, that entry is replaced
        // even by an empty list, which isSubmit and onBackIsSubmit then ignore.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Log.e("Cache:", "Cache---------------1");
            String id = data.getStringExtra("problemId");
            ArrayList<UploadVideoBean> videos = data.getParcelableArrayListExtra("videos");
            if (videoCache.get(id) == null) {
                if (videos != null && videos.size() > 0) {
                    Log.e("Cache:", "Cache---------------1    " + videos.size());
                    videoCache.put(id, videos);
                }
            } else {
                videoCache.put(id, videos);
            }
            adapter.setVideoCache(videoCache);
            // Ids are compared as strings, the same form as the cache key. The matching problem
            // gets upload status "1" when it has videos and "4" when it has none.
            for (int i = 0; i < datas.size(); i++) {
                if (("" + datas.get(i).getID()).equals(id)) {
                    if (videos != null && videos.size() > 0) {
                        datas.get(i).setUploadStatus("1");

                    } else {
                        datas.get(i).setUploadStatus("4");

                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取题目
     */
    private void initializationTest() {
        // Fetches the problems and volumes for subjectId through getNetData. The loading dialog is
        // dismissed in the success callback.
        showLoadingDialog(this, "加载中");
        String url = "https://erp.example/workerAPI/problem/generateOperation";
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        Log.e("generateOperation：", subjectId);
        params.put("token", PreferencesHelper.getString("token", ""));
        getNetData(url, params, new JsonHelper<OperationBean>() {
            @Override
            public void success(OperationBean operationBean) {
                dissmissDialog();
                if (operationBean != null && "0".equals(operationBean.getCode()) && operationBean.getData() != null) {
                    if (operationBean.getData().getLsitVolume() != null && operationBean.getData().getLsitVolume().size() > 0) {
                        // Only the first volume is read; its id (as a string), state and state
                        // text drive the submit button and the marquee.
                        volumeId = operationBean.getData().getLsitVolume().get(0).getId() + "";
                        status = operationBean.getData().getLsitVolume().get(0).getState();
                        adapter.setStatus(status);
                        if ("1".equals(status)) {
                            submitVideo.setVisibility(View.VISIBLE);
                        } else if ("2".equals(status)) {
                            submitVideo.setVisibility(View.GONE);
                        } else {
                            submitVideo.setVisibility(View.GONE);
                        }
                        marqueeText.setText(operationBean.getData().getLsitVolume().get(0).getStateStr());
                        llMarquee.setVisibility(View.VISIBLE);
                    }
                    if (operationBean.getData().getListProblem() != null) {
                        datas.addAll(operationBean.getData().getListProblem());
                        // Every problem starts at upload status "4" whatever the server sent;
                        // onActivityResult later switches a problem to "1" once videos come back
                        // for it.
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setUploadStatus("4");
                        }
                        adapter.notifyDataSetChanged();
                    }
                    tvOperationNull.setVisibility(View.GONE);
                } else if (operationBean != null) {
                    // Code "-2" shows the message as a toast, and "-1" shows it in the empty-hint
                    // text. Other codes change nothing on screen.
                    if ("-2".equals(operationBean.getCode())) {
                        ToastUtil.showShortToast(operationBean.getMsg());
                    }
                    else if ("-1".equals(operationBean.getCode())) {
                        tvOperationNull.setVisibility(View.VISIBLE);
                        tvOperationNull.setText(operationBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 交卷
     */
    private void submitOperation() {
        // Posts the answer sheet and, on code "0", sets result 200 and closes the screen; on any
        // other code or a null body it shows a failure toast and stays open.
        showSubmitDialog(this, "上传中");
        String url = "https://erp.example/workerAPI/problem/insertOperationRecord";
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("volumeId", volumeId);
        Log.e("generateOperation：", subjectId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("listDetail", initSubmitBean());
        // The signature is computed after listDetail is added, so it covers subjectId, volumeId,
        // token and the JSON list, but not "body" itself.
        String body = HttpConnect.signAll(params, this);
        params.put("body", body);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("generateOperation：", e.toString());
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("generateOperation：", response);
                Gson gson = new Gson();
                if (response != null) {
                    BaseBean bean = gson.fromJson(response, BaseBean.class);
                    if ("0".equals(bean.getCode())) {
                        ToastUtil.showShortToast(bean.getMsg());
                        Intent intent = new Intent();
                        // The caller receives result code 200 with an empty intent.
                        setResult(200, intent);
                        finish();
                    } else {
                        ToastUtil.showShortToast("上传失败，请联系管理员");
                    }

                } else {
                    ToastUtil.showShortToast("上传失败，请联系管理员");
                }
                // The dialog is dismissed after the reply is handled in every branch, including
                // right after finish() is requested.
                dissmissDialog();
            }
        });
    }

    /**
     * Builds one record per problem, in list order, with its analysis, level, id and content.
     * Problems with a cache entry get their video URLs joined by "|-|"; for example, URLs a, b and
     * c give "a|-|b|-|c", and an empty list gives "". Problems with no entry leave mistakeCorrect
     * unset. Returns the records as a JSON array string.
     */
    private String initSubmitBean() {
        // Cleared so that a second submit attempt does not append the records twice.
        videoRecordBeans.clear();
        for (int i = 0; i < datas.size(); i++) {
            SubmitVideoBean.VideoRecordBean videoRecordBean = new SubmitVideoBean.VideoRecordBean();
            videoRecordBean.setAnalysis(datas.get(i).getANALYSIS());
            videoRecordBean.setLevel(datas.get(i).getLevel() + "");
            videoRecordBean.setProblemId(datas.get(i).getID() + "");
            videoRecordBean.setProblemContent(datas.get(i).getPROBLEMCONTENT());
            if (videoCache.get(datas.get(i).getID() + "") != null) {
                StringBuffer stringBuffer = new StringBuffer();
                if (videoCache.get(datas.get(i).getID() + "") != null) {
                    for (int m = 0; m < videoCache.get(datas.get(i).getID() + "").size(); m++) {
                        // "|-|" is placed after every URL except the last, so there is no trailing
                        // separator.
                        if (m < videoCache.get(datas.get(i).getID() + "").size() - 1) {
                            stringBuffer.append(videoCache.get(datas.get(i).getID() + "").get(m).getVideoUrl());
                            stringBuffer.append("|-|");
                        } else {
                            stringBuffer.append(videoCache.get(datas.get(i).getID() + "").get(m).getVideoUrl());
                        }
                    }
                }
                videoRecordBean.setMistakeCorrect(stringBuffer.toString());
            }
            videoRecordBeans.add(videoRecordBean);
        }
        submitVideoBean.setListDetail(videoRecordBeans);
        Log.e("generateOperation：", new Gson().toJson(submitVideoBean.getListDetail()));
        return new Gson().toJson(submitVideoBean.getListDetail());
    }


    //判断返回键是否可以交卷
    private boolean onBackIsSubmit() {
        if (videoCache != null && videoCache.size() != 0) {
            int count = 0;
            for (Map.Entry<String, ArrayList<UploadVideoBean>> entry : videoCache.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    count++;
                }
            }
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    //判断题目逻辑
    private boolean isSubmit() {
        if (videoCache != null && videoCache.size() != 0) {
            int count = 0;
            for (Map.Entry<String, ArrayList<UploadVideoBean>> entry : videoCache.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    count++;
                }
            }
            if (count == datas.size()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
