/*
 * Two-page insurance screen for service staff: an info-entry page and a detail page sit in a
 * ViewPager, driven by a five-button tab bar with two labelled buttons. onCreate runs its own
 * setup chain: token check, then view setup, then data load. The token check repeats on every
 * resume, sending the user to login and closing the screen when the stored token is empty. Page
 * swipes move the tab bar's highlight through a page listener, and tab taps move the pager,
 * keeping the two in step.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.fragment.InfoInputFragment;
import com.galvenix.servicepersonnel.ui.fragment.InsuranceDetailFragment;
import com.galvenix.servicepersonnel.ui.view.BtnFiveView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务人员保险
 */
public class ServiceInsuranceActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, BtnFiveView.OnButtonActed {


    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.change_bfv)
    BtnFiveView change_bfv;
    @BindView(R.id.view_pager)
    ViewPager view_pager;


    private List<Fragment> mFragmentList;// 页面集合
    private FragmentPagerAdapter adapter;//适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() in initVariables only schedules closing, so views and pages are still built
        // afterwards even when the token is missing.
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }


    protected void initVariables() {
        String token = PreferencesHelper.getString("token", "");
        if (StringUtils.isEmpty(token)) {
            ToastUtil.showLongToast(getString(R.string.must_login));
            NewLoginActivity.jumptoLoginActivity(this);
            finish();
        }
    }


    protected void initViews(Bundle savedInstanceState) {
        // Window features must be requested before setContentView or Android throws, so this call
        // has to come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service_insurance);
        Tools.setToolBar(this);
        ButterKnife.bind(this);
    }

    /**
     * 重新检查token，为空就跳转登录并退出这个界面
     */
    @Override
    protected void onResume() {
        // This runs before super.onResume and after onCreate's own call, so the token is checked
        // twice on first launch. Coming back to this screen after the token has been cleared
        // closes it.
        initVariables();
        super.onResume();
    }


    protected void loadData() {
        tv_title.setText("服务人员保险");
        initFragmentView();
        // The page callbacks this activity implements are empty; the listener added in
        // initFragmentView is the one that syncs the tab bar.
        view_pager.setOnPageChangeListener(this);
        change_bfv.flagStatus(true, true, false);
        change_bfv.setBtnFiveViewType();
        change_bfv.setBtnString("填写信息", "投保详情", "", "", "");
        change_bfv.setOnBtnActed(this);
        // Starts on the first tab, matching the pager's default page 0.
        change_bfv.setPosition(0);
    }

    /**
     * 初始化fragment
     */
    private void initFragmentView() {
        mFragmentList = new ArrayList<>();
        // List order fixes the page indices: 0 is info input and 1 is detail, matching the indices
        // used by the left and mid-left buttons.
        mFragmentList.add(new InfoInputFragment());
        mFragmentList.add(new InsuranceDetailFragment());

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to page 1 highlights the second tab, mirroring onMidLeftBtn, which sets
                // the pager to 1.
                change_bfv.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instances created above rather than building new ones
                // on each call.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        view_pager.setAdapter(adapter);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*
     * 按钮1点击事件
     */
    @Override
    public void onLeftBtn() {
        view_pager.setCurrentItem(0);
    }

    /*
     * 按钮2点击事件
     */
    @Override
    public void onMidLeftBtn() {
        view_pager.setCurrentItem(1);
    }

    /*
     * 按钮3点击事件
     */
    @Override
    public boolean onMidRightBtn() {

        return false;
    }

    /*
     * 按钮4点击事件
     */
    @Override
    public void onRightBtn() {
    }

    //按钮5点击事件
    @Override
    public void onFiveBtn() {
    }

    /**
     * 启动服务人员保险界面
     *
     */
    public static void startServiceInsuranceActivity(Context activity) {
        Intent intent = new Intent(activity, ServiceInsuranceActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.rl_left})
    void setRl_left(View view) {
        closeKeyboard();
        finish();
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor yet, so the keyboard is hidden
        // only when there is a window token to target.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
