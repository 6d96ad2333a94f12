/*
 * A ListView whose layout pass catches any exception from the base layoutChildren. When that
 * happens and the adapter is a BaseAdapter, the adapter is told the data changed, which requests a
 * fresh layout.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class NoCrashListView extends ListView {

	public NoCrashListView(Context context) {
		super(context);
	}
	
	public NoCrashListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoCrashListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	 protected void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (Exception e) {
			if (getAdapter() != null && getAdapter() instanceof BaseAdapter) {
				((BaseAdapter) getAdapter()).notifyDataSetChanged();
			}
		}
	 }
}
