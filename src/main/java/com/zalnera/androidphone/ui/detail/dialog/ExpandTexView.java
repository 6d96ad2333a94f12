/*
 * Text view that animates its height between a full and a truncated text. setPositionText shows
 * the full text and queues two pre-draw passes: the first measures the full height, the second the
 * height of the first 65 characters. expandOrCollapse then animates the layout height between
 * those two values over 400 ms. A text of 72 characters or fewer gets equal heights, so toggling
 * it changes nothing visible.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;

public class ExpandTexView extends TextView {

    private ValueAnimator animator;

    /**
     * Full and truncated texts are shared with the pre-draw listeners, which also fill in the two
     * heights. Both heights stay 0 until measurement has run.
     */
    CharSequence fullText;
    CharSequence truncatedText;
    int expandedHeight = 0;
    int collapsedHeight = 0;
    private int position;


    public ExpandTexView(Context context) {
        this(context, null);
    }

    public ExpandTexView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    private void animateHeight(final boolean isExpand) {

        if (isExpand) {
            animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        } else {
            animator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        }

        LogUtils.info("Tester============isExpend" + isExpand + "collapseHeight: "
                + collapsedHeight + "expandHeight :" + expandedHeight);
        final ViewGroup.LayoutParams params = getLayoutParams();
        animator.addUpdateListener(new HeightAnimationListener(this, params));
        animator.addListener(new ExpandAnimatorListener(this, isExpand));
        if (isExpand) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Sets the text and measures its expanded and collapsed heights.
     * @param text Text to display.
     * @param isCollapsed If true the full text is shown after measuring, otherwise the truncated text.
     */
    public void setPositionText(int position, final String text, final boolean isCollapsed,
            RangeChangeListener listener) {

        this.position = position;

        // Empty or null text skips measuring, so the previous heights are kept.
        if (!TextUtils.isEmpty(text)) {
            final ViewGroup.LayoutParams params = getLayoutParams();
            // Height must be wrap-content before measuring. Otherwise a fixed height left by an
            // earlier animation would be measured as the full height.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
            fullText = text;
            setText(text);
            getViewTreeObserver().addOnPreDrawListener(
                    new TextPreDrawListener(this, position, text, isCollapsed, listener));
        } else {
            fullText = text;
            truncatedText = text;
            setText(text);
        }
    }

    public void setExpandableText(final String text, final boolean isCollapsed) {

        fullText = text;

        final ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);

        // Same 72/65 rule as the measuring path, but no heights are measured here. Example: a
        // 100-character text gets a 65-character truncatedText, and isCollapsed true shows all
        // 100. The text must be non-null.
        if (text.length() > 72) {
            truncatedText = text.substring(0, 65);
            if (isCollapsed) {
                setText(text);
            } else {
                setText(truncatedText);
            }
        } else {
            truncatedText = text;
            setText(text);
        }
    }

    public void setExpandableTextWithCallback(final String text, final boolean isCollapsed,
            final RangeChangeListener listener) {
        // Position -1 only appears in log output.
        setPositionText(-1, text, isCollapsed, listener);
    }

    public void expandOrCollapse(final boolean isExpand) {

        // A call while an animation is still running is ignored, so rapid toggles cannot start
        // overlapping animators.
        if (animator == null || !animator.isRunning()) {
            LogUtils.info("Tester========expandConten" + fullText + isExpand);
            animateHeight(isExpand);
        }
    }


}
