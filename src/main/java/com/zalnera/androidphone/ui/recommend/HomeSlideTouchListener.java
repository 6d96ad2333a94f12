/*
 * Relays touches from a surrounding view to the slide view's pager, shifting events left by the
 * side padding when the gesture began inside that padding.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.MotionEvent;
import android.view.View;

class HomeSlideTouchListener implements View.OnTouchListener {
    final HomeSlideView slideView;

    HomeSlideTouchListener(HomeSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided only on ACTION_DOWN, so the move and up events of the same gesture keep the
            // same choice.
            slideView.initialized = event.getX() < slideView.sidePadding;
        }
        if (slideView.initialized) {
            event.offsetLocation(-slideView.sidePadding, 0);
        }
        return slideView.viewPager.dispatchTouchEvent(event);
    }
}
