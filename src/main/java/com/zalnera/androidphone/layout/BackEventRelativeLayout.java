/*
 * A RelativeLayout that lets one listener intercept the back key and another observe touch-downs.
 * Both listeners are called at dispatch time, before the children see the event.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BackEventRelativeLayout extends RelativeLayout {


    private BackEventRelativeLayout$OnBackPressListener backPressListener;
    private BackEventRelativeLayout$OnTouchDownListener touchDownListener;

    public BackEventRelativeLayout(Context context) {
        super(context);
    }

    public BackEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down action reaches the listener. The up action and every other key
        // go through normal dispatch.
        if (backPressListener != null && event.getAction() == MotionEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A true result swallows the event; false lets the children and the framework handle
            // back as usual.
            if (backPressListener.onBackPress()) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is only notified: the event is always passed on afterwards, so it cannot
        // consume a touch.
        if (touchDownListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownListener.onTouchDown(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnBackPressListener(BackEventRelativeLayout$OnBackPressListener listener) {
        this.backPressListener = listener;
    }

    public void setOnTouchDownListener(BackEventRelativeLayout$OnTouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

}
