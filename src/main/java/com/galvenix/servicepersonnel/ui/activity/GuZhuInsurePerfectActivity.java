/*
 * Lets the user complete the insurance details for the record named by the intent's "id", then
 * posts them back. getInfo loads the saved details, and getDataFromNet loads the service types
 * offered in the ChooseNumDialog. Photos are picked one at a time. Each pick is appended to the
 * adapter's list with an empty placeholder in photos, and the upload result either fills that
 * placeholder or removes both entries. submitInfo checks the service type and the ID card length.
 * It then posts every field, with photos joined by "|-|" and a signed "body" parameter.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.InsureImgBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.WanShanBean;
import com.galvenix.servicepersonnel.network.bean.WorkLevelInsureBean;
import com.galvenix.servicepersonnel.ui.adapter.InsureImageAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.util.FullyGridLayoutManager;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GuZhuInsurePerfectActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_service_person_idcard)
    EditText et_service_person_idcard;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Gallery configuration that is rebuilt after every pick and limited to one image per pick.
     */
    PictureSelectionModel pictureSelectionModel = null;

    @BindView(R.id.tv_fuwu_type)
    TextView tvFuwuType;
    /**
     * type is read from the intent; only "1" opens InsuranceGuZhuDetailActivity after a successful
     * submit.
     */
    private String id,type;
    /**
     * Service type names in the same order as worktypelist, so a dialog position indexes both
     * lists.
     */
    private ArrayList sworktypelist;
    private List<WorkLevelInsureBean.DataBean> worktypelist;
    /**
     * Stays null until the service types arrive, so tapping ll_fuwu_type before then does nothing.
     */
    private ChooseNumDialog dailog;

    private InsureImageAdapter adapter;
    /**
     * serviceId is the chosen service type id. The other four fields are taken from getInfo and
     * sent back unchanged by submitInfo, and they stay null when the server returns them empty.
     */
    private String serviceId, applicantIdentity, custIdcard, staffName, custName;

    /**
     * Latest picker result; only its first item is used.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cleared before each upload, so it holds just the newly picked file.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Handed to the adapter as its list; each picked image is appended here.
     */
    private List<LocalMedia> selectListXS = new ArrayList<>();
    /**
     * Uploaded or loaded photo URLs, kept in the same order as the adapter list. A delete removes
     * the same index from both, and submitInfo joins them with "|-|". An entry is empty while its
     * upload runs.
     */
    private List<String> photos = new ArrayList<>();

    /**
     * Opens the picker; the result comes back in onActivityResult under CHOOSE_REQUEST.
     */
    private InsureImageAdapter.onAddPicClickListener onAddPicClickListener = new InsureImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    /**
     * Number of photos that came from the server. Once set, later info responses do not add them again.
     */
    private int netCount = 0;

    /**
     * Fetches the saved details for id. On code "0", each non-empty field overwrites the current
     * value, and an empty field keeps the current one. Any other code is ignored. Server photos
     * are added only while netCount is 0, so a repeated call does not duplicate them.
     */
    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        getNetData("https://api.example/workerAPI/insurance/queryPerfectInformation", params, new JsonHelper<WanShanBean
                >() {
            @Override
            public void success(WanShanBean bean) {
                if (bean.getCode().equals("0")) {
                    WanShanBean.DataBean dataBean = bean.data;
                    if (!StringUtils.isEmpty(dataBean.staffidtypeName)) {
                        tvFuwuType.setText(dataBean.staffidtypeName);
                    }
                    if (!StringUtils.isEmpty(dataBean.staffidtype)) {
                        serviceId = dataBean.staffidtype;
                    }
                    if (!StringUtils.isEmpty(dataBean.applicantIdentity)) {
                        applicantIdentity = dataBean.applicantIdentity;
                    }
                    if (!StringUtils.isEmpty(dataBean.custIdcard)) {
                        custIdcard = dataBean.custIdcard;
                    }
                    if (!StringUtils.isEmpty(dataBean.custName)) {
                        custName = dataBean.custName;
                    }
                    if (!StringUtils.isEmpty(dataBean.staffName)) {
                        staffName = dataBean.staffName;
                    }

                    if (!StringUtils.isEmpty(dataBean.staffIdcard)) {
                        et_service_person_idcard.setText(dataBean.staffIdcard);
                    }
                    if (!StringUtils.isEmpty(dataBean.photos) && netCount == 0) {
                        // The separator's pipes are escaped because | is regex alternation. For
                        // example, "a|-|b" splits into ["a", "b"].
                        String[] photosList = dataBean.photos.split("\\|-\\|");
                        List<LocalMedia> returnList = new ArrayList<>();
                        for (int m = 0; m < photosList.length; m++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(photosList[m]);
                            returnList.add(localMedia);
                            // Inserting at index m places the server URLs at indexes 0, 1, … ahead
                            // of any local placeholders. This matches the front insert into the
                            // adapter list, so the two lists stay aligned.
                            photos.add(m, photosList[m]);
                        }
                        // Server photos go in front of any locally picked ones. Each pick stays
                        // limited to one image, while the adapter cap stays 5.
                        adapter.getList().addAll(0, returnList);
                        netCount = returnList.size();
                        pictureSelectionModel.maxSelectNum(1);
                        adapter.setSelectMax(5);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

    }

    @Override
    protected void initVariables() {
        id = getIntentExtra().getString("id");
        type = getIntentExtra().getString("type");
        sworktypelist = new ArrayList<>();
        worktypelist = new ArrayList<>();
        newPictureSelectionModel();
    }

    /**
     * Builds a fresh image-only selection with the camera button shown, GIFs hidden and cropping
     * on. Callers set maxSelectNum afterwards.
     */
    private void newPictureSelectionModel() {
        pictureSelectionModel = PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isGif(false)// 是否显示gif图片
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)
                .enableCrop(true)// 是否裁剪
                .glideOverride(200, 200);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guzhu_perfect_insure);
        ButterKnife.bind(this);
        // Starts loading the saved details as soon as the views are bound.
        getInfo();
    }

    @Override
    protected void loadData() {
        tv_title.setText("完善信息");
        // Photos are shown in a two-column grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager
                (manager);
        adapter = new InsureImageAdapter(this, onAddPicClickListener);
        adapter.setList
                (selectListXS);
        adapter.setSelectMax(5);
        // One image per pick means each onActivityResult handles exactly one new file.
        pictureSelectionModel.maxSelectNum(1);
        recycler.setAdapter
                (adapter);
        adapter.setDeleteListener(new
                                          InsureImageAdapter.OnItemDeleteListener() {
                                              @Override
                                              public void deleteItem(int postion) {
                                                  // Removing the same index from the adapter list and
                                                  // from photos keeps the URL order aligned with the
                                                  // images. notifyItemRangeChanged rebinds the later
                                                  // items so their positions stay correct.
                                                  adapter.getList().remove(postion);
                                                  adapter.notifyItemRemoved(postion);
                                                  adapter.notifyItemRangeChanged(postion,
                                                          adapter.getList().size());
                                                  photos.remove(postion);
                                              }
                                          });
        adapter.setOnItemClickListener(new InsureImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Case 1 previews local images only, since paths containing "http" are skipped.
                // Case 2 plays the media as video.
                if (selectListXS.size() > 0) {
                    LocalMedia media = selectListXS.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType =
                            PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            if (!selectListXS.get(position).getPath().contains("http")) {
                                PictureSelector.create(GuZhuInsurePerfectActivity.this)
                                        .externalPicturePreview(position, selectListXS);//直接看本地的
                            }
                            break;
                        case 2:
                            PictureSelector.create(GuZhuInsurePerfectActivity.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
        getDataFromNet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector
                            .obtainMultipleResult(data);
                    files.clear();
                    // The image is appended before setPictoNet runs, because setPictoNet treats
                    // the last item of the adapter list as the upload's image. The empty string
                    // reserves that image's slot in photos until the upload returns a URL.
                    selectListXS.add(selectList.get(0));
                    photos.add("");
                    files.add(new File(selectList.get(0).getPath()));
                    setPictoNet(files);
                    adapter.setList(selectListXS);
                    adapter.notifyDataSetChanged();
                    // Rebuilds the picker for the next pick, again limited to one image.
                    newPictureSelectionModel();
                    pictureSelectionModel.maxSelectNum(1);
                    // Re-fetches the details. Because netCount is now set, the text fields refresh
                    // but the server photos are not added again.
                    getInfo();
                    selectList.clear();
                    break;
            }
        }
    }


    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.bt_ok, R.id.ll_fuwu_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                submitInfo();
                break;
            case R.id.ll_fuwu_type:
                // The dialog exists only after getDataFromNet has filled the service types.
                if (dailog != null) {
                    dailog.setCanceledOnTouchOutside(false);
                    dailog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {

                        @Override
                        public void setAffirmClickListener(ChooseNumDialog dialog, String num) {

                        }

                        @Override
                        public void setAffirmClickListener(ChooseNumDialog dialog, String
                                num, int position) {
                            tvFuwuType.setText(num);
                            // position indexes worktypelist, which showSuccess fills in the same order
                            // as the names shown in the dialog.
                            serviceId = worktypelist.get(position).id;
                            dialog.dismiss();
                        }

                        @Override
                        public void setCancelClickListener(ChooseNumDialog dialog) {
                            dialog.dismiss();
                        }

                    });
                    dailog.show();
                }
                break;
        }
    }

    /**
     * Validates, then posts the details. A service type is required. The trimmed ID card must be
     * either empty or at least 18 characters: 17 characters is rejected and an empty field passes.
     * btOk is disabled during the request and re-enabled on every failure path, which blocks
     * duplicate submits.
     */
    private void submitInfo() {
        if (StringUtils.isEmpty(serviceId)) {
            showToast("请选择服务类型！");
        } else if (et_service_person_idcard.getText().toString().trim().length() > 0 && et_service_person_idcard.getText().toString().trim().length() < 18) {
            ToastUtil.showLongToast("您填写身份证号有误！");
        } else {
            btOk.setEnabled(false);

            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("staffidtype", serviceId);
            params.put("applicantIdentity", applicantIdentity);
            params.put("staffIdcard", et_service_person_idcard.getText().toString().trim());
            params.put("custIdcard", custIdcard);
            params.put("staffName", staffName);
            params.put("custName", custName);
            String PhotosUrl = "";
            // Joins the URLs with "|-|" and no trailing separator. For example, ["a", "", "b"]
            // gives "a|-||-|b", where the empty middle is an upload still running. An empty list
            // gives "".
            for (int i = 0; i < photos.size(); i++) {
                if (i == photos.size() - 1) {
                    PhotosUrl = PhotosUrl + photos.get(i);
                } else {
                    PhotosUrl = PhotosUrl + photos.get(i) + "|-|";
                }
            }
            params.put("photos", PhotosUrl);
            // The signature is computed over the params already in the map, so body must be the
            // last entry added.
            params.put("body", HttpConnect.signAll(params, GuZhuInsurePerfectActivity.this));
            PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/insurance/updatePerfectInformation");
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    btOk.setEnabled(true);
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response, int id) {
                    // Code "0" is success, "-3" clears the token through App, "-1" shows the
                    // server's message, and any other code shows a generic error.
                    BaseBean picBean = new Gson().fromJson(response, BaseBean.class);
                    if (picBean.getCode().equals("0")) {
                        ToastUtil.showShortToast("您的参保信息已提交，我们将尽快审核");
                        // Only type "1" opens the detail screen; the activity finishes after any
                        // success.
                        if (!type.equals("0") && type.equals("1")) {
                            startActivity(InsuranceGuZhuDetailActivity.class);
                        }
                        finish();
                    } else if (picBean.getCode().equals("-3")) {
                        btOk.setEnabled(true);
                        App.getInstance().removeToken(GuZhuInsurePerfectActivity.this);
                    } else if (picBean.getCode().equals("-1")) {
                        btOk.setEnabled(true);
                        ToastUtil.showShortToast(picBean.getMsg());
                    } else {
                        btOk.setEnabled(true);
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                    }
                }


            });
        }
    }

    /**
     * Requests the service types with no parameters. A null bean is ignored, and the loading
     * dialog is dismissed either way.
     */
    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        getNetData("https://api.example/workerAPI/insurance/queryWorkType", params, new JsonHelper<WorkLevelInsureBean>() {
            @Override
            public void success(WorkLevelInsureBean bean) {
                dissmissDialog();
                if (bean != null) {
                    showSuccess(bean.data);
                }
            }
        });
    }


    /**
     * Appends the names and the beans in the same order, so a dialog position maps to the right
     * id. Each call builds a new dialog over the accumulated names.
     */
    private void showSuccess(List<WorkLevelInsureBean.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            sworktypelist.add(data.get(i).name);
        }
        worktypelist.addAll(data);
        dailog = new ChooseNumDialog(this, sworktypelist);

    }

    /**
     * Uploads only the first file. On recode 0 the first returned URL fills the picked image's
     * entry in photos. Otherwise the image is removed from the adapter and photos and a network
     * error is shown.
     */
    private void setPictoNet(List<File> files) {
        // The picked image is captured before the request, so the response can find it by identity
        // even if items are added or deleted meanwhile.
        final LocalMedia media = adapter.getList().get(adapter.getList().size() - 1);
        Map<String, File> fileMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            fileMap.put(files.get(i).toString(), files.get(i));
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "ORIGINAL");
        OkHttpUtils.post()
                .url("https://api.example/img_service/ul/uploadImg.action")
                .addFile("files", files.get(0).toString(), files.get(0))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        removeFailedPhoto(media);
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        InsureImgBean baseBean = new Gson().fromJson(response, InsureImgBean.class);
                        if (baseBean.getReUrl() != null && "0".equals(String.valueOf(baseBean.getRecode()))) {

                            String photoUrl = baseBean.getReUrl().get(0);
                            // If the user deleted the image before the response came back, indexOf
                            // returns -1 and the URL is dropped.
                            int index = adapter.getList().indexOf(media);
                            if (index >= 0) {
                                photos.set(index, photoUrl);
                            }
                        } else {
                            removeFailedPhoto(media);
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Removes the same index from the adapter list and from photos so they stay aligned. It does
     * nothing if the image is already gone.
     */
    private void removeFailedPhoto(LocalMedia media) {
        int index = adapter.getList().indexOf(media);
        if (index >= 0) {
            adapter.getList().remove(index);
            photos.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

}
