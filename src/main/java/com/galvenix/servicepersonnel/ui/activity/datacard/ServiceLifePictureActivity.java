/*
 * Shows a worker's life photos in two three-column grids: photos already stored on the server, and
 * local photos picked for upload. loadData builds both adapters, asks for storage permission and
 * fetches the stored list. Picks arrive in selectList through onActivityResult. The upload button
 * compresses them, posts the files as a multipart form, then registers the returned image
 * references in a second request, which on success reloads the stored list. The quota of nine is
 * shared state: whenever the stored count changes, both the local grid's photo number and the
 * picker's maximum are set to nine minus that count.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.EchoImagesBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.PictureBean;
import com.galvenix.servicepersonnel.network.bean.UploadPictureBean;
import com.galvenix.servicepersonnel.ui.adapter.GridImageAdapter;
import com.galvenix.servicepersonnel.ui.adapter.datacard.GridImageNewAdapter;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ServiceLifePictureActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler2)
    RecyclerView recycler2;
    @BindView(R.id.iv_datacard_photo)
    ImageView iv_datacard_photo;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.bt_upload_pictures)
    Button bt_upload_pictures;

    /**
     * Grid of local picks backed by selectList; its add tile opens the picker through
     * onAddPicClickListener.
     */
    private GridImageAdapter adapter;
    /**
     * Grid of photos already on the server; loadLifePicRequest replaces its list and
     * deletePicRequest removes one item at a time.
     */
    private GridImageNewAdapter netadapter;
    /**
     * Local photos chosen in the picker. onActivityResult replaces this list, a successful upload
     * clears it, and it is handed to the picker as preselected media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty list given to netadapter at setup, so the stored grid starts with no photos until the
     * first load answers.
     */
    private List<EchoImagesBean.DataBean> netList = new ArrayList<>();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Compressed image files for the next upload; the upload button refills it from selectList
     * each time it is pressed.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Flattened server photos, one entry per image path; it is cleared and refilled on each load,
     * then handed to netadapter.
     */
    private List<EchoImagesBean.DataBean> newList = new ArrayList<>();
    private String token;
    /**
     * Picker configuration built once in initVariables. Its maximum count and preselected media
     * are updated as stored photos and picks change, and forResult launches it.
     */
    PictureSelectionModel pictureSelectionModel = null;

    @Override
    protected void initVariables() {
         // Multi-select, image-only gallery with a camera entry, three per row, cropping on and
         // GIFs off, with thumbnails loaded at 200 by 200. The maximum count is set later, once
         // the stored photo count is known.
         pictureSelectionModel = PictureSelector.create(ServiceLifePictureActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isGif(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .enableCrop(true)// 是否裁剪 true or false
                .selectionMedia(selectList)
                .glideOverride(200, 200);
    }

    /**
     * loadLifePicRequest 加载生活照号请求
     */
    private void loadLifePicRequest() {
        // signAll is called after token and key are in the map, and its result is added as body
        // last.
        Map<String, String> params = new HashMap<>();
        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);
        params.put("key", "240104126494265");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("dev", response.toString());
                        EchoImagesBean bean = new Gson().fromJson(response, EchoImagesBean.class);
                        // Response codes: 0 is success, -1 shows the server's message, -3 or 3
                        // clear the login token through App, and any other code shows a generic
                        // error.
                        if (bean.getCode().equals("0")) {

                            // With no stored photos, only the placeholder image is made visible.
                            if (null != bean.getData() && bean.getData().size() > 0) {
                                // Both lists are emptied before refilling, so a reload after an
                                // upload does not duplicate entries.
                                netadapter.getNetlist().clear();
                                newList.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    EchoImagesBean.DataBean dataBean = new EchoImagesBean.DataBean();
                                    // One record's proveImg may hold several image paths joined by
                                    // commas. Each path becomes its own grid entry carrying the
                                    // record's id, certificate code and train status. For example,
                                    // "a.jpg,b.jpg" on record id 7 gives two entries, both with id
                                    // 7.
                                    if (bean.getData().get(i).getProveImg().indexOf(",")!=-1){
                                        String[] temp = bean.getData().get(i).getProveImg().split(",");// 用,分割
                                        for (int t = 0; t < temp.length; t++) {
                                            EchoImagesBean.DataBean imgBean = new EchoImagesBean.DataBean();
                                            imgBean.setProveImg(temp[t]);
                                            imgBean.setCertificateCode(bean.getData().get(i).getCertificateCode());
                                            imgBean.setId(bean.getData().get(i).getId());
                                            imgBean.setTrainStatus(bean.getData().get(i).getTrainStatus());
                                            newList.add(imgBean);
                                        }
                                    }else{
                                        dataBean.setProveImg(bean.getData().get(i).getProveImg());
                                        dataBean.setCertificateCode(bean.getData().get(i).getCertificateCode());
                                        dataBean.setId(bean.getData().get(i).getId());
                                        dataBean.setTrainStatus(bean.getData().get(i).getTrainStatus());
                                        newList.add(dataBean);
                                    }
                                }
                                // Quota example: with 4 stored images, the local grid and the
                                // picker both allow 9 - 4 = 5 more.
                                netadapter.setNetList(newList);
                                adapter.setPhotoNum(9 - netadapter.getNetlist().size());
                                pictureSelectionModel.maxSelectNum(9 - netadapter.getNetlist().size());
                                iv_datacard_photo.setVisibility(View.GONE);

                            } else {

                                iv_datacard_photo.setVisibility(View.VISIBLE);
                            }

                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(ServiceLifePictureActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));

                        }
                    }
                });
    }

    /**
     * Deletes the stored record with the given id. On code 0 it removes the item at postion from
     * the stored grid locally, without reloading. Any other code changes nothing here.
     */
    private void deletePicRequest(final int postion, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("id", id);
        params.put("key", "663088109367545");
        getNetData("https://erp.service.example/apidisp/toWorker/dispatcher?", params, new JsonHelper<BaseBean>() {
            @Override
            public void success(BaseBean bean) {
                if (bean.getCode().equals("0")) {
                    showToast("删除成功");
                    // notifyItemRemoved drops the row. notifyItemRangeChanged rebinds the rows
                    // from postion onward, so the positions they later pass to the delete callback
                    // match the shortened list.
                    netadapter.getNetlist().remove(postion);
                    netadapter.notifyItemRemoved(postion);
                    netadapter.notifyItemRangeChanged(postion, netadapter.getNetlist().size());

                    // Freeing a stored slot raises the local quota by one, for example from 5 to 6
                    // when the stored count drops from 4 to 3. The placeholder returns when none
                    // remain.
                    adapter.setPhotoNum(9 - netadapter.getNetlist().size());
                    pictureSelectionModel.maxSelectNum(9 - netadapter.getNetlist().size());
                    if (netadapter.getNetlist().size() == 0) {
                        iv_datacard_photo.setVisibility(View.VISIBLE);
                    } else {
                        iv_datacard_photo.setVisibility(View.GONE);
                    }
                    // The local grid is redrawn so it picks up the new photo number.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_life_picture);
        // Binding must follow setContentView so that the annotated views exist in the hierarchy
        // when they are looked up.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        initPic();
    }


    @OnClick({R.id.rl_left})
    void setRl_left(View v) {
        finish();
    }



    /**
      * initPic 图片选择
      *
      */
    private void initPic() {
        // Two separate managers are needed because a layout manager can be attached to only one
        // RecyclerView at a time.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ServiceLifePictureActivity.this, 3, GridLayoutManager.VERTICAL, false);
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(ServiceLifePictureActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler2.setLayoutManager(manager2);
        adapter = new GridImageAdapter(ServiceLifePictureActivity.this, onAddPicClickListener);
        netadapter = new GridImageNewAdapter(ServiceLifePictureActivity.this);
        // Deleting a stored photo needs its server id. An entry without one only shows a toast and
        // stays in the grid.
        netadapter.setDeleteListener(new GridImageNewAdapter.OnItemDeleteListener() {
            @Override
            public void deleteItem(int postion) {
                if (!StringUtils.isEmpty(netadapter.getNetlist().get(postion).getId())) {
                    dialog_delete_photo(postion, netadapter.getNetlist().get(postion).getId());
                } else {
                    showToast("id为空");
                }

            }
        });

        // Both grids get a ceiling of nine; once stored photos load, the stored count narrows the
        // local grid through setPhotoNum.
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        netadapter.setNetList(netList);
        netadapter.setSelectMax(9);
        recycler.setAdapter(adapter);
        recycler2.setAdapter(netadapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a local photo previews it. Images open the external preview at that
                // position over the whole selection, videos open by path, and other types do
                // nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(ServiceLifePictureActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ServiceLifePictureActivity.this).externalPictureVideo(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Storage write permission is requested on entry. When it is granted, the picker's cache
        // directory is emptied; when it is refused, a permission toast is shown.
        RxPermissions rxPermissions = new RxPermissions(ServiceLifePictureActivity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ServiceLifePictureActivity.this);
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

        // Stored photos are fetched only after both adapters exist, because the response handler
        // writes into netadapter and adapter.
        loadLifePicRequest();
    }

    /**
     * The local grid's add tile launches the configured picker. pictureSelectionModel is read at
     * click time, so it carries whatever limit was last set, and the result returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and the previous selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    pictureSelectionModel.selectionMedia(selectList);
                    files.clear();
                    final List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Cropped paths are used because cropping is enabled in the picker
                        // configuration.
                        imgList.add(selectList.get(i).getCutPath());
                    }
                    ImageCompressUtil.compressImageList(ServiceLifePictureActivity.this, imgList, new ImageCompressUtil.ProcessImgListCallBack() {
                        @Override
                        public void compressSuccess(List<String> imgList) {
                            for (String compressimg : imgList) {
                                files.add(new File(compressimg));
                            }

                        }
                    });
                    // The new list object is handed to the adapter, since selectList was
                    // reassigned rather than filled in place.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
      * setBt_login 上传
      *
      */
    @OnClick({R.id.bt_upload_pictures})
    void setBt_login(View view) {
        // the grid's delete removes a photo from selectList only, so the upload reads what is left there
        files.clear();
        // An empty result means either the quota of nine stored photos is used up or nothing was
        // picked, and each case gets its own toast. For example, with 9 stored photos the picker
        // allows no picks, so the full-quota message shows instead of the add-photos prompt.
        files.addAll(ImageCompressUtil.compressCutImages(this, selectList));
        if (files.size() > 0) {
            setPictoNet(files);
        }else {
            if (netadapter.getNetlist().size() >= 9) {
                ToastUtil.showShortToast( "上传照片数已满9张，无法继续上传" );
            } else {
                ToastUtil.showLongToast( "请添加需上传的照片" );
            }
        }
    }


    /**上传图片数据*/
    private void setPictoNet(List<File> files){
        // The progress dialog and the disabled button keep a second upload from starting while
        // this one runs. Both callbacks re-enable the button and dismiss the dialog.
        showSubmitDialog(ServiceLifePictureActivity.this, "上传中...");
        Map<String, String> params = new HashMap<>();
        params.put("body", HttpConnect.signAll(params, ServiceLifePictureActivity.this));
        bt_upload_pictures.setClickable(false);
        bt_upload_pictures.setEnabled(false);
        // Files are keyed by their full path under the shared field name mFile, so a path that
        // appears twice becomes one entry. LinkedHashMap keeps list order, which the response
        // handler relies on when it pairs results by index.
        Map<String, File> fileMap = new LinkedHashMap<String, File>();
        for (int i = 0; i < files.size(); i++) {
            fileMap.put(files.get(i).toString(), files.get(i));
        }
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/personnelApp/uploadImg")
                .files("mFile", fileMap)
                .params(params).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        bt_upload_pictures.setClickable(true);
                        bt_upload_pictures.setEnabled(true);
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        bt_upload_pictures.setClickable(true);
                        bt_upload_pictures.setEnabled(true);
                        UploadPictureBean bean = new Gson().fromJson(response,
                                UploadPictureBean.class);
                        if (bean.getCode().equals("0")) {
                            // Each returned image reference is paired by index with files. Entry i
                            // gets the name after the last slash of file i, a fixed .jpg suffix,
                            // and the reference as proveImg. For example, /cache/x/abc.jpg gives
                            // the picture name abc.jpg.
                            List<PictureBean.PhotoListBean> photoList = new ArrayList<>();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                PictureBean.PhotoListBean  photoListBean = new PictureBean.PhotoListBean ();
                                int index = files.get(i).toString().lastIndexOf("/");
                                photoListBean.setPictureName(files.get(i).toString().substring(index+1,files.get(i).toString().length()));
                                photoListBean.setSuffix(".jpg");
                                photoListBean.setProveImg(bean.getData().get(i));
                                photoList.add(photoListBean);
                            }
                            // The uploaded images are registered in a second request, and the
                            // local selection is cleared at once without waiting for it.
                            addingLifePhotos(photoList);
                            files.clear();
                            selectList.clear();
                            adapter.notifyDataSetChanged();
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(ServiceLifePictureActivity.this);
                        } else {
                            ToastUtil.showShortToast( getString(R.string.request_other_error) );

                        }
                        // The dialog is dismissed on every response code, after the
                        // branch-specific handling.
                        dissmissDialog();

                    }
                });
    }

    /**
      * addingLifePhotos 添加生活照信息
      */
    private void addingLifePhotos(List<PictureBean.PhotoListBean> photoList) {
        // Sends the whole photo list as one JSON string with a fixed proof source, type and flag,
        // signed over all the other parameters. On code 0 the stored grid reloads, so the new
        // photos appear with their server ids.
        Gson gson = new Gson();
        String jsonString = gson.toJson(photoList);
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("photoList", jsonString);
        params.put("proveSource", "2");
        params.put("proveType", "203300150004");
        params.put("proveFlag", "20330015");
        params.put("key", "715529565560553");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Gson returns null for an empty body; that case is dropped without any
                        // message.
                        if (null != bean) {
                            if (bean.getCode().equals("0")) {
                                ToastUtil.showLongToast("上传成功");
                                loadLifePicRequest();
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(ServiceLifePictureActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));

                            }
                        }

                    }
                });
    }


    /**
     * Confirmation dialog that fills the window over a transparent background. Only the OK button
     * issues the delete, and it dismisses the dialog first.
     */
    private void dialog_delete_photo(final int postion, final String id) {
        View view = LayoutInflater.from(ServiceLifePictureActivity.this).inflate(R.layout.dialog_delete_photo, null);
        TextView tv_ok_service = (TextView) view.findViewById(R.id.tv_ok_service);
        TextView tv_esc_service = (TextView) view.findViewById(R.id.tv_esc_service);

        final Dialog dialog = new AlertDialog.Builder(ServiceLifePictureActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_esc_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deletePicRequest(postion, id);

            }
        });

    }


}
