/*
 * Blocks dragging in the grid while a reorder animation runs. It clears dragEnabled at the start
 * and restores it at the end, so a new drag cannot begin mid-animation.
 */
package com.zalnera.androidphone.ui.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragAnimatorListener extends AnimatorListenerAdapter {

    final DragGridView gridView;

    DragAnimatorListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gridView.dragEnabled = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        gridView.dragEnabled = false;
    }
}
