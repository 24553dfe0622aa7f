/*
 * Shows the user's wrong-answer subjects in a vertical RecyclerView. On load it opens the local
 * SQLite database and reads every wrong question stored under "qbct". If there are any, it posts
 * them as one JSON array to insertMistakesNum. Only after that post returns code "0", or when
 * there is nothing to upload, does search_ct fill the screen. search_ct prefers per-subject rows
 * from the local database and falls back to getMistakesCount on the server. Every refresh clears
 * and refills the shared list field in place and then notifies the adapter.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.DbManager;
import com.galvenix.servicepersonnel.db.SqliteHelper;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.network.bean.MyErrorTiBean;
import com.galvenix.servicepersonnel.ui.adapter.MyErrorTiAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class MyKeChenErrorTiActivity extends BaseActivity {


    /**
     * Same list instance that the adapter was built with, so refreshes must clear and addAll into
     * it rather than assign a new list, or the adapter keeps drawing the old one.
     */
    private List<MyErrorTiBean.DataEntity> list = new ArrayList<>();
    private MyErrorTiAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.error_empty)
    View error_empty;
    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    /**
     * Opened in loadData; submitALLWrongTopic and search_ct both read through it, so neither may
     * run before loadData.
     */
    private SQLiteDatabase db;
    private SqliteHelper helper;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView because it looks the bound views up in
        // the inflated layout; swipe_target is null before that.
        setContentView(R.layout.activity_my_error_ti);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        swipe_target.setLayoutManager(layoutManager);//创建布局管理，横向或纵向,默认纵向

        adapter = new MyErrorTiAdapter(this, list);
        swipe_target.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The database must be open before submitALLWrongTopic, which queries it straight away.
        helper = DbManager.getIntance(this);
        db = helper.getWritableDatabase();
        tv_title.setText("我的错题");
        submitALLWrongTopic();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 together with result 200 refreshes; this re-reads the local data
        // without uploading again.
        if (resultCode == 200 && requestCode == 100) {
            //调用刷新数据
            search_ct();
        }
    }

    /**
     * Uploads all locally stored wrong questions, then refreshes the list. The loading dialog
     * shown here is dismissed on each path: network error, any response, or nothing to upload.
     */
    public void submitALLWrongTopic() {
        showLoadingDialog(this, "加载中...");
        // This local list shadows the field of the same name; it holds upload maps, not display
        // rows.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> params = new HashMap<>();
        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);
        // Each row becomes one map of string fields, so a row's null field is carried as a null
        // map value.
        List<KaoShiTiBean.DataBeanX.DataBean> allList = DbManager.queryWrongList(db, "qbct");
        //组装获取的错误的试题
        for (int i = 0; i < allList.size(); i++) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("problemId", allList.get(i).PROBLEMID);//试题ID
            map.put("subjectId", allList.get(i).SUBJECTID);//科目id
            map.put("level", allList.get(i).LEVEL);//试题类型
            map.put("problemContent", allList.get(i).PROBLEMCONTENT);//试题问题内容
            map.put("analysis", allList.get(i).ANALYSIS);//试题解析

            map.put("typeOption", allList.get(i).TYPEOPTION);//候选答案集合（json格式）

            map.put("correct", allList.get(i).CORRECTANSWER);//用户答案
            map.put("correctText", allList.get(i).CORRECTTEXT);//正确答案


            map.put("mistakeCorrect", allList.get(i).MISTAKECORRECT);//判断题用----正确则为1，错误则为0
            map.put("mistakesCount", allList.get(i).MISTAKESCOUNT);//错误次数

            map.put("createTime", allList.get(i).CREATETIME);//加入和更新时间 yyyy-MM-dd HH:mm:ss
            map.put("subjectName", allList.get(i).SUBJECTNAME);//知识点名称
            map.put("sign", allList.get(i).SIGN);//数据标示
            list.add(map);
        }
        //将错题整理后提交服务器更新错题次数
        Gson gson = new Gson();
        // An empty row list still serializes, to "[]", but the request below is sent only when at
        // least one row exists.
        String idList = gson.toJson(list);
        params.put("mistakesList", idList);
        if (list.size() > 0) {
            // signAll is given params after token and mistakesList are already in, so the
            // signature is computed from the map in that state.
            params.put("body", HttpConnect.signAll(params, this));
            OkHttpUtils.post()
                    .url("https://api.example/workerAPI/problem/insertMistakesNum")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissDialog();
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissDialog();
                            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                            // Only code "0" leads to search_ct. With "-1" the server message is
                            // shown, with "-3" or "3" the token is removed through App, and any
                            // other code gives a generic error; in these cases the list is left
                            // unfilled.
                            if (bean.getCode().equals("0")) {
                                //上传成功后刷新错题列表
                                Log.e("SQLite", "上传全部错题记录成功！");
                                search_ct();
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(MyKeChenErrorTiActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    });
        } else {
            // Nothing to upload, so the network step is skipped and local counts are read
            // directly.
            dissmissDialog();
            search_ct();
        }
    }

    /**
     * Chooses where the rows come from. Two or more rows from queryWrongListCount replace the
     * list. Otherwise, if queryYXHWrongListCount has two or more rows, the list is still filled
     * from queryWrongListCount, and the empty view is shown when that gives fewer than two.
     * Example: 1 local count row and 3 YXH rows fill the list with that 1 row, then hide the
     * RecyclerView because 1 < 2. Otherwise the server is asked.
     */
    private void search_ct() {
        List<MyErrorTiBean.DataEntity> list1 = DbManager.queryWrongListCount(db);
        //取出数据库最新数据
        if (list1.size() > 1) {
            list.clear();
            list.addAll(DbManager.queryWrongListCount(db));
            adapter.notifyDataSetChanged();
        } else {
            List<MyErrorTiBean.DataEntity> list_yxh = DbManager.queryYXHWrongListCount(db);
            if (list_yxh.size() > 1) {
                list.clear();
                list.addAll(DbManager.queryWrongListCount(db));
                adapter.notifyDataSetChanged();
                if (list.size() < 2) {
                    swipe_target.setVisibility(View.GONE);
                    error_empty.setVisibility(View.VISIBLE);
                }
            } else {
                getDataFromNet();
            }
        }
    }

    /**
     * Server fallback; the TreeMap keeps keys in sorted order when signAll iterates them.
     */
    private void getDataFromNet() {
        showLoadingDialog(this, "加载中....");
        Map<String, String> params = new TreeMap<>();
        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/exam/getMistakesCount")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        MyErrorTiBean bean = new Gson().fromJson(response, MyErrorTiBean.class);
                        // The bean is null-checked before each branch, so an empty response body
                        // falls through to the generic error toast.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                List<MyErrorTiBean.DataEntity> list_new = new ArrayList<>();
                                // A synthetic "全部错题" row with empty subject id and sum is placed
                                // first. Example: 3 subjects from the server give 4 list entries.
                                MyErrorTiBean.DataEntity dataEntity = new MyErrorTiBean.DataEntity();
                                dataEntity.setSubjectId("");
                                dataEntity.setSubjectName("全部错题");
                                dataEntity.setMistakesSum("");
                                list_new.add(dataEntity);
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    MyErrorTiBean.DataEntity dataEntity1 = new MyErrorTiBean.DataEntity();
                                    dataEntity1.setSubjectId(bean.getData().get(i).getSubjectId());
                                    dataEntity1.setSubjectName(bean.getData().get(i).getSubjectName());
                                    dataEntity1.setMistakesSum(bean.getData().get(i).getMistakesSum());
                                    list_new.add(dataEntity1);
                                }

                                list.clear();
                                list.addAll(list_new);
                                adapter.notifyDataSetChanged();
                            } else {
                                // No subjects: the empty view replaces the list, and the list
                                // contents are left as they were.
                                swipe_target.setVisibility(View.GONE);
                                error_empty.setVisibility(View.VISIBLE);
                            }
                        } else if (bean != null && bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                            App.getInstance().removeToken(MyKeChenErrorTiActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }
}
