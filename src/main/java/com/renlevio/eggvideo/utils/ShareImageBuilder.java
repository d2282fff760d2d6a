/*
 * Builds a share image by copying a source bitmap into a new ARGB_8888 bitmap and optionally
 * drawing a watermark and a line of text on top. The setters return the builder for chaining and
 * must be called before buildBitmap or toDrawable, which read the fields at draw time; saveToFile
 * then writes any bitmap as a uniquely named JPEG.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShareImageBuilder {
	public static final String SHARE_DIR = "shareimage";
	private Bitmap sourceBitmap;
	private Bitmap outputBitmap;
	private Bitmap watermark;
	private Drawable drawable;
	private String text;
	private Context context;
	private Typeface typeface;
	private float textSize;
	private int rotation;
	private int textColor;
	
	public ShareImageBuilder(Bitmap srcBitmap, Context context) {
		super();
		this.sourceBitmap = srcBitmap;
		this.context = context;
		initDefaults();
	}
	
	private void initDefaults(){
		// Text defaults: 80 px, unrotated, white, with a bold typeface requested by family name.
		textSize = 80;
		rotation = 0;
		textColor = Color.WHITE;
		typeface = Typeface.create("宋体", Typeface.BOLD);
	}
	
	public Bitmap buildBitmap(){

		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();

		outputBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);
		
		// draw watermark
		if (watermark != null){
            float watermakScale = 1.0f;
			int watermarkWidth = watermark.getWidth();
			int watermarkHeight = watermark.getHeight();
			// The watermark is shrunk only when it is wider than the source, then scaled by 11/36
			// and placed at fixed fractions of the source size; e.g. source 720x1280 with a
			// 1080-wide watermark: scale 720/1080 × 11/36 ≈ 0.20, and integer division puts it at
			// x 250, y 800.
			if ((float) sourceWidth / watermarkWidth < 1) {
                watermakScale = sourceWidth / (float)watermarkWidth;
            }

            Matrix matrix = new Matrix();
            // PS：可以通过matrix将图片变大或缩小后再显示
            matrix.postScale(11.0F / 36.0F * watermakScale, 11.0F / 36.0F * watermakScale);
            // 按照需要将matrix做一定的位移
            matrix.postTranslate(sourceWidth * 23 / 66, sourceHeight * 10 / 16);
            canvas.drawBitmap(watermark, matrix, paint);

		}
		
		// draw text
		if (text != null && !text.equals("")) {
			// Text styling is set only after the watermark is drawn, so the shared paint leaves
			// the watermark unaffected.
			paint.setColor(textColor);
	        paint.setTypeface(typeface);
	        paint.setTextAlign(Paint.Align.CENTER);
	        paint.setAntiAlias(true);
	        paint.setTextSize(textSize);
	        Rect bounds = new Rect(); 
	        paint.getTextBounds(text, 0, text.length(), bounds); 
	        // r is half the larger side of the text bounds plus 20, so the path is a segment
	        // through (width/2, height*12/13) a little longer than the text, tilted by rotation
	        // degrees; because y subtracts the sine, positive angles rise to the right, and centre
	        // alignment with zero offset centres the text on it.
	        int r = 0;  
	        if(bounds.width()>bounds.height())  
	            r = bounds.width()/2;  
	        else  
	            r = bounds.height()/2;  
	        float startX = sourceWidth / 2;  
	        float startY = sourceHeight * 12 / 13;
	        r+=20;  
	        Path path = new Path();  
	        path.moveTo((float)(startX-r*Math.cos(Math.toRadians(rotation))), (float)(startY+r*Math.sin(Math.toRadians(rotation))));  
	        path.lineTo((float)(startX+r*Math.cos(Math.toRadians(rotation))), (float)(startY-r*Math.sin(Math.toRadians(rotation))));  
	        canvas.drawTextOnPath(text, path, 0, 0,paint);
		}
		
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		return outputBitmap;
	}
	
	public String saveToFile(Bitmap mBitmap) {
		String destDir = StorageUtils.getDirPath(SHARE_DIR);
		File file = null;
		try {
			// The random name is appended directly to the directory path, so the file lands inside
			// that directory only when the path ends with a separator; each call writes a new
			// file.
			file = new File(destDir + UUID.randomUUID().toString() + ".jpg");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		if (file != null) {
			return file.getAbsolutePath();
		} else {
			return null;
		}
	}
	
	public Drawable toDrawable(){
		// Rebuilds the bitmap on every call rather than reusing outputBitmap.
		Bitmap bitmap = buildBitmap();
		drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	public ShareImageBuilder setWatermark(Bitmap watermark) {
		this.watermark = watermark;
		return this;
	}

	public ShareImageBuilder setText(String text) {
		this.text = text;
		return this;
	}

	public ShareImageBuilder setRotation(int rotation) {
		this.rotation = rotation;
		return this;
	}
	
	public ShareImageBuilder setTextColor(int textColor){
		this.textColor = textColor;
		return this;
	}
	
	public ShareImageBuilder setTextSize(float textSize){
		this.textSize = textSize;
		return this;
	}
	
	public ShareImageBuilder setTypeface(Typeface typeface){
		this.typeface = typeface;
		return this;
	}
}
