/*
 * RelativeLayout with no behavior of its own beyond logging a fixed marker line each time
 * inflation of its children finishes.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.android.util.Logger;

public class CategoryTag extends RelativeLayout {

	protected CategoryTag() {
		super(null);
	}

	public CategoryTag(Context context) {
		super(context);
	}

	public CategoryTag(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		Logger.e("************");
		super.onFinishInflate();
	}

}
