package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page marks under a paged row: one dot a page, the current page's dot lit.
 */
public class PageDivideView extends SwitchPoint {

	public PageDivideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows count pages' dots with the given one (from 0) lit. */
	public void setPagination(int count, int current) {
		showPoints(count);
		selectPoint(current);
	}

	/** Lights the dot of the page (from 0). */
	public void setCurrentItem(int page) {
		selectPoint(page);
	}
}
