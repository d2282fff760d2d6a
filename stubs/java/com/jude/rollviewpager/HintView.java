// Stand-in for RollViewPager's HintView (com.jude:rollviewpager, not served): only the members the bundled adapter calls.
package com.jude.rollviewpager;

/** The page indicator under a RollPagerView. */
public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
