/*
 * Lets the worker change their nickname and avatar. Tapping the avatar row asks for storage
 * permission and opens a sheet offering camera or album. Either source goes to the system crop
 * activity, whose 256x256 output file setPic uploads; the returned image URL is then shown and
 * passed back as the result. The title-bar button sends the edited nickname, returns it with
 * result code 108 and finishes. uploadImagePath and cropFile carry file paths across the
 * startActivityForResult round trips, and loadData also stores the person info's verify value in
 * preferences.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.PersonInfoBean;
import com.galvenix.servicepersonnel.network.bean.PicBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.Constants;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.shb.library.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class NickNameActivity extends BaseActivity {

    /**
     * 上传头像本地SD卡下的路径
     */
    private String uploadImagePath;
    /**
     * 剪切后的头像文件
     **/
    private File cropFile;
    @BindView(R.id.clear_et)
    EditText clear_et;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_head)
    TextView tv_head;
    /**
     * Both come from the launching Intent's extras in initVariables and may be null.
     */
    String nickname;
    String imgUrl;

    @Override
    protected void initVariables() {
        imgUrl = getIntentExtra().getString("imgUrl");
        nickname = getIntentExtra().getString("nickname");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        tv_title.setText("个人信息");

        // With an image URL, a circular avatar is loaded and tv_head is hidden; without one, the
        // image view is hidden instead.
        if(!StringUtils.isEmpty(imgUrl)){
            Glide.with(this).load(imgUrl)
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.fuwu)
                    .error(R.mipmap.user_info)
                    .into(iv_pic);
            tv_head.setVisibility(View.GONE);

        }else {
            iv_pic.setVisibility(View.GONE);

        }

        if (!StringUtils.isEmpty(nickname)) {
            clear_et.setText(nickname);
            // Puts the cursor at the end of the prefilled nickname.
            clear_et.setSelection(nickname.length());
        } else {
            clear_et.setHint("请填写您的昵称");
        }

    }

    @OnClick(R.id.ll_pic)
    void setLl_pic(View view) {
        // The permission request and the sheet start together. The sheet does not wait for the
        // grant, and a denial only shows a toast through requestSdcardFailed.
        MPermissions.requestPermissions(this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        showHeadimgDialog();
    }

    /**
     * Request code that the generated permission proxy maps to the two methods below.
     */
    public final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001;

    /**
     * Nothing is done on grant; the sheet is already showing.
     */
    @PermissionGrant(WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdcardSuccess() {
    }

    @PermissionDenied(WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdcardFailed() {
        ToastUtil.showShortToast(R.string.picture_jurisdiction);
    }

    /**
     * 弹出选择照片的对话框
     */
    private void showHeadimgDialog() {
        new ActionSheetDialog(this).builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // On Android 6.0 and above, CAMERA is checked at runtime. If it is
                        // missing, it is requested with code 222 and this tap does not open the
                        // camera. Older versions open the camera directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 检查是否有拍照的权限
                            int checkCameraPermission = ContextCompat.checkSelfPermission(NickNameActivity.this, android.Manifest.permission.CAMERA);
                            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(NickNameActivity.this, new String[]{android.Manifest.permission.CAMERA}, 222); // 自定义的code
                            } else {
                                takePhotoByCamera();
                            }
                        } else {
                            takePhotoByCamera();
                        }
                    }
                })
                .addSheetItem("选择照片", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        pickPhotoByAlbum();
                    }
                })
                .show();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();

    }


    /**
     * 拍照获取图片
     */
    private void takePhotoByCamera() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String SdCardPathDir = Constants.SDCARD_CACHDIR;
            // The camera is launched only when hasSdcard is true; otherwise nothing happens and no
            // message is shown. The cache directory is created first so the output file has an
            // existing parent.
            if (StringUtils.hasSdcard()) {
                File fileDir = new File(SdCardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // Named by the current time in milliseconds, so each shot gets a new file.
                uploadImagePath = (SdCardPathDir + "/" + System.currentTimeMillis() + ".png");
                Uri photoUri = Uri.fromFile(new File(uploadImagePath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, UPLOAD_BY_CAMERA);
            }
        } catch (Exception e) {
            // Any failure while preparing or launching the camera ends in a toast instead of a
            // crash.
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 从相册选择照片
     */
    protected void pickPhotoByAlbum() {
        try {
            // ACTION_PICK on external images returns the chosen image's Uri in the result Intent.
            // A RuntimeException at launch, such as when no app handles the action, shows a toast.
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent, UPLOAD_BY_CHANGE);
        } catch (RuntimeException e) {
            Toast.makeText(this, "手机未安装相册应用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 处理选取的图片，拍照或者从本地相册
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result leads to the next step: camera and album results start the crop, and the
        // crop result starts the upload.
        switch (requestCode) {
            case UPLOAD_BY_CAMERA:
                //如果是调用相机拍照时
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(uploadImagePath)) {
                    // The photo is read from the path chosen in takePhotoByCamera, not from data.
                    startPhotoZoom(Uri.fromFile(new File(uploadImagePath)));
                }
                break;
            case UPLOAD_BY_CHANGE:
                //如果是直接从相册获取
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri pickPhotoUri = data.getData();
                    if (pickPhotoUri != null) {
                        startPhotoZoom(pickPhotoUri);
                    }
                }
                break;
            case UPLOAD_BY_HEARDER:
                // resultCode is not checked here; setPic uploads only if cropFile exists on disk.
                if (cropFile != null) {
                    setPic(cropFile);
                }
                break;
        }
    }

    /**
     * Signs token and type 9, then uploads the file as multipart field _file. On code 0 it shows
     * the first URL of the response data as the avatar and returns it under imgUrl. Codes -1, -3
     * and 3 are handled as in xiuGaiNicknameRequest.
     */
    private void setPic(File cropFile) {
        if (cropFile.exists()) {
            String token = PreferencesHelper.getString("token", "");
            Map<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("type", "9");
            // The signature covers only token and type; the file part is not in map, and body is
            // added afterwards.
            String sign = HttpConnect.signAll(map, this);
            map.put("body", sign);
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            postFormBuilder.url("https://server.example/workerAPI/personnelApp/updatePersonInfo")
                    .params(map)
                    .addFile("_file", cropFile.toString(), cropFile)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            PicBean picBean = new Gson().fromJson(response, PicBean.class);
                            if (picBean == null) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            } else if (picBean.getCode().equals("0")) {
                                ToastUtil.showShortToast("上传成功");
                                tv_head.setVisibility(View.GONE);
                                iv_pic.setVisibility(View.VISIBLE);
                                // Expects the response data to hold at least one URL, the uploaded
                                // image.
                                Glide.with(NickNameActivity.this).load(picBean.getData().get(0))
                                        .transform(new GlideCircleTransform(NickNameActivity.this))
                                        .into(iv_pic);
                                Intent intent = new Intent();
                                intent.putExtra("imgUrl", picBean.getData().get(0));
                                // The caller receives the new avatar URL under imgUrl; the
                                // activity stays open.
                                setResult(0, intent);
                            } else if (picBean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(picBean.getMsg());
                            } else if (picBean.getCode().equals("-3") || picBean.getCode().equals("3")) {
                                App.getInstance().removeToken(NickNameActivity.this);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                    });
        }
    }

    /**
     * 请求码-拍照获取
     */
    private static final int UPLOAD_BY_CAMERA = 91;
    /**
     * 请求码-相册选取
     */
    private static final int UPLOAD_BY_CHANGE = 92;
    /**
     * 请求码-切图
     */
    private static final int UPLOAD_BY_HEARDER = 93;

    /**
     * 头像裁剪方法
     */
    public void startPhotoZoom(Uri uri) {
        // Starts the implicit CROP action at a 1:1 aspect ratio with 256x256 output. Because
        // return-data is false, the image is written to a new timestamped file rather than
        // returned in the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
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
        String imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + ".png";
        File fileDir = new File(Constants.SDCARD_CACHDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Kept in the field so onActivityResult can find the output after the crop returns.
        cropFile = new File(imagePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        startActivityForResult(intent, UPLOAD_BY_HEARDER);
    }

    /**
     * Fetches person info and wires the save button; an empty field only shows a toast.
     */
    @Override
    protected void loadData() {
        getDataFromNet();
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(clear_et.getText().toString())) {
                    xiuGaiNicknameRequest(clear_et.getText().toString());
                } else {
                    showToast("请输入昵称");
                }
            }
        });
    }

    /**
     * Signs token, nickName and key in TreeMap order, then adds body. On code 0 it returns the
     * nickname with result code 108 and closes. Code -1 shows the server message, -3 or 3 drop the
     * token through App, and anything else, including an unparsable response, shows a generic
     * error.
     */
    private void xiuGaiNicknameRequest(String nickName) {
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("nickName", nickName);
        map.put("key", "YOUR_API_KEY");
        String sign = HttpConnect.signAll(map, this);
        map.put("body", sign);
        OkHttpUtils.post().url("https://server.example/apidisp/toWorker/dispatcher?")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzcabc", response.toString());
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // The null check comes first so getCode is never called on a null bean;
                        // the null case itself is handled two branches later.
                        if (bean != null && bean.getCode().equals("0")) {
                            showToast("修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("nickname", nickName);
                            setResult(108, intent);
                            finish();
                        } else if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(NickNameActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 获取验证信息
     * 返回verify
     */
    private void getDataFromNet() {

        // Only a response with code 0 writes verify to preferences; any other response leaves the
        // stored value unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        getNetData("https://server.example/workerAPI/personnelApp/loadPersonInfo", params, new JsonHelper<PersonInfoBean>() {
            @Override
            public void success(PersonInfoBean bean) {
                if (bean != null && bean.getCode().equals("0")) {
                    PreferencesHelper.putString("verify", bean.getData().verify);
                }
            }
        });
    }
}
