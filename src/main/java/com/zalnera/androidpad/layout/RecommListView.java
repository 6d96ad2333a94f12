/*
 * An ExpandableListView with no group indicator, divider or cache colour hint, using item_selector
 * as its selector. Its performItemClick reports every click as handled without calling the base,
 * so taps neither expand groups nor reach click listeners.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.androidpad.R;

public class RecommListView extends ExpandableListView {

	public RecommListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	private void initStyle() {
		setGroupIndicator(null);
		setCacheColorHint(0);
		setDivider(null);
		setSelector(R.drawable.item_selector);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public boolean performItemClick(View view, int position, long id) {
		return true;
	}

}
