/*
 * Animates coins falling over this layout. Each spawnGold call adds a new ImageView showing a coin
 * drawable and moves it from the origin (startX, startY) to a random point below the layout, along
 * a curve that BezierEvaluator computes from two random control points. The coin fades during the
 * last tenth of a two-second run. The curve's points come from the origin, which setOrigin can
 * replace after construction, and from the layout size, which onMeasure keeps current. Every coin
 * shares one LayoutParams object sized from a coin drawable.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.guesssong.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @description: 金币掉落控件
 */

public class GoldLayout extends RelativeLayout {
    private Context context;
    /**
     * 金币 xy坐標
     */
    private int startX;
    private int startY;
    /**
     * 控件的宽高
     */
    private int layoutWidth = 1080;
    /**
     * These 1080x1920 defaults hold only until the first onMeasure. Coins spawned before measuring
     * use them for control and end points.
     */
    private int layoutHeight = 1920;
    /**
     * 金币的宽高
     */
    private int goldIconHeight;
    private int goldIconWidth;
    /**
     * 金币icon
     */
    private Drawable firstGoldIcon;
    private Drawable secondGoldIcon;
    private Drawable thirdGoldIcon;
    /**
     * 金币图片集合
     */
    List<Drawable> goldDrawables = new ArrayList<>();
    /**
     * 创建一个布局参数
     */
    private RelativeLayout.LayoutParams goldLayoutParams;
    /**
     * One generator is shared by drawable choice and randomEdgePoint. randomInRange makes its own.
     */
    private Random random = new Random();

    public GoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获取drawable
        getGoldDrawables();
    }

    /**
     * Loads six coin drawables into goldDrawables in order, reusing the three icon fields.
     * Afterwards firstGoldIcon holds ic_gold4, so the shared coin size comes from that drawable.
     */
    private void getGoldDrawables() {
        firstGoldIcon = getResources().getDrawable(R.drawable.ic_gold1);
        goldDrawables.add(firstGoldIcon);
        secondGoldIcon = getResources().getDrawable(R.drawable.ic_gold2);
        goldDrawables.add(secondGoldIcon);
        thirdGoldIcon = getResources().getDrawable(R.drawable.ic_gold3);
        goldDrawables.add(thirdGoldIcon);
        firstGoldIcon = getResources().getDrawable(R.drawable.ic_gold4);
        goldDrawables.add(firstGoldIcon);
        secondGoldIcon = getResources().getDrawable(R.drawable.ic_gold5);
        goldDrawables.add(secondGoldIcon);
        thirdGoldIcon = getResources().getDrawable(R.drawable.ic_gold6);
        goldDrawables.add(thirdGoldIcon);
        goldIconHeight = firstGoldIcon.getIntrinsicHeight();
        goldIconWidth = firstGoldIcon.getIntrinsicWidth();
        goldLayoutParams = new LayoutParams(goldIconWidth, goldIconHeight);
        // -1 is RelativeLayout.TRUE. These rules only give the initial placement, since the update
        // listener later sets X and Y directly.
        goldLayoutParams.addRule(CENTER_HORIZONTAL, -1);
        goldLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        // The default origin uses screen size, not layout size. Example: a 1080 px wide screen at
        // density 3 gives 1080 - 171 = 909.
        startX = ScreenUtils.loadScreenWidth(context) - DensityUtils.dp2px(context, 57.0F);
        startY = ScreenUtils.loadScreenHeight(context) - DensityUtils.dp2px(context, 120.0F);
    }

    /**
     * 设置金币初始位置
     *
     * @param startX X坐标
     * @param startY Y坐标
     */
    public void setOrigin(int startX, int startY) {
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the 1080x1920 defaults with the real size, which later curves read.
        layoutWidth = getMeasuredWidth();//控件真实宽度
        layoutHeight = getMeasuredHeight();//控件真实高度
    }

    public void spawnGold() {
        final ImageView img = new ImageView(getContext());
        // nextInt(3) yields index 0, 1 or 2 only.
        img.setImageDrawable(goldDrawables.get(random.nextInt(3)));// 随机选择一个图片
        img.setLayoutParams(goldLayoutParams);
        addView(img);
        AnimatorSet set = buildAnimatorSet(img);
        // On either end or cancel the coin is hidden (GONE) but stays a child of this layout.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 添加贝塞尔动画
     */
    private AnimatorSet buildAnimatorSet(ImageView view) {
        ValueAnimator fall = createFallAnimator(view);
        AnimatorSet fallSet = new AnimatorSet();
        fallSet.playSequentially(fall);
        fallSet.setTarget(view);
        return fallSet;
    }

    private ValueAnimator createFallAnimator(final ImageView view) {
        PointF point0 = new PointF(startX, startY); //起始点
        // First control point: x is within 100 px of startX, and y sits 300 px above the middle.
        // For layoutHeight 1920 that y is 660.
        PointF point1 = new PointF(randomInRange(startX - 100, startX + 100),layoutHeight / 2 - 300); //随机第一控制点
        // The end point has y in [H, 2H) for layout height H, so every coin finishes below the
        // layout's bottom edge.
        PointF point2 = randomEdgePoint(3); //结束点
        PointF point3 = randomEdgePoint(2);  //第二控制点
        ValueAnimator tf = ValueAnimator.ofObject(new BezierEvaluator(point1, point3), //
                point0, point2);
        tf.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                view.setX(point.x);
                view.setY(point.y);
                // 接近结束时开始渐隐
                if (animation.getAnimatedFraction() > 0.9) {
                    view.setAlpha(1 - animation.getAnimatedFraction());
                }
            }
        });
        tf.setTarget(view);
        tf.setDuration(2000);
        return tf;
    }

    /**
     * 随机取点
     *
     * @param edge 2: 控件上半部分内的点; 3: 控件下方的点; 其他取值返回原点
     * @return 随机点
     */
    private PointF randomEdgePoint(int edge) {
        PointF point2 = new PointF();
        if (edge == 2) {
            // nextInt needs startX > 0; an origin at or left of zero throws
            // IllegalArgumentException.
            point2.x = random.nextInt(startX);
            point2.y = randomInRange(0, layoutHeight / 2);
        } else if (edge == 3) {
            int y = random.nextInt(layoutHeight);
            // For width W = 1080 this is randomInRange(-540, 2160). nextInt(2160) gives 0..2159,
            // the modulo by 2701 leaves it unchanged, and adding -540 yields -540..1619.
            point2.x = randomInRange(-layoutWidth / 2, layoutWidth + layoutWidth);
            point2.y = y + layoutHeight;
        }
        return point2;
    }

    /**
     * The result is nextInt(max) reduced modulo (max - min + 1), then shifted by min, and max must
     * be positive. Example (809, 1009): nextInt(1009) gives 0..1008, mod 201 gives 0..200, plus
     * 809 yields 809..1009.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
