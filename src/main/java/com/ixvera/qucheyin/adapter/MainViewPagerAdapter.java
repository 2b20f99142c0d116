/*
 * Serves a fixed list of lazy-loading fragments to a ViewPager by position.
 */
package com.ixvera.qucheyin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvera.qucheyin.base.LazyBaseFragments;

import java.util.ArrayList;

/**
 * Pages over the fragment list; only the page shown is resumed.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<LazyBaseFragments> fragments;

    public MainViewPagerAdapter(FragmentManager fm, ArrayList<LazyBaseFragments> fragments) {
        // With this behaviour, neighbouring pages stop at STARTED, so a LazyBaseFragments page's
        // onResume, and with it the first data load, waits until the page is current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; FragmentPagerAdapter calls this only when it holds
        // no fragment for the position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
