/*
 * Runs the real-name verification screen for a service worker: the user picks two ID card photos,
 * each photo is uploaded, the returned image URL is sent to an OCR service, and the parsed fields
 * fill in the name and ID number shown on screen. Submitting first checks the name and number
 * against a verification endpoint, and only on success posts the full record with both image URLs.
 * The two URL fields idCardUrlOne and idCardUrlTwo are the shared state that gates submission, and
 * resetStatus empties one slot whenever upload or recognition fails. For a worker whose server
 * record has verity 1, queryPersonById preloads the stored photos and name, locks those slots and
 * may hide the city and work-type rows. On load, city index data is cached into preferences; work
 * types are fetched only on the first tap of their row.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AuthentificationCityBean;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.CreditResultBean;
import com.galvenix.servicepersonnel.network.bean.ErrorIdCard;
import com.galvenix.servicepersonnel.network.bean.NegativeIdCard;
import com.galvenix.servicepersonnel.network.bean.PositiveIdCard;
import com.galvenix.servicepersonnel.network.bean.QueryPersonBean;
import com.galvenix.servicepersonnel.network.bean.RecognizeIdResultBean;
import com.galvenix.servicepersonnel.network.bean.UploadPictureBean;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.adapter.datacard.WorkTypeAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.IDCardValidate;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Utils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class AuthentificationNewActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_upload_id_card_positive)
    ImageView ivUploadIdCardPositive;
    @BindView(R.id.iv_delete_positive)
    ImageView ivDeletePositive;
    @BindView(R.id.rel_positive_layout)
    RelativeLayout relPositiveLayout;
    @BindView(R.id.iv_upload_id_card_negative)
    ImageView ivUploadIdCardNegative;
    @BindView(R.id.iv_delete_negative)
    ImageView ivDeleteNegative;
    @BindView(R.id.rel_negative_layout)
    RelativeLayout relNegativeLayout;
    @BindView(R.id.ll_tips_layout)
    LinearLayout llTipsLayout;
    @BindView(R.id.rel_upload)
    RelativeLayout relUpload;
    @BindView(R.id.tv_service_personal_name)
    TextView tvServicePersonalName;
    @BindView(R.id.tv_service_personal_idcard)
    TextView tvServicePersonalIdcard;
    /**
     * Shown or hidden together with rlExpectCity and vCityLine by the isHopeCityDisPlay value from
     * queryPersonById.
     */
    @BindView(R.id.rl_expect_work_type)
    RelativeLayout rlExpectWorkType;
    @BindView(R.id.v_city_line)
    View vCityLine;
    /**
     * Stays hidden until the name is known, either from the server record of a verified worker or
     * from OCR of the number side.
     */
    @BindView(R.id.ll_name_idcard)
    LinearLayout llNameIdcard;
    @BindView(R.id.rl_expect_city)
    RelativeLayout rlExpectCity;
    @BindView(R.id.tv_service_personal_city)
    TextView tvServicePersonalCity;
    @BindView(R.id.tv_service_personal_work_type)
    TextView tvServicePersonalWorkType;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.iv_city_right)
    ImageView ivCityRight;

    /**
     * Rebuilt on every opening of the work-type dialog, over the same WorkLevelList, so the
     * selection flags persist between openings.
     */
    private WorkTypeAdapter adapterType;
    /**
     * Stays empty until getWorkType succeeds; an empty list is what makes a tap on the work-type
     * row fetch it again instead of opening the dialog.
     */
    private List<WorkTypeBean.DataBean> WorkLevelList;//工种集合
    /**
     * Set from the chosen item's id in the work-type dialog; authentication refuses to submit
     * while it is empty, unless the city and work-type rows are hidden.
     */
    private String workTypeCode = "";//工种code
    /**
     * Each holds at most one picked image, because every pick clears the list before adding and
     * resetStatus clears it on failure.
     */
    private List<LocalMedia> positiveList;
    private List<LocalMedia> negativeList;
    private String cityName = "";//期望工作城市
    private String cityCode = "";//期望工作城市code
    /**
     * Starts at -1 when the server gives no value. Only 1 hides the city and work-type rows and
     * drops them from submission; any other value, including the default, makes both fields
     * required.
     */
    private int isHopeCityDisPlay = -1;//是否可以设置城市
    private List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();
    /**
     * Comma-separated upper-case index letters, built up by searchCity and stored in preferences.
     */
    private String strSide = "";
    private String idCardNumber;//身份证
    /**
     * Copied from the server's verity field; 1 switches the screen to the verified-worker flow,
     * and the value is also sent as the flag parameter on submit.
     */
    private int verify;//是否认证过老的
    private String personId = "";//personId
    /**
     * Holds the URL of the image that passed recognition as type "2", the side that carries the ID
     * number. authentication reads the file name and suffix out of it.
     */
    private String idCardUrlOne = "";//反面
    /**
     * Holds the URL of the image that passed recognition as type "1", the side that carries the
     * validity date.
     */
    private String idCardUrlTwo = "";//正面
    /**
     * Non-empty only when the type "2" image came from the server record rather than from a pick.
     * In that case the slot is locked and its delete button stays hidden.
     */
    private String negativeUrl = "";//反面
    private String positiveUrl = "";//正面
    /**
     * Cleared the first time dialog_close is shown, so that later recognition failures neither
     * reopen that dialog nor show a toast.
     */
    private boolean isFinish = true;//点击取消之后不在弹出选择窗口
    /**
     * Set once the user picks a photo. From then on, a failed recognition shows a toast instead of
     * the close dialog.
     */
    private boolean isToast = false;//是否提示


    @Override
    protected void initVariables() {
        // The lists are created here rather than at declaration, before views are bound and before
        // any network callback can add to them.
        WorkLevelList = new ArrayList<>();
        positiveList = new ArrayList<>();
        negativeList = new ArrayList<>();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentification_new);
        // Binding has to follow setContentView, or the @BindView fields would stay null.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tvTitle.setText("实名认证");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a stored token neither request is sent. The screen then stays empty, and any tap
        // on a bound control goes to login instead.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            queryPersonById();
            searchCity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.iv_upload_id_card_positive, R.id.rl_expect_work_type, R.id.iv_upload_id_card_negative, R.id.rl_expect_city, R.id.tv_authentication, R.id.iv_delete_negative, R.id.iv_delete_positive})
    public void onViewClicked(View view) {
        // Every action on the screen is guarded by the token check, because each path ends in a
        // request that needs it.
        if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            NewLoginActivity.jumptoLoginActivity(this);
        } else {
            switch (view.getId()) {
                case R.id.iv_upload_id_card_positive:
                    // Marks that recognition results now come from the user's own picks rather
                    // than from the stored record.
                    isToast = true;
                    // Request code 201 feeds the type "1" slot in onActivityResult; SINGLE
                    // selection with the camera enabled returns one image either from the gallery
                    // or a new shot.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .forResult(201);
                    break;
                case R.id.iv_upload_id_card_negative:
                    isToast = true;
                    // Request code 202 feeds the type "2" slot.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .forResult(202);
                    break;
                case R.id.rl_expect_city:
                    // The chosen city returns through onActivityResult under request code 100, as
                    // the extras "city" and "code".
                    startActivityForResult(AuthentificationCityActivity.class, 100);
                    break;
                case R.id.rl_expect_work_type:
                    // The first tap fetches the work-type list, and getWorkType opens the dialog
                    // itself once data arrives.
                    if (WorkLevelList == null || WorkLevelList.size() <= 0) {
                        getWorkType();
                    } else {
                        dialog_worklevel_type();
                    }
                    break;
                case R.id.tv_authentication:
                    MobclickAgent.onEvent(AuthentificationNewActivity.this, "real_name_btn");
                    // Repeated fast taps are ignored, so a double tap cannot start two
                    // submissions.
                    if (!Utils.isFastClick()) {
                        // Both URLs are set only after their image has passed recognition, so this
                        // check also means both sides were read.
                        if (StringUtils.isEmpty(idCardUrlOne) || StringUtils.isEmpty(idCardUrlTwo)) {
                            ToastUtil.showShortToast("请上传正反两面的身份证照片");
                        } else {
                            verifyIdCardNum();
                        }
                    }
                    break;
                case R.id.iv_delete_negative:
                    // The delete buttons map onto the same type codes used for upload and
                    // recognition: negative is "2", positive is "1".
                    resetStatus("2");
                    break;
                case R.id.iv_delete_positive:
                    resetStatus("1");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or city screen returns null data, which leaves everything unchanged.
        if (data != null) {
            if (requestCode == 100) {//城市
                cityName = data.getStringExtra("city");
                cityCode = data.getStringExtra("code");
                tvServicePersonalCity.setText(cityName);
            } else if (requestCode == 201) {
                //身份证正面
                LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                // Replacing rather than appending keeps exactly one image per side; the file path
                // is then uploaded and tagged with the slot's type so failures reset the right
                // slot.
                positiveList.clear();
                positiveList.add(media);
                List<File> files = new ArrayList<>();
                files.add(new File(media.getPath()));
                uploadImageService(files, "1");
            }
            // This is a separate if rather than an else-if, but the request codes are distinct, so
            // at most one branch runs.
            if (requestCode == 202) {
                //选择身份证反面
                LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                negativeList.clear();
                negativeList.add(media);
                List<File> files = new ArrayList<>();
                files.add(new File(media.getPath()));
                uploadImageService(files, "2");
            }
        }
    }

    /**
     * 根据token 查询personId
     */
    private void queryPersonById() {
        // Calls the dispatcher endpoint, with the key parameter selecting the operation; the body
        // signature is computed over the params already in the map.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "876977504901448");
        // The signature covers only the entries put before it, so any parameter added after this
        // line would be sent unsigned.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        QueryPersonBean bean = new Gson().fromJson(response, QueryPersonBean.class);
                        if (bean.getCode().equals("0") && bean.getData() != null) {
                            // Only the verity 1 branch changes the screen. For any other value the
                            // screen stays in the fresh-upload state with both slots open.
                            verify = bean.getData().getVerity();
                            if (verify == 1) {//已认证过
                                personId = bean.getData().getPersonId();
                                llNameIdcard.setVisibility(View.VISIBLE);
                                tvServicePersonalName.setText(bean.getData().getName());
                                // The value is kept for authentication and for the result dialog.
                                // Values other than 0 and 1 leave the rows in their layout
                                // default.
                                isHopeCityDisPlay = bean.getData().getIsHopeCityDisPlay();
                                if (bean.getData().getIsHopeCityDisPlay() == 0) {//可以设置城市
                                    rlExpectCity.setVisibility(View.VISIBLE);
                                    vCityLine.setVisibility(View.VISIBLE);
                                    rlExpectWorkType.setVisibility(View.VISIBLE);
                                } else if (bean.getData().getIsHopeCityDisPlay() == 1) {
                                    rlExpectCity.setVisibility(View.GONE);
                                    vCityLine.setVisibility(View.GONE);
                                    rlExpectWorkType.setVisibility(View.GONE);

                                }
                                // A stored image is locked: it cannot be re-picked and its delete
                                // button is hidden. The URL is also copied into idCardUrlOne so
                                // the submit check passes without a new upload.
                                if (!StringUtils.isEmpty(bean.getData().getIdCardUrlOne())) {
                                    negativeUrl = bean.getData().getIdCardUrlOne();
                                    ivUploadIdCardNegative.setEnabled(false);
                                    ivDeleteNegative.setVisibility(View.GONE);
                                    idCardUrlOne = bean.getData().getIdCardUrlOne();
                                    // The loading dialog is opened only here, and recognizeIDCard
                                    // dismisses it when it finishes or fails.
                                    showLoadingDialog(AuthentificationNewActivity.this, "加载中...");
                                    recognizeIDCard(bean.getData().getIdCardUrlOne(), "2");
                                }
                                // The type "1" image is stored as idCardUrlTwo, the reverse of the
                                // numbering used for type "2". Both recognitions run at the same
                                // time, and either may finish first.
                                if (!StringUtils.isEmpty(bean.getData().getIdCardUrlTwo())) {
                                    positiveUrl = bean.getData().getIdCardUrlTwo();
                                    ivUploadIdCardPositive.setEnabled(false);
                                    ivDeletePositive.setVisibility(View.GONE);
                                    idCardUrlTwo = bean.getData().getIdCardUrlTwo();
                                    recognizeIDCard(bean.getData().getIdCardUrlTwo(), "1");
                                }
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            // Codes "-3" and "3" are treated as an invalid session, and the stored
                            // token is dropped.
                            App.getInstance().removeToken(AuthentificationNewActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 上传服务
     *
     * @param files
     */
    private void uploadImageService(List<File> files, String type) {

        // Only the signature is sent as a form field, computed over an empty map; the image itself
        // goes as multipart under the field name mFile.
        Map<String, String> params = new HashMap<>();
        params.put("body", HttpConnect.signAll(params, this));
        Map<String, File> fileMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // Keying by the file path means that two identical paths would collapse into a single
            // part.
            fileMap.put(files.get(i).toString(), files.get(i));
        }
        OkHttpUtils
                .post()
                .url("https://api.service.example/workerAPI/personnelApp/uploadImg")
                .files("mFile", fileMap)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                        // A network failure clears the slot so the user can pick again. A server
                        // error code, by contrast, leaves the picked image in the list.
                        resetStatus(type);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        UploadPictureBean bean = new Gson().fromJson(response, UploadPictureBean.class);
                        if (bean.getCode().equals("0")) {
                            // Only the first returned URL is used; that URL, not the local file,
                            // is what goes on to OCR.
                            String currentUrl = bean.getData().get(0);
                            recognizeIDCard(currentUrl, type);
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(AuthentificationNewActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 识别身份证
     */
    public void recognizeIDCard(String url, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("imgURL", url);
        // Sends the hosted image URL to the OCR endpoint with a 100000 ms connect timeout, which
        // is far longer than for the other requests because recognition can be slow.
        OkHttpUtils
                .post()
                .url("https://api.service.example/public-service/ocr/idCardOCR")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmissDialog();
                        ToastUtil.showShortToast(R.string.request_other_error);
                        resetStatus(type);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            System.out.println(response);
                            PositiveIdCard positiveIdCard = null;
                            NegativeIdCard negativeIdCard = null;
                            ErrorIdCard errorIdCard = null;
                            RecognizeIdResultBean recognizeIdResultBean = new Gson().fromJson(response, RecognizeIdResultBean.class);
                            // Status "-1" or "-2" means recognition failed. Every such failure
                            // resets the slot, but the feedback the user gets depends on the
                            // flags.
                            if (recognizeIdResultBean.getStatus().equals("-1") || recognizeIdResultBean.getStatus().equals("-2")) {
                                // For a verified worker whose stored images fail while the user
                                // has not yet picked anything, the close dialog is shown once and
                                // isFinish goes false. If the user has already picked, a toast is
                                // shown instead.
                                if (verify == 1 && isFinish && (!StringUtils.isEmpty(positiveUrl) || !StringUtils.isEmpty(negativeUrl))) {
                                    if (isToast) {
                                        ToastUtil.showShortToast(recognizeIdResultBean.getMsg());
                                    } else {
                                        isFinish = false;
                                        dialog_close();
                                    }
                                } else if (isFinish) {
                                    ToastUtil.showShortToast(recognizeIdResultBean.getMsg());
                                }
                                resetStatus(type);
                            } else {
                                // On success the data field is itself a JSON string, so it is
                                // parsed a second time, and its "result" object is mapped to a
                                // bean by type.
                                String data = recognizeIdResultBean.getData();
                                JSONObject jsonObject = new JSONObject(data);
                                jsonObject = jsonObject.optJSONObject("result");
                                if (type.equals("1")) {//正面
                                    positiveIdCard = new Gson().fromJson(jsonObject.toString(), PositiveIdCard.class);
                                } else if (type.equals("2")) {//反面
                                    negativeIdCard = new Gson().fromJson(jsonObject.toString(), NegativeIdCard.class);
                                } else {
                                    // Reached only for a type other than "1" or "2", and that case
                                    // just resets, which does nothing for such a type.
                                    errorIdCard = new Gson().fromJson(jsonObject.toString(), ErrorIdCard.class);
                                }
                                if (errorIdCard != null) {
                                    resetStatus(type);
                                } else {
                                    if (positiveIdCard != null) {
                                        // The type "1" bean carries a validity date. If it is
                                        // empty, the image is not the validity side.
                                        String valid_to = positiveIdCard.getValid_to();
                                        // A stored image with no validity date may have been saved
                                        // under the other side, so it is moved to the number-side
                                        // slot, the locks are swapped, and the same URL is
                                        // recognized again as type "2".
                                        if (StringUtils.isEmpty(valid_to) && verify == 1 && !StringUtils.isEmpty(positiveUrl)) {
                                            negativeUrl = positiveUrl;
                                            positiveUrl = "";
                                            ivUploadIdCardPositive.setEnabled(true);
                                            ivUploadIdCardNegative.setEnabled(false);
                                            recognizeIDCard(url, "2");
                                            return;
                                        }
                                        // A user-picked image without a validity date was taken of
                                        // the wrong side, so it is rejected.
                                        if (StringUtils.isEmpty(valid_to)) {
                                            resetStatus(type);
                                            ToastUtil.showShortToast("请上传带有国徽图案的身份证照片");
                                            return;
                                        }
                                        // The literal "长期" marks a card without an expiry date, so
                                        // the date check is skipped for it.
                                        if (!valid_to.equals("长期")) {
                                            long getTime = TimeUtils.date2TimeStamp(valid_to, "yyyy-MM-dd");
                                            long currentTime = TimeUtils.currentDate();
                                            // Because the comparison is greater-or-equal, a card
                                            // whose expiry parses to the current value from
                                            // TimeUtils already counts as expired.
                                            if (currentTime >= getTime) {
                                                resetStatus(type);
                                                ToastUtil.showShortToast("证件有效期已过期");
                                                return;
                                            }
                                        }
                                        // The delete button appears only for user-picked images;
                                        // stored ones keep it hidden.
                                        if (StringUtils.isEmpty(positiveUrl)) {
                                            ivDeletePositive.setVisibility(View.VISIBLE);
                                        }
                                        // The URL is stored only after every check has passed, so
                                        // idCardUrlTwo is non-empty only for an accepted image.
                                        idCardUrlTwo = url;
                                        Glide.with(AuthentificationNewActivity.this).load(idCardUrlTwo).asBitmap().into(ivUploadIdCardPositive);
                                    }
                                    if (negativeIdCard != null) {
                                        // The type "2" bean carries the ID number; an empty number
                                        // means the wrong side was photographed.
                                        idCardNumber = negativeIdCard.getNumber();
                                        // This is the mirror of the type "1" swap: a stored image
                                        // without a number is moved back to the validity-side slot
                                        // and recognized as type "1".
                                        if (StringUtils.isEmpty(idCardNumber) && verify == 1 && !StringUtils.isEmpty(negativeUrl)) {
                                            positiveUrl = negativeUrl;
                                            negativeUrl = "";
                                            ivUploadIdCardNegative.setEnabled(true);
                                            ivUploadIdCardPositive.setEnabled(false);
                                            recognizeIDCard(url, "1");
                                            return;
                                        }
                                        if (StringUtils.isEmpty(idCardNumber)) {
                                            resetStatus(type);
                                            ToastUtil.showShortToast("请上传带有头像的身份证照片");
                                            return;
                                        }
                                        //验证身份证
                                        if (!IDCardValidate.personIdValidation(idCardNumber)) {
                                            // A number that fails IDCardValidate rejects the image
                                            // just as a missing number does.
                                            resetStatus(type);
                                            ToastUtil.showShortToast("请上传正确的身份证照片");
                                            return;
                                        }
                                        // This text view and the name view are what
                                        // verifyIdCardNum and authentication read, so what is
                                        // submitted is the OCR or server value shown on screen.
                                        tvServicePersonalIdcard.setText(idCardNumber);
                                        // A verified worker keeps the name from the server record;
                                        // only other workers get the OCR name.
                                        if (verify != 1) {
                                            tvServicePersonalName.setText(negativeIdCard.getName());
                                            llNameIdcard.setVisibility(View.VISIBLE);
                                        }
                                        if (StringUtils.isEmpty(negativeUrl)) {
                                            ivDeleteNegative.setVisibility(View.VISIBLE);
                                        }
                                        // Set only after the number has been validated, so
                                        // idCardUrlOne non-empty means an accepted number side.
                                        idCardUrlOne = url;
                                        Glide.with(AuthentificationNewActivity.this).load(idCardUrlOne).asBitmap().into(ivUploadIdCardNegative);
                                    }
                                    // This dismisses the loading dialog only on the success path.
                                    // Every early return above goes through resetStatus instead,
                                    // which dismisses it as well.
                                    dissmissDialog();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error, for instance a missing "result" object, lands here
                            // and clears the slot.
                            e.printStackTrace();
                            ToastUtil.showShortToast(R.string.request_other_error);
                            resetStatus(type);
                        }
                    }
                });
    }

    /**
     * Returns one slot to its empty state: the placeholder image, enabled for picking, delete
     * button hidden, picked list cleared and URL emptied. Any type other than "1" or "2" only
     * dismisses the dialog.
     */
    public void resetStatus(String type) {
        if (type.equals("1")) {
            ivUploadIdCardPositive.setImageResource(R.mipmap.idh);
            ivUploadIdCardPositive.setEnabled(true);
            ivDeletePositive.setVisibility(View.GONE);
            positiveList.clear();
            // Emptying the URL is what makes the submit check ask for both photos again.
            idCardUrlTwo = "";
        } else if (type.equals("2")) {
            ivUploadIdCardNegative.setImageResource(R.mipmap.idq);
            ivUploadIdCardNegative.setEnabled(true);
            ivDeleteNegative.setVisibility(View.GONE);
            negativeList.clear();
            idCardUrlOne = "";
        }
        // Dismissing here lets every failure path close the loading dialog just by calling
        // resetStatus.
        dissmissDialog();
    }

    /**
     * 验证身份证的真伪
     */
    private void verifyIdCardNum() {
        // The submit dialog stays open on success and is closed by authentication, so the user
        // sees one continuous wait across both requests.
        showSubmitDialog(this, "认证中...");
        tvAuthentication.setEnabled(false);
        // A TreeMap keeps the keys in sorted order while the signature is computed, unlike the
        // HashMaps used elsewhere.
        Map<String, String> params = new TreeMap<>();
        params.put("name", tvServicePersonalName.getText().toString().trim());
        params.put("card", tvServicePersonalIdcard.getText().toString().trim());
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.service.example/workerAPI/personnelApp/verifyCardNum")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvAuthentication.setEnabled(true);
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CreditResultBean bean = new Gson().fromJson(response, CreditResultBean.class);
                        if (bean == null) {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {//验证真伪成功
                            // Only a code "0" result goes on to the real submission; every other
                            // branch re-enables the button and closes the dialog.
                            authentication();
                        } else if (bean.getCode().equals("-1")) {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            // A code "-1" message is shown in the failure dialog rather than as a
                            // toast.
                            dialog_authentification(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            App.getInstance().removeToken(AuthentificationNewActivity.this);
                        } else {
                            tvAuthentication.setEnabled(true);
                            dissmissDialog();
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    /**
     * 开始认证
     */
    private void authentication() {
        // Sends the full verification record to the dispatcher. The city and work-type checks run
        // before any request is made, and each early return undoes the disabled button and the
        // open dialog.
        tvAuthentication.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("name", tvServicePersonalName.getText().toString().trim());
        params.put("idCardNum", tvServicePersonalIdcard.getText().toString().trim());
        // For example, a new worker keeps isHopeCityDisPlay at -1, so this branch runs and both a
        // city and a work type are required.
        if (isHopeCityDisPlay != 1) {//如果是可以设置城市
            if (StringUtils.isEmpty(cityCode)) {
                showToast("请选择期望工作城市");
                tvAuthentication.setEnabled(true);
                dissmissDialog();
                return;
            } else if (StringUtils.isEmpty(workTypeCode)) {
                showToast("请选择期望工种");
                tvAuthentication.setEnabled(true);
                dissmissDialog();
                return;
            }
            params.put("expectCityCode", cityCode);
            params.put("hopeWorkType", workTypeCode);
        }
        // personId is known only from queryPersonById for a verified worker; for everyone else it
        // is omitted.
        if (verify == 1) {
            params.put("personId", personId);
        }
        params.put("idCardUrlOne", idCardUrlOne);
        params.put("idCardUrlTwo", idCardUrlTwo);
        // The file name is the text after the last slash and the suffix starts at the last dot, so
        // a URL ending in "/abc.jpg" gives the name "abc.jpg" and the suffix ".jpg".
        params.put("picNameOne", idCardUrlOne.substring(idCardUrlOne.lastIndexOf("/") + 1));
        params.put("picNameTwo", idCardUrlTwo.substring(idCardUrlTwo.lastIndexOf("/") + 1));
        params.put("suffixOne", idCardUrlOne.substring(idCardUrlOne.lastIndexOf(".")));
        params.put("suffixTwo", idCardUrlTwo.substring(idCardUrlTwo.lastIndexOf(".")));
        params.put("flag", String.valueOf(verify));
        params.put("mobile", PreferencesHelper.getString("mobile", ""));
        params.put("key", "841230095539752");
        // The signature is computed after all the other fields have been added, because it covers
        // only what is already in the map.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        tvAuthentication.setEnabled(true);
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bean.getCode().equals("0")) {
                            // On success the local "verify" preference is set to "0" before the
                            // result dialog opens.
                            PreferencesHelper.putString("verify", "0");
                            dialog_authentification("");
                        } else if (bean.getCode().equals("-1")) {
                            dialog_authentification(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(AuthentificationNewActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Runs after every response branch, so the button and dialog are restored
                        // whatever code came back.
                        dissmissDialog();
                        tvAuthentication.setEnabled(true);
                    }
                });
    }


    /**
     * 认证结果
     */
    private void dialog_authentification(String msg) {
        // Shows the outcome in a full-screen dialog; an empty message means success and anything
        // else is shown as the failure reason.
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.dialog_service_person_authentification, null);
        ImageView iv_authentification = view.findViewById(R.id.iv_authentification);
        TextView tv_authentification = view.findViewById(R.id.tv_authentification);
        TextView tv_authentification_fail = view.findViewById(R.id.tv_authentification_fail);
        LinearLayout ll_authentification_success = view.findViewById(R.id.ll_authentification_success);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_idcard = view.findViewById(R.id.tv_idcard);
        LinearLayout ll_city = view.findViewById(R.id.ll_city);
        TextView tv_city = view.findViewById(R.id.tv_city);
        TextView tv_authentification_know = view.findViewById(R.id.tv_authentification_know);

        if (msg.equals("")) {
            iv_authentification.setImageResource(R.mipmap.punch_card);
            tv_authentification.setText("认证成功");
            tv_authentification.setTextColor(Color.parseColor("#2FB724"));
            tv_authentification_fail.setVisibility(View.GONE);
            ll_authentification_success.setVisibility(View.VISIBLE);
            tv_name.setText(tvServicePersonalName.getText().toString().trim());
            tv_idcard.setText(tvServicePersonalIdcard.getText().toString().trim());
            // The city line is hidden only for a verified worker whose city row was hidden, since
            // no city was chosen in that case.
            if (verify == 1 && isHopeCityDisPlay == 1) {
                ll_city.setVisibility(View.GONE);
            } else {
                ll_city.setVisibility(View.VISIBLE);
                tv_city.setText(tvServicePersonalCity.getText().toString().trim());
            }
        } else {
            iv_authentification.setImageResource(R.mipmap.punch_card_error);
            tv_authentification.setText("认证失败");
            tv_authentification.setTextColor(Color.parseColor("#FC4949"));
            tv_authentification_fail.setVisibility(View.VISIBLE);
            ll_authentification_success.setVisibility(View.GONE);
            tv_authentification_fail.setText(msg);
            // The line count is known only after layout, so the check waits until just before the
            // first draw.
            tv_authentification_fail.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the check run once instead of before every
                    // frame.
                    tv_authentification_fail.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!StringUtils.isEmpty(msg)) {
                        int lineCount = tv_authentification_fail.getLineCount();
                        if (lineCount > 1) {
                            tv_authentification_fail.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }
                    }
                    // Returning false cancels this draw pass, so the text is first drawn with its
                    // final gravity on the next pass.
                    return false;
                }
            });
        }

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The content is replaced after show(), since the AlertDialog sets up its own layout while
        // being shown and would otherwise overwrite it.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full-screen size combined with the transparent background lets the layout draw its own
        // dimmed backdrop.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_authentification_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only a successful result closes the screen; after a failure the user stays to
                // try again.
                if (msg.equals("")) {
                    finish();
                }
            }
        });
    }

    /**
     * 查询城市
     */
    private void searchCity() {
        // Default city values are written first when none are stored, because the request sends
        // the stored city code.
        if (PreferencesHelper.getString("city", "").equals("")) {
            PreferencesHelper.putString("city", "北京市");
            PreferencesHelper.putString("citycode", "101001001");
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("code", PreferencesHelper.getString("citycode", ""));
        params.put("key", "912172748073240");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuthentificationCityBean bean = new Gson().fromJson(response, AuthentificationCityBean.class);
                        // A response with any other code, or without data, still reaches the save
                        // below and stores whatever has built up so far.
                        if (bean.getCode().equals("0") && bean.getData() != null) {
                            for (int i = 0; i < bean.getData().getCity().size(); i++) {
                                // Only the last index letter is written without a comma, so groups
                                // with the head characters "a" and "b" give "A,B".
                                if (i == bean.getData().getCity().size() - 1) {
                                    strSide = strSide + bean.getData().getCity().get(i).getHeadChar().toUpperCase();
                                } else {
                                    strSide = strSide + bean.getData().getCity().get(i).getHeadChar().toUpperCase() + ",";
                                }
                                // Every city from every letter group is flattened into one list of
                                // name and code pairs.
                                for (int j = 0; j < bean.getData().getCity().get(i).getList().size(); j++) {
                                    mCityCodeShiList.add(new CityCode.CityBean(bean.getData().getCity().get(i).getList().get(j).getName(), bean.getData().getCity().get(i).getList().get(j).getCode()));
                                }
                            }
                        }
                        // These fields only ever grow, so a second call would append onto the
                        // earlier results.
                        Gson gson = new Gson();
                        String jsonCityCodeShiList = gson.toJson(mCityCodeShiList);
                        PreferencesHelper.putString("jsonSideList", strSide);
                        PreferencesHelper.putString("jsonCityCodeShiList", jsonCityCodeShiList);
                    }
                });
    }

    /**
     * 获取工种
     */
    private void getWorkType() {

        // The row is disabled while the request is in flight, so repeated taps cannot start
        // duplicate fetches; both callbacks enable it again.
        rlExpectWorkType.setEnabled(false);
        final Map<String, String> params = new HashMap<>();
        params.put("key", "327667867494393");
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://api.service.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        rlExpectWorkType.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WorkTypeBean bean = new Gson().fromJson(response, WorkTypeBean.class);
                        if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                            // addAll appends to the list, which is expected to be empty here
                            // because the dialog path is taken once it has items.
                            WorkLevelList.addAll(bean.getData());
                            dialog_worklevel_type();
                        } else if (bean != null && bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                            App.getInstance().removeToken(AuthentificationNewActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        rlExpectWorkType.setEnabled(true);
                    }
                });

    }

    /**
     * 期望工种
     */
    private void dialog_worklevel_type() {

        // Tapping the background area rel_bg dismisses the dialog without changing the current
        // choice.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_datacard_public, null);
        RelativeLayout rel_bg = view.findViewById(R.id.rel_bg);
        ListView rlv_worklevel_type = view.findViewById(R.id.rlv_worklevel_type);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The adapter receives the same list, the work-type text view and the dialog, so the
        // selection flags set below change what it draws.
        adapterType = new WorkTypeAdapter(this, WorkLevelList, tvServicePersonalWorkType, dialog);
        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Tapping the type already shown only closes the dialog. Otherwise all flags are
                // cleared and only the tapped one is set, so just one item stays selected.
                if (!tvServicePersonalWorkType.getText().toString().equals(WorkLevelList.get(position).getEmpWorkTypeName())) {
                    for (int i = 0; i < WorkLevelList.size(); i++) {
                        WorkLevelList.get(i).setSelect(false);
                    }
                    WorkLevelList.get(position).setSelect(true);
                    tvServicePersonalWorkType.setText(WorkLevelList.get(position).getEmpWorkTypeName());
                    adapterType.notifyDataSetChanged();
                    // The item id is stored as the code that authentication sends as hopeWorkType.
                    workTypeCode = WorkLevelList.get(position).getId();
                }
            }
        });
    }

    /**
     * Shown once when a verified worker's stored photos fail recognition before any pick; its only
     * button closes both the dialog and the screen.
     */
    private void dialog_close() {
        View view = LayoutInflater.from(this).inflate(R.layout.authentification_finish, null);
        TextView tv_close = view.findViewById(R.id.tv_close);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
