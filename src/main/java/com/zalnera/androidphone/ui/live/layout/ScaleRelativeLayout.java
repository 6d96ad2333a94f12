/*
 * RelativeLayout sized the same way as ScaleLinearLayout: its height is forced to the offered
 * width times scale plus offset, with scale read from styled attributes at construction. The
 * one-argument constructor leaves scale at 0, so such an instance measures normally.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.R$styleable;

public class ScaleRelativeLayout extends RelativeLayout {
    public float scale;
    private float offset;

    public ScaleRelativeLayout(Context context) {
        super(context);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Uses the same ScaleRelativeLayout R$styleable as ScaleLinearLayout. Index 0 is a direct ratio,
     * and indices 1 and 2 are origin and target, so 400 and 100 give 0.25.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.ScaleRelativeLayout);

        this.scale = a.getFloat(0, -1);
        if (this.scale == -1.0f) {
            // The offset is read only on the origin/target path; a direct ratio at index 0 keeps
            // the field's default of 0.
            this.offset = a.getFloat(3, -1);

            float origin = a.getFloat(1, -1);
            float target = a.getFloat(2, -1);

            // A missing or non-positive origin or target leaves scale at -1, which onMeasure
            // treats as no scaling.
            if (target > 0 && origin > 0) {
                this.scale = target / origin;
            }
        }

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The product is truncated to an int: width 333 at scale 0.25 with offset 0 gives 83.25,
        // so the height is 83.
        if (this.scale > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // height follows the width scaled by the ratio
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (widthSize * scale + offset), MeasureSpec.getMode(widthMeasureSpec));

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
