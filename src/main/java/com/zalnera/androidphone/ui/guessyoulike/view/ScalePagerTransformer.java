/*
 * Page transformer that shrinks pages as they move off centre, with scale running from 1.0 in the
 * middle down to 0.8 one page away. Mode 1 scales both axes and fades side pages, while other
 * modes scale only the height.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePagerTransformer implements ViewPager.PageTransformer {

    private int mode = 0;

    public ScalePagerTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public void transformPage(View view, float position) {
        if (view != null) {
            float scale;
            if (position < -1.0f) {
                position = -1f;
            } else if (position > 1.0f) {
                position = 1f;
            }
            // Example: position 0.5 gives tempScale 0.5, scale 0.9 and, in mode 1, alpha 0.65.
            float tempScale = position < 0 ? 1f + position : 1f - position;
            scale = 0.8f + tempScale * 0.19999999f;
            if (mode == 1) {
                view.setScaleX(scale);
            }
            view.setScaleY(scale);
            if (mode == 1)
                if (position > -1f && position < 1f) {
                    view.setAlpha(0.3f + 0.7f * tempScale);
                } else {
                    view.setAlpha(0.3f);
                }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && view.getParent() != null) {
                view.getParent().requestLayout();
            }
        }
    }
}
