/*
 * Shows the signed-in worker's profile card and keeps it current. On every resume,
 * selectDataCardInformation posts a signed request and parses the JSON into a DataCardBean. From
 * that it fills the basic-info row, the skills card, the service-history rows and four image
 * pagers, which setViewPager wires to "current/total" counters. loadData must inflate the
 * basic-info row first, because setInformation and the resume-preview check both read the
 * TextViews cached there. The last parsed bean is kept in a field that the click handler reads to
 * open edit and upload screens, and the health-card button makes its own request before choosing
 * which screen to open.
 */
package com.galvenix.servicepersonnel.ui.activity.datacard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.DataCardBean;
import com.galvenix.servicepersonnel.network.bean.HealthyCardBean;
import com.galvenix.servicepersonnel.ui.activity.HealthyCardsUploadActivity;
import com.galvenix.servicepersonnel.ui.activity.HealthyCardsUploadListActivity;
import com.galvenix.servicepersonnel.ui.activity.HonorActivity;
import com.galvenix.servicepersonnel.ui.activity.IDCardsUploadActivity;
import com.galvenix.servicepersonnel.ui.adapter.datacard.ImageViewPagerAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.ShadowContainer;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的专属名片
 */

public class ExclusiveBusinessCardActivity extends BaseActivity {

    /**
     * Outer scroll container of the whole card; the back-to-top button resets it to offset 0,0.
     */
    @BindView(R.id.sl_datacard)
    ScrollView slDatacard;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.rongyuzhengshu)
    TextView rongyuzhengshu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    /**
     * Completeness indicator whose drawable setMessageCompleteness picks from the server's
     * fraction string.
     */
    @BindView(R.id.iv_message_completeness)
    ImageView ivMessageCompleteness;
    @BindView(R.id.tv_essential_information_edit)
    TextView tvEssentialInformationEdit;
    /**
     * Host for the basic-info row that loadData inflates and adds once.
     */
    @BindView(R.id.ll_essential_information)
    LinearLayout llEssentialInformation;
    @BindView(R.id.tv_personal_skills_edit)
    TextView tvPersonalSkillsEdit;
    @BindView(R.id.tv_personal_skills_add)
    TextView tvPersonalSkillsAdd;
    @BindView(R.id.tv_personal_skills)
    TextView tvPersonalSkills;
    /**
     * Card around the skills text; it is visible only while the loaded specialty is non-empty, and
     * the add button takes its place otherwise.
     */
    @BindView(R.id.sc_person_skill)
    ShadowContainer scPersonSkill;
    @BindView(R.id.tv_service_experience_add)
    TextView tvServiceExperienceAdd;
    /**
     * Cleared and refilled on every successful load, so it always mirrors the latest service
     * history list.
     */
    @BindView(R.id.ll_service_experience)
    LinearLayout llServiceExperience;
    /**
     * Each image section has a placeholder image, a ViewPager and a "current/total" counter; the
     * response handler shows either the placeholder alone or the pager with its counter.
     */
    @BindView(R.id.iv_datacard_certificate)
    ImageView ivDatacardCertificate;
    @BindView(R.id.vp_datacard_certificate)
    ViewPager vpDatacardCertificate;
    @BindView(R.id.tv_datacard_certificate)
    TextView tvDatacardCertificate;
    @BindView(R.id.iv_datacard_photo)
    ImageView ivDatacardPhoto;
    @BindView(R.id.vp_datacard_photo)
    ViewPager vpDatacardPhoto;
    @BindView(R.id.tv_datacard_photo)
    TextView tvDatacardPhoto;
    @BindView(R.id.tv_preview_resume)
    TextView tvPreviewResume;
    @BindView(R.id.tv_id_show_edit)
    TextView tv_id_show_edit;
    @BindView(R.id.iv_idcard_photo)
    ImageView iv_idcard_photo;
    @BindView(R.id.vp_idcard_photo)
    ViewPager vp_idcard_photo;
    @BindView(R.id.tv_idcard_photo)
    TextView tv_idcard_photo;
    @BindView(R.id.tv_health_show_edit)
    TextView tv_health_show_edit;
    TextView tvPictureShowEdit;
    @BindView(R.id.iv_healthcard_photo)
    ImageView iv_healthcard_photo;
    @BindView(R.id.vp_healthcard_photo)
    ViewPager vp_healthcard_photo;
    @BindView(R.id.tv_healthcard_photo)
    TextView tv_healthcard_photo;

    /**
     * Starts as an empty bean so the null checks in the click handler can run before any response;
     * each response replaces it, even failed ones, and a parse can leave it null, which is why
     * every reader checks it first.
     */
    private DataCardBean bean = new DataCardBean();
    /**
     * These four URL lists are rebuilt on each successful load; the adapters and page listeners
     * built in setViewPager read them for page contents and for the counter's total.
     */
    private List<String> certificateList;
    private List<String> photoList;
    private List<String> idCardsList;
    private List<String> healthCardsList;
    /**
     * Cached TextViews from the inflated basic-info row; setInformation writes them and the
     * preview button checks that none is empty.
     */
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_nation;
    private TextView tv_place;
    private TextView tv_education_background;
    private TextView tv_mandarin;
    private TextView tv_working_years;
    /**
     * Recreated on every load by setViewPager, so each adapter is bound to that load's list.
     */
    private ImageViewPagerAdapter mAdapterPhoto = null;
    private ImageViewPagerAdapter mAdapterCertificate = null;
    private ImageViewPagerAdapter idCardsAdapter = null;
    private ImageViewPagerAdapter healthyCardsAdapter = null;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exclusive_business_card);
        // Must run after setContentView, because it looks up the @BindView fields and the @OnClick
        // targets in the layout that was just set.
        ButterKnife.bind(this);
        tvTitle.setText("我的专属名片");
    }

    @Override
    protected void loadData() {
        // Inflated without a parent and then added to llEssentialInformation. The TextViews found
        // here are kept in fields, so later loads only change their text instead of adding new
        // rows.
        View itemView = View.inflate(this, R.layout.item_essential_information, null);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
        tv_age = (TextView) itemView.findViewById(R.id.tv_age);
        tv_nation = (TextView) itemView.findViewById(R.id.tv_nation);
        tv_place = (TextView) itemView.findViewById(R.id.tv_place);
        tv_education_background = (TextView) itemView.findViewById(R.id.tv_education_background);
        tv_mandarin = (TextView) itemView.findViewById(R.id.tv_mandarin);
        tv_working_years = (TextView) itemView.findViewById(R.id.tv_working_years);
        llEssentialInformation.addView(itemView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the card is reloaded whenever the user returns from one of
        // the edit or upload screens opened below.
        selectDataCardInformation();  // 查询名片信息 资料详情
    }

    @OnClick({R.id.rl_left, R.id.tv_essential_information_edit, R.id.tv_personal_skills_edit, R.id.tv_service_experience_add, R.id.tv_personal_skills_add, R.id.tv_preview_resume, R.id.iv_to_top, R
            .id.tv_id_show_edit, R.id.tv_health_show_edit, R.id.rongyuzhengshu, R.id.tv_picture_show_edit})
    public void onViewClicked(View view) {
        // A fresh bundle for each click; only the cases that pass data fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_essential_information_edit:// 基本信息修改
                // Opening the edit screen needs the loaded personnel object, so the tap does
                // nothing until a successful load has provided one.
                if (bean != null && bean.getData() != null && bean.getData().getPersonnel() != null) {
                    bundle.putSerializable("personnelBean", bean.getData().getPersonnel());
                    startActivity(EssentialInformationActivity.class, bundle);
                }
                break;
            case R.id.tv_personal_skills_edit:// 个人技能修改
                if (bean != null && bean.getData() != null && bean.getData().getPersonnel() != null) {
                    // The edit button passes the current specialty text; the add button below puts
                    // the literal "add" under the same key instead.
                    bundle.putString("specialty", bean.getData().getPersonnel().getSpecialty());
                    startActivity(PersonalSkillsActivity.class, bundle);
                }
                break;
            case R.id.tv_personal_skills_add://个人技能添加
                bundle.putString("specialty", "add");
                startActivity(PersonalSkillsActivity.class, bundle);
                break;
            case R.id.tv_service_experience_add:// 服务经历添加
                // Puts null under the same key that setServiceHistory fills with the tapped entry
                // when a history row is clicked.
                bundle.putSerializable("serviceHistoryListBean", null);
                startActivity(ServiceExperienceActivity.class, bundle);
                break;
            case R.id.tv_id_show_edit:// 身份证
                if (bean != null && bean.getData() != null && bean.getData().getPersonnel() != null) {
                    Intent intent = new Intent(ExclusiveBusinessCardActivity.this, IDCardsUploadActivity.class);
                    // The ID-card screen gets only the personnel id from the loaded card, so it is
                    // skipped until personnel data exists.
                    intent.putExtra("personId", bean.getData().getPersonnel().getPersonnelId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_health_show_edit:// 健康证
                openHealthyUploadActivity();
                break;
            case R.id.rongyuzhengshu:// 荣誉证书
                if (bean != null && bean.getData() != null && bean.getData().getPersonnel() != null) {
                    Intent intent = new Intent(ExclusiveBusinessCardActivity.this, HonorActivity.class);
                    intent.putExtra("personId", bean.getData().getPersonnel().getPersonnelId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_picture_show_edit:// 服务生活照
                // Opens without extras, so unlike its neighbours it needs no loaded data.
                startActivity(ServiceLifePictureActivity.class);
                break;
            case R.id.tv_preview_resume:// 预览简历
                // Preview opens only when every basic-info TextView has text. For example, if the
                // server never sent a nation, tv_nation stays empty and the toast asks the user to
                // complete the information.
                if (!StringUtils.isEmpty(tv_name.getText().toString()) && !StringUtils.isEmpty(tv_sex.getText().toString()) && !StringUtils.isEmpty(tv_age.getText().toString()) && !StringUtils
                        .isEmpty(tv_nation.getText().toString()) && !StringUtils
                        .isEmpty(tv_nation.getText().toString()) && !StringUtils.isEmpty(tv_place.getText().toString())
                        && !StringUtils.isEmpty(tv_education_background.getText().toString())
                        && !StringUtils.isEmpty(tv_mandarin.getText().toString()) && !StringUtils
                        .isEmpty(tv_working_years.getText().toString())) {
                    startActivity(ShareCardActivity.class);
                } else ToastUtil.showShortToast("请完善个人基本信息");
                break;
            case R.id.iv_to_top:// 回到顶部
                // Jumps straight to the top of the card, without animation.
                slDatacard.scrollTo(0, 0);
                break;
        }
    }

    /**
     * Asks the server whether health-card images already exist before choosing a screen. A
     * response with a non-empty data list opens the list screen and passes the parsed bean along.
     * A response whose bean or list is null or empty opens the upload screen instead. A network
     * error only shows a toast, and nothing happens unless personnel data has been loaded.
     */
    private void openHealthyUploadActivity() {
        if (bean != null && bean.getData() != null && bean.getData().getPersonnel() != null) {
            showLoadingDialog(mcontext, "");
            Map<String, String> params = new HashMap<>();
            params.put("key", "526284174802921");
            params.put("personId", bean.getData().getPersonnel().getPersonnelId());
            // signAll is called while the map holds only the key and personId, so those must be
            // put first; the body it returns is added afterwards and is not part of its own input.
            params.put("body", HttpConnect.signAll(params, mcontext));
            PostFormBuilder mBuilder = OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?");
            // A connection timeout of 100000 ms, which is 100 seconds; the card query below keeps
            // the library default.
            mBuilder.params(params).build().connTimeOut(100000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // The loading dialog is dismissed first in both callbacks, so it
                            // closes whether the request fails or succeeds.
                            dissmissDialog();
                            ToastUtil.showLongToast(getString(R.string.network_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissDialog();
                            // Parsed into a separate HealthyCardBean, so the card's bean field is
                            // not replaced by this request.
                            HealthyCardBean healthyCardBean = new Gson().fromJson(response, HealthyCardBean.class);
                            if (healthyCardBean != null && healthyCardBean.getData() != null && healthyCardBean.getData().size() > 0) {
                                Intent intent = new Intent(ExclusiveBusinessCardActivity.this, HealthyCardsUploadListActivity.class);
                                intent.putExtra("personId", bean.getData().getPersonnel().getPersonnelId());
                                intent.putExtra("healthy_bean", healthyCardBean);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ExclusiveBusinessCardActivity.this, HealthyCardsUploadActivity.class);
                                intent.putExtra("personId", bean.getData().getPersonnel().getPersonnelId());
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * 查询名片信息 资料详情
     */
    private void selectDataCardInformation() {
        // The dialog shown here is closed in both callbacks below.
        showLoadingDialog(ExclusiveBusinessCardActivity.this, "加载中...");
        Map<String, String> params = new HashMap<>();
        // The stored login token is sent along with the key, and both are covered by the signature
        // computed next.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "362815959846905");
        // As in openHealthyUploadActivity, the signature is computed over the params put so far,
        // and then stored under "body".
        params.put("body", HttpConnect.signAll(params, this));
        PostFormBuilder mBuilder = OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?");
        mBuilder.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        // Replaces the shared bean even when the code is not a success, so the
                        // click handler always sees the last response.
                        bean = new Gson().fromJson(response, DataCardBean.class);
                        // The code selects the outcome: "0" renders the card, "-1" shows the
                        // server's message, "-3" or "3" logs out, and anything else shows a
                        // generic error toast.
                        if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                            // An empty fraction leaves the indicator image as it was.
                            if (!StringUtils.isEmpty(bean.getData().getFraction())){
                                setMessageCompleteness(bean.getData().getFraction());
                            }
                            if (bean.getData().getPersonnel() != null) {
                                setInformation(bean.getData().getPersonnel());//个人基本信息加载显示
                                // A non-empty specialty shows the edit button and the filled
                                // skills card; otherwise only the add button is shown.
                                if (!StringUtils.isEmpty(bean.getData().getPersonnel().getSpecialty())) {
                                    tvPersonalSkillsAdd.setVisibility(View.GONE);
                                    tvPersonalSkillsEdit.setVisibility(View.VISIBLE);
                                    scPersonSkill.setVisibility(View.VISIBLE);
                                    tvPersonalSkills.setText(bean.getData().getPersonnel().getSpecialty());
                                } else {
                                    tvPersonalSkillsAdd.setVisibility(View.VISIBLE);
                                    tvPersonalSkillsEdit.setVisibility(View.GONE);
                                    scPersonSkill.setVisibility(View.GONE);
                                }
                            }

                            // An empty or missing history list clears the old rows, so entries
                            // removed on the server also disappear here.
                            if (bean.getData().getServiceHistoryList() != null && bean.getData().getServiceHistoryList().size() > 0) {
                                setServiceHistory(bean.getData().getServiceHistoryList());// 显示服务履历
                            } else {
                                llServiceExperience.removeAllViews();
                            }

                            // New lists are created rather than clearing the old ones; adapters
                            // from the previous load keep their own lists until setViewPager
                            // replaces them.
                            certificateList = new ArrayList<>();
                            photoList = new ArrayList<>();
                            idCardsList = new ArrayList<>();
                            healthCardsList = new ArrayList<>();//健康证list

                            // ID-card and health-card entries contribute their original-address
                            // URLs, while honor and service-life entries contribute their
                            // proof-image URLs.
                            List<DataCardBean.DataBean.IdBean> idBeans = bean.getData().getIdCard();
                            for (DataCardBean.DataBean.IdBean idBean : idBeans) {
                                idCardsList.add(idBean.getOriginalAddress());
                            }
                            List<DataCardBean.DataBean.HealthyImg> healthyImgs = bean.getData().getHealthyImgList();
                            for (DataCardBean.DataBean.HealthyImg healthyImg : healthyImgs) {
                                healthCardsList.add(healthyImg.getOriginalAddress());
                            }

                            List<DataCardBean.DataBean.HonorImg> honorImgs = bean.getData().getHonorImg();
                            for (DataCardBean.DataBean.HonorImg honorImg : honorImgs) {
                                certificateList.add(honorImg.getProveImg());
                            }

                            List<DataCardBean.DataBean.ProveImgListBean> proveImgListBeans = bean.getData().getProveImgList();
                            for (DataCardBean.DataBean.ProveImgListBean proveImgListBean : proveImgListBeans) {
                                photoList.add(proveImgListBean.getProveImg());
                            }
                            //荣誉证书
                            if (certificateList.size() > 0) {
                                ivDatacardCertificate.setVisibility(View.GONE);
                                vpDatacardCertificate.setVisibility(View.VISIBLE);
                                tvDatacardCertificate.setVisibility(View.VISIBLE);
                                tvDatacardCertificate.setText("1/" + certificateList.size());
                            } else {
                                ivDatacardCertificate.setVisibility(View.VISIBLE);
                                vpDatacardCertificate.setVisibility(View.GONE);
                                tvDatacardCertificate.setVisibility(View.GONE);
                            }
                            //服务生活照
                            if (photoList.size() > 0) {
                                ivDatacardPhoto.setVisibility(View.GONE);
                                vpDatacardPhoto.setVisibility(View.VISIBLE);
                                tvDatacardPhoto.setVisibility(View.VISIBLE);
                                tvDatacardPhoto.setText("1/" + photoList.size());
                            } else {
                                ivDatacardPhoto.setVisibility(View.VISIBLE);
                                vpDatacardPhoto.setVisibility(View.GONE);
                                tvDatacardPhoto.setVisibility(View.GONE);
                            }
                            if (idCardsList.size() > 0) {
                                iv_idcard_photo.setVisibility(View.GONE);
                                vp_idcard_photo.setVisibility(View.VISIBLE);
                                tv_idcard_photo.setVisibility(View.VISIBLE);
                                tv_idcard_photo.setText("1/" + idCardsList.size());
                            } else {
                                iv_idcard_photo.setVisibility(View.VISIBLE);
                                vp_idcard_photo.setVisibility(View.GONE);
                                tv_idcard_photo.setVisibility(View.GONE);
                            }
                            if (healthCardsList.size() > 0) {
                                iv_healthcard_photo.setVisibility(View.GONE);
                                vp_healthcard_photo.setVisibility(View.VISIBLE);
                                tv_healthcard_photo.setVisibility(View.VISIBLE);
                                tv_healthcard_photo.setText("1/" + healthCardsList.size());
                            } else {
                                iv_healthcard_photo.setVisibility(View.VISIBLE);
                                vp_healthcard_photo.setVisibility(View.GONE);
                                tv_healthcard_photo.setVisibility(View.GONE);
                            }
                            // Runs only after all four lists are filled, because each adapter is
                            // built from its list's current contents.
                            setViewPager();
                        } else if (bean != null && bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                            // Codes "-3" and "3" sign the user out through App.removeToken.
                            App.getInstance().removeToken(ExclusiveBusinessCardActivity.this);//退出登录
                        } else
                            ToastUtil.showShortToast( getString(R.string.request_other_error));
                    }
                });
    }

    /**
     * For each of the four pagers, builds a new adapter over the matching list, removes old page
     * listeners and adds one that rewrites the counter. The page index is zero-based, so selecting
     * index 2 of 5 images shows "3/5".
     */
    private void setViewPager() {
        //身份证照片
        idCardsAdapter = new ImageViewPagerAdapter(ExclusiveBusinessCardActivity.this, (ArrayList<String>) idCardsList);
        vp_idcard_photo.setAdapter(idCardsAdapter);
        // Without clearing, each resume would add another listener to the same pager, and all of
        // them would keep firing.
        vp_idcard_photo.clearOnPageChangeListeners();
        vp_idcard_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // One is added to the zero-based page index so the counter counts from 1, and the
                // total is read from the list at the moment the page changes.
                tv_idcard_photo.setText((i + 1) + "/" + idCardsList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //健康证照片
        healthyCardsAdapter = new ImageViewPagerAdapter(ExclusiveBusinessCardActivity.this, (ArrayList<String>) healthCardsList);
        vp_healthcard_photo.setAdapter(healthyCardsAdapter);
        vp_healthcard_photo.clearOnPageChangeListeners();
        vp_healthcard_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tv_healthcard_photo.setText((i + 1) + "/" + healthCardsList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //荣誉证书照片
        mAdapterCertificate = new ImageViewPagerAdapter(ExclusiveBusinessCardActivity.this, (ArrayList<String>) certificateList);
        vpDatacardCertificate.setAdapter(mAdapterCertificate);
        vpDatacardCertificate.clearOnPageChangeListeners();
        vpDatacardCertificate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvDatacardCertificate.setText((position + 1) + "/" + certificateList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //服务生活照片
        mAdapterPhoto = new ImageViewPagerAdapter(ExclusiveBusinessCardActivity.this, (ArrayList<String>) photoList);
        vpDatacardPhoto.setAdapter(mAdapterPhoto);
        vpDatacardPhoto.clearOnPageChangeListeners();
        vpDatacardPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvDatacardPhoto.setText((position + 1) + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 根据资料完整程度的值设置对应的图片
     */
    private void setMessageCompleteness(String messageCompleteness) {
        // Compares exact strings in steps of ten from "0" to "100", mapping them to drawables 0 to
        // 10; "100" selects datacard_perfect_10. Any other string, such as "55" or "50.0", leaves
        // the current image in place.
        if (messageCompleteness.equals("0")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_0);
        } else if (messageCompleteness.equals("10")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_1);
        } else if (messageCompleteness.equals("20")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_2);
        } else if (messageCompleteness.equals("30")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_3);
        } else if (messageCompleteness.equals("40")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_4);
        } else if (messageCompleteness.equals("50")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_5);
        } else if (messageCompleteness.equals("60")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_6);
        } else if (messageCompleteness.equals("70")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_7);
        } else if (messageCompleteness.equals("80")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_8);
        } else if (messageCompleteness.equals("90")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_9);
        } else if (messageCompleteness.equals("100")) {
            ivMessageCompleteness.setImageResource(R.mipmap.datacard_perfect_10);
        }
    }

    /**
     * 个人基本信息
     */
    private void setInformation(final DataCardBean.DataBean.PersonnelBean personnelBean) {
        // Each field is written only when the server value is non-empty. Otherwise the TextView
        // keeps whatever it already showed, and that text still counts as filled for the preview
        // check.
        if (!StringUtils.isEmpty(personnelBean.getName())) {
            tv_name.setText(personnelBean.getName());
        }
        if (!StringUtils.isEmpty(personnelBean.getSexName())) {
            tv_sex.setText(personnelBean.getSexName());
        }
        if (!StringUtils.isEmpty(personnelBean.getAge())) {
            tv_age.setText(personnelBean.getAge());
        }
        if (!StringUtils.isEmpty(personnelBean.getNation())) {
            tv_nation.setText(personnelBean.getNation());
        }
        if (!StringUtils.isEmpty(personnelBean.getProvince())) {
            tv_place.setText(personnelBean.getProvince());
        }
        if (!StringUtils.isEmpty(personnelBean.getEducationText())) {
            tv_education_background.setText(personnelBean.getEducationText());
        }
        if (!StringUtils.isEmpty(personnelBean.getMandarin())) {
            tv_mandarin.setText(personnelBean.getMandarin());
        }
        if (!StringUtils.isEmpty(personnelBean.getWorkingLife())) {
            // The year suffix is appended to the number, so a working life of "5" is shown as
            // "5年".
            tv_working_years.setText(personnelBean.getWorkingLife() + "年");
        }

    }

    /**
     * 服务履历
     */
    private void setServiceHistory(final List<DataCardBean.DataBean.ServiceHistoryListBean> serviceHistoryListBeanList) {
        // Removes the previous rows first, then inflates one row per entry in list order.
        llServiceExperience.removeAllViews();
        for (int i = 0; i < serviceHistoryListBeanList.size(); i++) {
            View itemView = View.inflate(this, R.layout.item_service_history, null);
            TextView tv_service_worktype = (TextView) itemView.findViewById(R.id.tv_service_worktype);
            TextView tv_service_time = (TextView) itemView.findViewById(R.id.tv_service_time);
            RelativeLayout rl_service_history = (RelativeLayout) itemView.findViewById(R.id.rl_service_history);
            TextView tv_service_introduce = (TextView) itemView.findViewById(R.id.tv_service_introduce);
            tv_service_worktype.setText(serviceHistoryListBeanList.get(i).getEmpWorkTypeName());
            // The period is shown as the start and end values joined by "-", exactly as the server
            // sent them.
            tv_service_time.setText(serviceHistoryListBeanList.get(i).getServiceStartDate() + "-" + serviceHistoryListBeanList.get(i).getServiceEndDate());
            tv_service_introduce.setText(serviceHistoryListBeanList.get(i).getServiceExplain());

            // Copied into a final local so the anonymous listener can capture it; each row then
            // opens the experience screen with its own entry in the bundle.
            final int finalI = i;
            rl_service_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serviceHistoryListBean", serviceHistoryListBeanList.get(finalI));
                    startActivity(ServiceExperienceActivity.class, bundle);
                }
            });
            llServiceExperience.addView(itemView);
        }


    }
}
