/*
 * Draws five stars, each filled in proportion to the rating, and takes taps and drags as new
 * ratings. Every rating goes through setRating, which clamps it and rounds it to half stars; the
 * animated form runs a value animator from the current rating instead. Measuring asks for five
 * square stars, drawing fits them into the space it actually gets, and the rating is saved and
 * restored with the view's state.
 */
package com.zalnera.androidphone.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars filled up to the rating (0 to 5, in half stars). A touch on the stars sets
 * the rating; setRating(rating, true) moves the stars there over a short animation.
 */
public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    /**
     * The rating moves in steps of half a star.
     */
    private static final float STEP = 0.5f;

    private float rating;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0xFFFFB300);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    public float getRating() {
        return rating;
    }

    /** Sets the rating, kept between 0 and 5 and rounded to half stars. */
    public void setRating(float value) {
        float clamped = Math.max(0, Math.min(STARS, value));
        // Example: 3.3 gives 3.3 / 0.5 = 6.6, rounded to 7, times 0.5 = 3.5; 5.8 is first clamped
        // to 5.
        rating = Math.round(clamped / STEP) * STEP;
        invalidate();
    }

    /** With animated, the stars fill from the current rating to the new one. */
    public void setRating(float value, boolean animated) {
        if (!animated) {
            setRating(value);
            return;
        }
        // The animation starts at the current rating; the listener reaches the bar through the
        // field set just below.
        ValueAnimator animator = ValueAnimator.ofFloat(rating, value);
        RatingAnimatorListener listener = new RatingAnimatorListener();
        listener.ratingBar = this;
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred star is 20 dp square; at density 2 that is 40 px, plus the vertical
        // padding.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // The width asks for five squares of the height actually granted, so the stars stay
        // square.
        int width = resolveSize(starSize * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize() {
        // The smaller of the content height and a fifth of the content width, so all five stars
        // fit; example: 200 by 50 with no padding gives 40.
        return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // A zero or negative size, before layout or when padding takes all the room, draws
        // nothing.
        if (size <= 0) {
            return;
        }
        buildStar(size);
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * size;
            // Saving and restoring keeps each star's translation and clip from carrying over to
            // the next one.
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            // The part of star i to fill; example: rating 2.5 gives 1 for stars 0 and 1, 0.5 for
            // star 2, and 0 from star 3 on.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, fillPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star in a size × size square. */
    private void buildStar(float size) {
        star.reset();
        // The inner points sit at 0.4 of the outer radius.
        float cx = size / 2, cy = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points, 36 degrees apart, alternating outer and inner and starting at the top; y
            // is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken only when the bar is enabled and is clickable or focusable; otherwise
        // the View default handles them.
        if (!isEnabled() || !isClickable() && !isFocusable()) {
            return super.onTouchEvent(event);
        }
        float size = starSize();
        if (size > 0 && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP)) {
            // Touching a star's right half gives a whole star, its left half a half star.
            float x = event.getX() - getPaddingLeft();
            // Example with 40 px stars: x = 50 gives ceil(2.5) = 3, so 1.5 stars; x = 70 gives
            // ceil(3.5) = 4, so 2. Touches left of the stars come out below 0 and are clamped to 0
            // by setRating.
            setRating((float) Math.ceil(x / size / STEP) * STEP);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The rating is saved so it survives the view being recreated.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.rating = rating;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            super.onRestoreInstanceState(((SavedState) state).getSuperState());
            // The restored value goes through setRating, so it is clamped again and redrawn.
            setRating(((SavedState) state).rating);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    static class SavedState extends BaseSavedState {
        /**
         * Parcelable state must have a public static CREATOR to be read back from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        float rating;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Fields are read in the order writeToParcel writes them: the super state first, then
            // the rating.
            rating = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(rating);
        }
    }
}
