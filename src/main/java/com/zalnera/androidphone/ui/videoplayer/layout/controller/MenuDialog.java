/*
 * Dialog in the menu theme that hides the navigation bar each time content is set, and dismisses
 * itself when a touch both starts and ends outside the dialog_content view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class MenuDialog extends Dialog {

    final PlayerDialogs owner;

    public MenuDialog(PlayerDialogs owner, Context context) {
        super(context, R.style.Theme_dialog_menu);
        this.owner = owner;
    }

    /**
     * Coordinates of the down event, kept until the matching up or cancel event.
     */
    private int touchDownX;
    private int touchDownY;

    private void hideNavigationBar() {
        // The immersive sticky flag needs API 19, hence the version check.
        if (getWindow().getDecorView() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            LogUtils.error("###hide navigation in fullmode");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 区分内部点击还是外部点击
            touchDownX = (int) ev.getX();
            touchDownY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP) {
            View v = findViewById(R.id.dialog_content);
            if (v != null) {
                Rect rect = new Rect();
                v.getHitRect(rect);
                // Dismisses only if neither point lands in the content rect; e.g. with content at
                // (100,100)-(500,400), a down at (50,50) and an up at (60,60) dismiss, but an up
                // at (200,200) does not.
                if (!rect.contains(touchDownX, touchDownY)
                        && !rect.contains((int) (ev.getX()), (int) (ev.getY()))) {
                    dismiss();
                }
            }
        }
        // The event is always passed on, so dismissing does not swallow it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Applied after the content is set, for both overloads.
        hideNavigationBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        hideNavigationBar();
    }
}
