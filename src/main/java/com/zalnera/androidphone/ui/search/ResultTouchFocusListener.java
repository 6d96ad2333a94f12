/*
 * On any touch, makes the view focusable and requests focus for it. It then returns false so the
 * view still handles the touch itself.
 */
package com.zalnera.androidphone.ui.search;

import android.view.MotionEvent;
import android.view.View;

class ResultTouchFocusListener implements View.OnTouchListener {
    final SearchResultActivity activity;

    ResultTouchFocusListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        return false;
    }
}
