package com.zalnera.androidtv.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A TV button or tile: while focused (set by the screens that move the remote's focus over it) it
 * draws a frame round itself.
 */
public class CustRelativeLayout extends RelativeLayout {
	private static final int FRAME_COLOR = 0xFF3AA0FF;

	public boolean focused;
	private final Paint paint = new Paint();

	public CustRelativeLayout(Context context) {
		this(context, null);
	}

	public CustRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (focused) {
			paint.setColor(FRAME_COLOR);
			float inset = paint.getStrokeWidth() / 2;
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
		}
	}
}
