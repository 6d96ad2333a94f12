/*
 * LinearLayout whose height is derived from the width it is offered, as width times scale plus
 * offset. The ratio comes from styled attributes, either given directly or as target divided by
 * origin. The one-argument constructor leaves scale at 0, so such an instance measures normally.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalnera.androidphone.R$styleable;

public class ScaleLinearLayout extends LinearLayout {
    public float scale;
    private float offset;

    public ScaleLinearLayout(Context context) {
        super(context);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Index 0 is a direct ratio. When it is absent (-1), index 3 gives the offset and indices 1
     * and 2 give origin and target. A direct ratio therefore keeps offset at 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.ScaleRelativeLayout);

        this.scale = a.getFloat(0, -1);
        if (this.scale == -1.0f) {
            this.offset = a.getFloat(3, -1);

            float origin = a.getFloat(1, -1);
            float target = a.getFloat(2, -1);

            // Both values must be positive: origin 400 and target 100 give 0.25. Otherwise scale
            // stays -1 and onMeasure leaves the size alone.
            if (target > 0 && origin > 0) {
                this.scale = target / origin;
            }
        }

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width 800, scale 0.25 and offset 20 give a height of 220. The new height spec reuses the
        // width's mode.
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
