/*
 * Adapts a ListView to the ItemsPositionGetter interface so that callers see adapter item
 * positions and children with header views left out. Every method asks the ListView afresh, so
 * nothing is cached. Headers are treated as on screen only when the first visible position is 0.
 * In that case child indexes and counts are shifted by the header count; otherwise raw child
 * indexes are used.
 */
package com.zalnera.android.util.listvisibilityutils.scrollutils;

import android.view.View;
import android.widget.ListView;

/**
 * {@link com.zalnera.android.util.listvisibilityutils.scrollutils.ItemsPositionGetter ItemsPositionGetter} implementation for {@link android.widget.ListView ListView}
 * 
 */
public class ListViewItemPositionGetter implements ItemsPositionGetter {

	private final ListView listView;

	public ListViewItemPositionGetter(ListView listView) {
		this.listView = listView;
	}

	@Override
	public int indexOfChild(View view) {
		// With 2 headers at the top of the list, the third on-screen child has ListView index 2,
		// so this returns 0, the first real item.
		if(listView.getFirstVisiblePosition() ==0) {
			return listView.indexOfChild(view) - listView.getHeaderViewsCount();   // 减去headers
		}else {
			return listView.indexOfChild(view);
		}
	}

	@Override
	public int getChildCount() {
		// Example: 5 children on screen, 2 of them headers, first visible 0, gives 3.
		if(listView.getFirstVisiblePosition() ==0) {
			return listView.getChildCount()  - listView.getHeaderViewsCount();
		}else {
			return listView.getChildCount();
		}
	}

	@Override
	public int getFirstVisiblePosition() {
		// Clamped at 0 so that a header in the first slot does not yield a negative item position,
		// for example 1 minus 2 headers.
		int index = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();// 减去headers
		if (index < 0) {
			index = 0;
		}
		return index;
	}

	@Override
	public int getLastVisiblePosition() {
		// This is not clamped, so it can be negative when only headers are visible.
		return listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
	}

	@Override
	public View getChildAt(int position) {
		// This mirrors indexOfChild: position 0 with 2 headers reads ListView child 2.
		if(listView.getFirstVisiblePosition() ==0) {
			//fix headers
			return listView.getChildAt(position +  listView.getHeaderViewsCount());
		}else {
			return listView.getChildAt(position );
		}
	}

}
