package com.zalnera.androidphone.ui.category;

/**
 * The adapter of a DragGridView: it moves an item while it is dragged, and leaves the cell the
 * dragged item will drop into empty (-1: none).
 */
public interface DragGridAdapter {
    /** Moves the item at from to position to; the items between shift by one. */
    void moveItem(int from, int to);

    void setDragPosition(int position);
}
