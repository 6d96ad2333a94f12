package com.zalnera.androidphone.layout.stackview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager whose pages show as a stack of cards (StackPageTransformer): flipping goes to the card
 * behind. initStack sets how many cards show behind the current one and how they are drawn.
 */
public class FlippableStackView extends ViewPager {

    public FlippableStackView(Context context) {
        super(context);
    }

    public FlippableStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initStack(int numberOfStacked, StackPageTransformer.Orientation orientation,
            float currentPageScale, float topStackedScale, float overlapFactor,
            StackPageTransformer.Gravity gravity) {
        int stacked = Math.max(1, numberOfStacked);
        // Drawn in reverse so the current card covers the ones behind it.
        setPageTransformer(true, new StackPageTransformer(stacked, orientation, currentPageScale,
                topStackedScale, overlapFactor, gravity));
        setOffscreenPageLimit(stacked + 1);
    }
}
