package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text (the download speed or state) over a bar filled to the download's percentage, from the
 * bottom up.
 */
public class PercentTextView extends TextView {

	private final Paint fillPaint = new Paint();
	private int percent;

	public PercentTextView(Context context) {
		this(context, null);
	}

	public PercentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillPaint.setColor(0x661E88E5);
	}

	/** 0..100; values outside are clamped. */
	public void setLoadingPercent(int percent) {
		this.percent = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	public int getLoadingPercent() {
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		float top = height - height * percent / 100f;
		canvas.drawRect(0, top, getWidth(), height, fillPaint);
		super.onDraw(canvas);
	}
}
