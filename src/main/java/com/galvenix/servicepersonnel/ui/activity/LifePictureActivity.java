/*
 * Lets a logged-in user manage their life photos. One grid shows photos already on the server, and
 * the other holds newly picked and cropped images waiting for upload; together they are capped at
 * 8. initVariables checks the stored token and configures the image picker, and loadData builds
 * both grids through initPic, which then fetches the server list. Picks come back through
 * onActivityResult into selectList, the button compresses their cropped copies and posts them, and
 * each successful upload or delete refreshes the server list and recomputes how many more images
 * may be picked.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.LoadPersonBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.adapter.GridImageAdapter;
import com.galvenix.servicepersonnel.ui.adapter.GridImageNetAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.FullyGridLayoutManager;
import com.galvenix.servicepersonnel.util.ImageCompressUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 生活照
 */

public class LifePictureActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_login)
    Button bt_login;

    /**
     * Grid of locally picked images shown in recycler. Its data is selectList, re-handed after
     * every picker result.
     */
    private GridImageAdapter adapter;

    /**
     * Grid of photos already stored on the server, shown in recycler2. Its delete callback leads
     * to deletePicRequest.
     */
    private GridImageNetAdapter netadapter;
    /**
     * The same list object is given to the adapter and to the picker's selectionMedia. Whenever
     * the field is replaced, both must receive the new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private List<LoadPersonBean.DataBean.PicsBean.LiveBean> netList = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    private String token;

    /**
     * Compressed files sent by setPictoNet. The button handler rebuilds this list before each
     * upload.
     */
    private List<File> files = new ArrayList<>();
    private Map<String, File> map = new HashMap<>();
    /**
     * Built once and reused for every picker launch, so its maxSelectNum and selectionMedia must
     * be updated whenever the counts change.
     */
    PictureSelectionModel pictureSelectionModel = null;

    /**
     * Starts the screen with no extras; everything else it needs comes from the stored token.
     */
    public static void jumptoLifePictureActivity(Context context) {
        Intent intent = new Intent(context, LifePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        // Without a token the user is sent to login. finish() does not return from this method, so
        // the picker below is still built, and loadData checks the token again.
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(LifePictureActivity.this);
            finish();
        }

        // Multiple-selection picker with camera and cropping. Because cropping is on, later steps
        // read each item's cut path rather than its original path.
        pictureSelectionModel = PictureSelector.create(LifePictureActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isGif(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .enableCrop(true)
                .selectionMedia(selectList)
                .glideOverride(200, 200);

    }


    /***************************
     ***************************
     * 获取生活照
     ***************************
     ***************************/
    private void loadLifePicRequest() {
        Map<String, String> params = new HashMap<>();


        params.put("token", token);
        // body is a signature over params as they stand at this point, so every other parameter
        // must be put before this line.
        params.put("body", HttpConnect.signAll(params, this));


        OkHttpUtils
                .post()
                .url("https://erp.example/workerAPI/personnelApp/loadPerson")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc", response.toString());

                        // Code "0" means success and "-1" shows the server's message. "-3" or "3"
                        // drops the stored token through App.removeToken, and any other code shows
                        // a generic error; setPictoNet uses the same mapping.
                        LoadPersonBean bian = new Gson().fromJson(response, LoadPersonBean.class);
                        if (bian.getCode().equals("0")) {

                            // If any level is null, the grid, the limits and the button are left
                            // as they were.
                            if (bian.getData() != null) {
                                if (bian.getData().getPics() != null) {
                                    if (bian.getData().getPics().getLive() != null) {

                                        List<LoadPersonBean.DataBean.PicsBean.LiveBean> healthBeanList = bian.getData().getPics().getLive();

                                        // With 8 or more server photos no room is left, so the
                                        // upload button is hidden.
                                        if (healthBeanList.size() >= 8) {
                                            bt_login.setVisibility(View.GONE);
                                        } else {
                                            bt_login.setVisibility(View.VISIBLE);
                                        }

                                        netadapter.getNetlist().clear();

                                        netadapter.setNetList(healthBeanList);


                                        // The local cap is whatever remains of 8; for example, 3
                                        // server photos leave room for 5 picks. The grid and the
                                        // picker are both told the new cap.
                                        adapter.setSelectMax(8 - netadapter.getNetlist().size());
                                        pictureSelectionModel.maxSelectNum(8 - netadapter.getNetlist().size());
                                    }
                                }
                            }


                        } else if (bian.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bian.getMsg());
                        } else if (bian.getCode().equals("-3") || bian.getCode().equals("3")) {

                            App.getInstance().removeToken(LifePictureActivity.this);

                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }


    /***************************
     ***************************
     * 删除图片接口
     *
     ***************************
     ***************************/
    private void deletePicRequest(final int postion, String id) {
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("id", id);
        // getNetData is inherited and delivers the reply as a BaseBean. Only code "0" is acted on;
        // other codes end without any message.
        getNetData("https://erp.example/workerAPI/userApp/delPic", params, new JsonHelper<BaseBean>() {

            @Override
            public void success(BaseBean bean) {


                if (bean.getCode().equals("0")) {


                    showToast("删除成功");

                    netadapter.getNetlist().remove(postion);
                    netadapter.notifyItemRemoved(postion);
                    // Rebinds the items after the removed one, so the positions the delete
                    // callback uses as indexes stay current.
                    netadapter.notifyItemRangeChanged(postion, netadapter.getNetlist().size());

                    // One slot is freed; for example, 8 server photos with a delete become 7, the
                    // pick limit rises to 1 and the button shows again.
                    adapter.setSelectMax(8 - netadapter.getNetlist().size());
                    pictureSelectionModel.maxSelectNum(8 - netadapter.getNetlist().size());

                    if (netadapter.getNetlist().size() < 8) {
                        bt_login.setVisibility(View.VISIBLE);
                    } else {
                        bt_login.setVisibility(View.GONE);
                    }

                    // Redraws the local grid so it reflects its raised limit.
                    adapter.notifyDataSetChanged();


                }

            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_life_picture);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("工作生活照");
        // Skips grid setup and the server request when initVariables found no token.
        if (StringUtils.isEmpty(token)) {
            return;
        }
        initPic();
    }


    /**
     * 返回键
     */
    @OnClick(R.id.rl_left)
    void setRl_left(View view) {

        finish();

    }


    /**
     * Opens the shared picker for the local grid's add action; the result arrives in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    private void initPic() {


        // Each RecyclerView needs its own layout manager; both use 4 columns, matching the
        // picker's span count.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        recycler.setLayoutManager(manager);
        recycler2.setLayoutManager(manager2);


        adapter = new GridImageAdapter(this, onAddPicClickListener);
        netadapter = new GridImageNetAdapter(this);

        netadapter.setDeleteListener(new GridImageNetAdapter.OnItemDeleteListener() {
            @Override
            public void deleteItem(int postion) {

                // A server entry with an empty id cannot be deleted, so the user only gets a
                // message.
                if (!StringUtils.isEmpty(netadapter.getNetlist().get(postion).id)) {

                    deletePicRequest(postion, netadapter.getNetlist().get(postion).id);
                } else {

                    showToast("id为空");
                }

            }
        });


        adapter.setList(selectList);
        // Starts at 8 until loadLifePicRequest learns how many photos the server already holds.
        adapter.setSelectMax(8);


        netadapter.setNetList(netList);
        netadapter.setSelectMax(8);

        recycler.setAdapter(adapter);
        recycler2.setAdapter(netadapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly, so taps are ignored while it is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(LifePictureActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(LifePictureActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });

        //permissions
        RxPermissions rxPermission = new RxPermissions(this);
        // If storage access is granted, the picker's cache directory is cleared. A refusal only
        // shows a message and loading continues.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {

                    //清除缓存图
                    PictureFileUtils.deleteCacheDirFile(LifePictureActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.picture_jurisdiction));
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

        // Runs last because its response handler writes into both adapters, which must exist by
        // then.
        loadLifePicRequest();
    }

    private void setAdapter() {


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    pictureSelectionModel.selectionMedia(selectList);

                    // Refilled asynchronously by the compress callback from the cut paths.
                    files.clear();

                    // 取裁剪后的路径再压缩
                    List<String> imgList = new ArrayList<String>();
                    for (int i = 0; i < selectList.size(); i++) {
                        imgList.add(selectList.get(i).getCutPath());
                    }

                    ImageCompressUtil.compressImageList(LifePictureActivity.this, imgList, new ImageCompressUtil.ProcessImgListCallBack() {
                        @Override
                        public void compressSuccess(List<String> imgList) {

                            for (String compressimg : imgList) {
                                files.add(new File(compressimg));
                            }
                        }
                    });


                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @OnClick({R.id.bt_login})
    void setBt_login(View view) {
        // the grid's delete removes a photo from selectList only, so the upload reads what is left there
        files.clear();
        // Compresses the cropped copies of the current picks; an empty result means there is
        // nothing to upload.
        files.addAll(ImageCompressUtil.compressCutImages(this, selectList));
        if (files.size() > 0) {

            setPictoNet(files);

        } else {
            ToastUtil.showLongToast("请选择图片");
        }


    }

    /**
     * 上传服务器
     *
     * @param files
     */
    private void setPictoNet(List<File> files) {

        for (int i = 0; i < files.size(); i++) {
            map.put(files.get(i).toString(), files.get(i));
        }
        Map<String, String> params = new HashMap<>();

        // type and token have to be in params before body is signed on the following lines.
        params.put("type", "6");

        params.put("token", token);
        params.put("body", HttpConnect.signAll(params, this));

        // Stays disabled until the reply or the error arrives, so repeated taps cannot send the
        // same files twice.
        bt_login.setClickable(false);
        bt_login.setEnabled(false);
        Map<String, File> fileMap = new HashMap<>();
        // Keys are file paths, so a path listed twice is sent once; every part goes under the form
        // field mFile.
        for (int i = 0; i < files.size(); i++) {
            fileMap.put(files.get(i).toString(), files.get(i));
        }

        OkHttpUtils
                .post()
                .url("https://erp.example/workerAPI/personnelApp/updatePersonInfo")
                .files("mFile", fileMap)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        bt_login.setClickable(true);
                        bt_login.setEnabled(true);

                        ToastUtil.showLongToast(getString(R.string.network_error));

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        bt_login.setClickable(true);
                        bt_login.setEnabled(true);
                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        if (baseBean.getCode().equals("0")) {

                            ToastUtil.showLongToast("上传成功");

                            // selectList is also the adapter's list, so clearing it and notifying
                            // empties the local grid. The reload then refreshes the server grid
                            // and the pick limits.
                            files.clear();
                            selectList.clear();


                            adapter.notifyDataSetChanged();

                            loadLifePicRequest();


                        } else if (baseBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(baseBean.getMsg());
                        } else if (baseBean.getCode().equals("-3") || baseBean.getCode().equals("3")) {

                            App.getInstance().removeToken(LifePictureActivity.this);

                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }


    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

}
