/*
 * Lays out up to twelve children at fixed offsets around the center of a square area and scatters
 * any further children at random, non-overlapping spots. onMeasure measures every child and sizes
 * the view from the width spec alone, so the view is measured square. Each onLayout pass clears
 * the shared list of placed bounds, lays out the fixed children in index order, then hands each
 * extra child to placeRandomly, which tests random spots against that list and appends the spot it
 * accepts. Because the list is rebuilt every pass, random children can move whenever layout runs
 * again.
 */
package com.renlevio.eggvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlevio.eggvideo.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicStyleView extends ViewGroup {
    private Context context;
    private Random random;
    /**
     * Half of the laid-out width, set at the start of each onLayout; placeRandomly uses it both as
     * the circle radius and as the x and y of the circle's center, which fits because onMeasure
     * makes the view square.
     */
    private int centerX;
    /**
     * Bounds of every child laid out so far, in layout order. Random placement checks against all
     * of them. The list is cleared at the start of each layout pass.
     */
    private List<Rect> rects;
    /**
     * Spots tried for the child being placed at random. Each try recurses once, so the bound also
     * keeps the call stack short.
     */
    private int placeTries;
    /**
     * Caps the number of random spots, and so the recursion depth, for one child.
     */
    private static final int MAX_PLACE_TRIES = 500;
    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public MusicStyleView(Context context) {
        this(context, null);
        this.context = context;
    }
    public MusicStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;

    }
    public MusicStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    private void init() {
        random = new Random();
        rects = new ArrayList<Rect>();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Cleared first so overlap checks see only children placed in this pass, never bounds from
        // an earlier layout.
        rects.clear();
        int childWidth = getWidth();
        int childHeight = getHeight();
        centerX = childWidth / 2;
        // The first twelve children have fixed positions around the center, the rest are placed randomly
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            if (i == 0) {
                // Child 0 is centered: in a 1080x1080 view, a 200x100 child gets left 440, top
                // 490, right 640, bottom 590. Halving by integer division drops a pixel for odd
                // sizes, so a 201-wide child still spans 440 to 640.
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left, top, right, bottom);
                rects.add(rect);
                view.layout(left, top, right, bottom);
            } else if (i == 1) {
                // Child 1 is pinned to child 0's top-right corner, sharing its right and top
                // edges; with child 0 as above and child 1 at 40x40, it spans 600..640
                // horizontally and 490..530 vertically.
                int left = childWidth / 2 + getChildAt(0).getMeasuredWidth() / 2 - viewWidth;
                int top = childHeight / 2 - getChildAt(0).getMeasuredHeight() / 2;
                int right = childWidth / 2 + getChildAt(0).getMeasuredWidth() / 2;
                int bottom = viewHeight + (childHeight / 2 - getChildAt(0).getMeasuredHeight() / 2);
                Rect rect = new Rect(left, top, right, bottom);
                rects.add(rect);
                view.layout(left, top, right, bottom);
            } else if (i == 2) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                // Centered, then shifted down by dp2px(context, 150); the same offset goes into
                // the stored rect and into layout so the overlap checks match what is drawn.
                Rect rect = new Rect(left, top + DensityUtils.dp2px(context, 150), right, bottom + DensityUtils.dp2px(context, 150));
                rects.add(rect);
                view.layout(left, top + DensityUtils.dp2px(context, 150), right, bottom + DensityUtils.dp2px(context, 150));
                // Raising Z only on API 21 and later makes this child draw above siblings with
                // lower Z; on older versions drawing order is unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setZ(100);
                }
            } else if (i == 3) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left, top + DensityUtils.dp2px(context, 130), right, bottom + DensityUtils.dp2px(context, 130));
                rects.add(rect);
                view.layout(left, top + DensityUtils.dp2px(context, 130), right, bottom + DensityUtils.dp2px(context, 130));
            } else if (i == 4) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                // Children 4 and 5 mirror each other, shifted by dp2px(context, 130) to the left
                // and right at the center height.
                Rect rect = new Rect(left - DensityUtils.dp2px(context, 130), top, right - DensityUtils.dp2px(context, 130), bottom);
                rects.add(rect);
                view.layout(left - DensityUtils.dp2px(context, 130), top, right - DensityUtils.dp2px(context, 130), bottom);
            } else if (i == 5) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left + DensityUtils.dp2px(context, 130), top, right + DensityUtils.dp2px(context, 130), bottom);
                rects.add(rect);
                view.layout(left + DensityUtils.dp2px(context, 130), top, right + DensityUtils.dp2px(context, 130), bottom);
            } else if (i == 6) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                // Children 6 and 7 sit dp2px(context, 130) above center, shifted 50 to the left
                // and right respectively.
                Rect rect = new Rect(left - DensityUtils.dp2px(context, 50), top - DensityUtils.dp2px(context, 130), right - DensityUtils.dp2px(context, 50), bottom - DensityUtils.dp2px(context, 130));
                rects.add(rect);
                view.layout(left - DensityUtils.dp2px(context, 50), top - DensityUtils.dp2px(context, 130), right - DensityUtils.dp2px(context, 50), bottom - DensityUtils.dp2px(context, 130));
            } else if (i == 7) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left + DensityUtils.dp2px(context, 50), top - DensityUtils.dp2px(context, 130), right + DensityUtils.dp2px(context, 50), bottom - DensityUtils.dp2px(context, 130));
                rects.add(rect);
                view.layout(left + DensityUtils.dp2px(context, 50), top - DensityUtils.dp2px(context, 130), right + DensityUtils.dp2px(context, 50), bottom - DensityUtils.dp2px(context, 130));
            } else if (i == 8) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                // Children 8 to 11 use diagonal offsets of 80 vertically; 8 and 11 go 115 left, 10
                // goes 115 right, while 9 goes 130 right.
                Rect rect = new Rect(left - DensityUtils.dp2px(context, 115), top - DensityUtils.dp2px(context, 80), right - DensityUtils.dp2px(context, 115), bottom - DensityUtils.dp2px(context, 80));
                rects.add(rect);
                view.layout(left - DensityUtils.dp2px(context, 115), top - DensityUtils.dp2px(context, 80), right - DensityUtils.dp2px(context, 115), bottom - DensityUtils.dp2px(context, 80));
            } else if (i == 9) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left + DensityUtils.dp2px(context, 130), top - DensityUtils.dp2px(context, 80), right + DensityUtils.dp2px(context, 130), bottom - DensityUtils.dp2px(context, 80));
                rects.add(rect);
                view.layout(left + DensityUtils.dp2px(context, 130), top - DensityUtils.dp2px(context, 80), right + DensityUtils.dp2px(context, 130), bottom - DensityUtils.dp2px(context, 80));
            } else if (i == 10) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left + DensityUtils.dp2px(context, 115), top + DensityUtils.dp2px(context, 80), right + DensityUtils.dp2px(context, 115), bottom + DensityUtils.dp2px(context, 80));
                rects.add(rect);
                view.layout(left + DensityUtils.dp2px(context, 115), top + DensityUtils.dp2px(context, 80), right + DensityUtils.dp2px(context, 115), bottom + DensityUtils.dp2px(context, 80));

            } else if (i == 11) {
                int left = childWidth / 2 - viewWidth / 2;
                int top = childHeight / 2 - viewHeight / 2;
                int right = childWidth / 2 + viewWidth / 2;
                int bottom = childHeight / 2 + viewHeight / 2;
                Rect rect = new Rect(left - DensityUtils.dp2px(context, 115), top + DensityUtils.dp2px(context, 80), right - DensityUtils.dp2px(context, 115), bottom + DensityUtils.dp2px(context, 80));
                rects.add(rect);
                view.layout(left - DensityUtils.dp2px(context, 115), top + DensityUtils.dp2px(context, 80), right - DensityUtils.dp2px(context, 115), bottom + DensityUtils.dp2px(context, 80));

            } else {
                // Reset per child so every randomly placed child gets its own full budget of
                // tries.
                placeTries = 0;
                // The twelve fixed rects are already in rects, so random children avoid them as
                // well as each other.
                placeRandomly(childWidth, childHeight, view, viewWidth, viewHeight);
            }
        }
    }
    /**
     * Picks a random bottom-right corner and recurses with fresh random values until a spot passes
     * every check. After MAX_PLACE_TRIES failed spots the child is left where it was.
     */
    private void placeRandomly(int childWidth, int childHeight, View child, int width, int height) {
        // Pre-increment counts this call, so tries 1 through 500 run and the 501st call returns
        // without laying out.
        if (++placeTries > MAX_PLACE_TRIES) {
            return;
        }
        // Random bottom-right corner; the view is placed to its upper left
        int right = random.nextInt(childWidth);
        int bottom = random.nextInt(childHeight);
        int left = right - width;
        int top = bottom - height;
        // Distance from the corner to (centerX, centerX): with centerX 540, right 700 and bottom
        // 300, the offsets are 160 and 240, r = sqrt(83200) truncated to 288, which passes since
        // 288 <= 540.
        int temp_right = Math.abs(centerX - right);
        double right2 = Math.pow(temp_right, 2);
        int temp_bottom = Math.abs(centerX - bottom);
        double bottom2 = Math.pow(temp_bottom, 2);
        int r = (int) Math.sqrt(right2 + bottom2);
        // The view must stay inside the parent and within the circle of radius centerX,
        // and must not intersect any already placed view; otherwise try again
        if (left >= 0 && top >= 0 && r <= centerX) {
            Rect rect = new Rect(left, top, right, bottom);
            for (int i = 0; i < rects.size(); i++) {
                // Rect.intersects uses strict comparisons, so a rect that only touches a placed
                // rect along an edge is accepted.
                if (Rect.intersects(rects.get(i), rect)) {
                    // Returns right after the retry so the loop does not go on to lay out the
                    // rejected spot.
                    placeRandomly(childWidth, childHeight, child, width, height);
                    return;
                }
            }
            child.layout(left, top, right, bottom);
            // Recorded so that later random children avoid this one too.
            rects.add(new Rect(left, top, right, bottom));
        } else {
            placeRandomly(childWidth, childHeight, child, width, height);
        }
    }
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margins are parsed from XML, but onLayout positions children from measured sizes only,
        // so margin values do not shift them.
        return new MarginLayoutParams(getContext(), attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs, so a child can be as large as the
        // whole view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Both arguments use the width spec, so height equals width; getDefaultSize takes the spec
        // size unless the spec is UNSPECIFIED, when it falls back to the suggested minimum.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec));
    }
}
