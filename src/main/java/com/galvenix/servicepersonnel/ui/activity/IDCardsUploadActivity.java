/*
 * Lets a worker view, replace, delete and submit the two sides of an ID card for the person passed
 * in the intent, with the type strings "1" and "2" naming the positive and negative side
 * throughout. loadData pulls the images already on the server and shows them with delete buttons.
 * Tapping an empty slot opens the picker with request code 201 or 202. onActivityResult then
 * uploads the pick through uploadImageService, which hands the returned URL to recognizeIDCard.
 * Only images that pass recognition are stored in currentUrls, and the negative side also supplies
 * idCardNumber; the submit button sends both as a signed request.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.ErrorIdCard;
import com.galvenix.servicepersonnel.network.bean.IDCardBean;
import com.galvenix.servicepersonnel.network.bean.IDCardUploadBean;
import com.galvenix.servicepersonnel.network.bean.NegativeIdCard;
import com.galvenix.servicepersonnel.network.bean.PositiveIdCard;
import com.galvenix.servicepersonnel.network.bean.RecognizeIdResultBean;
import com.galvenix.servicepersonnel.network.bean.UploadPictureBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传证件
 */
public class IDCardsUploadActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Submit button: loadData hides it when stored images exist and shows it again when either
     * side is missing, and the submit handler disables it while its request is in flight.
     */
    @BindView(R.id.upload_ids)
    TextView upload_ids;


    /**
     * Positive slot: tapping it opens the picker with request code 201, and it is disabled while a
     * server-stored image is shown, so only its delete button acts on it.
     */
    @BindView(R.id.iv_upload_id_card_positive)
    ImageView iv_upload_id_card_positive;


    @BindView(R.id.iv_upload_id_card_negative)
    ImageView iv_upload_id_card_negative;

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    /**
     * Shown only after loadData finds a stored negative record; tapping it deletes that record
     * through deleteIDCard with type "2".
     */
    @BindView(R.id.delete_negative)
    LinearLayout delete_negative;

    @BindView(R.id.delete_positive)
    LinearLayout delete_positive;


    /**
     * Read from the "personId" intent extra in initViews and sent with the load, submit and delete
     * requests.
     */
    private String personId;

    /**
     * Scratch list rebuilt on each submit from positiveList and negativeList, used only to count
     * the picks.
     */
    private List<LocalMedia> localMedias;

    /**
     * Holds at most one pick for the positive side: onActivityResult clears it before adding, and
     * resetStatus empties it.
     */
    private List<LocalMedia> positiveList;

    private List<LocalMedia> negativeList;

    //身份证正面和反面
    private Map<String, String> currentUrls = new HashMap<>();

    //身份证号
    private String idCardNumber;


    /**
     * Left empty; the lists and personId are set in initViews.
     */
    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activiity_upload_id);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
        tv_title.setText("上传身份证");
        personId = getIntent().getStringExtra("personId");
        localMedias = new ArrayList<>();
        positiveList = new ArrayList<>();
        negativeList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        // Fetches the person's stored ID images and rebuilds both slots from them; deleteIDCard
        // calls it again so the slots follow the server state.
        showLoadingDialog(mcontext, "");
        Map<String, String> params = new HashMap<>();
        params.put("key", "985342053790185");
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("personId", personId);
        // signAll receives the map as filled so far, so key, token and personId are in it and body
        // is not.
        params.put("body", HttpConnect.signAll(params, mcontext));
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .connTimeOut(100 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dissmissDialog();
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        IDCardBean idCardBean = new Gson().fromJson(response, IDCardBean.class);
                        // Only code "0" updates the screen; any other code leaves the slots as
                        // they are and shows nothing.
                        if (idCardBean.getCode().equals("0")) {
                            dataBeans = idCardBean.getData();
                            // Hidden when at least one record came back; the null checks below
                            // show it again if a side is still missing, so a response holding only
                            // an album type "1" record ends with the button visible.
                            if (dataBeans != null && dataBeans.size() > 0) {
                                upload_ids.setVisibility(View.GONE);
                            } else {
                                upload_ids.setVisibility(View.VISIBLE);
                            }
                            if (dataBeans != null) {
                                // Album type "1" fills the positive slot and "2" the negative one,
                                // and other types are skipped; if two records share a type, the
                                // later one wins.
                                for (IDCardBean.DataBean cardBean : dataBeans) {
                                    if (cardBean.getAlbumTypeId().equals("1")) {
                                        positiveBean = cardBean;
                                        Glide.with(IDCardsUploadActivity.this)
                                                .load(cardBean.getOriginalAddress())
                                                .asBitmap()
                                                .into(iv_upload_id_card_positive);
                                        // Disabling the image stops a tap from reopening the
                                        // picker, so a stored side can only be replaced after
                                        // deleting it.
                                        iv_upload_id_card_positive.setEnabled(false);
                                        delete_positive.setVisibility(View.VISIBLE);
                                    } else if (cardBean.getAlbumTypeId().equals("2")) {
                                        negativeBean = cardBean;
                                        Glide.with(IDCardsUploadActivity.this)
                                                .load(cardBean.getOriginalAddress())
                                                .asBitmap()
                                                .into(iv_upload_id_card_negative);
                                        iv_upload_id_card_negative.setEnabled(false);
                                        delete_negative.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // positiveBean is a field that only deleteIDCard clears, so it
                            // survives reloads; while it is null the slot returns to its
                            // placeholder and the button is shown.
                            if (positiveBean == null) {
                                iv_upload_id_card_positive.setImageResource(R.mipmap.idh);
                                iv_upload_id_card_positive.setEnabled(true);
                                delete_positive.setVisibility(View.GONE);
                                upload_ids.setVisibility(View.VISIBLE);
                            }
                            if (negativeBean == null) {
                                iv_upload_id_card_negative.setImageResource(R.mipmap.idq);
                                iv_upload_id_card_negative.setEnabled(true);
                                delete_negative.setVisibility(View.GONE);
                                upload_ids.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Returns one slot to its empty, tappable placeholder and drops its local pick; any type other
     * than "1" or "2" does nothing. currentUrls, the delete buttons and the stored beans are left
     * untouched.
     */
    public void resetStatus(String type) {
        if (type.equals("1")) {
            iv_upload_id_card_positive.setImageResource(R.mipmap.idh);
            iv_upload_id_card_positive.setEnabled(true);
            positiveList.clear();
        } else if (type.equals("2")) {
            iv_upload_id_card_negative.setImageResource(R.mipmap.idq);
            iv_upload_id_card_negative.setEnabled(true);
            negativeList.clear();
        }
    }

    /**
     * Last record list from loadData; null until a response with code "0" arrives.
     */
    private List<IDCardBean.DataBean> dataBeans;

    @OnClick({R.id.rl_left, R.id.upload_ids, R.id.iv_upload_id_card_positive, R.id.iv_upload_id_card_negative,
            R.id.delete_positive, R.id.delete_negative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // The back area closes the screen without saving anything.
                finish();
                break;
            case R.id.upload_ids:
                // isFastClick drops a second tap within 800 ms, so one press does not send two
                // submissions.
                if (!isFastClick()) {
                    localMedias.clear();
                    localMedias.addAll(positiveList);
                    localMedias.addAll(negativeList);


                    // localMedias is never null here, and each side list holds at most one pick,
                    // so the two checks let the request through only when both sides have a pick.
                    if (localMedias != null && localMedias.size() <= 0) {
                        ToastUtil.showShortToast("请选择要上传的图片");
                        return;
                    }
                    if (localMedias.size() < 2) {
                        ToastUtil.showShortToast("请上传正反两面的身份证照片");
                        return;
                    }
                    showLoadingDialog(mcontext, "");
                    List<IDCardUploadBean> list = new ArrayList<>();
                    // The button stays disabled until onError or onResponse re-enables it.
                    upload_ids.setEnabled(false);
                    upload_ids.setClickable(false);
                    // Each recognized side becomes one photo entry keyed by its album type; a side
                    // whose recognition has not succeeded has no entry in currentUrls, so the list
                    // can hold fewer than two items even after the count check passes.
                    for (Map.Entry<String, String> entry : currentUrls.entrySet()) {
                        IDCardUploadBean idCardUploadBean = new IDCardUploadBean();
                        idCardUploadBean.setOriginalAddress(entry.getValue());
                        idCardUploadBean.setPictureName(String.valueOf(System.currentTimeMillis()));
                        idCardUploadBean.setSuffix(".jpg");
                        idCardUploadBean.setAlbumTypeId(entry.getKey());
                        list.add(idCardUploadBean);
                    }
                    String photoList = new Gson().toJson(list);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", PreferencesHelper.getString("token", ""));
                    params.put("personId", personId);
                    params.put("photoList", photoList);
                    params.put("key", "932977492965881");
                    // Comes from the last negative-side recognition and stays null if none has
                    // run.
                    params.put("idCardNum", idCardNumber);
                    params.put("body", HttpConnect.signAll(params, mcontext));
                    OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                            .params(params)
                            .build()
                            .connTimeOut(100 * 1000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    dissmissDialog();
                                    ToastUtil.showShortToast(R.string.net_error);
                                    upload_ids.setEnabled(true);
                                    upload_ids.setClickable(true);
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    try {
                                        dissmissDialog();
                                        JSONObject jsonObject = new JSONObject(s);
                                        // A response without "code" yields an empty string and
                                        // counts as failure. A missing "msg" makes getString throw
                                        // into the catch, which skips the toast but still
                                        // re-enables the button below.
                                        String code = jsonObject.optString("code");
                                        String msg = jsonObject.getString("msg");
                                        if ("0".equalsIgnoreCase(code)) {
                                            ToastUtil.showShortToast("上传成功");
                                            // On success the screen closes; the re-enable calls
                                            // below still run on the finishing activity.
                                            finish();
                                        } else {
                                            ToastUtil.showShortToast(msg);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    upload_ids.setEnabled(true);
                                    upload_ids.setClickable(true);
                                }
                            });
                }
                break;
            case R.id.iv_upload_id_card_positive:
                // Single-image picker with a camera option; request code 201 routes the result to
                // the positive branch of onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .forResult(201);
                break;
            case R.id.delete_positive:
                // deleteIDCard ignores a null bean, so this acts only when loadData has found a
                // stored positive record.
                deleteIDCard(positiveBean, "1");
                break;
            case R.id.iv_upload_id_card_negative:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .forResult(202);
                break;
            case R.id.delete_negative:
                deleteIDCard(negativeBean, "2");
                break;
        }
    }


    /**
     * Static, so the throttle is shared by every instance of this screen and survives the screen
     * being recreated.
     */
    private static long lastClickTime;

    /**
     * Returns true when the last accepted click was 1 to 799 ms ago and then leaves lastClickTime
     * alone, so the window counts from the accepted click. Example: accepted at 10,000, a tap at
     * 10,500 gives true, and a tap at 10,900 gives false and becomes the new mark. A zero or
     * negative gap counts as a fresh click.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // The picker ran in single mode, so only the first item is used. The preview
                // appears at once, before upload and recognition decide whether the image is kept.
                LocalMedia media = localMedias.get(0);
                positiveList.clear();
                positiveList.add(media);
                Glide.with(this).load(media.getPath()).asBitmap().into(iv_upload_id_card_positive);
                List<File> files = new ArrayList<>();
                files.add(new File(media.getPath()));
                // Type "1" is carried through uploadImageService and recognizeIDCard, and decides
                // which key the accepted URL gets in currentUrls.
                uploadImageService(files, "1");
            }
            if (requestCode == 202) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = localMedias.get(0);
                negativeList.clear();
                negativeList.add(media);
                Glide.with(this).load(media.getPath()).asBitmap().into(iv_upload_id_card_negative);
                List<File> files = new ArrayList<>();
                files.add(new File(media.getPath()));
                uploadImageService(files, "2");
            }
        }
    }


    private void uploadImageService(List<File> files, String type) {
        // Posts the files as multipart "mFile" parts; on code "0" the first returned URL goes on
        // to recognizeIDCard with the same type.
        showSubmitDialog(this, "上传中...");
        Map<String, String> params = new HashMap<>();
        // signAll runs while the map is still empty, so body is the only form field sent with the
        // files.
        params.put("body", HttpConnect.signAll(params, IDCardsUploadActivity.this));
        Map<String, File> fileMap = new HashMap();
        for (int i = 0; i < files.size(); i++) {
            // Files are keyed by their path string, so the same file given twice collapses into
            // one part.
            fileMap.put(files.get(i).toString(), files.get(i));

        }
        OkHttpUtils.post().url("https://erp.example/workerAPI/personnelApp/uploadImg")
                .files("mFile", fileMap)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                        resetStatus(type);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        UploadPictureBean bean = new Gson().fromJson(response, UploadPictureBean.class);
                        // A response without "code" makes this call throw inside the callback,
                        // since no catch surrounds it.
                        if (bean.getCode().equals("0")) {
                            String currentUrl = bean.getData().get(0);
                            recognizeIDCard(currentUrl, type);
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                            resetStatus(type);
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(IDCardsUploadActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }


    /**
     * 识别身份证信息
     */
    public void recognizeIDCard(String url, String type) {
        // Sends the uploaded image URL to the OCR endpoint. Only a result that passes the checks
        // for its side is stored in currentUrls under type, and each rejection, network error or
        // exception calls resetStatus.
        showSubmitDialog(this, "上传中...");
        Map<String, String> params = new HashMap<>();
        params.put("imgURL", url);
        OkHttpUtils.post().url("https://erp.example/public-service/ocr/idCardOCR")
                .params(params)
                .build()
                .connTimeOut(100 * 1000)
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
                            dissmissDialog();
                            System.out.println(response);
                            PositiveIdCard positiveIdCard = null;
                            NegativeIdCard negativeIdCard = null;
                            ErrorIdCard errorIdCard = null;
                            RecognizeIdResultBean recognizeIdResultBean = new Gson().fromJson(response, RecognizeIdResultBean.class);
                            // Status "-1" or "-2" shows the server message and rejects the image.
                            // Otherwise the data string must itself be JSON with a "result"
                            // object, and a missing status, data or result throws into the catch
                            // below.
                            if (recognizeIdResultBean.getStatus().equals("-1") || recognizeIdResultBean.getStatus().equals("-2")) {
                                ToastUtil.showShortToast(recognizeIdResultBean.getMsg());
                                resetStatus(type);
                            } else {
                                String data = recognizeIdResultBean.getData();
                                JSONObject jObject = new JSONObject(data);
                                JSONObject result = jObject.optJSONObject("result");
                                // The type picks the bean class: "1" gives PositiveIdCard, "2"
                                // gives NegativeIdCard, and anything else gives ErrorIdCard, which
                                // is rejected at once.
                                if (type.equals("1")) {
                                    positiveIdCard = new Gson().fromJson(result.toString(), PositiveIdCard.class);
                                } else if (type.equals("2")) {
                                    negativeIdCard = new Gson().fromJson(result.toString(), NegativeIdCard.class);
                                } else {
                                    errorIdCard = new Gson().fromJson(result.toString(), ErrorIdCard.class);
                                }
                                if (errorIdCard != null) {
                                    resetStatus(type);
                                    return;
                                }
                                if (positiveIdCard != null) {
                                    String valid_to = positiveIdCard.getValid_to();
                                    // The validity end date decides acceptance for the positive
                                    // side; an empty value means the field was not recognized, so
                                    // the image is rejected.
                                    if (StringUtils.isEmpty(valid_to)) {
                                        resetStatus(type);
                                        ToastUtil.showShortToast("请上传带有国徽图案的正面照片");
                                        return;
                                    }
                                    // Both values are local midnight in seconds, so a card whose
                                    // end date is today fails because currentTime equals getTime.
                                    // The long-term text does not parse and gives 0, and the check
                                    // below exempts only that text; any other unparseable value
                                    // compares against 0 and is rejected as expired.
                                    long getTime = date2TimeStamp(valid_to, "yyyy-MM-dd");
                                    long currentTime = currentDate();
                                    if (!"长期".equals(valid_to) && currentTime >= getTime) {
                                        resetStatus(type);
                                        ToastUtil.showShortToast("证件有效期已过期");
                                        return;
                                    }
                                    // Stored only after both checks pass; a later accepted pick
                                    // for the same side overwrites the URL.
                                    currentUrls.put(type, url);
                                }
                                if (negativeIdCard != null) {
                                    // The number is written to the field before the emptiness
                                    // check, so a rejected image still replaces an earlier number.
                                    idCardNumber = negativeIdCard.getNumber();
                                    if (StringUtils.isEmpty(idCardNumber)) {
                                        resetStatus(type);
                                        ToastUtil.showShortToast("请上传带有头像的正面照片");
                                        return;
                                    }
                                    currentUrls.put(type, url);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resetStatus(type);
                            ToastUtil.showShortToast(R.string.request_other_error);
                        }
                    }
                });
    }


    /**
     * 将时间字符串转成时间戳
     */
    public static long date2TimeStamp(String time, String simpleDateForma) {
        // Parses time with the given pattern in the default time zone and returns whole seconds
        // since the epoch, truncating milliseconds, so 86,400,999 ms gives 86,400. A parse failure
        // or null input is logged and yields 0.
        long seconds = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(simpleDateForma);
            seconds = Long.parseLong(String.valueOf(sdf.parse(time).getTime() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * 得到当前日期时间戳
     */
    public static long currentDate() {
        // Formatting now as a day string and parsing it back drops the time of day, so the result
        // is today's local midnight in seconds, comparable with date2TimeStamp values of the same
        // pattern.
        long seconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String time = sdf.format(new Date());
            seconds = date2TimeStamp(time, "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }


    /**
     * Positive server record set by loadData; non-null means the slot shows a stored image that
     * can be deleted, and only a successful delete sets it back to null.
     */
    private IDCardBean.DataBean positiveBean;

    private IDCardBean.DataBean negativeBean;

    /**
     * Deletes the stored record with the bean's id and does nothing for a null bean.
     */
    public void deleteIDCard(IDCardBean.DataBean cardBean, String type) {
        if (cardBean != null) {
            showLoadingDialog(mcontext, "");
            Map<String, String> params = new HashMap<>();
            params.put("key", "985359998053609");
            params.put("personId", personId);
            params.put("id", cardBean.getId());
            params.put("body", HttpConnect.signAll(params, mcontext));
            OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                    .params(params)
                    .build()
                    .connTimeOut(100 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissDialog();
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                dissmissDialog();
                                JSONObject object = new JSONObject(response);
                                String code = object.optString("code");
                                // On code "0" the matching bean is cleared before loadData runs,
                                // so the reload shows that slot's placeholder again. Any other
                                // code, or an unparseable response, leaves the screen unchanged
                                // with no message.
                                if ("0".equalsIgnoreCase(code)) {
                                    if (type.equals("1")) {
                                        positiveBean = null;
                                    }
                                    if (type.equals("2")) {
                                        negativeBean = null;
                                    }
                                    loadData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


}
