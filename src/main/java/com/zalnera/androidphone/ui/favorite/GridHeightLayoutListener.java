/*
 * Sizes the fragment's RecyclerView to the summed height of its grid rows, capped at the content
 * view's height, on a global layout pass where the adapter's item count has changed. Each row adds
 * half the screen padding plus a spacing; the last row gets topSpacing and the others
 * bottomSpacing. The first row also adds firstRowTop.
 */
package com.zalnera.androidphone.ui.favorite;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zalnera.androidpad.R;

class GridHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FavoriteFragment fragment;
	final int screenPadding;
	/**
	 * Extra height added for the first row only.
	 */
	final int firstRowTop;
	final int topSpacing;
	final int bottomSpacing;
	/**
	 * Starts at zero, so with an empty adapter every pass returns early and no height is ever set.
	 */
	int lastItemCount;

	GridHeightLayoutListener(final FavoriteFragment fragment,
			final int screenPadding, final int firstTop, final int topSpacing,
			final int bottomSpacing) {
		this.fragment = fragment;
		this.screenPadding = screenPadding;
		this.firstRowTop = firstTop;
		this.topSpacing = topSpacing;
		this.bottomSpacing = bottomSpacing;
	}

	@Override
	public void onGlobalLayout() {
		final GridLayoutManager gridLayout = ((GridLayoutManager) fragment.recyclerView
				.getLayoutManager());

		// Returns early until getItemCount() changes. Without this, the requestLayout below would trigger
		// another layout pass that recomputes the same height again.
		if (lastItemCount == gridLayout.getItemCount()) {
			return;
		}

		int gridHeight = 0;
		final int padding = screenPadding / 2;
		final int column = gridLayout.getSpanCount();
		lastItemCount = gridLayout.getItemCount();
		for (int i = 0; i < lastItemCount; i++) {
			// Only the first index of each row passes, so the loop adds exactly one term per row.
			if (i % column != 0) {
				continue;
			}

			final int offset = i == 0 ? firstRowTop : 0;

			int spacing = 0;
			// The last row starts at count - column when rows are full, else at (count / column) *
			// column. For example, 7 items in 3 columns give rows at 0, 3 and 6, and row 6 is
			// last.
			if (lastItemCount % column == 0) {
				spacing = i == lastItemCount - column ? topSpacing
						: bottomSpacing;

			} else {
				spacing = i == (lastItemCount / column) * column ? topSpacing
						: bottomSpacing;
			}

			gridHeight += offset + padding + spacing;

		}

		final int contentHeight = fragment.rootView.findViewById(R.id.content)
				.getHeight();
		// A zero total leaves the current height unchanged.
		if (gridHeight > 0) {
			final FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) fragment.recyclerView
					.getLayoutParams();
			if (gridHeight >= contentHeight) {
				gridParams.height = contentHeight;
			} else {
				gridParams.height = gridHeight;
			}
			// The next pass returns early, because lastItemCount already matches the new count.
			fragment.rootView.findViewById(R.id.content).requestLayout();
		}
	}
}
