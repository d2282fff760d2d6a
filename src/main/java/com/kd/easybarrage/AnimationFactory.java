/*
 * Builds a horizontal slide animation whose time length scales with the distance travelled, eased
 * by TanInterpolator and held at its final position.
 */
package com.kd.easybarrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

	/**
	 * 创建一个水平滑动动画。
	 * 
	 * 时长按滑动距离的绝对值与屏幕宽度之比计算，滑过整个屏幕宽度为4000毫秒。
	 * 
	 * @param xFrom  滑动开始的x轴位置
	 * @param xTo  滑动结束时的x轴位置
	 */
	public static Animation createMoveAnimation(Context context, int xFrom, int xTo) {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.ABSOLUTE, xFrom, Animation.ABSOLUTE, xTo,
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);

		// Example: 540 px on a 1080 px wide screen gives 0.5 × 4000 = 2000 ms; equal xFrom and xTo
		// give 0 ms.
		long duration = (long) (Math.abs(xTo - xFrom) * 1.0f / com.renlevio.eggvideo.guesssong.helper.ScreenUtils.loadScreenWidth(context) * 4000f);
		anim.setDuration(duration);
		anim.setInterpolator(new TanInterpolator());
		anim.setFillAfter(true);
		return anim;
	}
}
