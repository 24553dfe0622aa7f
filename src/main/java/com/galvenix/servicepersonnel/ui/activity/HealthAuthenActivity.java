/*
 * Lets a logged-in worker view and upload the four health-certification photos and their validity
 * dates. On create it reads the saved token, fetches the current pictures, dates and review status
 * (getPicImg), and asks for storage access. A tap on one of the four image views stores a slot
 * index in type and opens a camera-or-album choice. onActivityResult scales and re-saves the
 * chosen image into that slot's File field. The submit button validates the dates and slots, then
 * posts the files with their type codes from the earlier fetch. loadPersonBean, status, isFirst
 * and the four File fields are the state shared across these steps.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.galvenix.servicepersonnel.network.bean.LoadPersonBean;
import com.galvenix.servicepersonnel.network.bean.LoadPersonMessageBean;
import com.galvenix.servicepersonnel.network.bean.PicBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.view.DateTimePickDialogUtil;
import com.galvenix.servicepersonnel.util.BitmapUtils;
import com.galvenix.servicepersonnel.util.Constants;
import com.galvenix.servicepersonnel.util.ImageUtils;
import com.galvenix.servicepersonnel.util.MiPictureHelper;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.shb.library.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/***
 *  健康认证
 */
public class HealthAuthenActivity extends Activity {

    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001;

    /**
     * The four picture views form slots 0 to 3: front, back, health front, health back. The same
     * indices pick the picList entry, the value of type and the File field, so the mapping must
     * stay aligned everywhere.
     */
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.iv_behind)
    ImageView iv_behind;
    @BindView(R.id.iv_healt_font)
    ImageView iv_healt_font;
    @BindView(R.id.iv_healt_behind)
    ImageView iv_healt_behind;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * These two TextViews are both the display of the fetched validity dates and the input read
     * back by setPic, filled either by the server response or by the date picker.
     */
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.start_time)
    TextView start_time;
    @BindView(R.id.tv_cause_content)
    TextView tv_cause_content;
    /**
     * Session token read in initVariables; it goes into every request's params and is part of what
     * HttpConnect.signAll signs.
     */
    private String token;


    /**
     * 拍照标志
     */
    private int type = 0;
    //输出文件名
    private File behindfile, fontfile, healthfontfile, healthbehindfile;
    //拍照存放路径
    private String uploadImagePath;
    /**
     * Set to true only by showSuccessloadPic when all four server URLs are empty; while true,
     * setBt_login demands a file in every slot before submitting.
     */
    private boolean isFirst = false;//是否是第一次上传健康证图片

    /**
     * Static entry point that starts this screen from any Context.
     */
    public static void jumptoHealthAuthenActivity(Context context) {
        Intent intent = new Intent(context, HealthAuthenActivity.class);
        context.startActivity(intent);
    }

    /**
     * The order matters: the token must exist before loadData sends it, and the views must be
     * bound before loadData and its callbacks touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    /**
     * With no saved token, this shows a toast and opens the login screen but does not finish this
     * activity, so onCreate continues and later requests go out with an empty token.
     */
    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    protected void initViews(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        setContentView(R.layout.activity_health_authen);
        // ButterKnife fills the @BindView fields and wires the @OnClick methods, so no view field
        // is usable before this call.
        ButterKnife.bind(this);
    }

    /**
     * Sets the title, starts the picture fetch, then asks for storage write permission through
     * RxPermissions; the fetch and the permission prompt run independently.
     */
    protected void loadData() {
        tv_title.setText("健康认证");
        getPicImg();
        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When granted, the picture library's cache directory is cleared; when
                        // denied, only a toast is shown and the screen stays usable.
                        if (aBoolean) {

                            PictureFileUtils.deleteCacheDirFile(HealthAuthenActivity.this);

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

    /***
     * 获取个人信息
     */
    private void getPersonInfo() {
        // Fetches the person record and copies its validity dates into the two date views. Code
        // "0" shows the data, "-3" drops the stored token via App, and any other code shows the
        // server's message.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The signature is computed over the map as it stands (token only here) and then stored
        // under the "body" key, so any parameter has to be added before this line to be covered.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/personnelApp/loadPerson").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                //回复成功
                LoadPersonBean loadPersonBean = new Gson().fromJson(response, LoadPersonBean.class);
                String code = loadPersonBean.getCode();
                if (code.equals("0")) {
                    if (loadPersonBean != null) {
                        showSuccessload(loadPersonBean);
                    }
                } else if (loadPersonBean.getCode().equals("-3")) {
                    App.getInstance().removeToken(HealthAuthenActivity.this);
                } else {
                    ToastUtil.showLongToast(loadPersonBean.getMsg());
                }
            }
        });
    }

    /***
     * 获取图片url
     */
    private void getPicImg() {
        // Loads the review record for urlType "2". This response fills loadPersonBean and status,
        // which gate the picture taps and supply the type codes that setPic sends.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("urlType", "2");

        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/userApp/queryApprovalPic").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                //回复成功
                Log.d("yzc", response.toString());
                // The parsed result is kept in the field, not a local, because the click handlers
                // and setPic read it later.
                loadPersonBean = new Gson().fromJson(response, LoadPersonMessageBean.class);

                // Only the first data entry is used. Its reason text, review status and button
                // visibility are applied before the response code is checked.
                if ((loadPersonBean.getData() != null) && (loadPersonBean.getData().get(0) != null)) {

                    if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).content)) {
                        tv_cause_content.setText(loadPersonBean.getData().get(0).content);
                    }
                    status = loadPersonBean.getData().get(0).getStatus();

                    // Status 3 hides the submit button; any other status shows it, so an approved
                    // record cannot be resubmitted from this screen.
                    if (loadPersonBean.getData().get(0).getStatus() == 3) {//认证通过
                        bt_login.setVisibility(View.GONE);
                    } else {
                        bt_login.setVisibility(View.VISIBLE);
                    }
                }

                // Code "0" draws dates and pictures unless the activity is already destroyed,
                // since Glide needs a live activity. "-1" shows the server message, "-3" or "3"
                // drops the token, and anything else shows a generic error.
                if (loadPersonBean.getCode().equals("0")) {
                    if (loadPersonBean != null && !isDestroyed()) {
                        showSuccessloadPic(loadPersonBean);
                    }
                } else if (loadPersonBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(loadPersonBean.getMsg());
                } else if (loadPersonBean.getCode().equals("-3") || loadPersonBean.getCode().equals("3")) {
                    App.getInstance().removeToken(HealthAuthenActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * Latest review response. It stays null until getPicImg succeeds, and until then the four
     * picture taps do nothing.
     */
    LoadPersonMessageBean loadPersonBean;

    /**
     * Copies the non-empty dates into the two views, then reads picList entries 0 to 3. When all
     * four URLs are empty, isFirst is set, and each non-empty URL is loaded by Glide into its
     * matching slot view.
     */
    private void showSuccessloadPic(LoadPersonMessageBean loadPersonBean) {

        if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).healthTime)) {
            start_time.setText(loadPersonBean.getData().get(0).healthTime);
        }

        if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).healthTimeEnd)) {
            end_time.setText(loadPersonBean.getData().get(0).healthTimeEnd);
        }

        if (loadPersonBean.getData().get(0).getPicList() != null) {
            if (StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(0).getUrl()) &&
                    StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(1).getUrl()) &&
                    StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(2).getUrl()) &&
                    StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(3).getUrl())) {
                isFirst = true;
            }


            if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(0).getUrl())) {
                Glide.with(this).load(loadPersonBean.getData().get(0).getPicList().get(0).getUrl()).into(iv_front);
            }

            if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(1).getUrl())) {
                Glide.with(this).load(loadPersonBean.getData().get(0).getPicList().get(1).getUrl()).into(iv_behind);
            }

            if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(2).getUrl())) {
                Glide.with(this).load(loadPersonBean.getData().get(0).getPicList().get(2).getUrl()).into(iv_healt_font);
            }

            if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(3).getUrl())) {
                Glide.with(this).load(loadPersonBean.getData().get(0).getPicList().get(3).getUrl()).into(iv_healt_behind);
            }
        }


    }

    /**
     * Used by getPersonInfo: fills a date view only when the server value is non-empty, so an
     * existing text stays otherwise.
     */
    private void showSuccessload(LoadPersonBean loadPersonBean) {
        if (!StringUtils.isEmpty(loadPersonBean.getData().getHealthTime())) {
            start_time.setText(loadPersonBean.getData().getHealthTime());
        }
        if (!StringUtils.isEmpty(loadPersonBean.getData().getHealthTimeEnd())) {
            end_time.setText(loadPersonBean.getData().getHealthTimeEnd());
        }
    }

    /**
     * Slot 0 handler. If the record exists and its status is not 3, it records type 0 before
     * opening the source dialog, because the result handler reads type to decide which slot
     * receives the image. Status 3 only shows the approved toast.
     */
    @OnClick(R.id.iv_front)
    void setIv_front(View v) {

        if (loadPersonBean != null) {
            if (loadPersonBean.getData() != null) {
                if (loadPersonBean.getData().get(0).getStatus() != 3) {//认证通过
                    type = 0;
                    showHeadimgDialog();
                } else {
                    ToastUtil.showShortToast(R.string.shenhe_tongguo);
                }
            }
        }
    }

    /**
     * Same gate as slot 0; sets type 1 for the back of the training certificate.
     */
    @OnClick(R.id.iv_behind)
    void setIv_behind(View v) {

        if (loadPersonBean != null) {
            if (loadPersonBean.getData() != null) {
                if (loadPersonBean.getData().get(0).getStatus() != 3) {//认证通过
                    type = 1;
                    showHeadimgDialog();
                } else {
                    ToastUtil.showShortToast(R.string.shenhe_tongguo);
                }
            }
        }
    }

    /**
     * Same gate; sets type 2 for the front of the health certificate.
     */
    @OnClick(R.id.iv_healt_font)
    void setIv_healt_font(View v) {
        if (loadPersonBean != null) {
            if (loadPersonBean.getData() != null) {
                if (loadPersonBean.getData().get(0).getStatus() != 3) {//认证通过
                    type = 2;
                    showHeadimgDialog();
                } else {
                    ToastUtil.showShortToast(R.string.shenhe_tongguo);
                }
            }
        }
    }

    /**
     * Review status copied from the first data entry by getPicImg; setPic treats 4 as the case
     * where all four pictures must be supplied again.
     */
    int status = 0;
    /**
     * Same gate; sets type 3 for the back of the health certificate.
     */
    @OnClick(R.id.iv_healt_behind)
    void setIv_healt_behind(View v) {

        if (loadPersonBean != null) {
            if (loadPersonBean.getData() != null) {

                if (loadPersonBean.getData().get(0).getStatus() != 3) {//认证通过
                    type = 3;
                    showHeadimgDialog();
                } else {
                    ToastUtil.showShortToast(R.string.shenhe_tongguo);
                }
            }

        }
    }


    /**
     * Submit handler. Each path that does not reach the network re-enables the button itself, and
     * setPic's callbacks re-enable it after a request.
     */
    @OnClick(R.id.bt_login)
    void setBt_login(View v) {
        // Disabling first blocks a second tap while validation or the upload is running.
        bt_login.setClickable(false);
        bt_login.setEnabled(false);

        // On a first upload, the slots are checked in order 0 to 3, and the toast names the first
        // empty one.
        if (isFirst) {
            if (fontfile == null) {
                ToastUtil.showLongToast("请拍卫生法规知识培训合格证正面");
                bt_login.setClickable(true);
                bt_login.setEnabled(true);
            } else if (behindfile == null) {
                ToastUtil.showLongToast("请卫生法规知识培训合格证反面");
                bt_login.setClickable(true);
                bt_login.setEnabled(true);
            } else if (healthfontfile == null) {
                ToastUtil.showLongToast("请从业人员健康证明正面");
                bt_login.setClickable(true);
                bt_login.setEnabled(true);
            } else if (healthbehindfile == null) {
                ToastUtil.showLongToast("请从业人员健康证明反面");
                bt_login.setClickable(true);
                bt_login.setEnabled(true);
            } else {
                setPic(fontfile, behindfile, healthfontfile, healthbehindfile);
            }
        } else {
            // Outside a first upload, both branches call setPic with whatever slots are filled,
            // including none, and setPic then sends only the dates.
            if ((fontfile == null) && behindfile == null && (healthfontfile == null) && (healthbehindfile == null)) {
                setPic(fontfile, behindfile, healthfontfile, healthbehindfile);
            } else {
                setPic(fontfile, behindfile, healthfontfile, healthbehindfile);
            }
        }

    }


    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }


    /**
     * Opens the shared date-time picker, which writes the chosen value into start_time; the
     * end-date handler below does the same for end_time.
     */
    @OnClick(R.id.start_time)
    void setStart_time(View v) {
        DateTimePickDialogUtil dateTimePicker = new DateTimePickDialogUtil(this, 3, false, false);
        dateTimePicker.dateTimePickDialog(start_time, null);
    }
    @OnClick(R.id.end_time)
    void setEnd_time(View v) {
        DateTimePickDialogUtil dateTimePicker = new DateTimePickDialogUtil(HealthAuthenActivity.this, 3, false, false);
        dateTimePicker.dateTimePickDialog(end_time, null);
    }


    /***
     * 选择图片来源：拍照或相册
     */
    private void showHeadimgDialog() {

        // Two-item sheet that cannot be dismissed by tapping outside but can be closed with back.
        // The first item takes a photo, the second picks from the album, and both rely on type
        // already being set.
        new ActionSheetDialog(this).builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // From API 23 the camera permission is checked at runtime. If it is
                        // missing, request code 222 is sent, and onRequestPermissionsResult opens
                        // the camera once access is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(HealthAuthenActivity.this, Manifest.permission.CAMERA);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(HealthAuthenActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only the first result is checked, since request 222 asks for the camera alone;
                // an empty array, which Android gives when the request is interrupted, counts as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoByCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhotoByCamera() {

        // When no SD card is reported, nothing is launched and the user gets no feedback. Any
        // exception is only printed.
        try {
            //照相的Action
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //判断存储卡是否可用，存储照片文件
            String SdCardPathDir = Constants.SDCARD_CACHDIR;
            if (StringUtils.hasSdcard()) {

                File fileDir = new File(SdCardPathDir);
                // 创建文件夹
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // Millisecond timestamp file name: a capture at 1700000000000 ms gives
                // SDCARD_CACHDIR/1700000000000.png. The path is kept in uploadImagePath so
                // onActivityResult can read it under request 91.
                uploadImagePath = SdCardPathDir + "/" + String.valueOf(System.currentTimeMillis()) + ".png";

                // EXTRA_OUTPUT tells the camera to write the full image to this file, so the
                // result Intent is not used for case 91.
                Uri photoUri = Uri.fromFile(new File(uploadImagePath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, 91);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择本地
     */
    protected void pickPhotoByAlbum() {

        try {
            // Request 92 returns a content Uri in the result data. If no activity handles
            // ACTION_PICK, the RuntimeException caught below becomes a toast.
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent, 92);
        } catch (RuntimeException e) {
            Toast.makeText(this, "手机未安装相册应用", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 调用系统裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // Builds a square 1:1 crop scaled to 256 by 256 with return-data false, so the cropped
        // image is written only to the EXTRA_OUTPUT file.
        String imagePath = "";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // 宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 宽高尺寸
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        // The file name is the timestamp followed by the slot number plus one: type 2 at
        // 1700000000000 ms gives 17000000000003.png. An unknown type leaves the path empty.
        switch (type) {
            case 0:
                imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + "1" + ".png";
                break;
            case 1:
                imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + "2" + ".png";
                break;
            case 2:
                imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + "3" + ".png";
                break;
            case 3:
                imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + "4" + ".png";
                break;
            default:
                break;
        }

        File fileDir = new File(Constants.SDCARD_CACHDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The slot's File and view are pointed at the output path before cropping starts, so the
        // view is given a path the crop writes only afterwards.
        if (type == 0) {

            Glide.with(this).load(imagePath).into(iv_front);
            fontfile = new File(imagePath);
            //指定输出文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fontfile));
        } else if (type == 1) {

            Glide.with(this).load(imagePath).into(iv_behind);
            behindfile = new File(imagePath);
            //指定输出文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(behindfile));
        } else if (type == 2) {

            Glide.with(this).load(imagePath).into(iv_healt_font);
            healthfontfile = new File(imagePath);
            //指定输出文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(healthfontfile));
        } else if (type == 3) {

            Glide.with(this).load(imagePath).into(iv_healt_behind);
            healthbehindfile = new File(imagePath);
            //指定输出文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(healthbehindfile));
        }

        // Started with request code 93; onActivityResult has no case for it, so the crop result is
        // not reprocessed.
        startActivityForResult(intent, 93);
    }

    /***
     * 处理返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 91 and 92 both end the same way: decode a Bitmap, scale it with
        // BitmapUtils.compressScale, and save it under a timestamp name. The saved File goes into
        // the slot chosen by type, both shown in its view and kept for upload.
        switch (requestCode) {
            //拍照
            case 91:
                if (resultCode == RESULT_OK) {
                    // A cancelled or failed capture leaves the slot unchanged, as does an empty
                    // uploadImagePath.
                    if (!TextUtils.isEmpty(uploadImagePath)) {
                        Bitmap bitmap = ImageUtils.getImageBitmap(uploadImagePath);//2.获得拍摄的图片
                        Bitmap bitmap1 = BitmapUtils.compressScale(bitmap);//3.对bitmap进行缩放
                        // The upload uses this re-saved, scaled copy, not the camera's original
                        // file at uploadImagePath.
                        File file = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "", bitmap1);//4.对图片重新保存，file

                        if (type == 0) {

                            Glide.with(this).load(file).into(iv_front);
                            fontfile = file;
                        } else if (type == 1) {
                            Glide.with(this).load(file).into(iv_behind);
                            behindfile = file;
                        } else if (type == 2) {
                            Glide.with(this).load(file).into(iv_healt_font);
                            healthfontfile = file;
                        } else if (type == 3) {
                            Glide.with(this).load(file).into(iv_healt_behind);
                            healthbehindfile = file;
                        }
                    }
                }
                break;
            //选择照片
            case 92:
                // A pick without OK or without data leaves the slot as it was.
                if (resultCode == RESULT_OK && data != null) {
                    //data是返回的数据
                    Uri uri = data.getData();
                    if (uri != null) {
                        // MiPictureHelper turns the content Uri into a file path, because
                        // ImageUtils.getImageBitmap takes a path.
                        String filePath = MiPictureHelper.getPath(this, uri);
                        Bitmap bitmap = ImageUtils.getImageBitmap(filePath);//2.获得拍摄的图片
                        Bitmap bitmap1 = BitmapUtils.compressScale(bitmap);//3.对bitmap进行缩放
                        File file = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "", bitmap1);//4.对图片重新保存，file
                        if (type == 0) {

                            Glide.with(this).load(file).into(iv_front);
                            fontfile = file;
                        } else if (type == 1) {

                            Glide.with(this).load(file).into(iv_behind);
                            behindfile = file;
                        } else if (type == 2) {

                            Glide.with(this).load(file).into(iv_healt_font);
                            healthfontfile = file;
                        } else if (type == 3) {
                            Glide.with(this).load(file).into(iv_healt_behind);
                            healthbehindfile = file;

                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /***
     * 添加照片信息到个人信息
     */
    private void setPic(File fontfile, File behindfile, File healthfontfile, File healthbehindfile) {

        // Validation runs in this order: start date, end date, the status-4 rule, then date
        // ordering. Each failure shows a toast and re-enables the button, and no request is sent.
        String healthTime = start_time.getText().toString().trim();
        String healthTimeEnd = end_time.getText().toString().trim();

        if (StringUtils.isEmpty(healthTime)) {
            ToastUtil.showLongToast(getString(R.string.start_time));
            bt_login.setClickable(true);
            bt_login.setEnabled(true);
        } else if (StringUtils.isEmpty(healthTimeEnd)) {
            ToastUtil.showLongToast(getString(R.string.end_time));
            bt_login.setClickable(true);
            bt_login.setEnabled(true);
        } else if (status == 4 && (fontfile == null || behindfile == null || healthfontfile == null || healthbehindfile == null)) {
            ToastUtil.showLongToast("审核被拒后,需要重新上传所有健康证图片哦~");
            bt_login.setClickable(true);
            bt_login.setEnabled(true);
        } else if (Integer.parseInt(healthTime.replace("-", "")) >= Integer.parseInt(healthTimeEnd.replace("-", ""))) {
            ToastUtil.showLongToast(getString(R.string.time_error));
            bt_login.setClickable(true);
            bt_login.setEnabled(true);
        } else {

            // Collects the server type code of each filled slot, in slot order, each followed by a
            // comma. Filled slots 0 and 3 with codes A and D give "A,D,".
            StringBuilder sb = new StringBuilder();
            if (fontfile != null) {
                sb.append(loadPersonBean.getData().get(0).getPicList().get(0).getTypeCode() + ",");

            }
            if (behindfile != null) {
                sb.append(loadPersonBean.getData().get(0).getPicList().get(1).getTypeCode() + ",");
            }
            if (healthfontfile != null) {
                sb.append(loadPersonBean.getData().get(0).getPicList().get(2).getTypeCode() + ",");
            }
            if (healthbehindfile != null) {
                sb.append(loadPersonBean.getData().get(0).getPicList().get(3).getTypeCode() + ",");

            }

            Map<String, String> params = new HashMap<>();
            // With no new files, both code fields are empty strings, so the request updates only
            // the validity dates.
            if ((fontfile == null) && behindfile == null && (healthfontfile == null) && (healthbehindfile == null)) {
                params.put("typeCode", "");
                params.put("newTypeCode", "");
            } else {
                params.put("typeCode", sb.toString());
                params.put("newTypeCode", sb.toString());
            }

            params.put("token", token);
            params.put("urlType", "2");
            params.put("idCardNum", "");
            params.put("healthTime", healthTime);
            params.put("healthTimeEnd", healthTimeEnd);

            // Every text parameter, including the empty idCardNum, is placed before signing so the
            // signature covers it; the files are not part of the signed map.
            params.put("body", HttpConnect.signAll(params, this));

            PostFormBuilder builder = OkHttpUtils.post().url("https://erp.service.example/workerAPI/userApp/qualification").params(params);

            // All files share the part name "mFile" and are added in slot order, matching the
            // order of the codes in typeCode.
            if (fontfile != null) {
                builder.addFile("mFile", fontfile.toString(), fontfile);
            }
            if (behindfile != null) {
                builder.addFile("mFile", behindfile.toString(), behindfile);
            }
            if (healthfontfile != null) {
                builder.addFile("mFile", healthfontfile.toString(), healthfontfile);
            }
            if (healthbehindfile != null) {
                builder.addFile("mFile", healthbehindfile.toString(), healthbehindfile);
            }

            // Both callbacks re-enable the submit button first. Code "0" shows success and closes
            // the screen, "-1" shows the server message, "-3" or "3" drops the token, and any
            // other code asks the user to retry later.
            builder.build().execute(new StringCallback() {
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
                    PicBean picBean = new Gson().fromJson(response, PicBean.class);
                    Log.d("yzc", response.toString());

                    if (picBean.getCode().equals("0")) {
                        ToastUtil.showShortToast("上传成功");
                        finish();

                    } else if (picBean.getCode().equals("-1")) {
                        ToastUtil.showShortToast(picBean.getMsg());
                    } else if (picBean.getCode().equals("-3") || picBean.getCode().equals("3")) {
                        App.getInstance().removeToken(HealthAuthenActivity.this);
                    } else {
                        ToastUtil.showShortToast("上传失败，请稍后重试");
                    }
                }
            });
        }

    }


}
