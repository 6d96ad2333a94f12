/*
 * Draws a horizontal dashed line along the top edge of the view in a fixed light grey, with dash
 * length, gap and stroke width converted from dp to pixels once at construction. onDraw works out
 * how many dashes fit between the paddings and shortens the last one so it stops one gap before
 * the right padding.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.android.util.DisplayUtil;

/**
 * 实心虚线
 */
public class DottedLineView extends View {

	private Paint paint;

	private int dotLength;
	private int dotGap;
	private int strokeWidth;
	private Context context;

	public DottedLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DottedLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		dotLength = DisplayUtil.dip2px(context, 6d);
		dotGap = DisplayUtil.dip2px(context, 2.5d);
		strokeWidth = DisplayUtil.dip2px(context, 1d);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor("#CFD0DA"));
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Dash count is the usable width minus a gap at each end, divided by one dash plus one
		// gap, plus one. For example, width 100 px, no padding, dash 6 px and gap 3 px give
		// (100-6)/9+1 = 11 dashes starting at 3, 12, ..., 93. The last dash is clamped from 99 to
		// 97. The first dash is never clamped, and all dashes are drawn at y 0.
		int per = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - dotGap * 2) / (dotLength + dotGap) + 1;
		int startX = dotGap + getPaddingLeft();
		int stopX = startX + dotLength;
		for (int i = 0; i < per; i++) {
			canvas.drawLine(startX, 0, stopX, 0, paint);
			startX += dotLength + dotGap;
			stopX = startX + dotLength;
			if (stopX > getMeasuredWidth() - getPaddingRight() - dotGap) {
				stopX = getMeasuredWidth() - getPaddingRight() - dotGap;
			}
		}
	}

}
