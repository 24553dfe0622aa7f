/*
 * Shows a three-page image pager before first use and offers a start button only on the final
 * page. Each page is a plain ImageView built on demand from PAGES and removed when the pager drops
 * it. The page listener toggles tv_start, and its click marks the guide as seen and moves on.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

/**
 * 引导页: shown by SplashActivity while the pref "isfirst" is true. The button on the last page
 * clears "isfirst" and goes on to MainActivity.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Page order follows this array, and its length drives both getCount and the last-page test in
     * onPageSelected.
     */
    private static final int[] PAGES = {R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three};

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_start)
    TextView tv_start;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Hidden at start because onPageSelected does not fire for the first page shown.
        tv_start.setVisibility(View.GONE);
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(PAGES[position]);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button; scrolling back hides it
                // again.
                tv_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /** 立即体验 */
    @OnClick(R.id.tv_start)
    void setTv_start(View view) {
        // The flag is cleared before leaving, so SplashActivity skips the guide on the next
        // launch; finish keeps Back from returning here.
        PreferencesHelper.putBoolean("isfirst", false);
        startActivity(MainActivity.class);
        finish();
    }
}
