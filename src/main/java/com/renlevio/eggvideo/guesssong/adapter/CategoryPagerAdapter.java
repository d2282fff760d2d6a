/*
 * Supplies a ViewPager with one page per category, taking pages from a fragment list paired by
 * index with the category list whose names become tab titles. The state-saving base class asks
 * getItem for pages, and setPrimaryItem records whichever page the pager currently shows so
 * callers can reach it through getCurrentFragment. Returning POSITION_NONE makes every
 * notifyDataSetChanged rebuild all pages.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.renlevio.eggvideo.base.BaseFragments;
import com.renlevio.eggvideo.bean.CategoryListBean;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set in setPrimaryItem; null until the pager has chosen a page to show.
     */
    private BaseFragments currentFragment;
    private final FragmentManager fragmentManager;
    private List<CategoryListBean.DatabodyBean.CategoryBean> categories;
    private List<BaseFragments> fragments;

    public CategoryPagerAdapter(FragmentManager fm, List<BaseFragments> fragments, List<CategoryListBean.DatabodyBean.CategoryBean> categories) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int i) {
        return getFragment(i);
    }

    /**
     * Index i of fragments must line up with index i of categories, and fragments needs at least
     * getCount entries.
     */
    public BaseFragments getFragment(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        // Page count comes from categories alone, not from fragments.
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return categories == null ? "" : categories.get(i).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (BaseFragments) object;
        super.setPrimaryItem(container, position, object);
    }

    public BaseFragments getCurrentFragment() {
        return currentFragment;
    }
}
