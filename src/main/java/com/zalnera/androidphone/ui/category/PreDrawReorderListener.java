/*
 * Runs a reorder once, just before the next frame, after the grid has laid out its items in their
 * new order. It unregisters itself first so it fires only once, animates from the old drag
 * position to the new one, and then makes the new position current.
 */
package com.zalnera.androidphone.ui.category;

import android.view.ViewTreeObserver;

class PreDrawReorderListener implements ViewTreeObserver.OnPreDrawListener {

    final DragGridView gridView;
    final ViewTreeObserver observer;
    final int position;

    PreDrawReorderListener(DragGridView gridView, ViewTreeObserver observer, int position) {
        this.gridView = gridView;
        this.observer = observer;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        gridView.animateReorder(gridView.dragPosition, position);
        gridView.dragPosition = position;
        gridView.onDragReset();
        // Returning true lets the frame draw.
        return true;
    }
}
