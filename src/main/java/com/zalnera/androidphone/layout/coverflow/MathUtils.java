/*
 * Limits f to the range from a to b, so clamp(1.4, 0.3, 1) gives 1.
 */
package com.zalnera.androidphone.layout.coverflow;

public class MathUtils {
    public static float clamp(float f, float a, float b) {
        return Math.min(b, Math.max(a, f));
    }
}
