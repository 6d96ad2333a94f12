/*
 * A horizontal slider whose button follows the finger along a track, with a progress bar showing
 * how far it has gone. Attributes read once in the constructor set the texts, colours, backgrounds
 * and sizes for both the idle and the finished state. Touches on the button move it; releasing it
 * at the end calls finish, which fixes it there, switches to the finished look, ignores further
 * touches and hands the listener a TokenBuilder token for appCode. reset brings back the idle
 * state and accepts drags again.
 */
package com.example.slidingdraglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


/**
 * A "slide to verify" bar: the button (drag_button) is dragged along the track (parent_group)
 * while the progress bar fills behind it. Let go before the end, it goes back to the start; at the
 * end the bar shows its finished text and colours, stops taking drags, and the listener gets a
 * token built for the appCode attribute. Its layout and attributes are the fixed ones of
 * LayoutResources and StyleableResources.
 */
public class SlidingButtonLayout extends RelativeLayout implements View.OnTouchListener {
    private final View track;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final ImageView dragButton;

    /**
     * When false, onTouch ignores every touch, so the button cannot be dragged at all.
     */
    private boolean dragFlag;
    private String text;
    private String finishText;
    private int textColor;
    private int finishTextColor;
    private Drawable buttonBackground;
    private Drawable finishButtonBackground;
    private int buttonBackgroundColor;
    private int finishButtonBackgroundColor;
    private String appCode;

    private OnFinishDragListener listener;
    /**
     * Set by finish and cleared only by reset; while set, touches are ignored.
     */
    private boolean finished;
    /**
     * Raw screen X of the finger at ACTION_DOWN; each offset is measured from it.
     */
    private float downX;

    public SlidingButtonLayout(Context context) {
        this(context, null);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so the inflated views are its children and the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(LayoutResources.sliding_layout, this, true);
        track = findViewById(IdResources.parent_group);
        progressBar = (ProgressBar) findViewById(IdResources.progressbar);
        textView = (TextView) findViewById(IdResources.content_textview);
        dragButton = (ImageView) findViewById(IdResources.drag_button);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.slidingButtonLayout);
        dragFlag = a.getBoolean(StyleableResources.slidingButtonLayout_drag_flag, false);
        text = a.getString(StyleableResources.slidingButtonLayout_textview_text);
        finishText = a.getString(StyleableResources.slidingButtonLayout_textview_dragfinish_text);
        // Missing colour attributes fall back: text colour to the inflated TextView's current one,
        // finished text colour to the text colour.
        textColor = a.getColor(StyleableResources.slidingButtonLayout_textview_textcolor, textView.getCurrentTextColor());
        finishTextColor = a.getColor(StyleableResources.slidingButtonLayout_textview_dragfinish_textcolor, textColor);
        buttonBackground = a.getDrawable(StyleableResources.slidingButtonLayout_imageview_background);
        finishButtonBackground = a.getDrawable(StyleableResources.slidingButtonLayout_imageview_dragfinish_background);
        buttonBackgroundColor = a.getColor(StyleableResources.slidingButtonLayout_imageview_backgroundColor, 0);
        // Without a finished background colour, the button keeps its idle colour when finished.
        finishButtonBackgroundColor = a.getColor(StyleableResources.slidingButtonLayout_imageview_dragfinish_backgroundColor,
                buttonBackgroundColor);
        appCode = a.getString(StyleableResources.slidingButtonLayout_appCode);
        Drawable progressDrawable = a.getDrawable(StyleableResources.slidingButtonLayout_progessbar_drawable);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(progressDrawable);
        }
        if (a.hasValue(StyleableResources.slidingButtonLayout_textview_text_size)) {
            // getDimension already gives pixels, so the size is set in PX rather than scaled
            // again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(StyleableResources.slidingButtonLayout_textview_text_size, textView.getTextSize()));
        }
        // -1 stands for an absent attribute; the button then keeps the width of the layout.
        int buttonWidth = a.getDimensionPixelSize(StyleableResources.slidingButtonLayout_imageview_width, -1);
        if (buttonWidth > 0) {
            dragButton.getLayoutParams().width = buttonWidth;
        }
        // The TypedArray is recycled only after every attribute is read; it must not be used after
        // this.
        a.recycle();

        // Progress is a percentage of how far the button has moved.
        progressBar.setMax(100);
        dragButton.setOnTouchListener(this);
        // Runs before layout, when widths are still 0, so the progress comes out 0.
        reset();
    }

    public void setDragFlag(boolean dragFlag) {
        this.dragFlag = dragFlag;
    }

    public void setOnFinshDragListener(OnFinishDragListener listener) {
        this.listener = listener;
    }

    /** Back to the start: button at the left, empty progress, first text and colours, draggable. */
    public void reset() {
        finished = false;
        moveButton(0);
        textView.setText(text);
        textView.setTextColor(textColor);
        showButtonBackground(buttonBackground, buttonBackgroundColor);
    }

    private void showButtonBackground(Drawable drawable, int color) {
        if (drawable != null) {
            // A drawable takes precedence over a colour; with neither (colour 0) the button's
            // background is left as it is.
            dragButton.setBackgroundDrawable(drawable);
        } else if (color != 0) {
            dragButton.setBackgroundColor(color);
        }
    }

    /** How far the button can go: the track's width less the button's. */
    private int maxOffset() {
        // Both widths are 0 before layout, and the track could be narrower than the button; both
        // give 0.
        return Math.max(0, track.getWidth() - dragButton.getWidth());
    }

    private void moveButton(float offset) {
        dragButton.setTranslationX(offset);
        int max = maxOffset();
        // Example: track 600 px, button 100 px, so max 500; an offset of 250 gives progress 50.
        // With max 0 the division is skipped.
        progressBar.setProgress(max == 0 ? 0 : Math.round(offset * 100 / max));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so this view's touch handling stops here.
        if (!dragFlag || finished) {
            return false;
        }
        int max = maxOffset();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the button itself moves; its own X coordinates
                // would shift with each translation.
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped between 0 and max: with max 500, a finger 620 px right of the down point
                // puts the button at 500, one 30 px left of it at 0.
                moveButton(Math.max(0, Math.min(max, event.getRawX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offset = event.getRawX() - downX;
                // Only a release at or past the end finishes: with max 500, 500 finishes, 499 goes
                // back to the start. A cancel always goes back, and max 0 before layout never
                // finishes.
                if (max > 0 && offset >= max && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    finish();
                } else {
                    moveButton(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void finish() {
        finished = true;
        // Pins the button at the end, so the progress reads 100 whatever the last move was.
        moveButton(maxOffset());
        textView.setText(finishText);
        textView.setTextColor(finishTextColor);
        showButtonBackground(finishButtonBackground, finishButtonBackgroundColor);
        if (listener != null) {
            // The token is made at the moment of finishing; appCode is null when the attribute was
            // not given.
            listener.onFinishDrag(new TokenBuilder(appCode, getContext()).buildToken());
        }
    }
}
