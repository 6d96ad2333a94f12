/*
 * When a finger lifts from the scroll view, this listener updates the left and right arrows of a
 * HorizontalTextListViewForPlayer. The arrows show whether the strip is at its start, at its end,
 * or in between.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements android.view.View.OnTouchListener {

    final HorizontalTextListViewForPlayer player;

    ScrollTouchListener(HorizontalTextListViewForPlayer player) {
        this.player = player;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The arrows are updated only when the list container exists and holds more than two
            // children.
            if (player.listContainer != null && player.listContainer.getChildCount() > 2) {

                Rect dirtyRect = new Rect();
                player.scrollView.getDrawingRect(dirtyRect);

                // Called before scrollWidth is read in the comparison below.
                player.computeScrollWidth();

                // A scroll offset of 10 pixels or less counts as the start, so only the right
                // arrow is selected.
                if (player.scrollView.getScrollX() <= 10) {
                    player.rightArrow.setSelected(true);
                    player.leftArrow.setSelected(false);
                } else if (player.scrollWidth
                        + player.scrollView.getPaddingLeft() + player.scrollView.getPaddingRight() <= dirtyRect.right) {
                    // Reached when the content width plus the left and right padding is no more
                    // than the visible rect's right edge, meaning the end is in view.
                    player.rightArrow.setSelected(false);
                    player.leftArrow.setSelected(true);
                } else {
                    player.rightArrow.setSelected(true);
                    player.leftArrow.setSelected(true);
                }

            }
        }
        // Returning false leaves the touch for the scroll view to handle as well.
        return false;
    }

}
