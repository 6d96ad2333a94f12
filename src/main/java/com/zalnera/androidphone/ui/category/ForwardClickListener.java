/*
 * Passes a click on one view on to the stored view through performClick, so that view's own click
 * handling runs.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final View view;

    ForwardClickListener(CategoryEditAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    public void onClick(View v) {
        this.view.performClick();
    }
}
