/*
 * A TextView that paints a rectangular outline in a fixed color beneath its text.
 */
package com.kd.easybarrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

	private int borderColor;

	public BorderTextView(Context context, int color) {
		this(context, null, color);
	}

	public BorderTextView(Context context, AttributeSet attrs, int color) {
		super(context, attrs);
		// Paint.setColor uses this int directly as an ARGB value, so callers pass a color, not a
		// resource id.
		borderColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A new Paint is built on every draw; the four lines trace the top, left, right and bottom
		// edges with a 5 px stroke.
		Paint paint=new Paint();
		paint.setColor(borderColor);
		paint.setStrokeWidth(5);
		canvas.drawLine(0,0,getWidth(),0,paint);
		canvas.drawLine(0,0,0,getHeight(),paint);
		canvas.drawLine(getWidth(),0,getWidth(),getHeight(),paint);
		canvas.drawLine(0,getHeight(),getWidth(),getHeight(),paint);

		// Called last so the text is painted over the border lines.
		super.onDraw(canvas);
	}

}
