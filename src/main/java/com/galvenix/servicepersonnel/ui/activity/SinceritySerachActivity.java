/*
 * Switches between two search fragments in one container, using two title views as tabs. Each
 * fragment is created on its first selection and then kept, hidden and shown rather than replaced,
 * so its input survives a tab switch.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.fragment.ConditionSerachFragment;
import com.galvenix.servicepersonnel.ui.fragment.IdSerachFragment;

/**
 * 诚信查询: search a worker's credit record by name/city/work type or by ID number; both tabs
 * open CreditListActivity. Only the old HomeFragment starts it.
 */
public class SinceritySerachActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_condition)
    TextView tv_condition;
    @BindView(R.id.tv_id)
    TextView tv_id;

    private ConditionSerachFragment conditionSerachFragment;
    private IdSerachFragment idSerachFragment;

    /**
     * Starts the screen with no extras; nothing here reads any.
     */
    public static void startSinceritySerachActivity(Context context) {
        context.startActivity(new Intent(context, SinceritySerachActivity.class));
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sincerity_serach);
        ButterKnife.bind(this);
        tv_title.setText("诚信查询");
        // The condition tab is shown and selected first.
        showFragment(0);
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.tv_condition, R.id.tv_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_condition:
                showFragment(0);
                break;
            case R.id.tv_id:
                showFragment(1);
                break;
            default:
                break;
        }
    }

    /** 0: 条件查询, 1: 身份证查询. */
    private void showFragment(int index) {
        // Every existing fragment is hidden in the same transaction that shows the chosen one, so
        // only one is visible after the commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (conditionSerachFragment != null) {
            ft.hide(conditionSerachFragment);
        }
        if (idSerachFragment != null) {
            ft.hide(idSerachFragment);
        }
        // setSelected marks which title view is the active tab.
        tv_condition.setSelected(index == 0);
        tv_id.setSelected(index == 1);
        if (index == 0) {
            // The first visit adds the fragment to ll_layout; later visits only show the instance
            // kept in the field.
            if (conditionSerachFragment == null) {
                conditionSerachFragment = new ConditionSerachFragment();
                ft.add(R.id.ll_layout, conditionSerachFragment);
            } else {
                ft.show(conditionSerachFragment);
            }
        } else {
            // Any index other than 0 selects the ID tab, whose fragment is created once in the
            // same way.
            if (idSerachFragment == null) {
                idSerachFragment = new IdSerachFragment();
                ft.add(R.id.ll_layout, idSerachFragment);
            } else {
                ft.show(idSerachFragment);
            }
        }
        ft.commit();
    }
}
