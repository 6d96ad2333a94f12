/*
 * Brings a target position of an HListView into view. scrollToItem refreshes the adapter, then
 * either jumps with setSelection or compares the target with the visible window: interior targets
 * stay put, clipped edge targets get a one-item scrollByItem nudge, and targets outside the window
 * are jumped to. The two checks measure attached children with getGlobalVisibleRect and map a
 * position to a child index by subtracting the first visible position.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.graphics.Rect;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.layout.horizontallistview.HListView;

public class HListViewHelper {

	public static void scrollToItem(HListView hListView, int from, int to, boolean instant) {
		BaseAdapter adapter = (BaseAdapter) hListView.getAdapter();
		adapter.notifyDataSetChanged();

		if (instant) {
			hListView.setSelection(to);
		} else {
			int firstPosition = hListView.getFirstVisiblePosition();
			int lastPosition = hListView.getLastVisiblePosition();
			// The bounds are strict, so only the first and last visible items fall through to the
			// clipping checks below.
			if (from == to || (to > firstPosition && to < lastPosition)) {
				return;
			}
			if (to == firstPosition) {
				if (isItemFullyVisible(hListView, to, firstPosition)) {
					return;
				}
				hListView.scrollByItem(-1);
				return;

			} else if (to == lastPosition) {
				if (isItemFullyVisible(hListView, to, firstPosition)) {
					return;
				}
				hListView.scrollByItem(1);
				return;
			}
			if (to < firstPosition) {
				hListView.setSelection(to);
			} else if (to > lastPosition) {
				// Example: with first 3, last 7 and target 10 this selects 7, or 8 when an edge
				// item is clipped.
				if (isEdgeItemPartlyHidden(hListView, firstPosition, lastPosition)) {
					hListView.setSelection(to - (lastPosition - firstPosition) + 2);
				} else {
					hListView.setSelection(to - (lastPosition - firstPosition) + 1);
				}
			}
		}
	}

	public static boolean isEdgeItemPartlyHidden(HListView hListView, int firstPosition, int lastPosition) {
		boolean epi = false;
		if (hListView != null) {
			View firstItem = hListView.getChildAt(firstPosition - firstPosition);
			View lastItem = hListView.getChildAt(lastPosition - firstPosition);
			if (firstItem != null && lastItem != null) {
				Rect globalRect = new Rect();
				firstItem.getGlobalVisibleRect(globalRect);
				Rect globalRect1 = new Rect();
				lastItem.getGlobalVisibleRect(globalRect1);
				// Child 0's full width is the yardstick here; a null list or a missing child gives
				// false.
				if (globalRect.width() + globalRect1.width() <  firstItem.getWidth() ) {
					epi = true;
				}
			}
		}

		return epi;
	}

	public static boolean isItemFullyVisible(HListView hListView, int to, int firstPosition) {
		boolean fv = false;
		if (hListView != null) {
			View currentItem = hListView.getChildAt(to - firstPosition);
			if (currentItem != null) {
				Rect globalRect = new Rect();
				currentItem.getGlobalVisibleRect(globalRect);
				int visibleArea = globalRect.width() * globalRect.height();
				int area = currentItem.getWidth() * currentItem.getHeight();
				// When both areas are zero the ratio is NaN and the result is false.
				if (((float) visibleArea) / area >= 1f) {
					fv = true;
				}
			}
		}
		return fv;
	}
}
