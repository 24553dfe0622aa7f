/*
 * Lets a worker pick one image, upload it at once to get a server address, and then register that
 * address as a photo for the person named by the "personId" extra. A pick comes back through
 * onActivityResult, which clears currentUrl and calls uploadImageService. That upload's callback
 * fills currentUrl only when the server answers code "0". The submit button needs both a pick and
 * a non-empty currentUrl before it posts the photo record. On success, openHealthyUploadActivity
 * fetches the person's card list, hands it to HealthyCardsUploadListActivity and finishes this
 * screen. isFastClick keeps a static timestamp, so quick repeat taps are dropped across all
 * instances.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.HealthyCardBean;
import com.galvenix.servicepersonnel.network.bean.HealthyRevertBean;
import com.galvenix.servicepersonnel.network.bean.UploadPictureBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传健康证活动页
 */
public class HealthyCardsUploadActivity extends BaseActivity {


    @BindView(R.id.iv_show_select_photo)
    ImageView iv_show_select_photo;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.upload_healthy)
    TextView upload_healthy;

    /**
     * Replaced as a whole by each picker result. Its size is checked together with currentUrl
     * before submitting.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    /**
     * Server address of the uploaded image. It is empty until an upload returns code "0", and it
     * is emptied again on every new pick, so an address from an earlier picture is never sent with
     * a new one.
     */
    private String currentUrl = "";

    /**
     * Static, so the debounce window is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private String personId;
    /**
     * Holds the latest list response only so it can be passed on to the list screen.
     */
    private HealthyCardBean healthyCardBean;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_upload);
        ButterKnife.bind(this);
        tv_title.setText("上传健康证");
        // Sent as is in the submit and list requests. No check is made here for a missing extra.
        personId = getIntent().getStringExtra("personId");
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_left, R.id.iv_show_select_photo, R.id.upload_healthy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.iv_show_select_photo:
                // Opens a single-choice image picker with preview and a camera option. The choice
                // comes back to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(HealthyCardsUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())         //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.upload_healthy:
                // A tap less than 800 ms after the last accepted tap is ignored without any
                // message.
                if (!isFastClick()) {
                    // A picture whose upload has not yet returned code "0" leaves currentUrl
                    // empty, so submit is refused with a toast until the upload succeeds.
                    if (mSelectList.size() > 0 && currentUrl.length() > 0) {
                        showSubmitDialog(this, "上传中...");
                        //上传服务器
                        HealthyRevertBean healthyRevertBean = new HealthyRevertBean();
                        healthyRevertBean.setOriginalAddress(currentUrl);
                        healthyRevertBean.setPicDescribe("家政家园资料卡上传");
                        // The picture name is the current millisecond timestamp written as decimal
                        // text.
                        healthyRevertBean.setPictureName(String.valueOf(System.currentTimeMillis()));
                        healthyRevertBean.setSuffix(".jpg");
                        healthyRevertBean.setAlbumTypeId("3");
                        List<HealthyRevertBean> healthyRevertBeans = new ArrayList<>();
                        healthyRevertBeans.add(healthyRevertBean);
                        // photoList is sent as a JSON array, even though it holds only one record.
                        String photoList = new Gson().toJson(healthyRevertBeans);
                        Map<String, String> params = new HashMap<>();
                        params.put("token", PreferencesHelper.getString("token", ""));
                        params.put("personId", personId);
                        params.put("photoList", photoList);
                        params.put("key", "120747813482729");
                        // signAll gets the map after token, personId, photoList and key are in it.
                        // An entry added after this line is not seen by it.
                        params.put("body", HttpConnect.signAll(params, this));
                        // Blocks a second submit while this request runs. Both callbacks turn the
                        // button back on.
                        upload_healthy.setEnabled(false);
                        upload_healthy.setClickable(false);
                        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                                .params(params)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dissmissDialog();
                                        ToastUtil.showShortToast(R.string.net_error);
                                        upload_healthy.setEnabled(true);
                                        upload_healthy.setClickable(true);

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            dissmissDialog();
                                            JSONObject jsonObject = new JSONObject(response);
                                            String code = jsonObject.optString("code");

                                            // Only code "0" counts as success. A missing "code"
                                            // becomes "" through optString and gets the generic
                                            // error toast.
                                            if ("0".equalsIgnoreCase(code)) {
                                                openHealthyUploadActivity();
                                            } else {
                                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                                        }
                                        // Runs after both success and failure. On success, the
                                        // list fetch it starts is asynchronous, so this screen is
                                        // still open here.
                                        upload_healthy.setEnabled(true);
                                        upload_healthy.setClickable(true);
                                    }
                                });
                    } else {
                        ToastUtil.showShortToast("请选择要上传的图片");
                    }

                }
                break;
        }
    }


    /**
     * Returns true when this tap comes less than 800 ms after the last accepted one, and only
     * accepted taps move lastClickTime. Example: a tap accepted at 1000 sets lastClickTime; a tap
     * at 1500 gives 500 and returns true, with lastClickTime left at 1000. A tap at 1900 gives
     * 900, returns false and sets lastClickTime to 1900. A difference of zero or less also counts
     * as not fast.
     */
    public static boolean isFastClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        if (0 < timeD && timeD < 800) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
            flag = false;
        }
        return flag;
    }

    /**
     * Fetches the card list for personId. If the response parses, it opens the list screen with
     * the bean as a Serializable extra and finishes this screen.
     */
    private void openHealthyUploadActivity() {
        showLoadingDialog(mcontext, "");
        Map<String, String> params = new HashMap<>();
        params.put("key", "526284174802921");
        params.put("personId", personId);
        params.put("body", HttpConnect.signAll(params, mcontext));
        OkHttpUtils.post().url("https://erp.service.example/apidisp/toWorker/dispatcher?")
                .params(params).build()
                .connTimeOut(1000 * 100)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        HealthyCardBean bean;
                        try {
                            bean = new Gson().fromJson(response, HealthyCardBean.class);
                        } catch (JsonSyntaxException e) {
                            // Gson returns null for an empty body, so a malformed response and an
                            // empty one both reach the same toast.
                            bean = null;
                        }
                        if (bean == null) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                            return;
                        }
                        healthyCardBean = bean;
                        Intent intent = new Intent(HealthyCardsUploadActivity.this, HealthyCardsUploadListActivity.class);
                        intent.putExtra("personId", personId);
                        intent.putExtra("healthy_bean", healthyCardBean);
                        startActivity(intent);
                        // Finishing here means Back from the list screen does not return to this
                        // upload screen.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled. A cancelled pick leaves the earlier selection and currentUrl
        // as they were.
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    //上传的图片
                    LocalMedia localMedia = mSelectList.get(0);
                    Glide.with(this).load(localMedia.getPath()).asBitmap()
                            .into(iv_show_select_photo);
                    List<File> files = new ArrayList<File>();
                    File file = new File(localMedia.getPath());
                    files.add(file);
                    // Cleared before the upload starts, so submit is blocked until this new
                    // picture's upload returns code "0".
                    currentUrl = "";
                    uploadImageService(files);
                    break;
            }
        }
    }

    /**
     * Posts the files as multipart under field "mFile". Each file is keyed by its path string, so
     * two equal paths become one entry. On code "0" it stores the first returned address in
     * currentUrl, and it dismisses the dialog on every path.
     */
    private void uploadImageService(List<File> files) {
        showSubmitDialog(this, "上传中...");
        Map<String, String> params = new HashMap<>();
        // signAll is called on an empty map, so body comes from no other parameters.
        params.put("body", HttpConnect.signAll(params, HealthyCardsUploadActivity.this));
        Map<String, File> fileMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            fileMap.put(files.get(i).toString(), files.get(i));
        }
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/personnelApp/uploadImg")
                .files("mFile", fileMap)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UploadPictureBean uploadPictureBean;
                        try {
                            uploadPictureBean = new Gson().fromJson(response, UploadPictureBean.class);
                        } catch (JsonParseException e) {
                            uploadPictureBean = null;
                        }
                        // An unparsable or empty response, or one with no code, gets the generic
                        // error toast.
                        if (uploadPictureBean == null || uploadPictureBean.getCode() == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            dissmissDialog();
                            return;
                        }
                        // Code "0" takes the first entry of data as the uploaded image's address.
                        if (uploadPictureBean.getCode()
                                .equals("0")) {
                            //成功
                            currentUrl = uploadPictureBean.getData()
                                    .get(0);
                        } else if (uploadPictureBean.getCode()
                                .equals("-1")) {
                            //上传失败
                            ToastUtil.showShortToast(uploadPictureBean.getMsg());
                        } else if (uploadPictureBean.getCode()
                                .equals("-3")
                                || uploadPictureBean.getCode()
                                .equals("3")) {
                            // Codes "-3" and "3" are passed to App.removeToken with this activity,
                            // and no toast is shown.
                            App.getInstance()
                                    .removeToken(HealthyCardsUploadActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Reached by every branch except the early return above, which dismisses
                        // the dialog itself.
                        dissmissDialog();
                    }
                });
    }
}
