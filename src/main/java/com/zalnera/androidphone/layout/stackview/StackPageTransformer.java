package com.zalnera.androidphone.layout.stackview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages of a FlippableStackView out as a stack of cards: the current card at
 * currentPageScale, the next numberOfStacked cards behind it, each smaller down to
 * topStackedScale and peeking out by overlapFactor of the space the smaller size leaves, on the
 * side the orientation and gravity say; a card that is left fades out.
 */
public class StackPageTransformer implements ViewPager.PageTransformer {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum Gravity {
        TOP, CENTER, BOTTOM
    }

    private final int numberOfStacked;
    private final float currentPageScale;
    private final float topStackedScale;
    private final float overlapFactor;
    private final Orientation orientation;
    private final Gravity gravity;

    public StackPageTransformer(int numberOfStacked, Orientation orientation, float currentPageScale,
            float topStackedScale, float overlapFactor, Gravity gravity) {
        this.numberOfStacked = Math.max(1, numberOfStacked);
        this.orientation = orientation;
        this.currentPageScale = currentPageScale;
        this.topStackedScale = topStackedScale;
        this.overlapFactor = overlapFactor;
        this.gravity = gravity;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position > numberOfStacked) {
            page.setAlpha(0f);
            return;
        }
        if (position <= 0f) {
            page.setAlpha(1f + position);
            page.setScaleX(currentPageScale);
            page.setScaleY(currentPageScale);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            return;
        }
        float scale = currentPageScale - (currentPageScale - topStackedScale) * position / numberOfStacked;
        page.setAlpha(1f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Stay in place behind the current card instead of sliding in from the side.
        page.setTranslationX(-page.getWidth() * position);
        int size = orientation == Orientation.VERTICAL ? page.getHeight() : page.getWidth();
        float peek = size * (currentPageScale - scale) / 2f * (1f + overlapFactor);
        float direction = gravity == Gravity.BOTTOM ? 1f : -1f;
        if (gravity == Gravity.CENTER) {
            direction = -1f;
        }
        if (orientation == Orientation.VERTICAL) {
            page.setTranslationY(direction * peek);
        } else {
            page.setTranslationX(page.getTranslationX() + direction * peek);
        }
    }
}
