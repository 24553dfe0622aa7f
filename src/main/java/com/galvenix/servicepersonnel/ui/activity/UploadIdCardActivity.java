/*
 * Lets the user pick an ID card picture with the camera or from the gallery, crops it to a square
 * through the system crop activity, previews it, and uploads it as a multipart file. The flow
 * moves through request codes 91 (camera), 92 (album) and 93 (crop). Both sources feed
 * startPhotoZoom, which chooses the output file frontcropFile; the crop result previews that file
 * and the OK button uploads it. uploadImagePath, the camera's output path, is kept in the saved
 * instance state so the camera result can still find it if the activity is recreated.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.PicBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.Constants;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.shb.library.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UploadIdCardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.iv_id)
    ImageView iv_id;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Path the camera writes to; set just before the camera launches and read back when code 91
     * returns.
     */
    private String uploadImagePath;
    /**
     * Crop output target. It is assigned before cropping starts, so the object exists even if
     * cropping is cancelled; callers therefore also check exists().
     */
    private File frontcropFile;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_id_card);
        ButterKnife.bind(this);
        // Restores the camera path so a result arriving after recreation still knows where the
        // photo went.
        if (savedInstanceState != null) {
            uploadImagePath = savedInstanceState.getString("uploadImagePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uploadImagePath", uploadImagePath);
    }

    @Override
    protected void loadData() {
        tv_title.setText("上传身份证");
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick(R.id.iv_id)
    void setIv_Id(View view) {
        showHeadimgDialog();
    }

    @OnClick(R.id.btn_ok)
    void setBt_login(View view) {
        // Requires the cropped file on disk, since the File object is set as soon as cropping
        // starts.
        if (frontcropFile == null || !frontcropFile.exists()) {
            showToast("请选择图片！");
        } else {
            setPic(frontcropFile);
        }
    }

    private void showHeadimgDialog() {
        // Two-item sheet that closes with back but not with a touch outside it.
        new ActionSheetDialog(this).builder().setCanceledOnTouchOutside(false).setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 6.0及以上需要动态申请相机权限
                            int checkCameraPermission = ContextCompat.checkSelfPermission(UploadIdCardActivity.this, Manifest.permission.CAMERA);
                            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                // Request code 222 only asks for permission here;
                                // takePhotoByCamera is called only in the granted branch or below
                                // API 23.
                                ActivityCompat.requestPermissions(UploadIdCardActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                            } else {
                                takePhotoByCamera();
                            }
                        } else {
                            takePhotoByCamera();
                        }

                    }
                }).addSheetItem("选择照片", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                pickPhotoByAlbum();
            }
        }).show();
    }

    private void takePhotoByCamera() {
        try {
            // 启动系统相机
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定存储路径，这样就可以保存原图了
            String SdCardPathDir = Constants.SDCARD_CACHDIR;
            // Without an SD card nothing is launched and no message is shown.
            if (StringUtils.hasSdcard()) {
                File fileDir = new File(SdCardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // A timestamp file name gives each shot its own file in the cache directory.
                uploadImagePath = SdCardPathDir + "/"
                        + System.currentTimeMillis() + ".png";
                Uri photoUri = Uri.fromFile(new File(uploadImagePath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
                startActivityForResult(openCameraIntent, 91);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 91 for camera, 92 for album and 93 for crop. The crop result shows the
        // output file held in frontcropFile as the preview.
        switch (requestCode) {
            case 91:
                // The saved path is needed because the camera writes to EXTRA_OUTPUT instead of
                // returning data.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(uploadImagePath)) {
                    // The camera's photo is handed straight to the crop step; the preview waits
                    // for code 93.
                    startPhotoZoom(Uri.fromFile(new File(uploadImagePath)));
                }

                break;
            case 92:
                // The gallery returns a content Uri in data, so no saved path is needed here.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri pickPhotoUri = data.getData();
                    if (pickPhotoUri != null) {
                        startPhotoZoom(pickPhotoUri);
                    }
                }
                break;
            case 93:
                // RESULT_OK alone is not enough; the crop output must exist on disk before Glide
                // loads it into the preview.
                if (resultCode == Activity.RESULT_OK && frontcropFile != null && frontcropFile.exists()) {
                    Glide.with(this).load(frontcropFile).into(iv_id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Shared by both sources. Asks for a 1:1 crop scaled to 256x256 and written to a new
        // timestamped file instead of being returned in the intent, which is why frontcropFile
        // must be set before launching.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        final String imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + ".png";
        File fileDir = new File(Constants.SDCARD_CACHDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Each crop replaces frontcropFile with a new file; any earlier crop file stays where it
        // is.
        frontcropFile = new File(imagePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(frontcropFile));
        startActivityForResult(intent, 93);
    }

    protected void pickPhotoByAlbum() {
        try {
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent,
                    92);
        } catch (RuntimeException e) {
            Toast.makeText(this, "手机未安装相册应用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uploads the crop file with the signed token parameters. The button stays disabled until a
     * failure: code "0" toasts and closes the screen, "-3" clears the token, "-1" shows the server
     * message, and any other code or a network error shows a generic toast and re-enables the
     * button.
     */
    private void setPic(File frontcropFile) {
        btn_ok.setEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("body", HttpConnect.signAll(params, UploadIdCardActivity.this));

        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://api.example/workerAPI/userApp/qualification")
                .params(params);
        if (frontcropFile != null) {
            // The part is named one_file, and its file name is the file's full path string.
            builder.addFile("one_file", frontcropFile.toString(), frontcropFile);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                btn_ok.setEnabled(true);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                PicBean picBean = new Gson().fromJson(response, PicBean.class);
                if (picBean.getCode().equals("0")) {
                    ToastUtil.showShortToast("上传成功");
                    finish();
                } else if (picBean.getCode().equals("-3")) {
                    btn_ok.setEnabled(true);
                    App.getInstance().removeToken(UploadIdCardActivity.this);
                } else if (picBean.getCode().equals("-1")) {
                    btn_ok.setEnabled(true);
                    ToastUtil.showShortToast(picBean.getMsg());
                } else {
                    btn_ok.setEnabled(true);
                    ToastUtil.showShortToast("上传失败，请稍后重试");
                }
            }
        });
    }
}
