// Stand-in for RollViewPager's RollPagerView (com.jude:rollviewpager, not served): only the members the bundled adapter calls.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A looping banner: a full-size ViewPager; the hint delegate maps pager positions to hint positions. */
public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private HintViewDelegate hintViewDelegate;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setHintViewDelegate(HintViewDelegate delegate) {
        this.hintViewDelegate = delegate;
    }

    /** Maps pager positions to the hint view. */
    public interface HintViewDelegate {
        void setCurrentPosition(int position, HintView hintView);

        void initView(int length, int gravity, HintView hintView);
    }
}
