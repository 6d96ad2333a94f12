/*
 * Switches the activity to layout state 1 on every touch event it sees.
 */
package com.zalnera.androidphone.ui.search;

import android.view.MotionEvent;
import android.view.View;

class SearchActivityTouchListener implements View.OnTouchListener {

    final SearchActivity activity;

    SearchActivityTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.applyLayoutState(1);
        // Returns false so the touch is not consumed and the view still handles it.
        return false;
    }
}
