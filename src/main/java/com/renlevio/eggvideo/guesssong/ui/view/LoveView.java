/*
 * Spawns a heart image at each touch-down point, plays a short pop, float and fade animation on
 * it, then removes it. onTouchEvent builds the image and an AnimatorSet from the static animator
 * factories below. All of those animators start together and are staggered only by their start
 * delays. The Context and heart Drawable are captured once at construction and reused for every
 * tap.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlevio.eggvideo.R;

import java.util.Random;

/**
 * 描述： 点赞控件，添加动画
 */

public class LoveView extends RelativeLayout {

    private Context context;
    private Drawable heartDrawable;

    /**
     * Tilt choices in degrees; one is picked at random per tap, so each heart leans left, leans
     * right or stays upright.
     */
    private float[] angles = {-30, -20, 0, 20, 30};

    public LoveView(Context context) {
        super(context);
        initView(context);
    }

    public LoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; it keeps the Context for creating images and loads the
     * heart Drawable once instead of on every tap.
     */
    private void initView(Context context) {
        this.context = context;
        heartDrawable = getResources().getDrawable(R.drawable.ic_feed_heart);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN spawns a heart, so one heart appears per press; other actions go
        // straight to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //添加动画，注意顺序，应该先设置好参数再添加
                final ImageView imageView = new ImageView(context);
                // The size is in pixels (300 by 300), not dp.
                RelativeLayout.LayoutParams params = new LayoutParams(300, 300);
                // The margins put the box's horizontal centre and bottom edge at the touch point.
                // A tap at (500, 800) gives leftMargin 350 and topMargin 500, so the image spans x
                // 350 to 650 and y 500 to 800.
                params.leftMargin = (int) event.getX() - 150;
                params.topMargin = (int) event.getY() - 300;
                imageView.setImageDrawable(heartDrawable);
                imageView.setLayoutParams(params);
                addView(imageView);

                // Timeline in ms: from 0 to 100 the heart scales 2 to 0.9 and fades in, and
                // rotation jumps to the chosen angle at 0. From 150 to 200 the scale settles at 1.
                // From 400 the heart rises 600 px until 1200, fades out by 700 and grows to 3
                // times its size by 1100. Animators on the same scale axis never overlap in time.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(propertyAnimator(imageView, "scaleX", 2f, 0.9f, 100, 0))
                        .with(propertyAnimator(imageView, "scaleY", 2f, 0.9f, 100, 0))
                        .with(rotationAnimator(imageView,0,0,angles[new Random().nextInt(angles.length)]))
                        .with(alphaAnimator(imageView, 0f, 1f, 100, 0))
                        .with(propertyAnimator(imageView, "scaleX", 0.9f, 1f, 50, 150))
                        .with(propertyAnimator(imageView, "scaleY", 0.9f, 1f, 50, 150))
                        .with(translationYAnimator(imageView, 0f, -600f, 800L, 400))
                        .with(alphaAnimator(imageView, 1f, 0f, 300, 400))
                        .with(propertyAnimator(imageView, "scaleX", 1f, 3f, 700, 400))
                        .with(propertyAnimator(imageView, "scaleY", 1f, 3f, 700, 400));
                animatorSet.start();
                // Adding the listener after start() still works, because the set ends only when
                // its longest child ends: the 400 ms delay plus the 800 ms rise.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Detaches the finished heart without requesting a layout pass, so images
                        // don't pile up across taps.
                        removeViewInLayout(imageView);
                    }
                });
                break;
            default:break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The property name must match a settable float property on target, such as scaleX. Each delay
     * counts from the moment the enclosing set starts.
     */
    public static ObjectAnimator propertyAnimator(View target, String attr, float v1, float v2, long duration, long startDelay) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(target, attr, v1, v2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator translationXAnimator(View target, float from, float to, long duration, long startDelay) {

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        xAnimator.setInterpolator(new LinearInterpolator());
        xAnimator.setStartDelay(startDelay);
        xAnimator.setDuration(duration);
        return xAnimator;
    }

    /**
     * A negative end value moves the view upward, as in the 600 px rise in onTouchEvent.
     */
    public static ObjectAnimator translationYAnimator(View target, float from, float to, long duration, long startDelay) {

        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        yAnimator.setInterpolator(new LinearInterpolator());
        yAnimator.setStartDelay(startDelay);
        yAnimator.setDuration(duration);
        return yAnimator;
    }

    /**
     * The values run from 0, fully transparent, to 1, fully opaque.
     */
    public static ObjectAnimator alphaAnimator(View target, float from, float to, long duration, long startDelay) {

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", from, to);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setStartDelay(startDelay);
        alphaAnimator.setDuration(duration);
        return alphaAnimator;
    }


    /**
     * When given one value, as onTouchEvent does, the animator starts from the view's current
     * rotation; with a duration of 0 it jumps there at once. The anonymous interpolator returns
     * its input, which is linear timing.
     */
    public static ObjectAnimator rotationAnimator(View target, long duration, long startDelay, float... values) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", values);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setStartDelay(startDelay);
        rotationAnimator.setInterpolator(new TimeInterpolator() {

            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotationAnimator;
    }
}
