/*
 * Shows a service-fee balance screen with two tabs, each hosting one fragment (GonZiWeiFaFragment
 * or GonZiYiFaFragment), plus a withdrawal action and an info dialog. loadData selects the first
 * tab and calls queryBalance, which posts the signed token and stores the returned balance in
 * money. GonZiWeiFaFragment reports its pending amount through getMoney, and that amount is kept
 * in dmoney. The total label is money plus dmoney, recomputed by whichever of queryBalance or
 * getMoney runs last. A withdrawal result with code 200 triggers queryBalance again.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.GZYEBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.GonZiWeiFaFragment;
import com.galvenix.servicepersonnel.ui.fragment.GonZiYiFaFragment;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Utils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GonZiActivity extends BaseActivity implements GonZiWeiFaFragment.toBeTransferredToMoneyListener, GonZiYiFaFragment.hasBeenTransferredToMoneyListener {

    /**
     * Null until showFragment either finds an existing fragment by tag or creates one.
     */
    GonZiWeiFaFragment gonZiWeiFaFragment;//待转入
    GonZiYiFaFragment gonZiYiFaFragment;//已转入
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;//返回键
    @BindView(R.id.tv_right)
    TextView tv_right;//右侧
    @BindView(R.id.tv_yifa)
    TextView tv_yifa;//已转入
    @BindView(R.id.tv_daifa)
    TextView tv_daifa;//待转入
    @BindView(R.id.tv_wage_money)//服务费余额
            TextView tv_wage_money;
    @BindView(R.id.tv_wage_withdrawal)//提现
            TextView tv_wage_withdrawal;
    @BindView(R.id.tv_take_into_wage)//待转入金额
            TextView tv_take_into_wage;
    @BindView(R.id.tv_total_wage)//服务费余额
            TextView tv_total_wage;
    @BindView(R.id.vw_one)//切换标识
            View vw_one;
    @BindView(R.id.vw_two)//切换标识
            View vw_two;
    @BindView(R.id.rel_question_mark)//问号
            RelativeLayout rel_question_mark;
    /**
     * Balance string from the server; starts at "0.00" so the withdrawal check and the total can
     * be parsed before any response arrives.
     */
    private String money = "0.00";
    /**
     * Pending amount last reported through getMoney; stays "0.00" until the first callback.
     */
    private String dmoney = "0.00";

    @Override
    protected void initVariables() {
        // showFragment uses fm, so this must be set before loadData runs.
        fm = getSupportFragmentManager();//替换fragment
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gonzi);
        // Binding runs after setContentView so the annotated views already exist in the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        tv_title.setText("我的服务费");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("交易记录");
        tv_yifa.setTextColor(getResources().getColor(R.color.textview_242424));//已发
        tv_daifa.setTextColor(getResources().getColor(R.color.base_color));//待发
        // Tab 0 is GonZiWeiFaFragment, matching the highlight colors set just above.
        showFragment(0);//页面设置为待发
        queryBalance();//查询服务费余额接口
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view){
        finish();//返回
    }
    @OnClick(R.id.tv_right)
    void setTv_right(View view){//交易记录
        MobclickAgent.onEvent(this, "income_history_btn");
        startActivity(TransactionRecordsActivity.class);
    }
    @OnClick(R.id.rel_question_mark)
    void setIv_question_mark(View view){//问号
        dialog_salary_introduced();
    }
    @OnClick(R.id.tv_wage_withdrawal)
    void setTv_wage_withdrawal(View view){//提现
        MobclickAgent.onEvent(this, "to_take_out_btn");
        // Only a positive balance opens withdrawal. With the initial "0.00", or a zero balance
        // from the server, the toast shows instead.
        if (Double.parseDouble(money)>0) {
            // Passes the current balance string as the "money" extra, with request code 100.
            startActivityForResult(new Intent(this, GZTiXianActivity.class).putExtra("money",money), 100);
        }else {
            ToastUtil.showShortToast("可提现余额不足！");
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //resultCode为回传的标记
        if (data != null && resultCode == 200) {
            queryBalance();//查询余额
        }

    }



    private FragmentManager fm;//fragment
    /**
     * Position 0 shows GonZiWeiFaFragment and 1 shows GonZiYiFaFragment. Any other value just
     * hides both.
     */
    private void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // After the activity is recreated, the fragment manager may already hold a fragment under
        // this tag. Re-registering the listener points its callbacks at this instance.
        if (gonZiWeiFaFragment == null && (gonZiWeiFaFragment = (GonZiWeiFaFragment) fm.findFragmentByTag("GonZiWeiFaFragment")) != null) {
            gonZiWeiFaFragment.setListener(this);
        }
        if (gonZiYiFaFragment == null && (gonZiYiFaFragment = (GonZiYiFaFragment) fm.findFragmentByTag("GonZiYiFaFragment")) != null) {
            gonZiYiFaFragment.setListener(this);
        }
        // Hiding both first means only the chosen fragment is visible after commit.
        hideAllFragment(ft);
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "income_ing_btn");
                if (gonZiWeiFaFragment != null) {
                    ft.show(gonZiWeiFaFragment);
                }else {
                    // Created on first selection and added under the same tag the lookup above
                    // searches for, so the two tag strings must match.
                    gonZiWeiFaFragment = new GonZiWeiFaFragment();
                    gonZiWeiFaFragment.setListener(this);
                    ft.add(R.id.frame_layout, gonZiWeiFaFragment, "GonZiWeiFaFragment");
                }
                break;

            case 1:
                MobclickAgent.onEvent(this, "income_ed_btn");
                if (gonZiYiFaFragment != null) {
                    ft.show(gonZiYiFaFragment);
                }else {
                    gonZiYiFaFragment = new GonZiYiFaFragment();
                    gonZiYiFaFragment.setListener(this);
                    ft.add(R.id.frame_layout, gonZiYiFaFragment, "GonZiYiFaFragment");
                }
            default:
                break;
        }
        // Hide, show and add all take effect together in this one commit.
        ft.commit();
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (gonZiYiFaFragment != null) {
            ft.hide(gonZiYiFaFragment);
        }
        if (gonZiWeiFaFragment != null) {
            ft.hide(gonZiWeiFaFragment);
        }
    }

    @OnClick({R.id.ll_one, R.id.ll_two})
    public void onViewClicked(View view) {
        // Each branch swaps the tab text colors and underline views, then shows the matching
        // fragment.
        switch (view.getId()) {//待转入
            case R.id.ll_one:
                tv_daifa.setTextColor(getResources().getColor(R.color.base_color));
                tv_yifa.setTextColor(getResources().getColor(R.color.textview_242424));
                vw_one.setVisibility(View.VISIBLE);
                vw_two.setVisibility(View.GONE);
                showFragment(0);
                break;

            case R.id.ll_two:
                tv_yifa.setTextColor(getResources().getColor(R.color.base_color));//已转入
                tv_daifa.setTextColor(getResources().getColor(R.color.textview_242424));
                vw_one.setVisibility(View.GONE);
                vw_two.setVisibility(View.VISIBLE);
                showFragment(1);
                break;

        }
    }


    /**
     * 服务费余额接口
     */
    private void queryBalance() {
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty string when no token is stored.
        params.put("token", PreferencesHelper.getString("token", ""));
        // signAll is called while params still holds only the token, so "body" is not part of its
        // input.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://erp.example/workerAPI/wages/queryPersonalSalary")//服务费余额
                .params(params)
                .build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures only show the exception message, and money keeps its previous
                // value.
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(String s, int i) {
                GZYEBean employeeBean = new Gson().fromJson(s, GZYEBean.class);
                // Gson returns null for an empty body, which this check catches before getCode is
                // read.
                if (employeeBean == null) {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                    return;
                }
                if (employeeBean != null && employeeBean.getCode().equals("0")) {
                    // On code "0", the balance string comes from data.list and replaces money.
                    money = employeeBean.getData().getList();
                    tv_wage_money.setText(Utils.doubleToString(Double.parseDouble(money)));//服务费余额
                    Double tmoney=Double.parseDouble(money)+Double.parseDouble(dmoney);
                    BigDecimal one = new BigDecimal(tmoney);
                    // The sum is rounded half-up to two places, for example 12.3 plus 5.2 gives
                    // 17.5, stored as 17.50 before formatting.
                    double dvalue = one.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_total_wage.setText("服务费余额:"+ Utils.doubleToString(dvalue)+"元");//服务费余额
                }else if (employeeBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(employeeBean.getMsg());
                }else if (employeeBean.getCode().equals("-3") || employeeBean.getCode().equals("3")) {
                    App.getInstance().removeToken(GonZiActivity.this);
                }else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }


    /**
     * 获取页面传过来的字段
     * @param money
     */
    @Override
    public void getMoney(String money) {
        tv_take_into_wage.setText("待转入:"+ Utils.doubleToString(Double.parseDouble(money))+"元");
        tv_daifa.setText("待转入(￥"+ Utils.doubleToString(Double.parseDouble(money))+")");
        dmoney=money;
        //相加
        Double tmoney=Double.parseDouble(this.money)+Double.parseDouble(dmoney);
        BigDecimal one = new BigDecimal(tmoney);
        double dvalue = one.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_total_wage.setText("服务费余额:"+ Utils.doubleToString(dvalue)+"元");//服务费余额
    }


    @Override
    public void getHMoney(String money) {
        tv_yifa.setText("已转入(￥"+ Utils.doubleToString(Double.parseDouble(money))+")");
    }

    /**
     * 服务费说明
     */
    private void dialog_salary_introduced(){
        // The layout is inflated without a parent because the dialog window takes it as its whole
        // content.
        final View dialog_salary_introduced = LayoutInflater.from(this).inflate(R.layout.dialog_salary_introduced, null);
        Button bt_ok= (Button) dialog_salary_introduced.findViewById(R.id.bt_ok);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() runs before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace the custom view if it were set earlier.
        dialog.show();
        dialog.getWindow().setContentView(dialog_salary_introduced);
        // The transparent background plus MATCH_PARENT size lets the inflated layout draw the
        // entire window.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width =WindowManager.LayoutParams.MATCH_PARENT;
        params.height =WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button is the only way out added here; it just dismisses the dialog.
                dialog.dismiss();
            }
        });
    }
}
