package com.galvenix.servicepersonnel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The three pages of the course detail screen, in the order CourseDetailActivity adds them:
 * directory, introduction, reviews. The titles name the TabLayout tabs.
 */
public class CourseFragmentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"目录", "简介", "评价"};
    private List<Fragment> fragments;

    public CourseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
