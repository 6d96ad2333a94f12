/*
 * Builds a sideways-scrolling strip: construction calls init, which attaches one horizontal,
 * vertically centred LinearLayout to hold the strip's content.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalTextListView2 extends HorizontalScrollView {

	private Context context;
	private LinearLayout container;

	public HorizontalTextListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// HorizontalScrollView allows only one direct child, so any further items belong inside
		// container.
		addView(container);
	}

	public static abstract class HorizontalAdapter {
	}
}
