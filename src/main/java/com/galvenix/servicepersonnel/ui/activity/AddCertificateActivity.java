/*
 * Lets a signed-in worker upload one qualification photo for a chosen work type. On creation it
 * reads the token, binds the views and fetches the work-type levels, whose names fill a
 * ChooseNumDialog; picking an entry sets typeCode from the matching bean. The photo comes from the
 * camera or the album and is compressed into a new file in onActivityResult. A non-null file lets
 * the send button reach setInfotoNet, which posts typeCode and the photo as a multipart form and
 * closes the screen on code "0".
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

public class AddCertificateActivity extends Activity {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.add_pic)
    ImageView add_picadd_pic;
    @BindView(R.id.ll_worktyoe)
    LinearLayout ll_worktyoe;
    @BindView(R.id.tv_worktype)
    TextView tv_worktype;
    /**
     * Work-type names shown by the dialog; index i here matches index i of worktypelist, which is
     * how a picked position maps back to a typeCode.
     */
    private ArrayList sworktypelist;
    private List<WorkLevelBean.DataBean> worktypelist;
    /**
     * Created only after a successful work-type load; while it is null, tapping the work-type row
     * does nothing.
     */
    private ChooseNumDialog dailog;
    /**
     * typeCode of the picked work type; setInfotoNet refuses to send while it is empty.
     */
    private String typeCode;
    private String token;
    /**
     * Photo to upload, set only in onActivityResult after a camera or album result; setBt_send
     * proceeds only while it is non-null.
     */
    private File file;
    /**
     * Path the camera is told to write to, kept so the camera result, which carries no data, can
     * be read back from disk.
     */
    private String uploadImagePath;

    /**
     * Plain launcher with no extras; everything else the screen needs comes from preferences and
     * the network.
     */
    public static void startAddCertificateActivity(Context context){
        Intent intent = new Intent(context,AddCertificateActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the token must be read before loadData sends it, and the views must be
        // bound before loadData sets the title.
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    protected void initVariables() {
        token = PreferencesHelper.getString("token", "");
        // An empty token shows a toast and opens login, but onCreate still goes on to initViews
        // and loadData.
        if(StringUtils.isEmpty(token)){
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
    }

    protected void initViews(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_certificate);
        Tools.setToolBar(this);
        // ButterKnife.bind comes after setContentView and fills the annotated fields through
        // AddCertificateActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    protected void loadData() {
        tv_title.setText("上传资质认证");
        // Both lists are created before the request is sent, so showSuccess can append to them
        // when the response arrives.
        sworktypelist = new ArrayList();
        worktypelist = new ArrayList<>();
        getDataFromNet();
    }

    private void getDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("body", HttpConnect.signAll(params,this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/personnelApp/queryWorkTypeLevels")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        WorkLevelBean workLevelBean = new Gson().fromJson(response, WorkLevelBean.class);
                        // Success for this endpoint is code "0". "-1" shows the server's message,
                        // "-3" or "3" goes to App.removeToken, and any other code gets the generic
                        // error string.
                        if (workLevelBean.getCode().equals("0")) {
                            showSuccess(workLevelBean.getData());
                        } else if (workLevelBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(workLevelBean.getMsg());
                        } else if (workLevelBean.getCode().equals("-3") || workLevelBean.getCode().equals("3")) {
                            App.getInstance().removeToken(AddCertificateActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void showSuccess(List<WorkLevelBean.DataBean> data) {
        // Names are added in the same order as data, then the beans are appended, so index i of
        // both lists names the same work type; for example, picking position 2 in the dialog reads
        // worktypelist.get(2).typeCode.
        for (int i = 0; i < data.size(); i++) {
            sworktypelist.add(data.get(i).getName());
        }
        worktypelist.addAll(data);
        // The dialog is built from the name list and is only created here, after data has arrived.
        dailog = new ChooseNumDialog(AddCertificateActivity.this, sworktypelist);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick(R.id.add_pic)
    void setAdd_picadd_pic(View view) {
        showHeadimgDialog();
    }

    @OnClick(R.id.bt_send)
    void setBt_send(View view) {
        // Without a photo no request is sent, and the toast asks for one.
        if(file != null)
            setInfotoNet();
        else
            ToastUtil.showLongToast(getString(R.string.upload_pic));
    }

    private void setInfotoNet() {
        if (StringUtils.isEmpty(typeCode)) {
            ToastUtil.showShortToast("请选择工种");
            return;
        }
        // setBt_send only calls this with file set, so the builder always ends in a comma that
        // deleteCharAt removes. For typeCode "A1" the text goes from "A1," to "A1", the same value
        // as newTypeCode.
        StringBuilder sb = new StringBuilder();
        if(file != null){
            sb.append(typeCode+",");
        }
        sb.deleteCharAt(sb.length() - 1);
        // The button stays disabled until onError or onResponse re-enables it, so a second tap
        // can't start another upload while one is in flight.
        bt_send.setClickable(false);
        bt_send.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("typeCode", sb.toString());
        params.put("newTypeCode", typeCode);
        // Fixed values for this upload: urlType "3", plus blank ID-card and health-date fields.
        params.put("urlType", "3");
        params.put("idCardNum", "");
        params.put("healthTime", "");
        params.put("healthTimeEnd", "");
        // signAll runs over the text params only; the photo is added to the form afterwards and is
        // not part of what signAll receives.
        params.put("body", HttpConnect.signAll(params,this));
        PostFormBuilder pfb = OkHttpUtils.post()
                .url("https://api.example/workerAPI/userApp/qualification")
                .params(params);
        if(file != null)
            pfb.addFile("mFile", file.toString(), file);
        pfb.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure only re-enables the button; no message is shown.
                        bt_send.setClickable(true);
                        bt_send.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        bt_send.setClickable(true);
                        bt_send.setEnabled(true);
                        PicBean picBean = new Gson().fromJson(response, PicBean.class);
                        if (picBean.getCode().equals("0")) {
                            ToastUtil.showShortToast("上传成功");
                            AddCertificateActivity.this.finish();
                        } else if (picBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(picBean.getMsg());
                        } else if (picBean.getCode().equals("-3") || picBean.getCode().equals("3")) {
                            App.getInstance().removeToken(AddCertificateActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @OnClick(R.id.ll_worktyoe)
    void setLl_worktype(View view) {
        if (dailog != null) {
            dailog.setCanceledOnTouchOutside(false);
            // The listener is set again on every tap before the dialog shows. Only the
            // three-argument callback acts: it takes the display text and the position used to
            // look up typeCode.
            dailog.setTimerDialogClickListener(new ChooseNumDialog.TimerDialogClickListener() {
                @Override
                public void setAffirmClickListener(ChooseNumDialog dialog, String num) {

                }

                @Override
                public void setAffirmClickListener(ChooseNumDialog dialog, String number, int position) {
                    tv_worktype.setText(number);
                    typeCode = worktypelist.get(position).typeCode;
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
        new ActionSheetDialog(this).builder().setCanceledOnTouchOutside(false).setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Below Android M the runtime check is skipped. From M on, a missing
                        // camera permission is requested with code 222, and
                        // onRequestPermissionsResult resumes the capture once it is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(AddCertificateActivity.this, Manifest.permission.CAMERA);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(AddCertificateActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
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
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only the first result is checked, since a single permission was requested; any
                // other request code goes to the superclass.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//申请成功，可以拍照
                    takePhotoByCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void takePhotoByCamera() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String SdCardPathDir = Constants.SDCARD_CACHDIR;
            // With no SD card nothing is launched and no message is shown.
            if (StringUtils.hasSdcard()) {
                File fileDir = new File(SdCardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The file name uses the current time in milliseconds, so each capture gets a new
                // file; the camera writes the image to this path through EXTRA_OUTPUT.
                uploadImagePath = SdCardPathDir + "/" + System.currentTimeMillis() + ".png";
                Uri photoUri = Uri.fromFile(new File(uploadImagePath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Request code 91 pairs with the camera branch in onActivityResult.
                startActivityForResult(openCameraIntent,
                        91);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void pickPhotoByAlbum() {
        try {
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent, 92);
        } catch (RuntimeException e) {
            Toast.makeText(this, "手机未安装相册应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例
        intent.putExtra("scale", true);

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY是剪裁图片的宽高
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        String path =  Constants.SDCARD_CACHDIR;
        String imagePath = path + "/"+System.currentTimeMillis()+".png";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        Glide.with(this).load(imagePath).into(add_picadd_pic);
        file = new File(imagePath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 93);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 91:
                // A cancelled capture leaves file unchanged.
                if (resultCode == RESULT_OK) {
                    // The image is read back from uploadImagePath, scaled by
                    // BitmapUtils.compressScale and saved as a new file named by the current time.
                    // That saved file, not the camera's original, becomes the upload.
                    if (!TextUtils.isEmpty(uploadImagePath)) {
                        Bitmap bitmap = ImageUtils.getImageBitmap(uploadImagePath);
                        File file = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "", BitmapUtils.compressScale(bitmap));
                        this.file = file;
                        Glide.with(this).load(file).into(add_picadd_pic);
                    }
                }
                break;
            case 92:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri pickPhotoUri = data.getData();
                        if (pickPhotoUri != null) {
                            // The album returns a content Uri, which MiPictureHelper.getPath turns
                            // into a file path before the same read, compress and save steps as
                            // the camera branch.
                            String filePath = MiPictureHelper.getPath(this, pickPhotoUri);
                            Bitmap bitmap = ImageUtils.getImageBitmap(filePath);
                            File file = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "", BitmapUtils.compressScale(bitmap));
                            this.file = file;
                            Glide.with(this).load(file).into(add_picadd_pic);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


}
