/*
 * Turns a finite list of pages into one that scrolls without end in both directions. The adapter
 * reports a huge page count and maps each pager index to position % getRealCount(). It also starts
 * the pager near the middle of that range, so there is room to scroll both ways. The start index
 * is written by reflection the first time an observer registers and on every notifyDataSetChanged.
 * Page views are built once for each real position and kept in viewCache. A detached view is
 * handed back to later pages with the same real position.
 */
package com.jude.rollviewpager.adapter;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Endless pager adapter. It reports Integer.MAX_VALUE pages and maps each page to position % getRealCount().
 * Subclasses supply the real count getRealCount() and the view factory getView(container, position).
 */
public abstract class LoopPagerAdapter extends PagerAdapter{
    private RollPagerView rollPagerView;
    /**
     * Holds every view made since the last notifyDataSetChanged, each tagged with its real
     * position. A position can have more than one view here, because a view that is still attached
     * cannot be reused. The list is emptied only in notifyDataSetChanged.
     */
    private ArrayList<View> viewCache=new ArrayList<>();

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
        // Makes the indicator show the page index modulo the real count instead of the huge pager
        // index.
        rollPagerView.setHintViewDelegate(new HintDelegate());
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the cache before notifying, so views built from the old data are rebuilt and not
        // reused.
        viewCache.clear();
        // This runs before super.notifyDataSetChanged, so the pager rebuilds its pages around the
        // new middle index and not around 0.
        updateCurrentItem();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // Registration happens when the adapter is attached to the pager. That is the first point
        // where the start index can be moved to the middle.
        updateCurrentItem();
    }

    private void updateCurrentItem(){
        // Jumps only while the pager is still at item 0, so a position the user has reached is
        // kept. Example: getRealCount()=5, MAX_VALUE/2 = 1073741823, remainder 3, start index 1073741820.
        if (rollPagerView.getViewPager().getCurrentItem() == 0 && getRealCount() > 0) {
            //从中间位置开始，并对齐到真实数量的整数倍，以便可以向左右无限滑动
            setViewPagerItem((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % getRealCount());
        }
    }

    /**
     * Writes ViewPager's private mCurItem directly, so no scroll or page-change callback fires. If
     * the field is not found, the error is only printed and the pager stays at 0.
     */
    private void setViewPagerItem(int index){
        try {
            Field field = null;//通过反射改变下标值
            // The field name is private to the support library's ViewPager. If it changes, the
            // NoSuchFieldException below is only printed.
            field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.set(rollPagerView.getViewPager(), index);//设置当前项
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so a page matches a view only when they are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount is nonzero only when getRealCount()>0, so the modulo here never divides by zero.
        View view = getOrCreateView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    //复用缓存中位置相同且未被添加的View，否则新建一个
    private View getOrCreateView(ViewGroup container, int position){
        // This is a linear scan over the whole cache, so the cost grows with the number of views
        // made since the last data change.
        for (View v:viewCache) {
            // Every cached view got its real position as an Integer tag below, so this cast holds.
            if ((int)(v.getTag()) == position) {
                // A view that has a parent is still shown on another page and cannot be added a
                // second time.
                if(v.getParent() == null){
                    return v;
                }
            }
        }
        // The tag must be set before the view goes into the cache, because the lookup above casts
        // every tag to int.
        View v = getView(container, position);
        v.setTag(position);
        viewCache.add(v);
        return v;
    }

    private class HintDelegate implements RollPagerView.HintViewDelegate{
        @Override
        public void setCurrentPosition(int hintIndex, com.jude.rollviewpager.HintView hintView) {
            // Example: with getRealCount()=5 and hintIndex 1073741822, the indicator shows
            // 1073741822 % 5 = 2. The start index 1073741820 itself gives 0.
            if (hintView != null && LoopPagerAdapter.this.getRealCount()>0)
                hintView.setCurrent(hintIndex % LoopPagerAdapter.this.getRealCount());
        }

        @Override
        public void initView(int position, int hintIndex, com.jude.rollviewpager.HintView hintView) {
            // The indicator is sized by the real count, so it has one dot per real item and not
            // Integer.MAX_VALUE dots.
            if (hintView != null)
                hintView.initView(LoopPagerAdapter.this.getRealCount(), hintIndex);
        }
    }

    /**
     * This is final so the endless count cannot be overridden. Subclasses give their size through
     * getRealCount instead.
     */
    @Deprecated
    @Override
    public final int getCount() {
        // With no real items it reports 0 pages instead of the endless count.
        if(getRealCount()>0)
            return Integer.MAX_VALUE;
        else
            return getRealCount();
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int position);
}
