/*
 * Stores a left and right padding and pushes it onto every tab view. The tabs that already exist
 * get it when the padding is set, and later tabs get it through the addTab override. Each tab
 * keeps its own top and bottom padding.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * TabLayout whose tabs take the left and right padding given to setTabPaddingLeftAndRight.
 */
public class ColorTrackTabLayout extends TabLayout {
    /**
     * -1 until setTabPaddingLeftAndRight is called; until then tabs keep the style's padding.
     */
    private int tabPaddingLeft = -1;
    private int tabPaddingRight = -1;

    public ColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies to the tabs already added and to those added later.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        for (int i = 0; i < getTabCount(); i++) {
            applyPadding(getTabAt(i).view);
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Testing the left value alone is enough, because the setter always assigns both values
        // together.
        if (tabPaddingLeft >= 0) {
            applyPadding(tab.view);
        }
    }

    private void applyPadding(View tabView) {
        tabView.setPadding(tabPaddingLeft, tabView.getPaddingTop(), tabPaddingRight, tabView.getPaddingBottom());
    }
}
