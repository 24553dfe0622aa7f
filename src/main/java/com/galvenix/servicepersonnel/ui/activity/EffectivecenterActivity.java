/*
 * Shows an applicant's progress toward becoming service personnel and lets them change their
 * avatar. Each onResume posts the signed token to whetherAtt, and showSuccess turns the returned
 * codes into row labels while keeping the raw id, qualification and health codes for later
 * screens. Row clicks gate navigation on the labels already shown, and reuse one dialog to send
 * the user to the missing step first. The avatar path runs from the action sheet through camera or
 * album, then a 1:1 crop into cropFile, then a multipart upload in setPic; request codes 91, 92
 * and 93 link these steps in onActivityResult.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import com.galvenix.servicepersonnel.network.bean.EffectiveCenterBean;
import com.galvenix.servicepersonnel.network.bean.PicBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.Constants;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.shb.library.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 申请成为服务人员
 */
public class EffectivecenterActivity extends BaseActivity {

    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_basicInfo)
    TextView tv_basicInfo;
    @BindView(R.id.tv_idCard)
    TextView tv_idCard;
    @BindView(R.id.tv_aptitude)
    TextView tv_aptitude;
    @BindView(R.id.tv_work)
    TextView tv_work;
    @BindView(R.id.tv_health)
    TextView tv_health;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.remark)
    TextView remark;

    /**
     * Raw state codes from the last successful response, passed as extras to the id, qualification
     * and health screens. They stay empty until showSuccess runs.
     */
    private String idState = "";
    private String ziZhiState = "";
    private String heathState = "";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_id)
    LinearLayout ll_id;
    @BindView(R.id.ll_qua)
    LinearLayout ll_qua;
    @BindView(R.id.ll_health)
    LinearLayout ll_health;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.ll_nickname)
    LinearLayout ll_nickname;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    private String token;
    /**
     * Target file for the camera shot. It is written into the saved-instance bundle so the camera
     * result can still find it if the activity is recreated meanwhile.
     */
    private String uploadImagePath;
    /**
     * Single dialog reused by the row handlers. Each handler resets its title and OK listener
     * before showing it, so the last click decides where OK leads.
     */
    Dialog dialog;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    /**
     * Plain start with no extras; the screen reads all its state from the stored token and the
     * server.
     */
    public static void jumptoEffectivecenterActivity(Context context){
        Intent intent=new Intent(context,EffectivecenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // An empty token opens login, but initVariables neither returns early nor finishes the
        // activity, so setup continues and later requests carry an empty token.
        token = PreferencesHelper.getString("token","");
        if(StringUtils.isEmpty(token)){
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
        dialog = CutormDialog.showInfoDialog(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_effectivecenter);
        // Binding must follow setContentView, since the @BindView fields are looked up in that
        // layout.
        ButterKnife.bind(this);
        // Restores the camera and crop paths saved in onSaveInstanceState, so results for codes 91
        // and 93 can still be handled after recreation.
        if (savedInstanceState != null) {
            uploadImagePath = savedInstanceState.getString("uploadImagePath");
            String cropPath = savedInstanceState.getString("cropFile");
            if (cropPath != null) {
                cropFile = new File(cropPath);
            }
        }
    }

    @Override
    protected void loadData() {
        tv_title.setText("申请成为服务人员");
        // Only the loading state and retry hook are set here. The fetch itself happens in
        // onResume, and a retry after onError calls the same fetch again.
        loading.showLoading();
        // 监听
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                getDataFromNet();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the labels after the user returns from the info, id,
        // health or other screens.
        getDataFromNet();
    }

    // 联网请求数据
    private void getDataFromNet(){
        // 请求参数
        Map<String,String> params = new HashMap<>();
        // signAll sees a map holding only token, because its argument is evaluated before body is
        // put; the signature never covers itself.
        params.put("token",token);

        // 拼接
        params.put("body",HttpConnect.signAll(params,this));
        // The callback receives the raw JSON string. onError switches the loading layout to its
        // error view, from which the retry listener refetches.
        OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/whetherAtt").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
                loading.showError();
            }
            @Override
            public void onResponse(String response, int id) {
                // The loading view is dismissed for any response, including non-zero codes, before
                // the JSON is parsed.
                loading.showContent();

                EffectiveCenterBean efectiveCenterBean = new Gson().fromJson(response,EffectiveCenterBean.class);
                Log.d("yzc",response.toString());
                // Code 0 fills the screen, -1 shows the server message, -3 or 3 removes the stored
                // token through App, and anything else shows a generic error.
                if (efectiveCenterBean.getCode().equals("0")){
                    showSuccess(efectiveCenterBean.getData());
                }else if (efectiveCenterBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(efectiveCenterBean.getMsg());

                }else if (efectiveCenterBean.getCode().equals("-3")
                        || efectiveCenterBean.getCode().equals("3")){
                    // token失效或token为空
                    App.getInstance().removeToken(EffectivecenterActivity.this);
                }else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

            }
        });
    }


    // 请求成功,显示数据
    private void showSuccess(EffectiveCenterBean.DataBean data) {
        // An empty or null remark falls back to a fixed hint text.
        remark.setText(!TextUtils.isEmpty(data.getRemark()) ? data.getRemark() : "填写身份信息，并审核通过，离接单更进一步哦" );
            //头像
        if (data.getHead().endsWith("2")) {
            // The avatar branch tests endsWith("2") while the label below tests equals("2"). For a
            // head value such as "12", the image is shown and tv_head hidden, yet neither label
            // text is set.
            Glide.with(this).load(data.getHeadPic())
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_info).error(R.mipmap.user_info)
                    .into(iv_pic);
            iv_pic.setVisibility(View.VISIBLE);
            tv_head.setVisibility(View.GONE);
        }else {
            // Here only the image is hidden. tv_head visibility is left to the checks below and
            // stays as it was for values other than 1 and 2.
            iv_pic.setVisibility(View.GONE);
        }

        // With no nickname, the stored mobile number is shown instead.
        if (StringUtils.isEmpty(data.nickName)){
            tv_nickname.setText(PreferencesHelper.getString("mobile",""));
        }else {
            tv_nickname.setText(data.nickName);
        }
        if (data.getHead().equals("2")){
            tv_head.setText(R.string.update_suc);
            tv_head.setVisibility(View.GONE);
        }else if (data.getHead().equals("1")){
            tv_head.setText(R.string.unupdate);
            tv_head.setVisibility(View.VISIBLE);
        }

        //基础信息
        if (data.getBasicInfo().endsWith("2")){
            // A basic-info value ending in 2 reads 已填写, exactly 1 reads 未填写, and any other value
            // keeps the previous text. This label, not the raw code, is what the id, health and
            // qualification handlers compare against.
            tv_basicInfo.setText("已填写");
        }else if (data.getBasicInfo().equals("1")){
            tv_basicInfo.setText("未填写");
        }

        //身份认证
        tv_idCard.setText(getState(data.getIdCard()));
        // The raw code is kept as well, because later screens receive the code rather than the
        // label.
        idState = data.getIdCard();

        //资质认证
        tv_aptitude.setText(getState(data.getAptitude()));
        ziZhiState = data.getAptitude();

        //工作认证
        if (data.getWork().equals("2")){
            // Work status only has labels for 1 and 2. Other values leave tv_work unchanged, and
            // no raw code is kept for it.
            tv_work.setText(R.string.update_suc);
        }else if (data.getWork().equals("1")){
            tv_work.setText(R.string.unupdate);
        }

        //健康认证
        tv_health.setText(getState(data.getHealth()));
        heathState = data.getHealth();

    }

    /**
     * Maps a state code to its label: "1" 未认证, "2" 认证成功, "3" 认证中, "4" 认证失败. Null, empty or any
     * other code returns null, which setText shows as empty text; for example getState("5") gives
     * null.
     */
    private String getState(String type){
        String state = null;
        if (!StringUtils.isEmpty(type)){
            switch (type){
                case "1":
                    state = "未认证";
                    break;
                case "2":
                    state = "认证成功";
                    break;
                case "3":
                    state = "认证中";
                    break;
                case "4":
                    state = "认证失败";
                    break;
            }
        }
        return state;
    }

    // 上传照片
    @OnClick(R.id.ll_pic)
    void setLl_pic(View v){
        //动态申请读写存储卡的权限
        MPermissions.requestPermissions(EffectivecenterActivity.this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The action sheet opens right away. The storage result arrives later through
        // onRequestPermissionsResult and the proxy, and only a denial has a visible effect, a
        // toast.
        showHeadimgDialog();

    }

    //基本信息
    @OnClick(R.id.ll_info)
    void setLl_info(View v){
        InfoActivity.jumptoInfoActivity(this);
    }
    // 身份认证
    @OnClick(R.id.ll_id)
    void setLl_id(View v){
        // Gates on the displayed label: identity upload needs 已填写 in basic info. Otherwise the
        // shared dialog's OK leads to the info screen.
        if (tv_basicInfo.getText().toString().equals("已填写")){
            Bundle bundle = new Bundle();
            bundle.putString("idState",idState);
            startActivity(IdAuthenActivity.class,bundle);
        }else {
            dialog.show();
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            tv_title.setText("填写【基本信息】后才可上传哦");
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    InfoActivity.jumptoInfoActivity(EffectivecenterActivity.this);
                }
            });
        }
    }
    //昵称
    @OnClick(R.id.ll_nickname)
    void setLl_nickname(View v){
        // Code 10 is read back in onActivityResult to show the new nickname.
        startActivityForResult(NickNameActivity.class,10);
    }
    // 健康认证
    @OnClick(R.id.ll_health)
    void setLl_health(View v){
        // Any label other than exactly 未认证 opens the health screen. That includes an empty label
        // left by getState for a missing or unknown code.
        if (!tv_idCard.getText().toString().equals("未认证")){
            Bundle bundle = new Bundle();
            bundle.putString("heathState",heathState);
            startActivity(HealthAuthenActivity.class,bundle);
        }else {
            // The dialog names the earliest missing step: identity if basic info is filled, else
            // basic info. OK then opens that same step.
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            if (tv_basicInfo.getText().toString().equals("已填写"))
                tv_title.setText("填写【身份认证】后才可上传哦");
            else {
                tv_title.setText("填写【基本信息】后才可上传哦");
            }
            dialog.show();
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (tv_basicInfo.getText().toString().equals("已填写")){
                        Bundle bundle = new Bundle();
                        bundle.putString("idState",idState);
                        startActivity(IdAuthenActivity.class,bundle);
                    }else {
                        InfoActivity.jumptoInfoActivity(EffectivecenterActivity.this);
                    }
                }
            });
        }
    }
    // 资质认证
    @OnClick(R.id.ll_qua)
    void setLl_qua(View v){
        // Same gate and dialog routing as the health row, passing the qualification code instead.
        if (!tv_idCard.getText().toString().equals("未认证")){
            Bundle bundle = new Bundle();
            bundle.putString("ziZhiState",ziZhiState);
            startActivity(AptitudeAuthenActivity.class,bundle);
        }else {
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            if (tv_basicInfo.getText().toString().equals("已填写"))
                tv_title.setText("填写【身份认证】后才可上传哦");
            else
                tv_title.setText("填写【基本信息】后才可上传哦");
            dialog.show();
            dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (tv_basicInfo.getText().toString().equals("已填写")){
                        Bundle bundle = new Bundle();
                        bundle.putString("idState",idState);
                        startActivity(IdAuthenActivity.class,bundle);
                    }else {
                        InfoActivity.jumptoInfoActivity(EffectivecenterActivity.this);
                    }
                }
            });
        }

    }
    // 生活照
    @OnClick(R.id.ll_photo)
    void setLl_photo(View v){
            LifePictureActivity.jumptoLifePictureActivity(EffectivecenterActivity.this);
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v){
        finish();
    }


    /**
     * Builds a two-item sheet. The camera item needs the CAMERA permission on Android 6.0 and
     * later; the album item asks for no permission here.
     */
    private void showHeadimgDialog() {
        new ActionSheetDialog(this).builder().setCanceledOnTouchOutside(false).setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(EffectivecenterActivity.this, Manifest.permission.CAMERA);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                // Code 222 is handled directly in onRequestPermissionsResult,
                                // which starts the camera once it is granted.
                                ActivityCompat.requestPermissions(EffectivecenterActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only the first result is checked because exactly one permission was requested
                // under 222.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// Permission Granted
                    takePhotoByCamera();
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Every other code, including WRITE_EXTERNAL_STORAGE_REQUEST_CODE, goes to
                // MPermissions, which dispatches to the proxy's grant or denied.
                MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void takePhotoByCamera() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String SdCardPathDir = Constants.SDCARD_CACHDIR;
            // Without external storage nothing happens: no intent is started, and uploadImagePath
            // keeps its old value.
            if (StringUtils.hasSdcard()) {
                File fileDir = new File(SdCardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();// mkdirs创建多级目录
                }
                // A millisecond timestamp gives a fresh name per shot, e.g. <cache
                // dir>/1234567890123.png. The camera writes the image there through EXTRA_OUTPUT,
                // so code 91 relies on this field rather than the result intent.
                uploadImagePath = SdCardPathDir + "/" + System.currentTimeMillis() + ".png";
                Uri photoUri = Uri.fromFile(new File(uploadImagePath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, 91);
            }

        } catch (Exception e) {
            // Any failure while building or starting the intent, including no camera app, ends in
            // a short toast.
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * 选择本地图片
     */
    protected void pickPhotoByAlbum() {
        try {
            // Picks from the shared image store; the chosen item's Uri comes back in the result
            // intent under code 92.
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent, 92);

        } catch (RuntimeException e) {
            Toast.makeText(this, "手机未安装相册应用", Toast.LENGTH_SHORT).show();
        }
    }


    // ********裁剪照片**************************

    public void startPhotoZoom(Uri uri) {
        // Crops through the external crop action into a square 256 by 256 image. return-data is
        // false, so the output goes to cropFile instead of the result intent, and code 93 reads
        // that field.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);// outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true); // 去除黑边
        // A new timestamped path per crop keeps it apart from the camera shot, which may sit in
        // the same directory.
        String imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + ".png";

        File fileDir = new File(Constants.SDCARD_CACHDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        cropFile = new File(imagePath);
        intent.putExtra("output", Uri.fromFile(cropFile));

        startActivityForResult(intent, 93);
    }

    /**
     * Set in startPhotoZoom and restored in initViews. It must survive recreation because the crop
     * result itself holds no file.
     */
    private File cropFile;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // uploadImagePath may be null here. cropFile is only saved when set, matching the null
        // check on restore.
        outState.putString("uploadImagePath", uploadImagePath);
        if (cropFile != null) {
            outState.putString("cropFile", cropFile.getPath());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10:
                // The result code is not checked. A null result intent keeps the current nickname,
                // and an empty nickname falls back to the stored mobile number.
                if (data != null) {
                    String nickName = data.getStringExtra("nickName");
                    if (StringUtils.isEmpty(nickName))
                        tv_nickname.setText(PreferencesHelper.getString("mobile",""));
                    else
                        tv_nickname.setText(nickName);
                }
                break;
            case 91:
                // 拍照获取图片完成
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(uploadImagePath)) {
                    // The camera shot is cropped from the path set before launch, not from the
                    // result intent.
                    startPhotoZoom(Uri.fromFile(new File(uploadImagePath)));

                }

                break;
            case 92:
                // 相册选取图片完成
                if (resultCode == RESULT_OK && data != null) {
                    // The album Uri is passed straight to the crop step without copying.
                    Uri pickPhotoUri = data.getData();
                    if (pickPhotoUri != null) {
                        startPhotoZoom(pickPhotoUri);
                    }
                }

                break;
            case 93:
                // 裁剪图片完成
                if (resultCode == RESULT_OK) {
                    // Only a successful crop uploads. The file sent is whatever cropFile points to
                    // at this moment.
                    setPic(cropFile);
                }
                break;

            default:
                break;
        }
    }

    private void setPic(File file) {

        // Uses the same signing as the status fetch, with type 9 added before signing. The cropped
        // file is attached as the _file part.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("type","9");
        params.put("body",HttpConnect.signAll(params,this));
        OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/updatePersonInfo").params(params).addFile("_file",file.toString(),file).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                    // Upload failure only shows a toast; the loading layout is not touched.
                    ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                PicBean data = new Gson().fromJson(response, PicBean.class);
                if (data.getCode().equals("0")) {
                    ToastUtil.showShortToast("上传成功");
                    // The first URL in data is loaded as a circle into the avatar at once. The
                    // full status is then fetched again so the labels catch up.
                    Glide.with(EffectivecenterActivity.this).load(data.getData().get(0)).transform(new GlideCircleTransform(EffectivecenterActivity.this)).into(iv_pic);
                    getDataFromNet();
                    Intent intent = new Intent();
                    // The new image URL is handed back to the caller of this screen under result
                    // code 0.
                    intent.putExtra("img", data.getData().get(0));
                    setResult(0, intent);
                }else if (data.getCode().equals("-1")) {
                    ToastUtil.showShortToast(data.getMsg());
                }else if (data.getCode().equals("-3")
                        || data.getCode().equals("3")){
                    // token失效或token为空
                    App.getInstance().removeToken(EffectivecenterActivity.this);
                }else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * A grant needs no action, since the sheet is already open by the time the result arrives.
     */
    @PermissionGrant(WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdcardSuccess() {
    }

    @PermissionDenied(WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
    public void requestSdcardFailed() {
        // Runs when the proxy reports a denied storage request.
        ToastUtil.showShortToast(R.string.picture_jurisdiction);
    }
}
