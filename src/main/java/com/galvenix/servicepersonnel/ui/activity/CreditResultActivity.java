/*
 * Loads one worker's credit record by the id carried in the launching intent and renders it.
 * loadData and the retry listener both show the loading state and call requestResult, which posts
 * a signed request and parses the JSON reply with Gson. onResponse routes on the reply code. On
 * success showSuccess fills a grade badge, profile fields, up to two bad-record rows and up to
 * three photos. The bad-record list is kept in a field so the more link can pass it to
 * CreditFaileActivity. id must be set from the intent before requestResult runs, because it is the
 * only request parameter.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CreditResultBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 信用结果
 */
public class CreditResultActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_credit_pic)
    ImageView iv_credit_pic;
    @BindView(R.id.tv_credit_name)
    TextView tv_credit_name;
    @BindView(R.id.tv_credit_record)
    TextView tv_credit_record;
    @BindView(R.id.rb_star)
    RatingBar rb_star;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_reverse)
    ImageView iv_reverse;
    @BindView(R.id.iv_positive)
    ImageView iv_positive;
    @BindView(R.id.tv_photo_album)
    TextView tv_photo_album;
    @BindView(R.id.tv_place)
    TextView tv_place;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_nation)
    TextView tv_nation;
    @BindView(R.id.tv_marry)
    TextView tv_marry;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_service_type)
    TextView tv_service_type;
    @BindView(R.id.tv_promises_num)
    TextView tv_promises_num;
    @BindView(R.id.rl_broken)
    RelativeLayout rl_broken;
    @BindView(R.id.rl_one_record)
    RelativeLayout rl_one_record;
    @BindView(R.id.tv_one_title)
    TextView tv_one_title;
    @BindView(R.id.tv_day_one)
    TextView tv_day_one;
    @BindView(R.id.rl_two_record)
    RelativeLayout rl_two_record;
    @BindView(R.id.tv_two_title)
    TextView tv_two_title;
    @BindView(R.id.tv_day_two)
    TextView tv_day_two;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * Record id sent to the server; it stays 0 when the intent has no extras, and that 0 is still
     * sent.
     */
    private long id;
    /**
     * Full list from the last successful reply; showSuccess renders at most two entries, but
     * ontv_moreClick forwards every entry.
     */
    private List<CreditResultBean.CreditData.BadBean> badBeanList;

    @Override
    protected void initVariables() {
        // getLongExtra is only reached when extras exist, so a bare intent leaves id at its
        // default.
        if (getIntent().getExtras() != null) {
            id = getIntent().getLongExtra("id", 0L);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_result);
        ButterKnife.bind(this);
        tv_title.setText("信用结果");
        // Retry repeats the loadData sequence, showing the loading state again before the new
        // request.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                requestResult();
            }
        });
    }

    @Override
    protected void loadData() {
        loading.showLoading();
        requestResult();
    }

    private void requestResult(){
        // TreeMap keeps the parameters in key order; signAll receives the map while it holds only
        // "id", and its result is then stored under "body".
        Map<String, String> params = new TreeMap<>();
        params.put("id", Long.toString(id));
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils
                .post()
                .url("https://erp.example/workerAPI/personnelApp/loadIntegrity")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On transport failure the error state is shown, and its retry listener
                        // issues the request again.
                        ToastUtil.showLongToast(getString(R.string.network_error));
                        loading.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("credit", response);
                        // Content is shown before the code is checked, so on the -1, token and
                        // other-error branches the page shows whatever the views already hold.
                        loading.showContent();
                        CreditResultBean creditResultBean = new Gson().fromJson(response, CreditResultBean.class);
                        // "0" is success, and data decides between filling the page and the empty
                        // state; "-1" shows the server message.
                        if (creditResultBean.getCode().equals("0")) {
                            if (creditResultBean.getData() !=null) {
                                showSuccess(creditResultBean.getData());
                            }else {
                                showEmpty();
                            }
                        } else if (creditResultBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(creditResultBean.getMsg());
                        } else if (creditResultBean.getCode().equals("-3") || creditResultBean.getCode().equals("3")) {
                            // Code "-3" or "3" makes App remove the stored token for this context.
                            App.getInstance().removeToken(CreditResultActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    private void showSuccess(CreditResultBean.CreditData creditData){
        Glide.with(mcontext).load(creditData.getHeadPic())
                .crossFade()
                .placeholder(R.mipmap.credit_default)
                .into(iv_credit_pic);
        if (!TextUtils.isEmpty(creditData.getName())){
            tv_credit_name.setText(creditData.getName());
        }
        // Grade bands from the record count, each with its own mipmap background: 0 gives A+, 1–3
        // A, 4–10 B, 11–20 C, 21–50 D, and above 50 the blacklist label. For example, 7 fails the
        // first two tests and shows "B(7条记录）" on huangse.
        int count = creditData.getCount();
        if (count == 0){
            tv_credit_record.setBackgroundResource(R.mipmap.lvse);
            tv_credit_record.setText("A+("+count+"条记录）");
        }else if (count>=1 && count<=3){
            tv_credit_record.setBackgroundResource(R.mipmap.lanse);
            tv_credit_record.setText("A("+count+"条记录）");
        }else if (count<=10){
            tv_credit_record.setBackgroundResource(R.mipmap.huangse);
            tv_credit_record.setText("B("+count+"条记录）");
        }else if (count<=20){
            tv_credit_record.setBackgroundResource(R.mipmap.chengse);
            tv_credit_record.setText("C("+count+"条记录）");
        }else if (count<=50){
            tv_credit_record.setBackgroundResource(R.mipmap.hongse);
            tv_credit_record.setText("D("+count+"条记录）");
        }else {
            tv_credit_record.setBackgroundResource(R.mipmap.heise);
            tv_credit_record.setText("黑名单("+count+"条记录）");
        }
        rb_star.setRating(creditData.getScore());
        tv_place.setText(creditData.getOrigin());
        tv_school.setText(creditData.getEducation());
        tv_nation.setText(creditData.getNation());
        tv_marry.setText(creditData.getIsMarry());
        if (!TextUtils.isEmpty(creditData.getAge())){
            tv_age.setText(creditData.getAge());
        }
        tv_service_type.setText(creditData.getEmpWorkTypeName());
        badBeanList = creditData.getBads();
        // The header count is capped at 2 because only two rows exist; 5 records show "(2条)".
        if (creditData.getBads()!=null && creditData.getBads().size()>0){
            if (creditData.getBads().size() >= 2){
                tv_promises_num.setText("(2条)");
            }else {
                tv_promises_num.setText("("+creditData.getBads().size()+"条)");
            }
            // Every record is visited, but only indices 0 and 1 render. Row two is hidden at i ==
            // 0 and shown again only when a second record exists, so a single record leaves just
            // row one.
            for (int i=0; i<creditData.getBads().size(); i++){
                if (i == 0){
                    tv_one_title.setText(creditData.getBads().get(i).getTitle());
                    // Each detail line joins the creation time and the source name around fixed
                    // text.
                    tv_day_one.setText(creditData.getBads().get(i).getCreateTime()+"该信息有"+creditData.getBads().get(i).getSourceName()+"提供，已通过审核");
                    rl_two_record.setVisibility(View.GONE);
                }else if (i == 1){
                    rl_two_record.setVisibility(View.VISIBLE);
                    tv_two_title.setText(creditData.getBads().get(i).getTitle());
                    tv_day_two.setText(creditData.getBads().get(i).getCreateTime()+"该信息有"+creditData.getBads().get(i).getSourceName()+"提供，已通过审核");
                }
            }
        }else {
            // With no records, the section header and both rows are removed from the layout.
            rl_broken.setVisibility(View.GONE);
            rl_one_record.setVisibility(View.GONE);
            rl_two_record.setVisibility(View.GONE);
        }

        // URLs fill three slots in order (iv_record, iv_reverse, iv_positive), and any further
        // URLs are ignored. With one URL the other two stay INVISIBLE, keeping their space, rather
        // than GONE.
        if (creditData.getImageUrls()!=null && creditData.getImageUrls().size()>0){
            for (int j=0; j<creditData.getImageUrls().size(); j++){
                if (j == 0){
                    Glide.with(mcontext).load(creditData.getImageUrls().get(j)).crossFade().into(iv_record);
                    iv_reverse.setVisibility(View.INVISIBLE);
                    iv_positive.setVisibility(View.INVISIBLE);
                }else if (j == 1){
                    iv_reverse.setVisibility(View.VISIBLE);
                    Glide.with(mcontext).load(creditData.getImageUrls().get(j)).crossFade().into(iv_reverse);
                }else if (j == 2){
                    iv_positive.setVisibility(View.VISIBLE);
                    Glide.with(mcontext).load(creditData.getImageUrls().get(j)).crossFade().into(iv_positive);
                }
            }
        }else {
            // With no images, the photo row and its label are both removed.
            ll_photo.setVisibility(View.GONE);
            tv_photo_album.setVisibility(View.GONE);
        }

    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_more)
    public void ontv_moreClick(View view) {
        Bundle bundle = new Bundle();
        // The whole list goes under "list"; the cast needs the runtime list type to be
        // Serializable, or it throws ClassCastException.
        bundle.putSerializable("list", (Serializable) badBeanList);
        startActivity(CreditFaileActivity.class, bundle);
    }

    /**
     * Launch helper that stores the id under the "id" key that initVariables reads back.
     */
    public static void jumptoCreditResultActivity(Context context, long id) {
        Intent intent = new Intent(context, CreditResultActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
