/*
 * Shows a worker's points score as five level badges spaced along a horizontal track of five
 * progress bars, plus a list of ways to earn points. initViews binds the views. loadData then
 * measures them, lays the badges out for a score of 0, hooks the title-bar fade to vertical
 * scrolling, and posts a signed request for the score. On success, setIntegral stores the score in
 * progress and runs setHeight and setProgress again, so the badges are repositioned and the
 * segments filled for the real value. Tapping a row, the punishment link or the rules link opens a
 * popup dialog or another screen.
 */
package com.galvenix.servicepersonnel.ui.activity.integral;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.IntegralLevelBean;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.SlidingMonitorScrollView;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * loadData uses the views bound in initViews, so initViews must run before it.
 */
public class IntegralLevelActivity extends BaseActivity {

    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_integral_record)
    TextView tvIntegralRecord;
    @BindView(R.id.iv_chuji)
    ImageView ivChuji;
    @BindView(R.id.iv_zhongji)
    ImageView ivZhongji;
    @BindView(R.id.iv_gaoji)
    ImageView ivGaoji;
    @BindView(R.id.iv_jinpai)
    ImageView ivJinpai;
    @BindView(R.id.iv_shouxi)
    ImageView ivShouxi;
    @BindView(R.id.iv_big)
    ImageView ivBig;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_upgrade_score)
    TextView tvUpgradeScore;
    @BindView(R.id.hsl_integral)
    HorizontalScrollView hslIntegral;
    @BindView(R.id.sl_intergral)
    SlidingMonitorScrollView slIntergral;
    /**
     * The five bars are consecutive segments of the track. In the shown branches, setProgress
     * gives pb2 to pb5 at most 100, 300, 400 and 600 points, which puts the tier limits at 100,
     * 400, 800 and 1400.
     */
    @BindView(R.id.pb_2)
    ProgressBar pb2;
    @BindView(R.id.pb_3)
    ProgressBar pb3;
    @BindView(R.id.pb_4)
    ProgressBar pb4;
    @BindView(R.id.pb_5)
    ProgressBar pb5;
    @BindView(R.id.pb_6)
    ProgressBar pb6;
    @BindView(R.id.tv_accident_punishment)
    TextView tvAccidentPunishment;
    @BindView(R.id.tv_level_rule)
    TextView tvLevelRule;
    @BindView(R.id.ll_chuji)
    LinearLayout llChuji;
    @BindView(R.id.ll_zhongji)
    LinearLayout llZhongji;
    @BindView(R.id.ll_gaoji)
    LinearLayout llGaoji;
    @BindView(R.id.ll_jinpai)
    LinearLayout llJinpai;
    @BindView(R.id.ll_shouxi)
    LinearLayout llShouxi;
    @BindView(R.id.ll_intergral)
    LinearLayout llIntergral;
    /**
     * Display width in pixels, read once in loadData.
     */
    private int screenWidth;
    /**
     * Natural width of pb2. setHeight centres badges 2 to 5 at 2, 4, 6 and 8 times this value plus
     * 10dp.
     */
    private int width1;
    /**
     * The worker's score. It stays 0 until a successful response, so the first layout pass uses
     * the lowest tier.
     */
    private int progress = 0;
    /**
     * Measured widths of the badge shown in each of the five slots. setHeight fills them and uses
     * each one to centre its badge on the track line.
     */
    private int imgPrimaryHeight, imgIntermediateHeight, imgSeniorHeight, imgGoldHeight, imgChiefHeight;
    @BindView(R.id.ll_for_points)
    LinearLayout llForPoints;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in this content view.
        setContentView(R.layout.activity_integral_level);
        ButterKnife.bind(this);

    }

    @Override
    protected void loadData() {
        // Measure specs with mode UNSPECIFIED and size 0 let each view report its natural size
        // before any layout pass. Without this, getMeasuredWidth would return 0 here, and every
        // margin in setHeight would collapse.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ivBig.measure(w, h);
        ivChuji.measure(w, h);
        llChuji.measure(w, h);
        pb2.measure(w, h);
        ivZhongji.measure(w, h);
        llZhongji.measure(w, h);
        pb3.measure(w, h);
        ivGaoji.measure(w, h);
        llGaoji.measure(w, h);
        pb4.measure(w, h);
        ivJinpai.measure(w, h);
        llJinpai.measure(w, h);
        pb5.measure(w, h);
        ivShouxi.measure(w, h);
        llShouxi.measure(w, h);

        // The measuring above must come first, because width1 and the widths read in setHeight
        // depend on it.
        width1 = pb2.getMeasuredWidth();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // This first call lays out with progress 0. setIntegral repeats it once the real score
        // arrives.
        setHeight();
        initScrollView();
        // The request is asynchronous, so loadData returns before any score is known.
        integral_level();
    }

    /**
     * The fade threshold is 450dp converted to pixels. At density 2 that is 900px.
     */
    private void initScrollView() {
        final float totalHight = DensityUtil.dip2px(this, 450);
        slIntergral.setOnMyScrollListener(new SlidingMonitorScrollView.MyScrollViewListener() {
            @Override
            public void onMyScrollView(int x, int y, boolean scroll) {
                // The listener's first argument is the new vertical offset, already in pixels, so
                // it is compared directly with the 450dp threshold converted to pixels.
                int yIf = Math.abs(x);

                // Example: with a 900px threshold, an offset of 450 fades the title bar to half
                // opacity. Past the threshold, the bar is pinned fully opaque, but only when the
                // listener's scroll flag is true.
                if (yIf <= totalHight) {
                    //颜色渐变
                    setBgAlphaChange(yIf, totalHight);
                } else if (yIf > totalHight && scroll) {
                    //颜色固定
                    setBgAlphaChange((int) totalHight, totalHight);
                }
            }
        });
    }

    /**
     * @param outHight    当前容器滑动的高度
     * @param totalHight img的总高度
     */
    private void setBgAlphaChange(int outHight, float totalHight) {
        //透明度渐变
        float percent = Math.abs(outHight) / Math.abs(totalHight);
        //透明度范围在0-255之间
        int alpha = (int) (255 * percent);//透明度变化
        // Example: outHight 450 and totalHight 900 give percent 0.5 and alpha 127, a
        // half-transparent red bar. initScrollView never passes more than totalHight and the value
        // is made non-negative, so alpha stays within 0 to 255.
        reTitle.setBackgroundColor(Color.argb(alpha, 255, 0, 0));//后三个参数是RGB
    }

    /**
     * Builds the detail popup for one points category. Positions 0 to 3 choose the header image
     * and the rule rows. Any other position shows the dialog with no rows and the layout's own
     * image.
     */
    private void dialog_detail(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_integral_details, null);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout ll_content_details = (LinearLayout) view.findViewById(R.id.ll_content_details);
        if (position == 0) {
            iv_img.setImageResource(R.mipmap.customer_evaluation_tan);
            // Counting down from 5 puts the 5-star row first and the 1-star row last. Each pass
            // inflates a fresh row view.
            for (int i = 5; i > 0; i--) {
                View itemView = View.inflate(this, R.layout.dialog_item_detail, null);
                ImageView iv_dot = (ImageView) itemView.findViewById(R.id.iv_dot);
                TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                if (i == 5) {
                    tv_content.setText(Html.fromHtml("5星好评<font><b><tt>+2</tt></b></font>分；"));
                } else if (i == 4) {
                    tv_content.setText(Html.fromHtml("4星好评<font><b><tt>+1</tt></b></font>分；"));
                } else if (i == 3) {
                    tv_content.setText(Html.fromHtml("3星好评<font><b><tt>+0</tt></b></font>分；"));
                } else if (i == 2) {
                    tv_content.setText(Html.fromHtml("2星评价<font color=\"#fc4949\"><b><tt>-2分；</tt></b></font>"));
                } else if (i == 1) {
                    tv_content.setText(Html.fromHtml("1星评价<font color=\"#fc4949\"><b><tt>-4分；</tt></b></font>"));
                }
                // The row is added before its params are read. Inflated with a null parent, it has
                // no layout params; addView gives it LinearLayout params, which the cast and the
                // 5dp bottom margin then rely on.
                ll_content_details.addView(itemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                params.bottomMargin = DensityUtil.dip2px(this, 5);
                itemView.setLayoutParams(params);
            }
        } else if (position == 1) {
            iv_img.setImageResource(R.mipmap.pioneer_member_tan);
            // Six rows, from the new-member rule down to the largest card amount.
            for (int i = 6; i > 0; i--) {
                View itemView = View.inflate(this, R.layout.dialog_item_detail, null);
                ImageView iv_dot = (ImageView) itemView.findViewById(R.id.iv_dot);
                TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                if (i == 6) {
                    tv_content.setText(Html.fromHtml("每开拓1个新的会员客户<font><b><tt>+5</tt></b></font>分；"));
                } else if (i == 5) {
                    tv_content.setText(Html.fromHtml("办理1000元卡<font><b><tt>+2</tt></b></font>分；"));
                } else if (i == 4) {
                    tv_content.setText(Html.fromHtml("办理3000元卡<font><b><tt>+8</tt></b></font>分；"));
                } else if (i == 3) {
                    tv_content.setText(Html.fromHtml("办理5000元卡<font><b><tt>+16</tt></b></font>分；"));
                } else if (i == 2) {
                    tv_content.setText(Html.fromHtml("办理10000元卡<font><b><tt>+30</tt></b></font>分；"));
                } else if (i == 1) {
                    tv_content.setText(Html.fromHtml("办理30000元卡<font><b><tt>+50</tt></b></font>分；"));
                }
                ll_content_details.addView(itemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                params.bottomMargin = DensityUtil.dip2px(this, 5);
                itemView.setLayoutParams(params);
            }
        } else if (position == 2) {
            iv_img.setImageResource(R.mipmap.order_flow_tan);
            // Positions 2 and 3 have one rule each, so their single row hides the bullet dot.
            View itemView = View.inflate(this, R.layout.dialog_item_detail, null);
            ImageView iv_dot = (ImageView) itemView.findViewById(R.id.iv_dot);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_dot.setVisibility(View.GONE);
            tv_content.setText(Html.fromHtml("每完成<font><b><tt>10000</tt></b></font>流水增加<font><b><tt>10</tt></b></font>" +
                    "乘以x好评率的积分。"));
            ll_content_details.addView(itemView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(this, 5);
            itemView.setLayoutParams(params);
        } else if (position == 3) {
            iv_img.setImageResource(R.mipmap.household_tan);
            View itemView = View.inflate(this, R.layout.dialog_item_detail, null);
            ImageView iv_dot = (ImageView) itemView.findViewById(R.id.iv_dot);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_dot.setVisibility(View.GONE);
            tv_content.setText(Html.fromHtml("每月出勤<font><b><tt>26天</tt></b></font>（含26天）以上增加<font><b><tt>10分</tt></b></font>，出勤<font><b><tt>20" +
                    "</tt></b></font>天以下扣减10分，出勤为每日上户。"));
            ll_content_details.addView(itemView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(this, 5);
            itemView.setLayoutParams(params);
        }

        // show() runs before setContentView because AlertDialog sets up its own content when shown
        // and would replace a view set earlier. The transparent background and MATCH_PARENT size
        // then let the inflated layout fill the window.
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // The listener captures this local dialog, so the close icon dismisses exactly this
        // instance.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the accident and service-rule popup: one accident rule goes in ll_content and five
     * numbered service rules in service_content, each row with a 10dp bottom margin. The dialog is
     * shown the same way as in dialog_detail.
     */
    private void dialog_accident_punishment() {
        View view = LayoutInflater.from(this).inflate(R.layout.accident_punishment, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // Runs once, for i equal to 0.
        for (int i = 0; i < 1; i++) {
            View itemView = View.inflate(this, R.layout.accident_punishment_item, null);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            if (i == 0) {
                tv_content.setText(Html.fromHtml("单月发生一次事故<font color=\"#fc4949\"><b><tt>扣20分</tt></b></font>两次降级；"));
                // As in dialog_detail, addView has to come before getLayoutParams, or the params
                // would be null.
                ll_content.addView(itemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                params.bottomMargin = DensityUtil.dip2px(this, 10);
                itemView.setLayoutParams(params);
            }
        }

        LinearLayout service_content = (LinearLayout) view.findViewById(R.id.service_content);
        // i runs from 1 to 5, matching the number at the start of each rule's text.
        for (int i = 1; i < 6; i++) {
            View itemView = View.inflate(this, R.layout.accident_punishment_item, null);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            if (i == 1) {
                tv_content.setText(Html.fromHtml("1)<font><b><tt>未及时与客户沟通</tt></b></font>（接到订单未联系、无法按时到达未告知客户）造成客户体验不好的；"));
            } else if (i == 2) {
                tv_content.setText(Html.fromHtml("2)<font><b><tt>未带齐专用工具、设备；</tt></b></font>"));
            } else if (i == 3) {
                tv_content.setText(Html.fromHtml("3)<font><b><tt>未经客户允许，</tt></b></font>私自泄露客户信息；"));
            } else if (i == 4) {
                tv_content.setText(Html.fromHtml("4)<font><b><tt>因衣物不整洁、有异味、保洁工具不整洁；</tt></b></font>"));
            } else if (i == 5) {
                tv_content.setText(Html.fromHtml("5)<font><b><tt>私拿、用客户物品的；</tt></b></font>"));
            }
            service_content.addView(itemView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(this, 10);
            itemView.setLayoutParams(params);
        }
        Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * ButterKnife routes clicks on these four ids here. startActivity with a class and an optional
     * Bundle comes from the base class.
     */
    @OnClick({R.id.rl_back, R.id.tv_integral_record, R.id.tv_accident_punishment, R.id.tv_level_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_integral_record:
                startActivity(IntegralRecordActivity.class);
                break;
            case R.id.tv_accident_punishment:
                dialog_accident_punishment();
                break;
            case R.id.tv_level_rule:
                // The page address goes into the bundle under the key "url" for
                // PublicWebViewActivity.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://service.example/jzjy-wechat/html/my/integralGrade/hierarchyRule.html");
                startActivity(PublicWebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * 等级
     */
    private void integral_level() {
        // The parameters are the saved token (an empty string when none is stored) and a fixed
        // key. HttpConnect.signAll derives body from these two, and body is put in afterwards, so
        // it is not part of its own input.
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "322643517273993");
        String body = HttpConnect.signAll(params, IntegralLevelActivity.this);
        params.put("body", body);
        // The callbacks below run later, after loadData has returned.
        OkHttpUtils.post().url("https://service.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure, a toast is shown and dissmissDialog from the base class is
                // called; nothing on screen changes, and progress stays at 0.
                ToastUtil.showLongToast(getString(R.string.network_error));
                dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                IntegralLevelBean bean = new Gson().fromJson(response, IntegralLevelBean.class);
                // Only a non-null bean with code "0" and non-null data is applied. For example,
                // code "0" with null data falls through every branch to the generic error toast.
                // Codes "-3" and "3" clear the token through App without a toast, and "-1" shows
                // the server's message.
                if (bean != null && bean.getData() != null && bean.getCode().equals("0")) {
                    setIntegral(bean.getData());
                } else if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(IntegralLevelActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    private void setIntegral(IntegralLevelBean.DataBean dataBean) {
        // The score is stored first, because setHeight and setProgress both read the progress
        // field.
        progress = dataBean.getIntegration();
        // At 1400 points or more, the distance-to-upgrade line and its divider are hidden; below
        // that, they are shown again.
        if (progress >= 1400) {
            tvUpgradeScore.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            tvUpgradeScore.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }
        setHeight();
        setProgress();
        tvUpdate.setText("当前分数：" + dataBean.getIntegration());
        tvUpgradeScore.setText("— 距离升级分数还有" + dataBean.getDistanceUpgradeScore() + "分 —");
        // Rows are appended to llForPoints without clearing it first, so each call adds a full
        // set. Only indexes 0 to 3 get an icon and a fixed summary; any later item shows just its
        // title and content.
        for (int i = 0; i < dataBean.getList().size(); i++) {
            View itemView = View.inflate(this, R.layout.item_for_points, null);
            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            TextView tv_details = (TextView) itemView.findViewById(R.id.tv_details);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            if (i == 0) {
                iv_img.setImageResource(R.mipmap.customer_evaluation);
                tv_describe.setText("5星好评+2分");
            } else if (i == 1) {
                iv_img.setImageResource(R.mipmap.pioneer_member);
                tv_describe.setText("开拓新会员+5分");
            } else if (i == 2) {
                iv_img.setImageResource(R.mipmap.order_flow);
                tv_describe.setText("10倍好评率");
            } else if (i == 3) {
                iv_img.setImageResource(R.mipmap.household);
                tv_describe.setText("全勤+10分");
            }
            tv_name.setText(dataBean.getList().get(i).getTitle());
            tv_content.setText(dataBean.getList().get(i).getExitEvalutionNum() + dataBean.getList().get(i).getNeedEvalutionNum());
            llForPoints.addView(itemView);

            // A final copy of i lets the listener open the detail dialog for this row's index, and
            // dialog_detail maps indexes 0 to 3 to the same four categories.
            final int finalI = i;
            tv_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_detail(finalI);
                }
            });
        }
    }

    /**
     * The score tier decides which slot takes ivBig's measured width: 101 to 400 uses it for slot
     * two, 401 to 800 for slot three, 801 to 1400 for slot four, and above 1400 for slot five.
     * From 0 to 100, each slot uses its own badge's width. A negative score matches no branch, so
     * the five sizes keep their previous values (0 before any call).
     */
    private void setHeight() {
        if (progress > 4000) {
            imgPrimaryHeight = ivChuji.getMeasuredWidth();
            imgIntermediateHeight = ivZhongji.getMeasuredWidth();
            imgSeniorHeight = ivGaoji.getMeasuredWidth();
            imgGoldHeight = ivJinpai.getMeasuredWidth();
            imgChiefHeight = ivBig.getMeasuredWidth();
        } else if (progress > 1400 && progress <= 4000) {
            imgPrimaryHeight = ivChuji.getMeasuredWidth();
            imgIntermediateHeight = ivZhongji.getMeasuredWidth();
            imgSeniorHeight = ivGaoji.getMeasuredWidth();
            imgGoldHeight = ivJinpai.getMeasuredWidth();
            imgChiefHeight = ivBig.getMeasuredWidth();
        } else if (progress > 800 && progress <= 1400) {
            imgPrimaryHeight = ivChuji.getMeasuredWidth();
            imgIntermediateHeight = ivZhongji.getMeasuredWidth();
            imgSeniorHeight = ivGaoji.getMeasuredWidth();
            imgGoldHeight = ivBig.getMeasuredWidth();
            imgChiefHeight = ivShouxi.getMeasuredWidth();
        } else if (progress > 400 && progress <= 800) {
            imgPrimaryHeight = ivChuji.getMeasuredWidth();
            imgIntermediateHeight = ivZhongji.getMeasuredWidth();
            imgSeniorHeight = ivBig.getMeasuredWidth();
            imgGoldHeight = ivJinpai.getMeasuredWidth();
            imgChiefHeight = ivShouxi.getMeasuredWidth();
        } else if (progress > 100 && progress <= 400) {
            imgPrimaryHeight = ivChuji.getMeasuredWidth();
            imgIntermediateHeight = ivBig.getMeasuredWidth();
            imgSeniorHeight = ivGaoji.getMeasuredWidth();
            imgGoldHeight = ivJinpai.getMeasuredWidth();
            imgChiefHeight = ivShouxi.getMeasuredWidth();
        } else if (progress <= 100 && progress >= 0) {
            imgPrimaryHeight = ivChuji.getMeasuredWidth();
            imgIntermediateHeight = ivZhongji.getMeasuredWidth();
            imgSeniorHeight = ivGaoji.getMeasuredWidth();
            imgGoldHeight = ivJinpai.getMeasuredWidth();
            imgChiefHeight = ivShouxi.getMeasuredWidth();
        }

        // Each new RelativeLayout params object takes its width, height and margins from the copy.
        // The first badge's top is set to 42dp minus half its width, which centres it vertically
        // on a 42dp line; its left edge stays at 0.
        ViewGroup.MarginLayoutParams margin9 = new ViewGroup.MarginLayoutParams(ivChuji.getLayoutParams());
        margin9.setMargins(0, DensityUtil.dip2px(this, 42) - imgPrimaryHeight / 2, 0, 0);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(margin9);//初始布局
        ivChuji.setLayoutParams(layoutParams9);

        // Labels start 70dp from the top, below the badge line. The first label is left-aligned at
        // 0.
        ViewGroup.MarginLayoutParams marginTv = new ViewGroup.MarginLayoutParams(llChuji.getLayoutParams());
        marginTv.setMargins(0, DensityUtil.dip2px(this, 70), 0, 0);
        RelativeLayout.LayoutParams layoutParamsTv = new RelativeLayout.LayoutParams(marginTv);//初始布局
        llChuji.setLayoutParams(layoutParamsTv);

        ViewGroup.MarginLayoutParams margin2 = new ViewGroup.MarginLayoutParams(ivZhongji.getLayoutParams());
        // Badge k is centred horizontally on width1 times 2k plus 10dp. Example: width1 200px,
        // 10dp equal to 20px and a badge width of 60 give a left margin of 400 + 20 − 30 = 390 and
        // a top of 84 − 30 = 54.
        margin2.setMargins(width1 * 2 + DensityUtil.dip2px(this, 10) - imgIntermediateHeight / 2, DensityUtil.dip2px(this, 42) - imgIntermediateHeight / 2, 0, 0);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(margin2);//初始布局
        ivZhongji.setLayoutParams(layoutParams2);

        ViewGroup.MarginLayoutParams marginTv2 = new ViewGroup.MarginLayoutParams(llZhongji.getLayoutParams());
        // Each label is centred on the same x as its badge, using the label's own measured width
        // from loadData.
        marginTv2.setMargins(width1 * 2 + DensityUtil.dip2px(this, 10) - llZhongji.getMeasuredWidth() / 2, DensityUtil.dip2px(this, 70), 0, 0);
        RelativeLayout.LayoutParams layoutParamsTv2 = new RelativeLayout.LayoutParams(marginTv2);//初始布局
        llZhongji.setLayoutParams(layoutParamsTv2);

        ViewGroup.MarginLayoutParams margin3 = new ViewGroup.MarginLayoutParams(ivGaoji.getLayoutParams());
        margin3.setMargins(width1 * 4 + DensityUtil.dip2px(this, 10) - imgSeniorHeight / 2, DensityUtil.dip2px(this, 42) - imgSeniorHeight / 2, 0, 0);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(margin3);//初始布局
        ivGaoji.setLayoutParams(layoutParams3);

        ViewGroup.MarginLayoutParams marginTv3 = new ViewGroup.MarginLayoutParams(llGaoji.getLayoutParams());
        marginTv3.setMargins(width1 * 4 + DensityUtil.dip2px(this, 10) - llGaoji.getMeasuredWidth() / 2, DensityUtil.dip2px(this, 70), 0, 0);
        RelativeLayout.LayoutParams layoutParamsTv3 = new RelativeLayout.LayoutParams(marginTv3);//初始布局
        llGaoji.setLayoutParams(layoutParamsTv3);

        ViewGroup.MarginLayoutParams margin4 = new ViewGroup.MarginLayoutParams(ivJinpai.getLayoutParams());
        margin4.setMargins(width1 * 6 + DensityUtil.dip2px(this, 10) - imgGoldHeight / 2, DensityUtil.dip2px(this, 42) - imgGoldHeight / 2, 0, 0);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(margin4);//初始布局
        ivJinpai.setLayoutParams(layoutParams4);

        ViewGroup.MarginLayoutParams marginTv4 = new ViewGroup.MarginLayoutParams(llJinpai.getLayoutParams());
        marginTv4.setMargins(width1 * 6 + DensityUtil.dip2px(this, 10) - llJinpai.getMeasuredWidth() / 2, DensityUtil.dip2px(this, 70), 0, 0);
        RelativeLayout.LayoutParams layoutParamsTv4 = new RelativeLayout.LayoutParams(marginTv4);//初始布局
        llJinpai.setLayoutParams(layoutParamsTv4);

        ViewGroup.MarginLayoutParams margin5 = new ViewGroup.MarginLayoutParams(ivShouxi.getLayoutParams());
        margin5.setMargins(width1 * 8 + DensityUtil.dip2px(this, 10) - imgChiefHeight / 2, DensityUtil.dip2px(this, 42) - imgChiefHeight / 2, 0, 0);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(margin5);//初始布局
        ivShouxi.setLayoutParams(layoutParams5);

        ViewGroup.MarginLayoutParams marginTv5 = new ViewGroup.MarginLayoutParams(llShouxi.getLayoutParams());
        marginTv5.setMargins(width1 * 8 + DensityUtil.dip2px(this, 10) - llShouxi.getMeasuredWidth() / 2, DensityUtil.dip2px(this, 70), 0, 0);
        RelativeLayout.LayoutParams layoutParamsTv5 = new RelativeLayout.LayoutParams(marginTv5);//初始布局
        llShouxi.setLayoutParams(layoutParamsTv5);
    }

    /**
     * Fills the segments in order. For a score of 600, pb2 gets 100, pb3 300 and pb4 200 (600 −
     * 400). Passed levels switch to small badge images, and from 101 points up, the current level
     * gets a big image. A negative score matches no branch and leaves the bars and images
     * unchanged.
     */
    private void setProgress() {
        if (progress <= 100 && progress >= 0) {
            pb2.setProgress(progress);
            ivChuji.setImageResource(R.mipmap.click_primary_small);
        } else if (progress > 100 && progress <= 400) {
            pb2.setProgress(100);
            pb3.setProgress(progress - 100);
            ivChuji.setImageResource(R.mipmap.click_primary_small);
            ivZhongji.setImageResource(R.mipmap.intermediate_big);
        } else if (progress > 400 && progress <= 800) {
            pb2.setProgress(100);
            pb3.setProgress(300);
            pb4.setProgress(progress - 400);
            ivChuji.setImageResource(R.mipmap.click_primary_small);
            ivZhongji.setImageResource(R.mipmap.intermediate_small);
            ivGaoji.setImageResource(R.mipmap.senior_big);
        } else if (progress > 800 && progress <= 1400) {
            pb2.setProgress(100);
            pb3.setProgress(300);
            pb4.setProgress(400);
            pb5.setProgress(progress - 800);
            ivChuji.setImageResource(R.mipmap.click_primary_small);
            ivZhongji.setImageResource(R.mipmap.intermediate_small);
            ivGaoji.setImageResource(R.mipmap.click_senior_small);
            ivJinpai.setImageResource(R.mipmap.gold_medal_big);
        } else if (progress > 1400 && progress <= 4000) {
            pb2.setProgress(100);
            pb3.setProgress(300);
            pb4.setProgress(400);
            pb5.setProgress(600);
            pb6.setProgress(progress - 1400);
            ivChuji.setImageResource(R.mipmap.click_primary_small);
            ivZhongji.setImageResource(R.mipmap.intermediate_small);
            ivGaoji.setImageResource(R.mipmap.click_senior_small);
            ivJinpai.setImageResource(R.mipmap.click_gold_medal_small);
            ivShouxi.setImageResource(R.mipmap.chief_big);
            // FOCUS_RIGHT moves the track to its right end, so the top badge is in view.
            hslIntegral.fullScroll(HorizontalScrollView.FOCUS_DOWN);
            hslIntegral.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        } else if (progress > 4000) {
            pb2.setProgress(100);
            pb3.setProgress(300);
            pb4.setProgress(400);
            pb5.setProgress(600);
            // Above 4000, pb6 is set to 4000 itself rather than to progress − 1400.
            pb6.setProgress(4000);
            ivChuji.setImageResource(R.mipmap.click_primary_small);
            ivZhongji.setImageResource(R.mipmap.intermediate_small);
            ivGaoji.setImageResource(R.mipmap.click_senior_small);
            ivJinpai.setImageResource(R.mipmap.click_gold_medal_small);
            ivShouxi.setImageResource(R.mipmap.chief_big);
            hslIntegral.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
    }
}
