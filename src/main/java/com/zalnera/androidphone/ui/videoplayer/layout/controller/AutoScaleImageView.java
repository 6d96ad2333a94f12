/*
 * Image view that draws its drawable itself without calling the superclass onDraw. While the view
 * is not selected, the drawable is shrunk by scaleRatio and centered. An optional overlay is then
 * drawn at the top right of the drawn area, and the outBg drawable is painted over everything with
 * the same bounds. scaleRatio and outBg come from the AutoScaleImage styleable.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R$styleable;

public class AutoScaleImageView extends AsyncImageView {
    private Drawable overlay;
    private int outBgResId;
    private Drawable outBg;
    /**
     * Zero, the default when the attribute is absent, disables scaling.
     */
    private float scaleRatio;
    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R$styleable.AutoScaleImage);
            // Index 0 holds the outBg resource and index 1 the scale ratio; 0 means none for
            // either.
            outBgResId = t.getResourceId(0, 0);
            if (outBgResId != 0) {
                outBg = getResources().getDrawable(outBgResId);
            }
            scaleRatio = t.getFloat(1, 0f);
            t.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (outBg != null) {
            // Keeps outBg's pressed or selected look in step with this view's drawable state.
            outBg.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int tempWidth = getWidth();
        int tempHeight = getHeight();
        if (getDrawable() != null) {
            if (!isSelected() && scaleRatio != 0f) {
                tempWidth = (int)(getWidth() * scaleRatio);
                tempHeight = (int)(getHeight() * scaleRatio);
                // Centers the shrunk area; e.g. 200x100 with ratio 0.8 gives 160x80 and a
                // translation of (20, 10). The translation stays in effect for the overlay and
                // outBg as well.
                canvas.translate(getWidth() / 2 - tempWidth / 2, getHeight() / 2 - tempHeight / 2);
            }
            if (outBg != null) {
                outBg.setBounds(0, 0, tempWidth, tempHeight);
            }
            getDrawable().setBounds(0, 0, tempWidth, tempHeight);
            getDrawable().draw(canvas);
        }
        if (overlay != null && overlay.getBounds() != null) {
            int savedCount = canvas.save();
            canvas.translate(tempWidth - overlay.getBounds().width(), 0);
            overlay.draw(canvas);
            canvas.restoreToCount(savedCount);
        }
        if (outBg != null) {
            // Drawn last, so it sits on top of both the image and the overlay.
            outBg.draw(canvas);
        }
    }

    public void setOutBg(int resId) {
        // Any non-positive id clears the background, whereas the constructor only tests for zero.
        if (resId > 0) {
            outBg = getResources().getDrawable(resId);
        } else {
            outBg = null;
        }
    }
}
