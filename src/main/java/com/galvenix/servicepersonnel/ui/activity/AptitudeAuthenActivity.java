/*
 * Shows the worker's qualification certificate images in a vertical list and lets them add more.
 * The list is reloaded from the server in onResume each time the screen becomes visible, so
 * returning from AddCertificateActivity refreshes it. The activity and PicAdapter share one list
 * instance, which is filled in place and followed by a notify call. loadData also asks for storage
 * permission and, if it is granted, clears the picture library's cache directory.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.LoadPersonMessageBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.adapter.PicAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 资质认证界面
 */
public class AptitudeAuthenActivity extends BaseActivity {

    @BindView(R.id.rlv)RecyclerView rlv;//recyclerview主件
    @BindView(R.id.tv_title)TextView tv_title;//标题
    @BindView(R.id.rl_left)RelativeLayout rl_left;//返回
    @BindView(R.id.rl_add)RelativeLayout rl_add;//添加照片

    private List<LoadPersonMessageBean.DataBean> list;//图片数据
    /**
     * Holds the same list object as the list field, so the list must be mutated in place rather
     * than replaced, or the adapter would keep showing old data.
     */
    private PicAdapter mPicAdapter;




    /**
     * Read once in initVariables and reused by every reload in getPicImg.
     */
    private String token;

    @Override
    protected void initVariables() {
        //优先加载token
        token = PreferencesHelper.getString("token", "");
        //验证是否拥有token，如果没有就跳转到登录界面
        if(StringUtils.isEmpty(token)){
            ToastUtil.showLongToast(getString(R.string.must_login));
            // Opening the login screen does not finish this activity, so its later setup and the
            // onResume reload still run.
            NewLoginActivity.jumptoLoginActivity(this);
        }
        //图片数据
        list = new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aptitude_authen);
        ButterKnife.bind(this);
        //声明一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //RecyclerView添加下划线
        rlv.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .setOrientation(536870912)
                .setDividerHeight(10)
                .setDivider(getResources().getDrawable(R.drawable.divider))
                .build());
        //设置布局管理器
        rlv.setLayoutManager(linearLayoutManager);
        //设置适配器
        mPicAdapter = new PicAdapter(this, list);
        // The list is empty at this point; images appear only after the first getPicImg response.
        rlv.setAdapter(mPicAdapter);

    }

    @Override
    protected void loadData() {
        //设置返回标题
        tv_title.setText("资质认证");
        //申请存储权限，获得后清理图片缓存
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // When permission is refused, a toast is shown and nothing else changes; the
                    // certificate reload does not depend on this permission.
                    if (aBoolean) {
                        PictureFileUtils.deleteCacheDirFile(AptitudeAuthenActivity.this);
                    } else {
                        ToastUtil.showShortToast(R.string.picture_jurisdiction);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    //添加证书图片
    private void showSuccess(List<LoadPersonMessageBean.DataBean> data) {
        if (list != null && list.size() != 0) {
            list.clear();
        }
        if (data.size() != 0 && data != null) {
            list.addAll(data);
            mPicAdapter.notifyDataSetChanged();
        }
    }

    //从网络上获取图片信息
    private void getPicImg() {
        Map<String,String> params = new HashMap<>();
        params.put("token",token);
        // The signature is computed after token and urlType are in the map, so both are covered;
        // body itself is added afterwards and is not part of the signed input.
        params.put("urlType","3");
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://erp.example/workerAPI/userApp/queryApprovalPic")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("aptitude",response.toString());
                        // Gson returns null for an empty response body, which the next check turns
                        // into a silent return.
                        LoadPersonMessageBean loadPersonBean = new Gson().fromJson(response, LoadPersonMessageBean.class);
                        if (loadPersonBean == null) {
                            return;
                        }
                        // Code "0" is success, "-1" shows the server's message, "-3" or "3" clears
                        // the stored token through App, and any other code shows a generic error.
                        if (loadPersonBean.getCode().equals("0")) {
                            if (loadPersonBean != null) {
                                showSuccessloadPic(loadPersonBean);
                            }
                        } else if (loadPersonBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(loadPersonBean.getMsg());
                        } else if (loadPersonBean.getCode().equals("-3") || loadPersonBean.getCode().equals("3")) {//过期和实效
                            App.getInstance().removeToken(AptitudeAuthenActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * Clears first, then adds only non-empty data, so a successful response with null or no data
     * leaves an empty list; notifying unconditionally removes images that are no longer on the
     * server.
     */
    private void showSuccessloadPic(LoadPersonMessageBean loadPersonBean) {
        if(list != null && list.size()!=0){
            list.clear();
        }
        if(loadPersonBean.getData()!=null&&loadPersonBean.getData().size()>0){
            list.addAll(loadPersonBean.getData());
        }
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in loadData keeps the list current after returning from the
        // add-certificate screen.
        getPicImg();
    }

    public static void startAptitudeAuthenActivity(Context context){
        Intent intent = new Intent(context,AptitudeAuthenActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.rl_left)void setRl_left(View view){
        finish();
    }

    /**
     * Opens AddCertificateActivity; this screen's onResume reloads the list when the user comes
     * back.
     */
    @OnClick(R.id.rl_add)void setRl_add(View view){
        AddCertificateActivity.startAddCertificateActivity(this);
    }
}
