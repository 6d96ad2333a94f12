/*
 * Sends clicks on to the stored view through performClick, so another view runs the same click
 * handling as that one.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ViewForwardListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final View view;

    ViewForwardListener(CategoryEditAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    public void onClick(View v) {
        this.view.performClick();
    }
}
