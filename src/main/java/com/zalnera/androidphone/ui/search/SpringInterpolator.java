package com.zalnera.androidphone.ui.search;

import android.view.animation.Interpolator;

/**
 * The animation interpolator with spring effect.
 */
class SpringInterpolator implements Interpolator {

    /**
     * The <code>SpringInterpolator</code> frame factor.
     */
    private static final float scale;

    /**
     * The <code>SpringInterpolator</code> frame offset.
     */
    private static final float offset;

    /*
     * init spring scale and offset
     */
    static {
        // Scales the curve so that t = 1 maps to 1. Here computeCurve(1) is about 0.99942, giving
        // a scale of about 1.00058.
        scale = 1f / computeCurve(1f);
        // This is zero apart from float rounding. It absorbs any leftover so the end value lands
        // on 1.
        offset = 1f - scale * computeCurve(1f);
    }

    /**
     * Computes the current value of spring movement at a given point in time.
     *
     * @param t the time, must be between 0 and 1.
     * @return the unscaled position in the animation.
     */
    private static float computeCurve(float t) {
        t *= 8;
        if (t < 1) {
            // For the first eighth of the time, the value is t - (1 - e^-t). At scaled t = 1 this
            // gives 1/e, about 0.3679.
            return t - (1 - (float) Math.exp(-t));
        } else {
            // 1 / e
            final float start = 0.36787945f;
            t = 1 - (float) Math.exp(1 - t);
            // Starts from 1/e, so both branches meet at scaled t = 1. It then rises toward 1 as t
            // approaches 8.
            return start + t * (1 - start);
        }
    }

    @Override
    public float getInterpolation(float t) {
        t = scale * computeCurve(t);
        // computeCurve(0) is 0, and skipping the offset keeps t = 0 mapped exactly to 0.
        if (t > 0) {
            t += offset;
        }
        return t;
    }
}
