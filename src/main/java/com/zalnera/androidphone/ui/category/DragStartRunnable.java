/*
 * Starts a drag in the grid when run. It marks the grid as dragging, vibrates briefly, snapshots
 * the pressed item into a bitmap, hides the real item and shows the snapshot at the press point.
 * It then resets the drag bookkeeping and notifies the drag listener if one is set.
 */
package com.zalnera.androidphone.ui.category;

import android.graphics.Bitmap;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class DragStartRunnable implements Runnable {

    final DragGridView gridView;

    DragStartRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        LogUtils.debug("jdoe start drag " + gridView.dragPosition);
        gridView.dragging = true;
        gridView.vibrator.vibrate(30);
        gridView.dragItemView.setDrawingCacheEnabled(true);
        // The bitmap is copied before the drawing cache is destroyed, because the cache bitmap is
        // released along with it.
        gridView.dragBitmap = Bitmap.createBitmap(gridView.dragItemView.getDrawingCache());
        gridView.dragItemView.destroyDrawingCache();
        gridView.dragItemView.setVisibility(View.INVISIBLE);
        gridView.showDragView(gridView.dragBitmap, gridView.downX, gridView.downY);
        gridView.onDragReset();
        if (gridView.dragListener != null) {
            gridView.dragListener.onDragStart(gridView, gridView.dragItemView, gridView.dragPosition);
        }
    }
}
