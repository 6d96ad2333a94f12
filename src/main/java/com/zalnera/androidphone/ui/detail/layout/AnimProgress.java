/*
 * Draws a stroked arc whose sweep, in degrees, is the current progress. The arc starts at 180°,
 * the left side of a circle centred in the view. Colour and stroke width are read from styled
 * attributes during construction and then set on the paint in initPaint. Touch events set a
 * pressed flag: a press posts a runnable that is given this view, and a later non-pressed event
 * with progress of at least 1 posts a release runnable. setProgress stores the value and
 * invalidates, so every change is redrawn.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.comment.ClickProgressCallback;
import com.zalnera.androidpad.R;

public class AnimProgress extends View {

	private RectF arcBounds = new RectF();

	protected Paint paint;

	/**默认进度条的颜色*/
	private final int defaultColor = Color.argb(255, 0x04, 0xad, 0xf6);
	/**进度条的颜色*/
	private int color;
	/**进度条的宽度*/
	private float strokeWidth;

	/**动画进度*/
	int progress = 0;

	/**按下状态，true按下，false未按下*/
	boolean pressed = false;

	/** Default size of the progress bar. */
	private final int defaultSize = getResources().getDimensionPixelSize(R.dimen.default_size);
	/** Default short size of the progress bar. */
	private final int defaultShortSize = getResources().getDimensionPixelSize(R.dimen.default_short_size);;

	private int lastX = 0;
	private int lastY = 0;

	/**进度点击回调*/
	ClickProgressCallback clickProgressCallback;

	public AnimProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The TypedArray must be recycled once it has been read, so readStyleAttributes runs
		// first. initPaint runs last because it uses the colour and width that were just read.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.zalnera.androidphone.R$styleable.AnimProgress, defStyle, 0);
		readStyleAttributes(a);
		a.recycle();
		initPaint();
	}

	protected void initPaint() {

		paint = new TextPaint();
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
	}

	protected void readStyleAttributes(final TypedArray a) {
		// attribute indices within the AnimProgress styleable: 1 = color, 2 = stroke width
		color = a.getColor(1, defaultColor);
		strokeWidth = a.getDimension(2, defaultSize);
	}

	public int getAnimColor() {
		return color;
	}

	public Paint getAnimPaint() {
		return paint;
	}

	public float getAnimStrokeWidth() {
		return strokeWidth;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float width = getAnimStrokeWidth();
		// Takes half the shorter side minus the stroke width, truncates it to an int, then scales
		// it to three quarters. Example: a 200x300 view with stroke 10 gives 100 - 10 = 90, and 90
		// * 3 / 4 = 67.
		int radius = (int) ((getWidth() > getHeight() ? getHeight() : getWidth()) / 2 - width);
		radius = radius*3/4;

		arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
		// useCenter is false, so only the outline of the arc is stroked, with no wedge to the
		// centre. A progress of 360 closes the circle.
		canvas.drawArc(arcBounds, 180, getProgress(), false, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
					pressed = true;
					post(new AnimProgressRunnable(this, this));
				break;
			case MotionEvent.ACTION_UP:// 弹起
				pressed = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				break;
		}

		// Runs after every event that leaves pressed false, so each up or cancel posts another
		// release runnable while progress is at least 1. Returning true consumes every event, so
		// the rest of the gesture keeps arriving here.
		if (pressed == false && progress >= 1) {
			post(new AnimProgressReleaseRunnable(this));
		}

		lastX = x;
		lastY = y;

		return true;

	}

	public void setAnimColor(int color) {
		this.color = color;
	}

	public void setAnimPaint(Paint paint) {
		this.paint = paint;
	}

	public void setAnimStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setClickProgressCallBack(ClickProgressCallback callback) {
		clickProgressCallback = callback;
	}

	/**
	 * The invalidate makes onDraw pick up the new sweep.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
