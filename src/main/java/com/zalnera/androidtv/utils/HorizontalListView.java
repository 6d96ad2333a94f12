package com.zalnera.androidtv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.RelativeLayout;

/**
 * A row of views that scrolls sideways: bound to an adapter it holds one view per item, each where
 * its own layout params put it (or after the previous one, itemSpacing apart, when it has none).
 */
public class HorizontalListView extends RelativeLayout {
	private int itemSpacing;

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemSpacing(int spacing) {
		itemSpacing = spacing;
	}

	/** Replaces the row's views by the adapter's, in its order. */
	public void bindAdapter(Adapter adapter) {
		removeAllViews();
		int right = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, this);
			if (view.getLayoutParams() instanceof LayoutParams) {
				addView(view);
			} else {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				view.measure(0, 0);
				params.leftMargin = right;
				right += view.getMeasuredWidth() + itemSpacing;
				addView(view, params);
			}
		}
		requestLayout();
	}
}
