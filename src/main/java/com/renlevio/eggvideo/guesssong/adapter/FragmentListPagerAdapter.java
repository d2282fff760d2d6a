/*
 * Pages a ViewPager through a caller-supplied list of fragments, which FragmentPagerAdapter keeps
 * in memory once created; with no list set, the pager shows zero pages.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // An index past the end of the list yields null rather than throwing.
        return fragments != null && i < fragments.size() ? fragments.get(i) : null;
    }
}
