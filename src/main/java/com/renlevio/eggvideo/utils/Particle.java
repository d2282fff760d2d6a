/*
 * The base for animated particles that fade in and then drift along chained random cubic Bezier
 * segments inside a maxX by maxY area. The owner calls init with the start position and bounds,
 * then calls drawFrame once per frame. init must come first: maxX feeds random.nextInt(maxX / 2),
 * which throws unless maxX is at least 2. drawFrame advances the state, updates alpha or position,
 * and passes the shared Paint to the subclass's draw.
 */
package com.renlevio.eggvideo.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.Random;

public abstract class Particle {
	/**
	 * 淡入状态
	 */
	public static final int STATE_FADE_IN = 0;
	/**
	 * 移动状态
	 */
	public static final int STATE_MOVE = 1;
	/**
	 * 淡出状态
	 */
	public static final int STATE_FADE_OUT = 2;
	/**
	 * 结束状态
	 */
	public static final int STATE_FINISHED = 3;
	/**
	 * 步进
	 */
	private static final float PROGRESS_STEP = 0.4f;
	/**
	 * 透明度步进
	 */
	private static final int ALPHA_STEP = 2;
	/**
	 * 当前X
	 */
	private float x;
	/**
	 * 当前Y
	 */
	private float y;
	/**
	 * 最大X
	 */
	private int maxX;
	/**
	 * 最大Y
	 */
	private int maxY;
	/**
	 * 中心行程长
	 */
	private float travelLength = 200;
	/**
	 * 进程
	 */
	private float progress = 0;
	/**
	 * Random
	 */
	private Random random = new Random();
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();
	/**
	 * 透明度
	 */
	private int alpha;
	/**
	 * 状态
	 */
	private int state;
	/**
	 * 最大透明度
	 */
	private int maxAlpha = 255;
	/**
	 * Bezier曲线起点
	 */
	private PointF origin;
	/**
	 * Bezier曲线终点
	 */
	private Point ctrl1;
	/**
	 * Bezier曲线控制点1
	 */
	private Point ctrl2;
	/**
	 * Bezier曲线控制点2
	 */
	private Point endPoint;
	float startX,startY;
	/**
	 * 构造方法
	 * @param x 初始x坐标
	 * @param y 初始y坐标
	 */
	public Particle(float x, float y) {
		this.startX=x;
		this.startY=y;
	}

	/**
	 * 初始化
	 * @param x 初始X
	 * @param y 初始Y
	 */
	public void init(int x, int y, int maxX, int maxY) {
		this.x = x;
		this.y = y;
		this.maxX = maxX;
		this.maxY = maxY;
		paint.setAntiAlias(true);
		setState(STATE_FADE_IN);
	}

	/**
	 * 绘制一帧
	 */
	public void drawFrame(Canvas g) {
		switch (state) {
			case STATE_FADE_IN:
				// Alpha starts at 0 and rises by 2 per frame. With maxAlpha 120 the last value set
				// is 120, alpha then becomes 122, and the next frame switches to moving after 61
				// fade-in frames.
				if (this.isActive() && alpha <= maxAlpha) {
					paint.setAlpha(alpha);
					alpha += ALPHA_STEP;
				} else {
					setState(STATE_MOVE);
				}
				break;
			case STATE_MOVE:
				// Each segment picks a new curve from the current position: one point travelLength
				// away, one up to maxX/2 away, and one up to maxX/2 from the first.
				if (progress == 0) {
					origin = new PointF(x, y);
					ctrl1 = randomPointNear((int) (origin.x) ,(int) (origin.y)  ,(int) (travelLength ));
					ctrl2 = randomPointNear((int) (origin.x)  ,(int) (origin.y) ,random.nextInt(maxX / 2));
					endPoint = randomPointNear(ctrl1.x ,ctrl1.y ,random.nextInt(maxX / 2));
				}
				// The arguments are reordered, so ctrl2 and endPoint act as the control points and
				// the curve ends at ctrl1. With travelLength 200 and a step of 0.4, t climbs
				// toward 1 over 500 frames.
				PointF pf = this.bezierPoint(progress / travelLength, origin, ctrl2, endPoint, ctrl1);
				x = pf.x;
				y = pf.y;
				progress += PROGRESS_STEP;
				// Resetting to 0 makes the next frame start a new segment from where this one
				// ended, so the motion never stops by itself.
				if (progress >= travelLength) {
					progress = 0;
				}
				break;
			case STATE_FADE_OUT:
				if (isActive() && alpha > 0) {
					paint.setAlpha(alpha);
					alpha -= ALPHA_STEP;
				} else {
					setState(STATE_FINISHED);
				}
				break;
		}
		if (state != STATE_FINISHED) {
			draw(g, x, y,paint);
		}
	}

	public abstract void draw(Canvas g, float x, float y,Paint paint);

	/**
	 * 计算靠近起点x,y靠近点坐标
	 * @param t 步骤(0 ~ 1)
	 * @param origin    起点
	 * @param ctrl1     控制点1
	 * @param ctrl2     控制点2
	 * @param endPoint  终点
	 * @return 经过计算后需要的点坐标
	 */
	private PointF bezierPoint(float t, PointF origin, Point ctrl1, Point ctrl2, Point endPoint) {
		// This is the cubic Bezier in Bernstein form, with weights (1-t)³, 3(1-t)²t, 3(1-t)t² and
		// t³; at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
		float t1 = 1.0f - t;
		float tt = t * t;
		float ttt = t * t * t;
		float t1t1 = t1 * t1;
		float t1t1t1 = t1 * t1 * t1;
		PointF pt = new PointF(origin.x * t1t1t1, t1t1t1 * origin.y);
		pt.x += (3 * t1t1 * t * ctrl1.x);
		pt.y += (3 * t1t1 * t * ctrl1.y);
		pt.x += (3 * t1 * tt * ctrl2.x);
		pt.y += (3 * t1 * tt * ctrl2.y);
		pt.x += (ttt * endPoint.x);
		pt.y += (ttt * endPoint.y);
		return pt;
	}

	/**
	 * 设定范围内随机点对象
	 * @param cx  中心坐标点x坐标
	 * @param cy  中心坐标点y坐标
	 * @param offset 范围偏移量
	 * @return 范围内随机点对象
	 */
	private Point randomPointNear(int cx, int cy, int offset) {
		if (offset <= 0) {
			offset = 1;
		}
		int offsetX = random.nextInt(offset);
		// The point lies roughly on a circle of radius offset: offset 200 and offsetX 120 give
		// offsetY = sqrt(40000 - 14400) = 160.
		int offsetY = (int)Math.sqrt(offset * offset - offsetX * offsetX);
		int x = cx + randomSign(offsetX);
		int y = cy + randomSign(offsetY);
		if (x > maxX) {
			x = maxX - offset;
		} else if (x < 0) {
			x = offset;
		} else {
			 if (y > maxY) {
				 y = maxY - offset;
			 } else if (y < 0) {
				 y = offset;
			 }
		}
		return new Point(x, y);
	}

	/**
	 * 设置状态
	 * @param newState 新状态
	 */
	public void setState(int newState) {
		this.state = newState;
	}

	/**
	 * 设置颜色
	 * @param color 颜色
	 */
	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * @return 随机为num或-num
	 */
	private int randomSign(int num) {
		if (random.nextBoolean()) {
			return num;
		}
		return 0 - num;
	}

	/**
	 * @param maxAlpha the maxAlpha to set
	 */
	public void setMaxAlpha(int maxAlpha) {
		this.maxAlpha = maxAlpha;
	}

	public boolean isActive() {
		return true;
	}

	public void setTravelLength(float travelLength) {
		this.travelLength = travelLength;
	}
}
