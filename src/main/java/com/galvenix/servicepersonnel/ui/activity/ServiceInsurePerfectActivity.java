/*
 * Drives a form that completes insurance information for the record whose id arrives in the
 * intent: it loads saved values and photo URLs from the server, loads service types for a chooser
 * dialog, and posts a signed form. Photos are picked one at a time, and each pick is uploaded at
 * once. The returned URL is written into photos at the same index the image holds in the adapter
 * list, so the two lists must stay parallel through adds, deletes and failed uploads. getInfo runs
 * again after each pick, and netCount keeps it from adding the saved photos twice. The submit
 * button stays disabled while a submit request is in flight.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.InsureImgBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.WanShanBean;
import com.galvenix.servicepersonnel.network.bean.WorkLevelInsureBean;
import com.galvenix.servicepersonnel.ui.adapter.InsureImageAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.ui.dialog.CitySelectDialog;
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

public class ServiceInsurePerfectActivity extends BaseActivity {

    /**
     * Holds only the file being uploaded; onActivityResult clears it before adding each new pick,
     * so setPictoNet always sees a single file.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Region names kept from the city dialog; only the matching codes are sent on submit, with a
     * null code sent as an empty string.
     */
    private String province = null, city = null, country = null, countryCode = null;
    private String province_code = null, city_code = null;
    /**
     * Display names of the service types, in the same order as worktypelist, so an index chosen in
     * the dialog maps straight to worktypelist.get(index).id.
     */
    private ArrayList sworktypelist;
    private List<WorkLevelInsureBean.DataBean> worktypelist;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String id, type;
    /**
     * Stays null until the service-type request succeeds; until then tapping the service-type row
     * does nothing.
     */
    private ChooseNumDialog dailog;
    @BindView(R.id.tv_fuwu_type)
    TextView tvFuwuType;
    @BindView(R.id.tv_fuwu_address)
    TextView tvFuwuAddress;
    @BindView(R.id.et_guzgu_idcard)
    EditText et_guzgu_idcard;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private InsureImageAdapter adapter;
    PictureSelectionModel pictureSelectionModel = null;
    /**
     * selectList is the raw result of one picker session, while selectListXS is the list the
     * adapter shows (saved server photos first, then local picks).
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectListXS = new ArrayList<>();
    /**
     * Parallel to the adapter list: index i holds the uploaded URL of item i, or an empty string
     * while that item's upload is pending.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Number of saved photos taken from the server; once it is non-zero, later getInfo calls skip
     * re-adding them.
     */
    private int netCount = 0;

    @Override
    protected void initVariables() {
        // getInfo and submitInfo send this id to the server, and the submit response compares type
        // with "0" or "1".
        id = getIntentExtra().getString("id");
        type = getIntentExtra().getString("type");
        sworktypelist = new ArrayList<>();
        worktypelist = new ArrayList<>();
        newPictureSelectionModel();
    }

    /**
     * Rebuilt after every pick so each gallery session starts fresh; the selection count is set
     * separately through maxSelectNum(1), so each session returns one image.
     */
    private void newPictureSelectionModel() {
        // Images only, with a camera entry and cropping enabled; loadData calls maxSelectNum on
        // this model, so it must exist before loadData runs.
        pictureSelectionModel = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isGif(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .enableCrop(true)// 是否裁剪
                .glideOverride(200, 200);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_perfect_insure);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("完善信息");
        // Two-column vertical grid for the photo thumbnails.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2,
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(fullyGridLayoutManager);
        // The add-picture callback opens the gallery; the adapter is handed selectListXS itself,
        // so later changes to that list show up after a notify call.
        adapter = new InsureImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectListXS);
        getInfo();
        // 5 is passed to the adapter as its item limit, while each gallery session still returns
        // at most one image.
        adapter.setSelectMax(5);
        pictureSelectionModel.maxSelectNum(1);
        recycler.setAdapter(adapter);
        // Deleting an item must remove the same index from photos, or every later URL would shift
        // onto the wrong image at submit time.
        adapter.setDeleteListener(new InsureImageAdapter.OnItemDeleteListener() {
            @Override
            public void deleteItem(int postion) {
                adapter.getList().remove(postion);
                adapter.notifyItemRemoved(postion);
                // Rebinding the items after the removed one refreshes the positions they report in
                // later click and delete callbacks.
                adapter.notifyItemRangeChanged(postion, adapter.getList().size());
                photos.remove(postion);
            }
        });
        // Items whose path contains "http" are saved server photos and are not previewed; local
        // images open the picture preview, and videos open the video player.
        adapter.setOnItemClickListener(new InsureImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectListXS.size() > 0) {
                    LocalMedia media = selectListXS.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            if (!selectListXS.get(position).getPath().contains("http")) {
                                // 预览照片
                                PictureSelector.create(ServiceInsurePerfectActivity.this).externalPicturePreview(position, selectListXS);
                            }
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ServiceInsurePerfectActivity.this).externalPictureVideo(media.getPath());
                            break;
                        default:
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
        // Cancelled or failed picker sessions change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    files.clear();
                    selectListXS.add(selectList.get(0));
                    // The empty placeholder keeps photos aligned with the adapter list until the
                    // upload returns a URL; for example, with two saved photos, the new image sits
                    // at index 2 and so does its placeholder.
                    photos.add("");
                    files.add(new File(selectList.get(0).getPath()));
                    // The upload runs while the new item is already last in the adapter list,
                    // which setPictoNet relies on to find it.
                    setPictoNet(files);
                    adapter.setList(selectListXS);
                    adapter.notifyDataSetChanged();
                    // A new model replaces the one just used, and its limit is set back to 1.
                    newPictureSelectionModel();
                    pictureSelectionModel.maxSelectNum(1);
                    // Re-reads the saved record and re-applies its non-empty fields; netCount
                    // stops the saved photos from being added again.
                    getInfo();
                    selectList.clear();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加图片按钮点击监听器
     */
    private InsureImageAdapter.onAddPicClickListener onAddPicClickListener = new InsureImageAdapter.onAddPicClickListener() {
        // Opens the gallery; the chosen image comes back through onActivityResult with
        // CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // 进入相册
            pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @OnClick({R.id.rl_left})
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.bt_ok, R.id.ll_fuwu_type, R.id.ll_fuwu_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                submitInfo();
                break;
            case R.id.ll_fuwu_type:
                // Each tap installs a fresh listener; picking an entry shows its name and stores
                // the id that submitInfo requires.
                if (dailog != null) {
                    dailog.setCanceledOnTouchOutside(false);
                    dailog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
                        @Override
                        public void setAffirmClickListener(ChooseNumDialog dialog, String s1) {

                        }

                        @Override
                        public void setAffirmClickListener(ChooseNumDialog dialog, String s, int index) {
                            tvFuwuType.setText(s);
                            serviceId = worktypelist.get(index).id;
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
            case R.id.ll_fuwu_address:
                // This local CitySelectDialog hides the ChooseNumDialog field of the same name
                // inside this case only.
                CitySelectDialog dailog = new CitySelectDialog(this);
                dailog.setCanceledOnTouchOutside(true);
                dailog.setCitySelectDialogClickListener(new CitySelectDialog.CitySelectDialogClickListener() {
                    @Override
                    public void setAffirmClickListener(CitySelectDialog dialog, CityCode provinceString, CityCode.CityBean cityString, CityCode.CityBean.DistrictBean districtString) {
                        tvFuwuAddress.setText(provinceString.getCityName() + cityString.getCityName() + districtString.getCityName());
                        province = provinceString.getCityName();
                        city = cityString.getCityName();
                        country = districtString.getCityName();
                        province_code = provinceString.getCityCode();
                        city_code = cityString.getCityCode();
                        countryCode = districtString.getCityCode();
                        dialog.dismiss();
                    }

                    @Override
                    public void setCancelClickListener(CitySelectDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dailog.show();
                // The window is read after show(); the attributes set here make the dialog full
                // width and place it at the bottom of the screen.
                Window win = dailog.getWindow();
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                win.setAttributes(lp);
                break;
            default:
                break;
        }
    }

    /**
     * Filled only from the saved record in getInfo and sent back unchanged on submit; none of
     * these has an input on this screen.
     */
    private String applicantIdentity;
    private String staffIdcard;
    private String custName;
    private String staffName;
    private String serviceId;

    private void submitInfo() {
        // A service type must come either from the dialog or from the saved record.
        if (StringUtils.isEmpty(serviceId)) {
            showToast("请选择服务类型！");
        } else if (et_guzgu_idcard.getText().toString().trim().length() > 0 && et_guzgu_idcard.getText().toString().trim().length() < 18) {
            ToastUtil.showLongToast("您填写身份证号有误！");
        } else {
            // Disabled before the request to block a second submit; each non-success path below
            // enables it again.
            btOk.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("token", PreferencesHelper.getString("token", ""));
            params.put("province", province_code == null ? "" : province_code);
            params.put("city", city_code == null ? "" : city_code);
            params.put("county", countryCode == null ? "" : countryCode);
            params.put("custAddr", StringUtils.isEmpty(etAddressDetail.getText().toString().trim()) ? "" : etAddressDetail.getText().toString().trim());
            params.put("staffidtype", serviceId);
            params.put("applicantIdentity", applicantIdentity);
            params.put("staffIdcard", staffIdcard);
            params.put("custIdcard", et_guzgu_idcard.getText().toString().trim());
            params.put("staffName", staffName);
            params.put("custName", custName);
            // 图片地址以 "|-|" 拼接
            String photo = "";
            // Joins URLs with "|-|", the separator getInfo splits on; for example ["a","b","c"]
            // becomes "a|-|b|-|c", and an empty list sends "".
            for (int i = 0; i < photos.size(); i++) {
                if (i == photos.size() - 1) {
                    photo = photo + photos.get(i);
                } else {
                    photo = photo + photos.get(i) + "|-|";
                }
            }
            params.put("photos", photo);
            // The signature is computed over every other parameter and then added as body, so it
            // must stay the last entry put into the map.
            params.put("body", HttpConnect.signAll(params, this));
            PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/workerAPI/insurance/updatePerfectInformation").params(params);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    btOk.setEnabled(true);
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }

                @Override
                public void onResponse(String response, int id) {
                    BaseBean picBean = new Gson().fromJson(response, BaseBean.class);
                    // "0" is success, "-3" drops the stored token through App, "-1" shows the
                    // server's message, and any other code shows a generic failure.
                    if (picBean.getCode().equals("0")) {
                        ToastUtil.showShortToast("您的参保信息已提交，我们将尽快审核");
                        // Type "1" opens the insurance service detail screen before this one
                        // closes, and type "0" simply closes.
                        if (type.equals("0")) {

                        } else if (type.equals("1")) {
                            startActivity(InsuranceFuWuDetailActivity.class);
                        }
                        finish();

                    } else if (picBean.getCode().equals("-3")) {
                        btOk.setEnabled(true);
                        App.getInstance().removeToken(ServiceInsurePerfectActivity.this);
                    } else if (picBean.getCode().equals("-1")) {
                        btOk.setEnabled(true);
                        ToastUtil.showShortToast(picBean.getMsg());
                    } else {
                        btOk.setEnabled(true);
                        ToastUtil.showShortToast("上传失败，请稍后重试");
                    }
                }
            });
        }
    }

    /**
     * Fills each field only when the saved value is non-empty, so blank server values never clear
     * what is on screen.
     */
    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        getNetData("https://api.example/workerAPI/insurance/queryPerfectInformation", params, new JsonHelper<WanShanBean>() {
            @Override
            public void success(WanShanBean bean) {
                if (bean.getCode().equals("0") && bean.data != null) {
                    WanShanBean.DataBean dataBean = bean.data;
                    if (!StringUtils.isEmpty(dataBean.staffidtype)) {
                        serviceId = dataBean.staffidtype;
                    }
                    if (!StringUtils.isEmpty(dataBean.city)) {
                        tvFuwuAddress.setText(dataBean.city);
                    }
                    if (!StringUtils.isEmpty(dataBean.custAddr)) {
                        etAddressDetail.setText(dataBean.custAddr);
                    }
                    if (!StringUtils.isEmpty(dataBean.staffidtypeName)) {
                        tvFuwuType.setText(dataBean.staffidtypeName);
                    }
                    if (!StringUtils.isEmpty(dataBean.applicantIdentity)) {
                        applicantIdentity = dataBean.applicantIdentity;
                    }
                    if (!StringUtils.isEmpty(dataBean.staffIdcard)) {
                        staffIdcard = dataBean.staffIdcard;
                    }
                    if (!StringUtils.isEmpty(dataBean.custName)) {
                        custName = dataBean.custName;
                    }
                    if (!StringUtils.isEmpty(dataBean.staffName)) {
                        staffName = dataBean.staffName;
                    }
                    if (!StringUtils.isEmpty(dataBean.custIdcard)) {
                        et_guzgu_idcard.setText(dataBean.custIdcard);
                    }
                    // Saved photos are added only while netCount is 0, so repeated calls after
                    // picks do not duplicate them.
                    if (!StringUtils.isEmpty(dataBean.photos) && netCount == 0) {
                        // The separator is escaped because split takes a regular expression, in
                        // which "|" means alternation.
                        String[] photosList = dataBean.photos.split("\\|-\\|");
                        List<LocalMedia> returnList = new ArrayList<>();
                        for (int m = 0; m < photosList.length; m++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(photosList[m]);
                            returnList.add(localMedia);
                            // Inserting at m and prepending returnList keep saved URLs and saved
                            // images at the same leading indexes, ahead of any local picks and
                            // their placeholders.
                            photos.add(m, photosList[m]);
                        }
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

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        // The signature covers an empty map because this request sends no other parameters.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://api.example/workerAPI/insurance/queryWorkType").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                WorkLevelInsureBean workLevelBean = new Gson().fromJson(response, WorkLevelInsureBean.class);
                // Both "-3" and "3" are handled as a token problem here, while submitInfo treats
                // only "-3" that way.
                if (workLevelBean.getCode().equals("0")) {
                    showSuccess(workLevelBean.data);
                } else if (workLevelBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(workLevelBean.getMsg());
                } else if (workLevelBean.getCode().equals("-3") || workLevelBean.getCode().equals("3")) {
                    App.getInstance().removeToken(ServiceInsurePerfectActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    private void showSuccess(List<WorkLevelInsureBean.DataBean> data) {
        // Builds the name list and bean list in the same order, then creates the dialog that
        // onViewClicked needs.
        for (int i = 0; i < data.size(); i++) {
            sworktypelist.add(data.get(i).name);
        }
        worktypelist.addAll(data);
        dailog = new ChooseNumDialog(this, sworktypelist);
    }

    private void setPictoNet(List<File> files) {
        // Captures the picked item before the async call, because deletions during the upload can
        // change its position.
        final LocalMedia media = adapter.getList().get(adapter.getList().size() - 1);
        Map<String, File> fileMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            fileMap.put(files.get(i).toString(), files.get(i));
        }
        Map<String, String> params = new HashMap<>();
        // Only the first file is attached, under the form field "files".
        params.put("type", "ORIGINAL");
        OkHttpUtils.post().url("https://api.example/img_service/ul/uploadImg.action").addFile("files", files.get(0).toString(), files.get(0)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                removeFailedPhoto(media);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                InsureImgBean baseBean = new Gson().fromJson(response, InsureImgBean.class);
                // Success needs a non-null URL list and a return code of "0"; the first URL is
                // taken as this image's address.
                if (baseBean.getReUrl() != null && "0".equals(String.valueOf(baseBean.getRecode()))) {
                    String reUrl = baseBean.getReUrl().get(0);
                    // The index is looked up again at response time; if the user deleted the item
                    // meanwhile, indexOf returns -1 and the URL is dropped.
                    int index = adapter.getList().indexOf(media);
                    if (index >= 0) {
                        photos.set(index, reUrl);
                    }
                } else {
                    removeFailedPhoto(media);
                    ToastUtil.showLongToast(getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Removes the image and its placeholder at the same index so both lists stay parallel; an item
     * the user already deleted is not found and nothing happens.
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
