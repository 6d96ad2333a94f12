/*
 * Drawable that tiles one decoded bitmap resource across its whole canvas through a BitmapShader
 * that repeats on both axes.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.zalnera.androidpad.R;

public class BigBackgroudDrawable extends Drawable {
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	public BigBackgroudDrawable(Context context) {
		// Decoded once per instance, so each new drawable decodes its own bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_pic_0_0);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		paint.setShader(shader);
	}

	@Override
	public void draw(Canvas canvas) {
		// drawPaint fills the entire clip and ignores the bounds, so the tiles cover whatever area
		// the canvas allows.
		canvas.drawPaint(paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
	}

	/**
	 * Color filters are ignored; only alpha changes the paint.
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

}
