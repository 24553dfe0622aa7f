/*
 * Lets a signed-in worker view and resubmit the front and back ID-card images together with the ID
 * number. On load it queries the server for the stored pictures, status and note, fills the views,
 * and locks image editing and hides submit when status is 3. Tapping an image sets `type` to front
 * or back and opens a camera/album sheet. The result returns through onActivityResult, is
 * compressed into a new file and kept in frontcropFile or behindcropFile. Submit validates the
 * number and the file rules, builds a type-code list from the queried picture list, and posts the
 * number plus any new files as a multipart form, closing on success.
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
import android.widget.Button;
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
import com.galvenix.servicepersonnel.network.bean.LoadPersonBean;
import com.galvenix.servicepersonnel.network.bean.LoadPersonMessageBean;
import com.galvenix.servicepersonnel.network.bean.PicBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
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

/**
 * 身份证认证
 */

public class IdAuthenActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.tv_cause_content)
    TextView tv_cause_content;
    @BindView(R.id.iv_behind)
    ImageView iv_behind;
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from preferences in initVariables and sent as the first parameter of every request
     * below.
     */
    private String token;
    /**
     * Null until a picture is taken or chosen for this side; non-null means setPic attaches it as
     * a new file and adds its type code.
     */
    private File frontcropFile;//正面照裁剪后的头像
    private File behindcropFile;//反面照裁剪后的头像
    /**
     * Routes the next picked image: 0 fills iv_front and frontcropFile, 1 fills iv_behind and
     * behindcropFile; set by the image taps before the dialog opens.
     */
    private int type = 0;//设置默认的图像为正面图像
    /**
     * Server URLs of the already stored front and back images, filled only when the response gives
     * a non-empty URL.
     */
    private String oneurl;
    private String twourl;
    /**
     * Response of getPicImg, null until that request answers; image taps do nothing while it or
     * its data is null, and setPic reads type codes from it.
     */
    LoadPersonMessageBean loadPersonBean;
    /**
     * Path the camera writes its full image to; case 91 of onActivityResult reads the bitmap back
     * from here.
     */
    private String uploadImagePath;
    /**
     * Set to true only in showSuccessloadPic, when both returned picture URLs are empty; then
     * submit demands both new files.
     */
    private boolean isFirst=false;//是否首次上传身份证
    /**
     * Overwritten in initVariables with the intent extra, which is null when the launcher below
     * was used, since it adds no extra.
     */
    private String idState="";
    /**
     * Copied from the first data entry of the picture query: 3 hides submit and blocks image taps,
     * 4 makes setPic require both new images.
     */
    int status=0;//初始值
    public static void jumptoIdAuthenActivity(Context context) {
        Intent intent = new Intent(context, IdAuthenActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initVariables() {
        // An empty token shows a toast and opens login, but the method goes on, so idState is
        // still read and the activity stays created.
        token = PreferencesHelper.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
        }
        idState=getIntent().getStringExtra("idState");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_id_authen);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("身份证认证");
        // The query is asynchronous; loadPersonBean stays null, and image taps stay inert, until
        // its response is parsed.
        getPicImg();//请求证件相关信息
        RxPermissions permissions = new RxPermissions(this);
        // Runs alongside the picture query; only on grant is the picture library's cache directory
        // cleared, a refusal just shows a toast.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            //当选择拍照后会在选择相册 需清理拍照的临时路径属性
                            PictureFileUtils.deleteCacheDirFile(IdAuthenActivity.this);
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

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick(R.id.iv_front)
    void setIv_front(View view) {
        // Only the first data entry's status is checked; with status 3 a toast is shown instead of
        // the dialog.
        if (null!=loadPersonBean && null!=loadPersonBean.getData()){
          if (loadPersonBean.getData().get(0).getStatus()!=3){
              type = 0;//正面
              showHeadimgDialog();
          }else {
              ToastUtil.showShortToast(R.string.shenhe_tongguo);
          }
        }

    }

    @OnClick(R.id.iv_behind)
    void setIv_behind(View view) {
        if (null!=loadPersonBean && null!=loadPersonBean.getData()){
            if (loadPersonBean.getData().get(0).getStatus()!=3){
                type = 1;//反面
                showHeadimgDialog();
            }else {
                ToastUtil.showShortToast(R.string.shenhe_tongguo);
            }
        }
    }

    /**
     * Posts the token, parses a LoadPersonBean and passes it to showSuccessload on code "0", with
     * the same code handling as getPicImg.
     */
    private void getPersonInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The body value is computed from the map as filled so far, so it must be put last;
        // entries added after it would not reach signAll.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/personnelApp/loadPerson").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                LoadPersonBean loadPersonBean = new Gson().fromJson(response, LoadPersonBean.class);
                if (loadPersonBean.getCode().equals("0")) {
                    if (loadPersonBean != null) {
                        showSuccessload(loadPersonBean);
                    }
                } else if (loadPersonBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(loadPersonBean.getMsg());
                } else if (loadPersonBean.getCode().equals("-3") || loadPersonBean.getCode().equals("3")) {
                    // Codes "-3" and "3" both make App drop the stored token for this activity.
                    App.getInstance().removeToken(IdAuthenActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

            }
        });
    }
    //查询上传身份证的图片
    private void getPicImg(){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Same urlType value that setPic sends with the submission.
        params.put("urlType", "1");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post().url("https://erp.service.example/workerAPI/userApp/queryApprovalPic").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("yzc",response.toString());
                // Stored in the field rather than a local, so later taps and setPic work on this
                // response.
                loadPersonBean = new Gson().fromJson(response, LoadPersonMessageBean.class);
                // The note, status and button visibility come from the first entry and are applied
                // before the response code is checked.
                if (null!=loadPersonBean.getData()&&loadPersonBean.getData().get(0)!=null){
                    if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).content)){
                        tv_cause_content.setText(loadPersonBean.getData().get(0).content);}//设置未通过的说明
                        status = loadPersonBean.getData().get(0).getStatus();

                        if (loadPersonBean.getData().get(0).getStatus()==3){
                            bt_login.setVisibility(View.GONE);
                        }else {
                            bt_login.setVisibility(View.VISIBLE);
                        }

                }

                // Only code "0" fills the ID number and images; "-1" shows the server message,
                // "-3" or "3" drop the token, anything else a generic toast.
                if (loadPersonBean.getCode().equals("0")) {
                    if (loadPersonBean != null) {
                        showSuccessloadPic(loadPersonBean);
                    }
                } else if (loadPersonBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(loadPersonBean.getMsg());
                } else if (loadPersonBean.getCode().equals("-3") || loadPersonBean.getCode().equals("3")) {
                    App.getInstance().removeToken(IdAuthenActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }

            }
        });
    }

    private void showSuccessload(LoadPersonBean loadPersonBean) {
        // Index 0 of the IdCard list goes to the front image and index 1 to the back, each only
        // when its URL is non-empty.
        if (!StringUtils.isEmpty(loadPersonBean.getData().getIdCardNum())) {
            et_id.setText(loadPersonBean.getData().getIdCardNum());
        }

        if (null != loadPersonBean.getData().getPics() && loadPersonBean.getData().getPics().getIdCard() != null && loadPersonBean.getData().getPics().getIdCard().size() > 0) {
            if (!StringUtils.isEmpty(loadPersonBean.getData().getPics().getIdCard().get(0).getUrl())) {
                oneurl = loadPersonBean.getData().getPics().getIdCard().get(0).getUrl();
                Glide.with(this).load(loadPersonBean.getData().getPics().getIdCard().get(0).getUrl()).into(iv_front);
            }
            if (!StringUtils.isEmpty(loadPersonBean.getData().getPics().getIdCard().get(1).getUrl())) {
                twourl = loadPersonBean.getData().getPics().getIdCard().get(1).getUrl();
                Glide.with(this).load(loadPersonBean.getData().getPics().getIdCard().get(1).getUrl()).into(iv_behind);
            }
            if (!StringUtils.isEmpty(oneurl) && !StringUtils.isEmpty(twourl)) {
            }
        }

    }
    private void showSuccessloadPic(LoadPersonMessageBean loadPersonBean) {
        // Same layout as showSuccessload but over the first entry's picList: index 0 is the front,
        // index 1 the back.
        if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).idCardNum)) {
            et_id.setText(loadPersonBean.getData().get(0).idCardNum);
        }

        if (loadPersonBean.getData().get(0).getPicList() != null && loadPersonBean.getData().get(0).getPicList().size() > 0) {
            // Example: both URLs empty sets isFirst and loads nothing, so both views keep their
            // layout image and submit requires two new files.
            if (StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(0).getUrl())&&StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(1).getUrl())){
                isFirst=true;
            }
            if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(0).getUrl())) {
                oneurl = loadPersonBean.getData().get(0).getPicList().get(0).getUrl();
                Glide.with(this).load(loadPersonBean.getData().get(0).getPicList().get(0).getUrl()).into(iv_front);
            }
            if (!StringUtils.isEmpty(loadPersonBean.getData().get(0).getPicList().get(1).getUrl())) {
                twourl = loadPersonBean.getData().get(0).getPicList().get(1).getUrl();
                Glide.with(this).load(loadPersonBean.getData().get(0).getPicList().get(1).getUrl()).into(iv_behind);
            }
        }
    }

    @OnClick(R.id.bt_login)
    void setBt_login(View view) {
       // Front is checked first, so with neither file picked only the front prompt appears.
       if (isFirst){//首次上传, 正反面都必须有
           if (null==frontcropFile){
               ToastUtil.showLongToast("请拍身份证正面");
           }
           else if (null==behindcropFile){
               ToastUtil.showLongToast("请拍身份证反面");
           }else {
               setPic(frontcropFile, behindcropFile);
           }
       }else {//已经上传过
           // Once images exist on the server, setPic is called with whatever files were picked,
           // none included; setPic still applies the status 4 rule.
           if (null==frontcropFile&&behindcropFile==null){
               setPic(frontcropFile, behindcropFile);//不管有没有上传头像,都可以提交
           }else {
               setPic(frontcropFile, behindcropFile);
           }
       }
    }

    /**
     * The camera option checks the runtime permission on API 23 and above with request code 222,
     * which onRequestPermissionsResult matches; below 23 it opens the camera directly.
     */
    private void showHeadimgDialog() {
        new ActionSheetDialog(this).builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .addSheetItem("拍照", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(IdAuthenActivity.this, Manifest.permission.CAMERA);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(IdAuthenActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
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
                // On grant the camera opens at once; `type` still holds the side tapped before the
                // dialog.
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
     * Launches the camera with request code 91, writing to a millisecond-named file under
     * Constants.SDCARD_CACHDIR; without an SD card nothing is launched and no message is shown.
     */
    private void takePhotoByCamera() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String SdCardPathDir = Constants.SDCARD_CACHDIR;
            if (StringUtils.hasSdcard()) {
                File fileDir = new File(SdCardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // Kept in a field because the result handler has no other way to find the image
                // written to this path.
                uploadImagePath = SdCardPathDir + "/" + System.currentTimeMillis() + ".png";
                Uri photoUri = Uri.fromFile(new File(uploadImagePath));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, 91);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 92; a RuntimeException from startActivityForResult, such as no app handling
     * ACTION_PICK, shows a toast instead.
     */
    protected void pickPhotoByAlbum() {
        try {
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhotoIntent, 92);
        } catch (RuntimeException e) {
            Toast.makeText(this, "手机未安装相册应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a 1:1 crop intent with 256 by 256 output to a new millisecond-named file, assigns
     * that file to the side given by `type` before launching, and starts it with request code 93.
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
        intent.putExtra("scaleUpIfNeeded",true);//黑边
        String imagePath = Constants.SDCARD_CACHDIR + "/" + System.currentTimeMillis() + ".png";
        File fileDir = new File(Constants.SDCARD_CACHDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        if (type == 0) {
            Glide.with(this).load(imagePath).into(iv_front);
            frontcropFile = new File(imagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(frontcropFile));
        } else if (type == 1) {
            Glide.with(this).load(imagePath).into(iv_behind);
            behindcropFile = new File(imagePath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(behindcropFile));
        }
        startActivityForResult(intent, 93);

    }

    /**
     * Cases 91 and 92 end the same way: load the bitmap, compressScale it, save under a
     * millisecond name and store the new file for the side in `type`; a cancelled result keeps the
     * previous file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 91://相机拍照返回
                // Needs the path set by takePhotoByCamera; the returned intent is not read for the
                // camera result.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(uploadImagePath)) {
                    Bitmap bitmap = ImageUtils.getImageBitmap(uploadImagePath);
                    File cropFile = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "",
                            BitmapUtils.compressScale(bitmap));
                    if (type == 0) {
                        Glide.with(this).load(cropFile).into(iv_front);
                        frontcropFile = cropFile;
                    } else if (type == 1) {
                        Glide.with(this).load(cropFile).into(iv_behind);
                        behindcropFile = cropFile;
                    }
                }
                break;
            case 92:// 相册回调
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri pickPhotoUri = data.getData();
                    // A pick that returns no URI leaves both files and views unchanged.
                    if (pickPhotoUri == null) {
                        break;
                    }

                    // MiPictureHelper turns the content URI into a file path that ImageUtils can
                    // load.
                    String grapicsPath = MiPictureHelper.getPath(this, pickPhotoUri);
                    Bitmap bitmap = ImageUtils.getImageBitmap(grapicsPath);
                    File cropFile = BitmapUtils.saveMyBitmap(System.currentTimeMillis() + "",
                            BitmapUtils.compressScale(bitmap));
                    if (type == 0) {
                        Glide.with(this).load(cropFile).into(iv_front);
                        frontcropFile = cropFile;
                    } else if (type == 1) {
                        Glide.with(this).load(cropFile).into(iv_behind);
                        behindcropFile = cropFile;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty number, length, then the status 4 rule; any failure shows a toast
     * and returns before the button is disabled.
     */
    private void setPic(File frontcropFile, File behindcropFile) {
        String id=et_id.getText().toString().trim();
        if (StringUtils.isEmpty(id)){
            ToastUtil.showLongToast(getString(R.string.id_notempty));
            return;
        }
        // Only the length is checked: a 17-character entry stops here, while any 18 characters
        // pass.
        if (id.length()!=18){
            ToastUtil.showLongToast(getString(R.string.id_code));
            return;
        }
        // Status 4 requires both new files, whatever isFirst says.
        if (status==4){
            if (null==frontcropFile||behindcropFile==null){
            ToastUtil.showLongToast("审核被拒后,需要重新上传身份证正反面哦~");
            return;
        }
        }

        // Type codes of the replaced sides, read from picList index 0 and 1; example: front code
        // 11 and back code 12 give "11,12," and the trim below leaves "11,12".
        StringBuilder sb=new StringBuilder();
        if (frontcropFile!=null) {
            if (null != loadPersonBean) {
                    sb.append(loadPersonBean.getData().get(0).getPicList().get(0).getTypeCode() + ",");
            }
        }
        if (behindcropFile!=null) {
            if (null != loadPersonBean) {
                    sb.append(loadPersonBean.getData().get(0).getPicList().get(1).getTypeCode() + ",");

            }
        }
        // Removes the trailing comma; with no new files the builder stays empty and nothing is
        // removed.
        if (sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        // Re-enabled on every failure path below; success finishes the activity instead.
        bt_login.setEnabled(false);//防止多次提交
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // typeCode and newTypeCode always get the same value, an empty string when no new file is
        // attached.
        if (frontcropFile!=null || behindcropFile!=null){
        params.put("typeCode", sb.toString());
        params.put("newTypeCode", sb.toString());
        }else {
        params.put("typeCode", "");
        params.put("newTypeCode", "");}
        params.put("urlType", "1");
        params.put("idCardNum", id);
        params.put("healthTime", "");
        params.put("healthTimeEnd", "");

        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder builder = OkHttpUtils.post().url("https://erp.service.example/workerAPI/userApp/qualification").params(params);
        // Both files go under the part name "mFile", front first, with the file's full path string
        // as the file name.
        if (null != frontcropFile) {
            builder.addFile("mFile", frontcropFile.toString(), frontcropFile);
        }
        if (null != behindcropFile) {
            builder.addFile("mFile", behindcropFile.toString(), behindcropFile);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                bt_login.setEnabled(true);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }
            @Override
            public void onResponse(String response, int id) {
                PicBean picBean = new Gson().fromJson(response, PicBean.class);
                // Only code "0" counts as success; unlike the queries, code "3" falls to the
                // generic failure toast here.
                if (picBean.getCode().equals("0")) {
                    ToastUtil.showShortToast("上传成功");
                    finish();
                } else if (picBean.getCode().equals("-3")) {
                    bt_login.setEnabled(true);
                    App.getInstance().removeToken(IdAuthenActivity.this);
                } else if (picBean.getCode().equals("-1")) {
                    bt_login.setEnabled(true);
                    ToastUtil.showShortToast(picBean.getMsg());
                } else {
                    bt_login.setEnabled(true);
                    ToastUtil.showShortToast("上传失败，请稍后重试");
                }
            }
        });
    }
}
