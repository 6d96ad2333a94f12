package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a time line (the live programme list): a line down its left side, joining the row to
 * the rows above and below it, drawn under the row's views.
 */
public class LineLinearLayout extends LinearLayout {

	private final Paint linePaint = new Paint();

	private int lineTop;

	private int lineBottom;

	private int lineLeft;

	public LineLinearLayout(Context context) {
		this(context, null);
	}

	public LineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		setWillNotDraw(false);
	}

	/**
	 * The line runs from top pixels below the row's top to bottom pixels above its end, left
	 * pixels in from the left side, in the color.
	 */
	public void setLineParams(int top, int bottom, int left, int color) {
		lineTop = top;
		lineBottom = bottom;
		lineLeft = left;
		linePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int end = getHeight() - lineBottom;
		if (end > lineTop) {
			float x = lineLeft + linePaint.getStrokeWidth() / 2;
			canvas.drawLine(x, lineTop, x, end, linePaint);
		}
	}
}
