/*
 * Auto-scrolls the drag grid while the dragged item is held near its top or bottom edge. It
 * reposts itself every 25 ms until the touch point leaves the edge zones.
 */
package com.zalnera.androidphone.ui.category;

class DragAutoScrollRunnable implements Runnable {

    final DragGridView gridView;

    DragAutoScrollRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        int speed = 0;
        if ((gridView.getFirstVisiblePosition() == 0)
                || (gridView.getLastVisiblePosition() == gridView.getCount() - 1)) {
            // Clears pending repeats at either end of the list; the branch below still reposts if
            // moveY lies past an edge.
            gridView.handler.removeCallbacks(gridView.dragMoveRunnable);
        }
        if (gridView.moveY > gridView.bottomEdge) {
            speed = 20;
            gridView.handler.postDelayed(gridView.dragMoveRunnable, 25);
        } else if (gridView.moveY < gridView.topEdge) {
            speed = -20;
            gridView.handler.postDelayed(gridView.dragMoveRunnable, 25);
        } else {
            gridView.handler.removeCallbacks(gridView.dragMoveRunnable);
        }
        // This runs on every pass, so away from both edges it scrolls by zero.
        gridView.smoothScrollBy(speed, 10);
    }
}
