/*
 * Screen with a title bar and two tabs. Each tab is backed by a fragment placed in
 * R.id.frame_layout. Tapping a tab recolours both labels, marking the chosen one with base_color,
 * and shows that tab's fragment while hiding the other. Fragments are made only on first display
 * and found again by tag, so ones the FragmentManager restores are reused rather than added twice.
 * The left button closes the activity.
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
import com.galvenix.servicepersonnel.ui.fragment.GonZiWeiFaFragment;
import com.galvenix.servicepersonnel.ui.fragment.GonZiYiFaFragment;

public class GonZiActivity extends BaseActivity {
    private FragmentManager fm;
    @BindView(R.id.tv_daifa)
    TextView tv_daifa;
    @BindView(R.id.tv_yifa)
    TextView tv_yifa;
    @BindView(R.id.tv_title)
    TextView tv_title;
    GonZiWeiFaFragment gonZiWeiFaFragment;
    GonZiYiFaFragment gonZiYiFaFragment;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;

    @Override
    protected void initVariables() {
        // fm must be set before showFragment runs, since every tab switch builds its transaction
        // from it.
        fm = getSupportFragmentManager();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gonzi);
        // Fills the @BindView fields from the layout just set; loadData and the click handlers
        // read them, so they need this done first.
        ButterKnife.bind(this);

    }

    @Override
    protected void loadData() {
        tv_title.setText("我的工资");
        tv_yifa.setTextColor(getResources().getColor(R.color.textview_242424));
        tv_daifa.setTextColor(getResources().getColor(R.color.base_color));
        // Opens on tab 0, which matches the colours set just above.
        showFragment(0);

    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    @OnClick({R.id.ll_one, R.id.ll_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                tv_daifa.setTextColor(getResources().getColor(R.color.base_color));
                tv_yifa.setTextColor(getResources().getColor(R.color.textview_242424));
                showFragment(0);
                break;
            case R.id.ll_two:
                tv_yifa.setTextColor(getResources().getColor(R.color.base_color));
                tv_daifa.setTextColor(getResources().getColor(R.color.textview_242424));
                showFragment(1);
                break;
        }
    }

    private void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // After the activity is recreated the field is null, but the FragmentManager may still
        // hold the fragment under this tag, so it is looked up before a new one is made.
        if (gonZiWeiFaFragment == null)
            gonZiWeiFaFragment = (GonZiWeiFaFragment) fm.findFragmentByTag("GonZiWeiFaFragment");
        if (gonZiYiFaFragment == null)
            gonZiYiFaFragment = (GonZiYiFaFragment) fm.findFragmentByTag("GonZiYiFaFragment");
        // Hides both fragments first so that only the one shown below is visible; a position other
        // than 0 or 1 leaves both hidden.
        hideAllFragment(ft);
        switch (position) {
            case 0:
                if (gonZiWeiFaFragment != null) {
                    ft.show(gonZiWeiFaFragment);
                } else {
                    gonZiWeiFaFragment = new GonZiWeiFaFragment();
                    // The tag must match the string used in findFragmentByTag above, or later
                    // calls would not find this fragment and would add a duplicate.
                    ft.add(R.id.frame_layout, gonZiWeiFaFragment, "GonZiWeiFaFragment");
                }
                break;
            case 1:
                if (gonZiYiFaFragment != null) {
                    ft.show(gonZiYiFaFragment);
                } else {
                    gonZiYiFaFragment = new GonZiYiFaFragment();
                    // Same tag rule as for tab 0, with this fragment's own tag.
                    ft.add(R.id.frame_layout, gonZiYiFaFragment, "GonZiYiFaFragment");
                }
                break;
        }
        // Applies the hide, show or add steps together in a single transaction.
        ft.commit();
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (gonZiYiFaFragment != null)
            ft.hide(gonZiYiFaFragment);
        if (gonZiWeiFaFragment != null)
            ft.hide(gonZiWeiFaFragment);
    }

}
