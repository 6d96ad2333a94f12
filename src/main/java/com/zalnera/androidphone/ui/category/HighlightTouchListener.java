/*
 * Switches a web custom button between its highlight and normal looks in response to touch events,
 * using the same button parameters for both states.
 */
package com.zalnera.androidphone.ui.category;

import android.view.MotionEvent;
import android.view.View;

/**
 * Button高亮显示监听器
 */
class HighlightTouchListener implements View.OnTouchListener {

    final WebCustomButton button;
    final WebButtonParams state;

    HighlightTouchListener(WebCustomButton customButton, WebButtonParams buttonParams) {
        button = customButton;
        state = buttonParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Highlight only on ACTION_DOWN; release or cancel restores the normal
        // state.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setHighlightStatus(state);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            button.setNormalStatus(state);
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
