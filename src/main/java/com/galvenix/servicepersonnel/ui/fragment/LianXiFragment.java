/*
 * Shows a subject's practice questions under up to four tabs, one child fragment per question
 * type, with type codes "1" to "4" mapped to tab positions 0 to 3. loadData reads the type codes
 * stored for the subject id, opens the tab of the first stored code and hides the tabs of codes it
 * did not find. showFragment marks one tab and, in one transaction, hides every child fragment and
 * then shows or creates the chosen one. A chain of network calls fetches collected items, then
 * mistakes, then each question type in turn. It writes them all to the shared database and sets
 * the same per-type flags that isShow reads.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.annotation.TargetApi;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.DbManager;
import com.galvenix.servicepersonnel.db.DbUtils;
import com.galvenix.servicepersonnel.db.SqliteHelper;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CollectionOrCTBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LianXiFragment extends BaseFragment2 {

    /**
     * Tab rows for type codes 1 to 4; onViewClicked maps them to positions 0 to 3 in that order.
     */
    @BindView(R.id.ll_danxuan)
    LinearLayout llDanxuan;
    @BindView(R.id.ll_duoxuan)
    LinearLayout llDuoxuan;
    @BindView(R.id.ll_panduan)
    LinearLayout llPanduan;
    @BindView(R.id.ll_tiankong)
    LinearLayout llTiankong;
    /**
     * Parent of the tab rows. showFragment uses the child index as the tab position and expects
     * each child to be a LinearLayout whose first child is the title TextView and whose second is
     * the underline View.
     */
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    /**
     * Child fragments stay null until first shown. They are created under the tags "danxuan",
     * "duoxuan", "panduan" and "tiankong", which initVariables looks up.
     */
    private LianXiDanXuanFragment lianXiDanXuanFragment;
    private LianXiDuoXuanFragment lianXiDuoXuanFragment;
    private LianXiPanDuanFragment lianXiPanDuanFragment;
    private LianXiTianKongFragment lianXiTianKongFragment;
    FragmentManager fm;
    /**
     * Per-type flags: 1 when the subject has questions of that type, else 0. isShow turns each
     * flag into the visibility of its tab row.
     */
    private int iDanX=0;
    private int iDuoX=0;
    private int iPanD=0;
    private int iTianK=0;
    Unbinder unbinder;
    /**
     * Set by the first type call in the network chain that returns questions, so only that type
     * opens its tab and later types leave the selection alone.
     */
    private Boolean firstFragment=false;
    private String subjectName;
    /**
     * Subject id from the arguments. It keys the local queries and the subjectId request field,
     * and it is passed on to each child fragment.
     */
    private String id;
    /**
     * Writable database opened in loadData. It is handed to each new child fragment's constructor
     * and used by every insert, so a child fragment made before loadData runs would get null.
     */
    private SQLiteDatabase db;
    private SqliteHelper helper;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lixi;
    }

    @Override
    protected void initVariables() {
        // The arguments must hold "id" and "subjectName"; if no Bundle was set, getArguments
        // returns null and this line throws.
        id = getArguments().getString("id");
        subjectName = getArguments().getString("subjectName");
        // The child manager makes the tab fragments live, and be restored, together with this
        // fragment.
        fm = getChildFragmentManager();
        // After a turn of the phone the manager has made the tabs again; they are taken up, not added twice.
        lianXiDanXuanFragment = (LianXiDanXuanFragment) fm.findFragmentByTag("danxuan");
        lianXiDuoXuanFragment = (LianXiDuoXuanFragment) fm.findFragmentByTag("duoxuan");
        lianXiPanDuanFragment = (LianXiPanDuanFragment) fm.findFragmentByTag("panduan");
        lianXiTianKongFragment = (LianXiTianKongFragment) fm.findFragmentByTag("tiankong");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void loadData() {
        helper = DbManager.getIntance(getContext());
        db = helper.getWritableDatabase();
        // The dialog covers only the local query and is closed right after it, before the two
        // submit calls.
        showLoadingDialog(getContext(),"加载中...");
        // Type codes stored for this subject; the first entry picks the opening tab. With an empty
        // list no tab is opened and isShow is skipped, so the rows keep the visibility set in the
        // layout.
        List<String> list =DbManager.queryTopic(db,id);
        if(list.size()>0){
            // Codes "1" to "4" open positions 0 to 3; any other first code opens nothing.
            if(list.get(0).equals("1")){
                showFragment(0);
            }
            if(list.get(0).equals("2")){
                showFragment(1);
            }
            if(list.get(0).equals("3")){
                showFragment(2);
            }
            if(list.get(0).equals("4")){
                showFragment(3);
            }
            // Example: the list ["3","1","3"] opens position 2 above, sets iPanD and iDanX to 1,
            // and isShow then removes the rows for codes 2 and 4.
            for(int i=0;i<list.size();i++){
                if(list.get(i).equals("1")){
                    iDanX=1;
                }
                if(list.get(i).equals("2")){
                    iDuoX=1;
                }
                if(list.get(i).equals("3")){
                    iPanD=1;
                }
                if(list.get(i).equals("4")){
                    iTianK=1;
                }
            }
            isShow();
        }
        dissmissDialog();
        // Both calls get the same database and subject id, and they run whether or not any type
        // codes were found.
        DbUtils.submitWrongTopic(getContext(),db,id);
        DbUtils.submitCollectionItem(getContext(),db,id);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * position must be a valid child index of ll_tab, here 0 to 3, because the chosen row is read
     * and cast without a check.
     */
    public void showFragment(int position){
        // Reset every tab to the plain colour with a hidden underline, so that only the chosen tab
        // stays marked.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            LinearLayout ll_child = (LinearLayout) ll_tab.getChildAt(i);
            TextView textView = (TextView) ll_child.getChildAt(0);
            View view = ll_child.getChildAt(1);
            textView.setTextColor(getResources().getColor(R.color.textview_242424));
            view.setVisibility(View.INVISIBLE);
        }
        LinearLayout selectLineraLayout = (LinearLayout) ll_tab.getChildAt(position);
        TextView selectTextView=(TextView)selectLineraLayout.getChildAt(0);
        View selectView=selectLineraLayout.getChildAt(1);
        selectTextView.setTextColor(getResources().getColor(R.color.base_color));
        selectView.setVisibility(View.VISIBLE);
        FragmentTransaction ft = fm.beginTransaction();
        // All fragments are hidden first and the chosen one is shown later in the same
        // transaction. The later show wins over the earlier hide of the same fragment, so just one
        // stays visible.
        hideAllFragment(ft);
        // The bundle is only attached to a fragment made here; a fragment that already exists
        // keeps its own arguments.
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        bundle.putString("subjectName",subjectName);
        switch (position){
            // Reuse a fragment that exists, made earlier or restored by the manager. Otherwise
            // make one with the database and arguments, under the tag that initVariables searches
            // for.
            case 0:
                if(lianXiDanXuanFragment!=null){
                    ft.show(lianXiDanXuanFragment);
                }else {
                    lianXiDanXuanFragment=new LianXiDanXuanFragment(db);
                    lianXiDanXuanFragment.setArguments(bundle);
                    ft.add(R.id.ll_layout_child,lianXiDanXuanFragment,"danxuan");
                }
                break;
            case 1:
                if(lianXiDuoXuanFragment!=null){
                    ft.show(lianXiDuoXuanFragment);
                }else {
                    lianXiDuoXuanFragment=new LianXiDuoXuanFragment(db);
                    lianXiDuoXuanFragment.setArguments(bundle);
                    ft.add(R.id.ll_layout_child,lianXiDuoXuanFragment,"duoxuan");
                }
                break;
            case 2:
                if(lianXiPanDuanFragment!=null){
                    ft.show(lianXiPanDuanFragment);
                }else {
                    lianXiPanDuanFragment=new LianXiPanDuanFragment(db);
                    lianXiPanDuanFragment.setArguments(bundle);
                    ft.add(R.id.ll_layout_child,lianXiPanDuanFragment,"panduan");
                }
                break;
            case 3:
                if(lianXiTianKongFragment!=null){
                    ft.show(lianXiTianKongFragment);
                }else {
                    lianXiTianKongFragment=new LianXiTianKongFragment(db);
                    lianXiTianKongFragment.setArguments(bundle);
                    ft.add(R.id.ll_layout_child,lianXiTianKongFragment,"tiankong");
                }
                break;
        }
        // commit only schedules the change for the main thread; calling it after the host has
        // saved its state throws IllegalStateException.
        ft.commit();
    }

    /**
     * Only fragments that exist are hidden; a null one has not been added yet.
     */
    private void hideAllFragment(FragmentTransaction ft){
        if (lianXiDanXuanFragment != null) {
            ft.hide(lianXiDanXuanFragment);
        }
        if (lianXiDuoXuanFragment != null) {
            ft.hide(lianXiDuoXuanFragment);
        }
        if (lianXiPanDuanFragment != null) {
            ft.hide(lianXiPanDuanFragment);
        }
        if (lianXiTianKongFragment != null) {
            ft.hide(lianXiTianKongFragment);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, and the views bound there must not be used after this.
        unbinder.unbind();
    }


    /**
     * Each tab row opens the position of its type code, in the order 1 to 4.
     */
    @OnClick({R.id.ll_danxuan, R.id.ll_duoxuan, R.id.ll_panduan, R.id.ll_tiankong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_danxuan:
                showFragment(0);
                break;
            case R.id.ll_duoxuan:
                showFragment(1);
                break;
            case R.id.ll_panduan:
                showFragment(2);
                break;
            case R.id.ll_tiankong:
                showFragment(3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fetches questions of type "1" and stores them. On code "0" it goes on to getDataFromNetDuoX,
     * so the four type calls run one after another and never in parallel.
     */
    private void getDataFromNetDanX() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("type", "1");
        // signAll builds "body" from the token, subjectId and type already in the map, so "body"
        // must be put last.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/workerAPI/problem/queryProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id2) {
                        KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);
                        if (bean.getCode().equals("0")) {
                            // This tab opens whenever it has questions, without checking
                            // firstFragment, because this call comes first in the type chain.
                            if (bean.data.data != null && bean.data.data.size() > 0) {
                                iDanX=1;
                                firstFragment=true;
                                showFragment(0);
                                // Writes one record for the whole type, then each question keyed
                                // by the subject id, then each of that question's listCorrect
                                // entries.
                                DbManager.insertDataRecord(db, bean.data,id,"1");
                                for(int i=0;i<bean.data.data.size();i++){
                                    DbManager.insertAndUpdateData(db,bean.data.data.get(i),id);
                                    for(int j=0;j<bean.data.data.get(i).listCorrect.size();j++){
                                        DbManager.insertListCorrectData(db,bean.data.data.get(i).listCorrect.get(j));
                                    }
                                }
                            }else {
                                // A code "0" reply with no questions clears the flag and still
                                // moves on to the next type.
                                iDanX=0;
                            }
                            getDataFromNetDuoX();
                        } else {
                            // Any other code shows the server message and ends the chain.
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    private void getDataFromNetDuoX() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("type", "2");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/workerAPI/problem/queryProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id2) {
                        KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);
                        if (bean.getCode().equals("0")) {
                            if (bean.data.data != null && bean.data.data.size() > 0) {
                                iDuoX=1;
                                // Opens this tab only if no earlier type had questions. Example:
                                // no type "1" questions and some of type "2" opens position 1.
                                if(!firstFragment){
                                    firstFragment=true;
                                    showFragment(1);
                                }
                                // Same storage steps as for type "1", under the type code "2".
                                DbManager.insertDataRecord(db,bean.data,id,"2");
                                for(int i=0;i<bean.data.data.size();i++){
                                    DbManager.insertAndUpdateData(db,bean.data.data.get(i),id);
                                    for(int j=0;j<bean.data.data.get(i).listCorrect.size();j++){
                                        DbManager.insertListCorrectData(db,bean.data.data.get(i).listCorrect.get(j));
                                    }
                                }
                            }else {
                                iDuoX=0;
                            }
                            getDataFromNetPanD();
                        } else {
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    private void getDataFromNetPanD() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("type", "3");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/workerAPI/problem/queryProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id2) {
                        KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);
                        if (bean.getCode().equals("0")) {
                            if (bean.data.data != null && bean.data.data.size() > 0) {
                                iPanD=1;
                                // Opens position 2 only when types "1" and "2" both came back
                                // without questions.
                                if(!firstFragment){
                                    firstFragment=true;
                                    showFragment(2);
                                }
                                // Same storage steps, under the type code "3".
                                DbManager.insertDataRecord(db,bean.data,id,"3");
                                for(int i=0;i<bean.data.data.size();i++){
                                    DbManager.insertAndUpdateData(db,bean.data.data.get(i),id);
                                    for(int j=0;j<bean.data.data.get(i).listCorrect.size();j++){
                                        DbManager.insertListCorrectData(db,bean.data.data.get(i).listCorrect.get(j));
                                    }
                                }
                            }else {
                                iPanD=0;
                            }
                            getDataFromNetTianK();
                        } else {
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    private void getDataFromNetTianK() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("type", "4");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/workerAPI/problem/queryProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id2) {
                        KaoShiTiBean bean = new Gson().fromJson(response, KaoShiTiBean.class);
                        if (bean.getCode().equals("0")) {
                            if (bean.data.data != null && bean.data.data.size() > 0) {
                                iTianK=1;
                                // Opens position 3 only when none of the three earlier types had
                                // questions.
                                if(!firstFragment){
                                    firstFragment=true;
                                    showFragment(3);
                                }
                                // Same storage steps, under the type code "4".
                                DbManager.insertDataRecord(db,bean.data,id,"4");
                                for(int i=0;i<bean.data.data.size();i++){
                                    DbManager.insertAndUpdateData(db,bean.data.data.get(i),id);
                                    for(int j=0;j<bean.data.data.get(i).listCorrect.size();j++){
                                        DbManager.insertListCorrectData(db,bean.data.data.get(i).listCorrect.get(j));
                                    }
                                }
                            }else {
                                iTianK=0;
                            }
                        } else {
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                        // The last call updates every tab row from all four flags and closes the
                        // loading dialog, for code "0" and for any other code alike.
                        isShow();
                        dissmissDialog();
                    }
                });
    }

    /**
     * A flag equal to 1 shows its tab row. Any other value sets the row to GONE, so it takes no
     * space in the tab bar.
     */
    private void isShow(){
        if(iDanX==1){
            llDanxuan.setVisibility(View.VISIBLE);
        }else {
            llDanxuan.setVisibility(View.GONE);
        }
        if(iDuoX==1){
            llDuoxuan.setVisibility(View.VISIBLE);
        }else {
            llDuoxuan.setVisibility(View.GONE);
        }
        if(iPanD==1){
            llPanduan.setVisibility(View.VISIBLE);
        }else {
            llPanduan.setVisibility(View.GONE);
        }
        if(iTianK==1){
            llTiankong.setVisibility(View.VISIBLE);
        }else {
            llTiankong.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches collected questions and caches each one under subjectName. On code "0" it goes on to
     * getDataFromNetCT; on any other code it shows the message and stops.
     */
    private void getDataFromNetCollection() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("type", "2");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/workerAPI/problem/queryCollectionProblem")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CollectionOrCTBean bean = new Gson().fromJson(response, CollectionOrCTBean.class);
                        if (bean.code.equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                for (int i=0;i<bean.data.size();i++){
                                    DbManager.insertCacheSC(db,bean.data.get(i),subjectName,"1");
                                }
                            }
                            getDataFromNetCT();
                        } else {
                            ToastUtil.showShortToast(bean.msg);
                        }
                    }
                });
    }

    /**
     * Fetches mistakes with no type field. Whatever code comes back, it then starts the type chain
     * with getDataFromNetDanX; only a failed request stops the chain here.
     */
    private void getDataFromNetCT() {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subjectId", id);
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils
                .post()
                .url("https://api.example/workerAPI/exam/queryMistakes")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CollectionOrCTBean bean = new Gson().fromJson(response, CollectionOrCTBean.class);
                        if (bean.code.equals("0")) {
                            if (bean.data != null && bean.data.size() > 0) {
                                for (int i=0;i<bean.data.size();i++){
                                    DbManager.insertCacheCT(db,bean.data.get(i),"1");
                                }
                            }
                        } else {
                            ToastUtil.showShortToast(bean.msg);
                        }
                        getDataFromNetDanX();
                    }
                });
    }
}
