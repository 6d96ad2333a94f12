package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.GridView;

/** Hears an item of a DragGridView being picked up and put down. */
public interface DragListener {
    void onDragStart(GridView parent, View view, int position);

    void onDragEnd(GridView parent, View view, int position);
}
