/*
 * Horizontally scrolling container that makes a registered overflow view visible once its first
 * child is laid out wider than itself.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class NavGroupScrollView extends HorizontalScrollView {

	private View overflowView;
	private boolean overflowShown = false;

	public NavGroupScrollView(Context context) {
		super(context);
	}

	public NavGroupScrollView(
			Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOverflowView(View v) {
		overflowView = v;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// Runs after the superclass lays out the children so widths are current; e.g. an 800 px
		// child in a 600 px view shows the overflow view.
		super.onLayout(changed, l, t, r, b);
		
		if (getChildCount() > 0) {
			int contentWidth = getChildAt(0).getWidth();
			boolean nextState = getWidth() < contentWidth;
			if (nextState && overflowView != null) {
				overflowView.setVisibility(View.VISIBLE);
			}
		}
	}
}
