/*
 * Edits one existing qualification certificate: its work type and its photo. `initVariables` reads
 * the token and the existing record from the intent: old type code, image URL, status and reason
 * text. `initViews` shows these, and `loadData` fetches the list of work types for the chooser
 * dialog. A new photo comes from the camera (request 91) or the album (request 92), is compressed
 * into a file kept in `file`, and `setInfotoNet` posts the old and new type codes with that file.
 * A status of 3 locks the record: the send button is hidden and tapping the photo only shows a
 * toast.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galvenix.servicepersonnel.network.bean.WorkLevelBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.dialog.ChooseNumDialog;
import com.galvenix.servicepersonnel.util.BitmapUtils;
import com.galvenix.servicepersonnel.util.Constants;
import com.galvenix.servicepersonnel.util.ImageUtils;
import com.galvenix.servicepersonnel.util.MiPictureHelper;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.galvenix.shb.library.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class XiuGaiCertificateActivity extends Activity {
    @BindView(R.id.add_pic)
    ImageView add_picadd_pic;
    @BindView(R.id.ll_worktyoe)
    LinearLayout ll_worktyoe;
    @BindView(R.id.tv_worktype)
    TextView tv_worktype;
    /**
     * Work type names in server order, shown by `ChooseNumDialog`. Index i here matches index i in
     * `worktypelist`, which lets a dialog position be mapped back to a type code.
     */
    private ArrayList sworktypelist;
    private List<WorkLevelBean.DataBean> worktypelist;
    private String token;
    /**
     * Stays null until the user picks a work type. `setInfotoNet` then falls back to
     * `oldtypeCode`.
     */
    private String typeCode;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_cause_content)
    TextView tv_cause_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from the "status" extra, default 0. The value 3 marks an approved record, as the
     * comment in `initViews` notes.
     */
    private int status;
    private String content;
    private String imgUrl;
    private ChooseNumDialog dailog;
    private String oldtypeCode;

    public static void startAddCertificateActivity(Context context) {
        Intent intent = new Intent(context, XiuGaiCertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters. `initViews` uses `imgUrl`, `status` and `content` set by
        // `initVariables`, and `loadData` uses `tv_title`, which `initViews` binds.
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        // With no token, this only shows a toast and opens login. This activity is not finished
        // and keeps loading.
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
        oldtypeCode = getIntent().getStringExtra("oldtypeCode");
        imgUrl = getIntent().getStringExtra("imgUrl");
        status = getIntent().getIntExtra("status", 0);
        content = getIntent().getStringExtra("content");
    }

    protected void initViews(Bundle savedInstanceState) {
        // `requestWindowFeature` must come before `setContentView`, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiugai_certificate);
        Tools.setToolBar(this);
        ButterKnife.bind(this);
        // Shows the current certificate image from the URL passed in. It is replaced once a new
        // photo is chosen.
        Glide.with(this).load(imgUrl).into(add_picadd_pic);
        tv_worktype.setText(getIntent().getStringExtra("name"));//认证工种
        if (status != 3) {//不是认证通过的
            bt_send.setVisibility(View.VISIBLE);
        } else {
            bt_send.setVisibility(View.GONE);
        }
        // When no reason text was passed, the layout's own text for `tv_cause_content` stays.
        if (!StringUtils.isEmpty(content)) {
            tv_cause_content.setText(content);
        }
    }

    protected void loadData() {
        tv_title.setText("修改资质认证");
        sworktypelist = new ArrayList<>();
        worktypelist = new ArrayList<>();
        getDataFromNet();
    }

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // `signAll` is computed over the params before "body" is added, so the signature does not
        // cover itself.
        String body = HttpConnect.signAll(params, this);
        params.put("body", body);
        PostFormBuilder builder = OkHttpUtils.post().url("https://erp.servicehub.example/workerAPI/personnelApp/queryWorkTypeLevels")
                .params(params);
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {

                WorkLevelBean workLevelBean = new Gson().fromJson(response, WorkLevelBean.class);
                // Response codes: "0" fills the chooser, "-3" clears the stored login through
                // `App.removeToken`, "-1" shows the server's message, and any other code shows a
                // generic error.
                if (workLevelBean.getCode().equals("0")) {//成功
                    showSuccess(workLevelBean.getData());
                } else if (workLevelBean.getCode().equals("-3")) {
                    App.getInstance().removeToken(XiuGaiCertificateActivity.this);
                } else if (workLevelBean.getCode().equals("-1")) {
                    ToastUtil.showLongToast(workLevelBean.getMsg());
                } else {
                    ToastUtil.showShortToast(getResources().getString(R.string.request_other_error));
                }
            }
        });
    }

    private void showSuccess(List<WorkLevelBean.DataBean> data) {
        // Names are appended in the same order as `data` is added below, which keeps the two lists
        // index-aligned.
        for (int i = 0; i < data.size(); i++) {
            sworktypelist.add(data.get(i).getName());
        }

        worktypelist.addAll(data);
        // The dialog exists only after a successful fetch. Until then, tapping the work-type row
        // does nothing.
        dailog = new ChooseNumDialog(this, sworktypelist);
    }


    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }


    @OnClick(R.id.add_pic)
    void setAdd_picadd_pic(View v) {
        // An approved record cannot get a new photo, so a toast is shown instead of the picker.
        if (status == 3) {
            ToastUtil.showShortToast(R.string.shenhe_tongguo);
        } else {
            showHeadimgDialog();
        }
    }

    @OnClick(R.id.bt_send)
    void setBt_send(View v) {
        setInfotoNet();
    }

    private void setInfotoNet() {//设置用户信息到网络
        // With no new selection, the old code is sent as both old and new type code.
        if (StringUtils.isEmpty(typeCode)) {
            typeCode = oldtypeCode;
        }
        // Appending a comma and deleting the last character leaves the code unchanged: "A1"
        // becomes "A1," and then "A1" again.
        StringBuilder sb = new StringBuilder();
        sb.append(typeCode + ",");
        sb.deleteCharAt(sb.length() - 1);
        StringBuilder oldTypeCodes = new StringBuilder();
        oldTypeCodes.append(oldtypeCode + ",");
        oldTypeCodes.deleteCharAt(oldTypeCodes.length() - 1);

        // The button is disabled for one second to block double submits. The posted runnable
        // re-enables it whether or not the request has finished.
        bt_send.setEnabled(false);
        bt_send.postDelayed(new Runnable() {
            @Override
            public void run() {
                bt_send.setEnabled(true);
            }
        }, 1000);

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("typeCode", oldTypeCodes.toString());//旧的
        params.put("newTypeCode", sb.toString());//新的
        // The remaining fields are fixed: "urlType" is "3", and the ID number and health dates are
        // sent empty.
        params.put("urlType", "3");
        params.put("idCardNum", "");
        params.put("healthTime", "");
        params.put("healthTimeEnd", "");
        String body = HttpConnect.signAll(params, this);
        params.put("body", body);


        PostFormBuilder builder = OkHttpUtils.post().url("https://erp.servicehub.example/workerAPI/userApp/qualification").params(params);
        // The photo part is added only when a new image was produced. Otherwise the request
        // carries only the type codes. The file's full path is used as the part's file name.
        if (file != null) {
            builder.addFile("mFile", file.toString(), file);
        }

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PicBean picBean = new Gson().fromJson(response, PicBean.class);
                Log.d("yzc", response.toString());
                if (picBean.getCode().equals("0")) {
                    ToastUtil.showShortToast("上传成功");
                    finish();
                } else if (picBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(picBean.getMsg());
                } else if (picBean.getCode().equals("-3") || picBean.getCode().equals("3")) {
                    App.getInstance().removeToken(XiuGaiCertificateActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });

    }


    @OnClick(R.id.ll_worktyoe)
    void setLl_worktype(View v) {//工种选择
        if (dailog != null) {
            dailog.setCanceledOnTouchOutside(false);
            // The listener is set again on every open. Only the three-argument callback acts: it
            // shows the chosen name and uses the index to take `typeCode` from `worktypelist`.
            dailog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
                @Override
                public void setAffirmClickListener(ChooseNumDialog dialog, String num) {
                }

                @Override
                public void setAffirmClickListener(ChooseNumDialog dialog, String num, int typepostion) {
                    tv_worktype.setText(num);
                    typeCode = worktypelist.get(typepostion).typeCode;
                    dialog.dismiss();
                }

                @Override
                public void setCancelClickListener(ChooseNumDialog dialog) {
                    dialog.dismiss();
                }
            });
            dailog.show();
        }
    }


    private void showHeadimgDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // From Android M on, camera permission is checked at runtime. If it is
                        // missing, the request's result arrives in `onRequestPermissionsResult`,
                        // which starts the camera when it is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCameraPermission = ContextCompat.checkSelfPermission(XiuGaiCertificateActivity.this,
                                    Manifest.permission.CAMERA);
                            if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(XiuGaiCertificateActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                                return;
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

    /**
     * Ties the camera permission request to its handling in `onRequestPermissionsResult`.
     */
    private static final int REQUEST_CODE_ASK_CAMERA = 222;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // `grantResults` can be empty if the permission dialog is interrupted, so the
                // length is checked before indexing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoByCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 打开照相机
     */
    private void takePhotoByCamera() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 1.声明一个文件夹
            String SD_Path = Constants.SDCARD_CACHDIR;
            // With no SD card, no intent is started and `uploadImagePath` keeps its previous
            // value. The camera writes the full-size photo to the timestamped path, which case 91
            // reads back.
            if (StringUtils.hasSdcard()) {
                File dirs = new File(SD_Path);
                if (!dirs.exists()) {
                    dirs.mkdirs();
                }
                // 2.文件地址
                uploadImagePath = SD_Path + "/" + System.currentTimeMillis()
                        + ".png";
                // 3.文件名字产生
                Uri origUri = Uri.fromFile(new File(uploadImagePath));
                // 4.传入文件
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
                // 5.启动图像选择拍摄
                startActivityForResult(openCameraIntent,
                        91);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery for external images. The chosen content `Uri` returns under request code
     * 92.
     */
    protected void pickPhotoByAlbum() {
        try {
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent,
                    92);// 启动系统相册
        } catch (RuntimeException re) {
            // Reached when no app can handle `ACTION_PICK`. `ActivityNotFoundException` is a
            // `RuntimeException`, so the catch above covers it.
            Toast.makeText(XiuGaiCertificateActivity.this, "手机未安装相册应用",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the system crop activity for a 1:1 crop scaled to 256 by 256 pixels. It writes the crop
     * to a new timestamped file in the cache directory, keeps that file as `file`, and uses
     * request code 93.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);

        /*图片的存储地址*/
        String imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis()
                + ".png";
        File dirs = new File(Constants.SDCARD_CACHDIR);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        Glide.with(this).load(imagePath).into(add_picadd_pic);
        file = new File(imagePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        startActivityForResult(intent, 93);
    }

    private File file;
    private String uploadImagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 91:
                // The empty-path check skips decoding when no capture path was ever set, for
                // example when there was no SD card.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(uploadImagePath)) {
                    Bitmap newBitmap = ImageUtils.getImageBitmap(uploadImagePath);
                    // The captured image is decoded from disk, shrunk by
                    // `BitmapUtils.compressScale`, and saved under a timestamp name. That saved
                    // file replaces `this.file` and is what `setInfotoNet` uploads.
                    File file = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "", BitmapUtils.compressScale(newBitmap));
                    this.file = file;
                    Glide.with(this)
                            .load(file)
                            .into(add_picadd_pic);
                }
                break;
            case 92:
                if (resultCode == RESULT_OK && data != null) {
                    Uri pickphotoUri = data.getData();
                    if (pickphotoUri != null) {
                        // `MiPictureHelper.getPath` turns the content `Uri` into a file path,
                        // because `ImageUtils.getImageBitmap` reads from a path.
                        String mImagePath = MiPictureHelper.getPath(this, pickphotoUri);
                        Bitmap newBitmap = ImageUtils.getImageBitmap(mImagePath);

                        File file = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "", BitmapUtils.compressScale(newBitmap));
                        this.file = file;
                        Glide.with(this)
                                .load(file)
                                .into(add_picadd_pic);
                    }
                }
                break;
            // Any other request code, including the crop's 93, is ignored here.
            default:
                break;
        }
    }

}
