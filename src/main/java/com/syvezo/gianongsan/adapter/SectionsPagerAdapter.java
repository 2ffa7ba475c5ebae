package com.syvezo.gianongsan.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per fragment, titled by the title at the same index.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] fragments;

    /**
     * Every page the pager keeps is resumed, not just the current one: the list fragments load
     * their data in onResume, so each kept tab loads at once.
     */
    @SuppressWarnings("deprecation")
    public SectionsPagerAdapter(Context context, FragmentManager fragmentManager, String[] titles,
                                Fragment[] fragments) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
