/*
 * Presents the rating-exam entry screen: it reads the subject and progress flags from the
 * launching Intent, styles the title bar, and posts one signed request whose reply fills the
 * rating-criteria text. Taps on the theory and practical rows either open the matching exam screen
 * for a result or show a notice dialog, chosen by gradeState and operaState. The criteria icon
 * opens a bottom dialog showing the cached criteria text, with an arrow positioned after layout
 * from the icon's offsets. When an exam screen returns result 200 to request 100, this screen
 * closes itself.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.PJTGBZBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class ExamRatingSelectActivity extends BaseActivity {
    /**
     * ratingCriteria stays empty until a response with code "0" arrives, so opening the criteria
     * dialog before then shows empty text; gradeState and operaState are compared as strings
     * against "2".
     */
    private String subjectId, gradeState, subjectName = "", ratingCriteria = "", operaState;
    @BindView(R.id.title)
    RelativeLayout reTitle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.rl_theory)
    RelativeLayout rlTheory;
    @BindView(R.id.rl_practical_operation)
    RelativeLayout rlPracticalOperation;
    @BindView(R.id.rating_standards)
    ImageView ratingStandards;
    @BindView(R.id.ll_rating_standards)
    RelativeLayout llRatingStandards;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    protected void initVariables() {
        // The "id" extra becomes subjectId, which is sent with the criteria request and forwarded
        // to both exam screens.
        subjectId = getIntent().getStringExtra("id");
        gradeState = getIntent().getStringExtra("gradeState");
        operaState = getIntent().getStringExtra("operaState");
        subjectName = getIntent().getStringExtra("subjectName");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the @BindView ids resolve against the
        // inflated layout before loadData touches these views.
        setContentView(R.layout.activity_exam_rating_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        // The title bar and divider share one background color, and the back icon is swapped to a
        // white variant to contrast with it.
        reTitle.setBackgroundResource(R.color.exam_rating_select_bg);
        line.setBackgroundResource(R.color.exam_rating_select_bg);
        imgBack.setImageResource(R.mipmap.icon_white);
        tv_title.setText("评级考试");
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // Starts the asynchronous criteria request; its result only lands in ratingCriteria, and
        // nothing on screen changes until the dialog is opened.
        getQueryOperAndTheSum();
    }

    @OnClick({R.id.rl_left})
    void setRl_left(View v) {
        finish();
    }

    /**
     * One handler for three views, routed by view id.
     */
    @OnClick({R.id.rl_theory, R.id.rl_practical_operation, R.id.rating_standards})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_theory://参加理论考试
                // When gradeState is "2" the theory exam is not launched; notice type 1 is shown
                // instead.
                if (gradeState.equals("2")) {
                    dialog_tishi(1);
                } else {
                    // Request code 100 is matched in onActivityResult; exam_type "1" travels with
                    // the subject id and name.
                    startActivityForResult(new Intent(this, KaoshiNewActivity.class)
                            .putExtra("id", subjectId)
                            .putExtra("exam_type", "1")
                            .putExtra("subjectName", subjectName), 100);
                }
                break;
            case R.id.rl_practical_operation://参加实操考试
                // The practical exam opens only when gradeState is "2" and operaState is not "2";
                // e.g. gradeState "2" with operaState "1" launches it, while gradeState "1" or
                // operaState "2" shows notice type 2.
                if (gradeState.equals("2") && !operaState.equals("2")) {
                    startActivityForResult(new Intent(this, PracticalOperationActivity.class)
                            .putExtra("subjectId", subjectId)
                            .putExtra("subjectName", subjectName), 100);
                } else {
                    dialog_tishi(2);
                }
                break;
            case R.id.rating_standards://评级标准
                showDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: result 200 from a screen started with request 100 closes this
        // screen, and any other result leaves it open.
        if (resultCode == 200 && requestCode == 100) {//考试回来的 finish自己
            finish();
        }
    }

    /**
     * 获取查询评级标准列表
     */
    private void getQueryOperAndTheSum() {
        // TreeMap keeps parameters sorted by key, so signAll sees key and subjectId in a fixed
        // order; body is added after signing and is not part of its own input.
        Map<String, String> params = new TreeMap<>();
        //存放基本参数
        params.put("key", "142254773451560");
        params.put("subjectId", subjectId);
        params.put("body", HttpConnect.signAll(params, this));
        // Posted with a 100000 ms connect timeout, with the reply delivered as a string to the
        // StringCallback.
        OkHttpUtils.post().url("https://api.service.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("OKHTTP", "142254773451560" + e.getMessage());
                // The failure toast distinguishes lost connectivity from other request errors.
                if (!Tools.isNetworkConnected(ExamRatingSelectActivity.this)) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                } else {
                    ToastUtil.showLongToast(getString(R.string.request_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Gson yields null for an empty body, which the next check turns into a generic
                // error toast.
                PJTGBZBean bean = new Gson().fromJson(response, PJTGBZBean.class);
                if (bean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                    return;
                }
                Log.e("OKHTTP", "145170999177111" + bean.getMsg());
                // Code "0" joins the operation and sum criteria with a newline into
                // ratingCriteria; "-1" shows the server message; "-3" or "3" hands off to
                // App.removeToken; any other code shows a generic error.
                if (bean != null && bean.getCode().equals("0")) {
                    ratingCriteria = bean.getData().getOpreate() + "\n" + bean.getData().getSum();
                } else if (bean.getCode().equals("-1")) {//返回提示
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {//token失效
                    App.getInstance().removeToken(ExamRatingSelectActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }

    /**
     * 评级标准
     */
    private void showDialog() {
        // A new dialog is built on each tap; it is cancelable, and tapping its root layout also
        // dismisses it.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rating_standards, null);
        final RelativeLayout rl_dialog = (RelativeLayout) dialogView.findViewById(R.id.rl_dialog);
        rl_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_record = (TextView) dialogView.findViewById(R.id.tv_record);
        // Shows whatever the criteria request has stored so far, possibly an empty string.
        tv_record.setText(ratingCriteria);
        final ImageView iv_triangle = (ImageView) dialogView.findViewById(R.id.iv_triangle);
        dialog.setContentView(dialogView);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is pinned to the bottom at full width, 100dp tall, and raised 50px above the
        // bottom edge.
        lp.height = DensityUtil.dip2px(this, 100);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.y = 50;
        window.setAttributes(lp);
        dialog.show();
        // The listener runs once the dialog view has been laid out and removes itself, so the
        // arrow margin is set only once per dialog.
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams lp = iv_triangle.getLayoutParams();
                        Log.e("ExamRating", ratingStandards.getX() + "");
                        Log.e("ExamRating", llRatingStandards.getX() + "");
                        RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) iv_triangle.getLayoutParams();
                        // Left margin = icon x within its container + container x − 21dp, placing
                        // the arrow under the icon; e.g. icon x 300px, container x 20px and 21dp
                        // giving 63px yield 257px. The top margin is fixed at 40dp.
                        paramss.setMargins((int) (ratingStandards.getX() + llRatingStandards.getX() - DensityUtil.dip2px(ExamRatingSelectActivity.this, 21)), DensityUtil.dip2px(ExamRatingSelectActivity.this, 40), 0, 0);
                        iv_triangle.setLayoutParams(paramss);
                        dialogView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

    }

    /**
     * 提示窗
     */
    private void dialog_tishi(int itype) {
        // Reuses the dialog_test_back layout with the rating line hidden; itype 1 and 2 choose the
        // message, and any other value leaves the layout's own content text.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_test_back, null);
        TextView tv_test_content = (TextView) view.findViewById(R.id.tv_test_content);
        TextView tv_test_rating = (TextView) view.findViewById(R.id.tv_test_rating);
        TextView tv_test_know = (TextView) view.findViewById(R.id.tv_test_know);
        tv_test_rating.setVisibility(View.GONE);
        tv_test_know.setText("我知道啦");
        if (itype == 1) {
            tv_test_content.setText("理论考试已通过，赶快参加实操考试吧!");
        } else if (itype == 2) {
            tv_test_content.setText("理论考试通过后，才可参加实操考试哦!");
        }

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Content is set after show() so the custom view replaces what AlertDialog installs when
        // shown; the transparent background and full-screen size let the layout draw its own
        // frame.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_test_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
