package com.zalnera.androidpad.layout;

import android.widget.RelativeLayout;

import com.zalnera.android.util.Logger;

public class CategoryTag extends RelativeLayout {

	protected CategoryTag() {
		super(null);
	}

	@Override
	protected void onFinishInflate() {
		Logger.e("************");
		super.onFinishInflate();
	}

}
