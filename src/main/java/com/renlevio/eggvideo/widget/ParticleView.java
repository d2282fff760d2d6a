/*
 * Breaks a target view into a particle animation drawn on an overlay. The context-only
 * constructors add this view over the whole Activity decor view, so the context must be an
 * Activity. startAnimation snapshots the target into a bitmap, hands it with the target's window
 * bounds to Particle.createGrid, then runs a 0 to 1 ValueAnimator whose every frame invalidates
 * this view. onDraw then advances each particle with the current value and draws it as a circle,
 * while the listener receives the animator's start and end.
 */
package com.renlevio.eggvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ParticleView extends View {
    private ValueAnimator animator;
    private Particle[][] particles; // 存放一个bitmap里的每个像素块(Particle对象)
    private Paint paint;
    public int duration = 4000; // 持续时间，毫秒为单位
    private AnimationListener listener; // 动画监听器

    public ParticleView(Context context) {
        super(context);
        init();
    }
    public ParticleView(Context context, int duration) {
        super(context);
        this.duration = duration;
        init();
    }
    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater adds this view to its layout parent, so it is not attached to the window here.
        paint = new Paint();
    }
    public void setOnAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }
    private void init() {
        attachToWindow((Activity) getContext()); // 首先关联到Activity上
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // animator stays null until the first startAnimation runs; it is never cleared, so redraws
        // after the run ends still draw particles at the final value 1.
        if (animator != null) {
            drawParticles(canvas);
        }
    }
    // 绘制每个像素块，并动态更改属性
    public void drawParticles(Canvas canvas) {
        for (Particle[] arr : particles) {
            for (Particle p : arr) {
                // The cast holds because the animator is built with ofFloat; each particle is
                // updated before its color, position and size are read.
                p.update((Float) animator.getAnimatedValue());
                paint.setColor(p.color);
                // The particle's own alpha scales its color alpha: color alpha 255 with p.alpha
                // 0.5 gives 127.5, truncated to 127.
                paint.setAlpha((int) (Color.alpha(p.color) * p.alpha));
                canvas.drawCircle(p.x, p.y, p.size, paint);
            }
        }
    }
    // 开始粒子效果
    public void startAnimation(final View view) {
        // Invisible or fully transparent views are skipped, and a call while a run is active is
        // ignored, so only one animation runs at a time.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Setup is posted to the target view's queue, so snapshotting and starting happen on the
        // UI thread after the current work finishes.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] l = new int[2]; // 用于获取要执行动画view的位置
                view.getLocationInWindow(l);
                // Bounds in window coordinates, which line up with this view's canvas when it
                // covers the decor view from its origin.
                Rect rect = new Rect(l[0], l[1], l[0] + view.getMeasuredWidth(), l[1] + view.getMeasuredHeight());
                // getViewBitmap returns null when the target produced no drawing cache, and that
                // null is passed on to createGrid unchanged.
                particles = Particle.createGrid(getViewBitmap(view), rect); // 创建粒子
                animator = ValueAnimator.ofFloat(0, 1); // 属性动画0，1
                animator.setDuration(duration); // 设置持续时间
                animator.addListener(new AnimatorListenerAdapter() { // 添加动画开始和结束监听
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationStart(view, animation);
                        }
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(view, animation);
                        }
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                });
                animator.start();
            }
        });
    }

    // 获取视图的bitmap
    private Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            // The cache is switched off only when one was produced; a null cache leaves it
            // enabled.
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }
    // 关联到Activity上
    private void attachToWindow(Activity activity) {
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
        // MATCH_PARENT on the decor view lets particles be drawn anywhere in the window, above the
        // existing content.
        container.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
    }

    // 自定义的动画监听接口
    public interface AnimationListener {
        public void onAnimationStart(View view, Animator animation);
        public void onAnimationEnd(View view, Animator animation);
    }
}
