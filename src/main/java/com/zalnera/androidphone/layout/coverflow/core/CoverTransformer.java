/*
 * Sets each pager page's Y rotation, scale and horizontal translation from its offset to the
 * centre, where 0 is the centred page and ±1 its neighbours. Each effect runs only when its factor
 * is non-zero.
 */
package com.zalnera.androidphone.layout.coverflow.core;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.androidphone.layout.coverflow.MathUtils;

public class CoverTransformer implements ViewPager.PageTransformer {

    // Scale
    public float scaleFactor = 0f;
    private float translationFactor = 0f;
    private float maxShift = 0f;
    private float offset = 0f;
    private float rotationAngle = 0f;

    public CoverTransformer(float scale, float translation, float maxShiftRaw, float rotation) {
        scaleFactor = scale;
        translationFactor = translation;
        maxShift = maxShiftRaw;

        rotationAngle = rotation;
    }

    @Override
    public void transformPage(View view, float offset) {

        if (rotationAngle != 0) {
            // Rotation grows with distance and stops at the angle: with 30, offset -0.5 gives 15
            // and offset 2 gives 30, negated right of centre.
            float rotation = Math.min(rotationAngle, Math.abs(rotationAngle * offset));
            view.setRotationY(offset < 0 ? rotation : -rotation);
        }

        if (scaleFactor != 0) {
            // A factor of 0.3 at offset 1 gives 0.7, and offsets far enough out hit the 0.3 floor.
            float scale = MathUtils.clamp(1F - Math.abs(scaleFactor * offset), 0.3f, 1F);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        if (translationFactor != 0) {
            float translation = offset * translationFactor;
            if (maxShift != 0) {
                // The extra shift is pushed away from the centre and never exceeds 50 pixels.
                float maxShiftNorm = Math.abs(maxShift * offset);
                float shift = MathUtils.clamp(maxShiftNorm, 0f, 50f);
                translation += (offset > 0 ? shift : -shift);
            }
            view.setTranslationX(translation);
        }
    }
}
