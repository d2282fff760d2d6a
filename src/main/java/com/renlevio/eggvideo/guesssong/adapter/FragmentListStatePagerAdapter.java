/*
 * Pages a ViewPager through a list of fragments set with setFragments, using the state-saving base
 * class that may destroy off-screen pages and keep only their saved state.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // Unlike getCount, this does not check for a null list; the pager only calls it while
        // getCount is above zero.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
