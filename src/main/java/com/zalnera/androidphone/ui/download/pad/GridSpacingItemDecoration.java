/*
 * Gives every grid cell a fixed left inset and a bottom gap: lastRowGap for cells in the final row
 * and rowGap for all others.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int leftMargin;
    private int rowGap;
    private int lastRowGap;

    public GridSpacingItemDecoration(int spanCount, int leftMargin, int rowGap, int lastRowGap){
        this.spanCount = spanCount;
        this.leftMargin = leftMargin;
        this.rowGap = rowGap;
        this.lastRowGap = lastRowGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		outRect.left = leftMargin;
		int itemCount = parent.getAdapter().getItemCount();

		// The last row starts at itemCount - spanCount when all rows are full, and at itemCount /
		// spanCount * spanCount otherwise. With spanCount 5 and 12 items, positions 10 and 11 get
		// lastRowGap; with 10 items, positions 5 to 9 do.
		if (itemCount % spanCount == 0) {
			if (parent.getChildAdapterPosition(view) >= itemCount - spanCount) {
				outRect.bottom = lastRowGap;
			} else {
				outRect.bottom = rowGap;
			}
		} else {
			if (parent.getChildAdapterPosition(view) >= itemCount / spanCount * spanCount) {
				outRect.bottom = lastRowGap;
			} else {
				outRect.bottom = rowGap;
			}
		}
		
    }
}
