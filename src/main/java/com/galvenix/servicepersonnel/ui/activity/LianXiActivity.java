/*
 * Runs two switchable tab pages in one container, a LianXiFragment and a ShiCaoFragment, with
 * tv_lianxi and tv_shicao acting as tabs. initVariables reads id, subjectName and jumpUrl from the
 * launch extras. initViews recovers any fragments the manager already holds and opens the LianXi
 * tab. Each tab click goes through showFragment, which hides the existing pages and then shows or
 * lazily adds the chosen one in a single transaction.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.LianXiFragment;
import com.galvenix.servicepersonnel.ui.fragment.ShiCaoFragment;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

public class LianXiActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.tv_lianxi)
    TextView tv_lianxi;

    @BindView(R.id.tv_shicao)
    TextView tv_shicao;

    /**
     * Set in initVariables and used by initViews and showFragment, so initVariables has to run
     * before them.
     */
    private FragmentManager fm;
    private LianXiFragment lianXiFragment;
    private ShiCaoFragment shiCaoFragment;
    /**
     * Reaches LianXiFragment only as an argument, when that fragment is first created.
     */
    private String id;
    private String subjectName;
    String token;
    /**
     * Given to ShiCaoFragment through its constructor rather than through arguments.
     */
    private String jumpUrl;


    @Override
    protected void initVariables() {


        id = getIntentExtra().getString("id");

        subjectName = getIntentExtra().getString("subjectName");

        jumpUrl = getIntentExtra().getString("jumpUrl");

        fm = getSupportFragmentManager();
        token = PreferencesHelper.getString("token", "");


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_lianxi);
        ButterKnife.bind(this);

        // After the activity is recreated, the manager still holds fragments added under these
        // tags. Looking them up here lets showFragment show them instead of adding second copies.
        lianXiFragment = (LianXiFragment) fm.findFragmentByTag("lianxi");
        shiCaoFragment = (ShiCaoFragment) fm.findFragmentByTag("shicao");
        showFragment(LESSON_INDEX);

    }

    @Override
    protected void loadData() {


        tv_title.setText("练习");

    }

    /**
     * 返回键
     */
    @OnClick(R.id.rl_left)
    void setRl_left(View view) {

        finish();

    }

    @OnClick({R.id.tv_lianxi, R.id.tv_shicao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lianxi:
                showFragment(LESSON_INDEX);
                break;
            case R.id.tv_shicao:
                showFragment(TIME_MANAGER_INDEX);
                break;
            default:
                break;
        }
    }


    /**
     * 0：练习 1：实操
     */
    private static final int LESSON_INDEX = 0;
    private static final int TIME_MANAGER_INDEX = 1;

    /**
     * For example, the first tap on tv_shicao hides lianXiFragment, marks only tv_shicao selected
     * and adds a new ShiCaoFragment under the tag "shicao". Later taps just show that same
     * instance.
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragment(ft);
        // Built on every call but attached only when LianXiFragment is created, so later changes
        // to id or subjectName never reach an existing instance.
        Bundle bundle = new Bundle();
        switch (index) {
            case LESSON_INDEX:
                bundle.putString("id", id);
                bundle.putString("subjectName", subjectName);

                tv_lianxi.setSelected(true);
                tv_shicao.setSelected(false);
                if (lianXiFragment != null) {
                    ft.show(lianXiFragment);
                } else {
                    lianXiFragment = new LianXiFragment();
                    lianXiFragment.setArguments(bundle);
                    ft.add(R.id.ll_layout, lianXiFragment, "lianxi");
                }
                break;
            case TIME_MANAGER_INDEX:

                tv_lianxi.setSelected(false);
                tv_shicao.setSelected(true);
                if (shiCaoFragment != null) {
                    ft.show(shiCaoFragment);
                } else {
                    shiCaoFragment = new ShiCaoFragment(jumpUrl);
                    ft.add(R.id.ll_layout, shiCaoFragment, "shicao");
                }
                break;
            default:
                break;
        }
        ft.commit();
    }

    /**
     * The null checks skip pages not created yet. Hiding keeps each fragment's view and state for
     * the next show.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (lianXiFragment != null) {
            ft.hide(lianXiFragment);
        }
        if (shiCaoFragment != null) {
            ft.hide(shiCaoFragment);
        }
    }


}
