/*
 * Shows the worker's exam subjects in a list fetched from the server on every resume, and on the
 * first visit shows a one-time guide overlay in place of the title bar and list. loadData opens
 * one writable database through DbManager. That same handle goes to each KaoShiNewSubjectAdapter
 * built from a successful reply, and onDestroy closes it. The "look more" row toggles the
 * adapter's isExpand flag and swaps the label and arrow icon to match. The other rows open the
 * error, collection and service screens.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.galvenix.servicepersonnel.network.bean.SubjectStateBean;
import com.galvenix.servicepersonnel.ui.adapter.KaoShiNewSubjectAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.MyListView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OnlineTestActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.my_listview)
    MyListView my_listview;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_guide_know)
    ImageView iv_guide_know;//考试引导
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.rl_exam_guide)
    RelativeLayout rlExamGuide;
    /**
     * Opened in loadData and passed to every adapter built in getDataFromNet; closed in onDestroy,
     * so adapters see a closed database after that.
     */
    private SQLiteDatabase db;
    private SqliteHelper helper;
    /**
     * Null until the first reply with code "0" and a non-empty list, so taps on the "look more"
     * row before then do nothing.
     */
    KaoShiNewSubjectAdapter adapter;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_online_test);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // The guide appears only while the "exam_guide" preference is empty. The preference is
        // written straight away, so the guide shows on the first visit only, even if the user
        // leaves without tapping the dismiss image.
        if (StringUtils.isEmpty(PreferencesHelper.getString("exam_guide", ""))) {
            PreferencesHelper.putString("exam_guide", "exam_guide");
            reTitle.setVisibility(View.GONE);
            rlList.setVisibility(View.GONE);
            rlExamGuide.setVisibility(View.VISIBLE);
        } else {
            reTitle.setVisibility(View.VISIBLE);
            rlList.setVisibility(View.VISIBLE);
            rlExamGuide.setVisibility(View.GONE);
        }

        helper = DbManager.getIntance(this);
        db = helper.getWritableDatabase();//读数据库，包括写

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label and icon are put back to the collapsed text on each resume, before the list is
        // fetched again.
        tv_more.setText("更多");
        iv_more.setImageResource(R.mipmap.sanjiao_kaoshi);
        getDataFromNet();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }

    /**
     * Posts the stored token with a signature, decodes the reply with Gson into SubjectStateBean,
     * and branches on its code string; the loading dialog is dismissed on both error and response.
     */
    private void getDataFromNet() {
        showLoadingDialog(this, "加载中...");
        String token = PreferencesHelper.getString("token", "");
        final String url = "https://erp.example/workerAPI/problem/queryPersonSubjectState";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // The signature is computed before "body" is added to the map, so it covers only the token
        // entry.
        String body = HttpConnect.signAll(params, this);
        params.put("body", body);

        // connTimeOut is in milliseconds, so this allows 100 seconds to connect.
        OkHttpUtils.post().url(url).params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                ToastUtil.showShortToast(getString(R.string.request_other_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                Gson gson = new Gson();
                SubjectStateBean subjectStateBean = gson.fromJson(response, SubjectStateBean.class);
                if (subjectStateBean.getCode().equals("0")) {
                    // Each successful load builds a new adapter, which drops any expanded state. A
                    // null or empty list leaves the previous adapter and rows in place.
                    if (subjectStateBean.data != null && subjectStateBean.data.size() > 0) {
                        adapter = new KaoShiNewSubjectAdapter(OnlineTestActivity.this, subjectStateBean.data, db);
                        my_listview.setAdapter(adapter);
                    }

                } else if (subjectStateBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(subjectStateBean.getMsg());
                } else if (subjectStateBean.getCode().equals("-3") || subjectStateBean.getCode().equals("3")) {
                    App.getInstance().removeToken(OnlineTestActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    @OnClick({R.id.ll_look_more, R.id.ll_my_error, R.id.ll_my_collection, R.id.ll_more_service, R.id.iv_guide_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_look_more://查看更多
                if (adapter != null) {
                    if (adapter.isExpand) {
                        tv_more.setText("更多");
                        iv_more.setImageResource(R.mipmap.sanjiao_kaoshi);
                    } else {
                        tv_more.setText("收起");
                        iv_more.setImageResource(R.mipmap.shouqi);
                    }
                    // The flag flips after the label is chosen, so the label describes the new
                    // state. For example, with isExpand false the label becomes "收起", the flag
                    // becomes true, and the list redraws expanded.
                    adapter.isExpand = !adapter.isExpand ? true : false;
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.ll_my_error://我的错题
                startActivity(MyKeChenErrorTiActivity.class);
                break;
            case R.id.ll_my_collection://我的收藏
                startActivity(MyCollectionTiActivity.class);
                break;
            case R.id.ll_more_service://更多服务
                startActivity(MoreKeChenServiceActivity.class);
                break;
            // The dismiss image on the guide restores the title bar and list. The preference was
            // already written in loadData, so nothing is stored here.
            case R.id.iv_guide_know:
                reTitle.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.VISIBLE);
                rlExamGuide.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // db is null only if loadData never ran, hence the check before closing.
        if (db != null)
            db.close();

    }

}
