/*
 * FrameLayout that forces its measured height to equal the width it is offered, which makes it
 * square.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
	
	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Children were already measured against the original specs. Only this view's own size is
		// overridden, using the spec's width even in UNSPECIFIED mode.
		setMeasuredDimension(width, width);
	}

}
