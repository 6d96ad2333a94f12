/*
 * A text view styled as a section heading, whose title is chosen by setData from a numeric type
 * code.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class GroupTitleView extends TextView {

	public GroupTitleView(Context context) {
		this(context, null);
	}

	public GroupTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	private void applyStyle() {
		Resources res = getResources();
		// The padding is applied on the left and top only, leaving the right and bottom flush.
		int padding = res.getDimensionPixelSize(R.dimen.dp_20);
		setPadding(padding, padding, 0, 0);
		setTextSize(15);
		setTextColor(res.getColor(R.color.live_title));
		setBackgroundColor(res.getColor(R.color.live_bg));
	}

	/**
	 * Codes 1, 2 and 3 each map to a fixed title. Any other value leaves the text the view already
	 * holds unchanged.
	 */
	public void setData(int type) {
		switch (type) {
		case 1:
			setText("明星简介");
			break;
		case 2:
			setText("最新资讯");
			break;
		case 3:
			setText("代表作品");
			break;
		}
	}

}
