package com.zalnera.androidphone.layout.horizontallistview;

import android.view.View;

/**
 * Called when an item of a horizontal list is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
