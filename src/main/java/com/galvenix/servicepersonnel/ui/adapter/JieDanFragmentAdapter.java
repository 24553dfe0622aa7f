package com.galvenix.servicepersonnel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The three order-history pages of JieDanHistroyActivity. The tab titles are the static title
 * array, which the activity replaces with the counts and then notifies.
 */
public class JieDanFragmentAdapter extends FragmentPagerAdapter {

    public static String[] title = {"接单记录", "待完成", "已完成"};
    private List<Fragment> fragments;

    public JieDanFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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
        return position < title.length ? title[position] : "";
    }
}
