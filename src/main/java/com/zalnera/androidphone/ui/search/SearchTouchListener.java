/*
 * Switches the fragment to state 1 on any touch of the watched view. It returns false so the view
 * still receives the touch.
 */
package com.zalnera.androidphone.ui.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchFragment fragment;

    SearchTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.applyState(1);
        return false;
    }
}
