package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vote result ring: a grey track with an arc of progress/max drawn from the top, and the share
 * in percent in its middle. The percentage is truncated, or with the carry flag rounded up, so the
 * last option's ring carries what the others' truncation lost.
 */
public class CircleProgress extends View {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;
	private boolean carryFlag;

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(4 * density);
		trackPaint.setColor(0xFFDDDDDD);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(4 * density);
		arcPaint.setColor(0xFF3D9BE9);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * density);
		textPaint.setColor(0xFF333333);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setCarryFlag(boolean carryFlag) {
		this.carryFlag = carryFlag;
		invalidate();
	}

	public void setForegroundColor(int color) {
		arcPaint.setColor(color);
		invalidate();
	}

	/** The share in whole percent: 1 of 3 gives 33, or 34 with the carry flag. */
	int getPercent() {
		if (max <= 0) {
			return 0;
		}
		int clamped = Math.max(0, Math.min(progress, max));
		int percent = clamped * 100 / max;
		if (carryFlag && percent * max < clamped * 100) {
			percent++;
		}
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = trackPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		oval.set(inset, inset, size - inset, size - inset);
		canvas.drawArc(oval, 0, 360, false, trackPaint);
		int percent = getPercent();
		canvas.drawArc(oval, -90, 360f * percent / 100, false, arcPaint);
		float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(percent + "%", size / 2, y, textPaint);
	}
}
