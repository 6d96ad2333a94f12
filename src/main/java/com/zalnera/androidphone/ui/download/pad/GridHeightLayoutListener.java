/*
 * Sizes a DownloadFragment's grid list to fit its content. On each global layout where the item
 * count has changed, it adds up the height of the first view of every five-item row plus that
 * row's gap. It then caps the total at the content area height minus the start/pause bar and
 * requests a new layout.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

class GridHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final DownloadFragment fragment;

	final GridLayoutManager layoutManager;

	final int lastRowGap;

	final int rowGap;

	/**
	 * Count seen at the last recompute. It starts at 0, so layouts of an empty list never trigger
	 * a pass.
	 */
	int itemCount;

	GridHeightLayoutListener(DownloadFragment fragment, GridLayoutManager layoutManager, int lastRowGap, int rowGap) {
		this.fragment = fragment;
		this.layoutManager = layoutManager;
		this.lastRowGap = lastRowGap;
		this.rowGap = rowGap;
	}

	@Override
	public void onGlobalLayout() {
		// Recomputes only when getItemCount() returns a value different from the one stored last time.
		if (itemCount != layoutManager.getItemCount()) {
			itemCount = layoutManager.getItemCount();
			int recyclerViewHeight = 0;

			// 按每行第一个item累加各行高度
			for (int i = 0; i < itemCount; i++) {
				if (i % 5 == 0) {
					// 最后一行的bottom边距不同
					int bottomGap = (i == itemCount - 5 || i == itemCount / 5 * 5) ? lastRowGap : rowGap;
					// Rows that are not laid out have no view and add nothing to the sum.
					if (layoutManager.findViewByPosition(i) != null) {
						recyclerViewHeight += bottomGap + layoutManager.findViewByPosition(i).getHeight();
					}
				}
			}

			// 内容区高度减去全部开始/暂停按钮栏高度
			int totalAvailibleHeight = fragment.rootView.findViewById(R.id.content).getHeight() -
					fragment.allPauseStartLayout.getHeight();

			// A zero sum, for example when no row view is attached, leaves the list height as it
			// was.
			if (recyclerViewHeight > 0) {
				// 重置列表高度，不超过可用高度
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fragment.recyclerView.getLayoutParams();
				if (recyclerViewHeight >= totalAvailibleHeight) {
					lp.height = totalAvailibleHeight;
				} else {
					lp.height = recyclerViewHeight;
				}
				fragment.rootView.findViewById(R.id.content).requestLayout();
			}
		}
	}
}
