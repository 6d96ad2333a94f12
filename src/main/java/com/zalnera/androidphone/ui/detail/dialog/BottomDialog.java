/*
 * Bottom-anchored dialog. Each show() makes it cancel on an outside touch, pins its window to the
 * bottom edge at full screen width and content height, and sets the animation style before the
 * window appears.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

/**
 * Dialog shown at the bottom of the screen.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.detail_popup_dialog_style);
    }

    public BottomDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen's pixel width at the moment of showing, so the sheet spans edge to
        // edge.
        lp.width = DisplayUtil.screenWidthPx(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.detail_popwindow_anim_style);
        super.show();
    }
}
