/*
 * Callback for a tapped carousel page, given the page view, its item and that item's index in the
 * list.
 */
package com.zalnera.androidphone.layout.template.adapter;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

public interface OnItemClickListener {
    void onItemClick(View view, final Module$DlistItem item, final int position);
}
