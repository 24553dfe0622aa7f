/*
 * Shows the user's collected questions grouped by subject, preferring counts stored in a local
 * SQLite database and falling back to the server. loadData opens the database, then
 * submitALLCollection uploads every locally stored collection row and, on success or when there is
 * nothing to upload, calls search_sc. search_sc shows the local counts when they hold more than
 * one entry and otherwise asks the server through getDataFromNet. Every refresh clears and refills
 * the one list shared with the adapter, and a return from a child screen with request 100 and
 * result 200 runs search_sc again.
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
import com.galvenix.servicepersonnel.network.bean.MyCollectionTiBean;
import com.galvenix.servicepersonnel.ui.adapter.MyCollectionTiAdapter;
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

public class MyCollectionTiActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;

    @BindView(R.id.collection_empty)
    View collection_empty;

    private MyCollectionTiAdapter adapter;

    /**
     * Shared with the adapter by reference: every refresh clears and refills this same instance,
     * then notifies, so assigning a new list here would leave the adapter showing stale rows.
     */
    private List<MyCollectionTiBean.DataEntity> list = new ArrayList<>();

    /**
     * Opened in loadData; null before that, so nothing that reads it may run earlier.
     */
    private SQLiteDatabase db;

    private SqliteHelper helper;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_my_collection_ti);
        ButterKnife.bind(this);

        // 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        swipe_target.setLayoutManager(layoutManager);
        //添加adapter
        adapter = new MyCollectionTiAdapter(this, list);
        swipe_target.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The database must be open before submitALLCollection, which queries it straight away.
        helper = DbManager.getIntance(this);
        db = helper.getWritableDatabase();
        tv_title.setText("我的收藏");

        submitALLCollection();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 200 for request 100 reloads from the local counts; any other result leaves
        // the list as it is.
        if (resultCode == 200 && requestCode == 100) {
            search_sc();
        }
    }


    /**
     * Uploads every locally stored collection row, then refreshes via search_sc. With no local
     * rows the request is skipped and search_sc runs at once. On code -1 it shows the server
     * message, on -3 or 3 it clears the token through App, and on an error it shows a toast; in
     * those cases search_sc is not called, so the list stays as it was.
     */
    public void submitALLCollection() {
        showLoadingDialog(this, "加载中...");

        // This local list shadows the field of the same name and only holds the rows to upload.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        Map<String, String> params = new HashMap<>();

        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);

        // Each stored row becomes a map of five strings; two rows, for example, turn into a JSON
        // array of two objects with keys problemId, subjectId, createTime, subjectName and sign.
        List<KaoShiTiBean.DataBeanX.DataBean> allList = DbManager.queryCollectionList(db,"qbsc");
        for (int i = 0; i < allList.size(); i++) {

            Map<String, String> map = new HashMap<>();
            map.put("problemId", allList.get(i).PROBLEMID);
            map.put("subjectId", allList.get(i).SUBJECTID);
            map.put("createTime", allList.get(i).CREATETIME);
            map.put("subjectName", allList.get(i).SUBJECTNAME);
            map.put("sign", allList.get(i).SIGN);
            list.add(map);
        }
        Gson gson = new Gson();
        //转换一个集合或者list
        String idList = gson.toJson(list);

        // body is put after token and idList so that signAll is called with both of them in
        // params.
        params.put("idList", idList);
        if (list.size() > 0) {
            params.put("body", HttpConnect.signAll(params,this));
            OkHttpUtils.post().url("https://service.example/workerAPI/problem/insertCollection").params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissDialog();
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissDialog();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    if (baseBean.getCode().equals("0")) {
                        Log.e("SQLite", "上传全部收藏记录成功！");
                        search_sc();
                    } else if (baseBean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(baseBean.getMsg());
                    } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {
                        App.getInstance().removeToken(MyCollectionTiActivity.this);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }
            });

        } else {
            dissmissDialog();
            search_sc();
        }

    }

    private void search_sc() {
        // The local counts are used only if they hold at least two entries; with one or none it
        // checks the cancelled-collection counts instead. The list actually shown comes from a
        // second call to the same query.
        List<MyCollectionTiBean.DataEntity> list1 = DbManager.queryCollectionListCount(db);
        if (list1.size() > 1) {
            list.clear();
            list.addAll(DbManager.queryCollectionListCount(db));
            adapter.notifyDataSetChanged();
        } else {
            List<MyCollectionTiBean.DataEntity> list_cancle = DbManager.queryCancleCollectionListCount(db);
            // When there are cancelled records locally, the local counts are shown without asking
            // the server, and fewer than two entries swaps the list for the empty view.
            if (list_cancle.size() > 1) {
                list.clear();
                list.addAll(DbManager.queryCollectionListCount(db));
                adapter.notifyDataSetChanged();
                if (list.size()<2){
                    swipe_target.setVisibility(View.GONE);
                    collection_empty.setVisibility(View.VISIBLE);
                }
            } else {
                // The server is asked only when neither local query returns more than one entry.
                getDataFromNet();
            }
        }
    }

    /**
     * Fetches per-subject collection counts from the server and fills the list, or shows the empty
     * view when the server returns no subjects.
     */
    private void getDataFromNet() {
        showLoadingDialog(this, "加载中....");
        // TreeMap keeps the params in key order; body is added after token so that signAll is
        // called with it.
        Map<String, String> params = new TreeMap<>();
        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post().url("https://service.example/workerAPI/problem/queryCollectionCount").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                Gson gson = new Gson();
                MyCollectionTiBean myCollectionTiBean = gson.fromJson(response, MyCollectionTiBean.class);


                if (myCollectionTiBean != null && myCollectionTiBean.getCode().equals("0")) {

                    if (myCollectionTiBean.getData() != null && myCollectionTiBean.getData().size() > 0) {
                        List<MyCollectionTiBean.DataEntity> list_new = new ArrayList<>();
                        // Prepends a summary row with an empty subjectId and count, so the list is
                        // always one longer than the server data; three subjects, for example,
                        // give four rows.
                        MyCollectionTiBean.DataEntity dataEntity = new MyCollectionTiBean.DataEntity();
                        dataEntity.setSubjectId("");
                        dataEntity.setLevelName("全部收藏");
                        dataEntity.setCount("");
                        list_new.add(dataEntity);

                        // Each server entry is copied field by field into a new DataEntity before
                        // the shared list is replaced.
                        for (int i = 0; i < myCollectionTiBean.getData().size(); i++) {
                            MyCollectionTiBean.DataEntity dataEntity1 = new MyCollectionTiBean.DataEntity();
                            dataEntity1.setSubjectId(myCollectionTiBean.getData().get(i).getSubjectId());
                            dataEntity1.setLevelName(myCollectionTiBean.getData().get(i).getLevelName());
                            dataEntity1.setCount(myCollectionTiBean.getData().get(i).getCount());
                            list_new.add(dataEntity1);
                        }

                        list.clear();
                        list.addAll(list_new);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A success code with null or empty data hides the list and shows the
                        // empty view.
                        swipe_target.setVisibility(View.GONE);
                        collection_empty.setVisibility(View.VISIBLE);
                    }

                } else if (myCollectionTiBean != null && myCollectionTiBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(myCollectionTiBean.getMsg());
                } else if (myCollectionTiBean != null && (myCollectionTiBean.getCode().equals("-3") || myCollectionTiBean.getCode().equals("3"))) {
                    App.getInstance().removeToken(MyCollectionTiActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }
}
