package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that supports ellipsizing multiple lines of text. It wraps the
 * built-in {@link android.widget.TextView TextView} widget and measures the
 * text with a StaticLayout.
 */
public class EllipsizingTextView extends TextView {

    private String originalText;

    private boolean ellipsized;
    private boolean needsEllipsize;

    /**
     * 0 (never set) or -1 means no line limit, and ellipsize() then shows originalText unchanged.
     * Not initialised here: TextView's constructor calls setMaxLines for a maxLines attribute before
     * this class's field initialisers run, and one would overwrite that limit.
     */
    private int maxLines;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * Set only while ellipsize() calls setText, so onTextChanged leaves originalText and
     * needsEllipsize alone for text this class produced.
     */
    private boolean settingText;

    private final List<EllipsizeListener> listeners =
            new ArrayList<EllipsizeListener>();

    public interface EllipsizeListener {
        /**
         * Called when the ellipsized state has changed.
         *
         * @param isEllipsized True if the text in this view no longer fits
         * within its bounds.
         */
        void onEllipsizeChanged(boolean isEllipsized);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Layout buildLayout(String text) {
        // Wraps at the view width minus horizontal padding, so the result only makes sense once
        // the view has a width; that is why ellipsizing waits for onDraw.
        return new StaticLayout(text, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, false);
    }

    /** Appended to truncated text. */
    private static final String ELLIPSIS = "...";

    /**
     * Do the layout calculating work to set the appropriate text.
     */
    private void ellipsize() {
        String endText = originalText;
        boolean changed = false;

        if (maxLines > 0) {
            Layout layout = buildLayout(endText);
            if (layout.getLineCount() > maxLines) {
                // We have more lines of text than we are allowed to display.
                int maxLineIndex = maxLines - 1;
                changed = true;
                // Offset just past the last allowed line; with maxLines 2 this keeps the text
                // through line index 1.
                int lineEnd = layout.getLineEnd(maxLineIndex);
                endText = originalText.substring(0, lineEnd);
                // Drop characters until the text with the ellipsis fits.
                while (buildLayout(endText + ELLIPSIS).getLineCount() > maxLines) {
                    lineEnd--;
                    endText = endText.substring(0, lineEnd);
                }
                endText += ELLIPSIS;
            }
        }

        // Calls setText only when the result differs from the shown text.
        if (!endText.equals(getText())) {
            settingText = true;
            try {
                setText(endText);
            } finally {
                settingText = false;
            }
        }

        needsEllipsize = false;
        // Listeners hear only changes of state, not every pass.
        if (changed != ellipsized) {
            ellipsized = changed;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(changed);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!needsEllipsize) {
            super.onDraw(canvas);
            return;
        }
        // Goes to super because this class's setEllipsize ignores calls; this clears the built-in
        // ellipsizing so it cannot cut the text computed here.
        super.setEllipsize(null);
        ellipsize();
        super.onDraw(canvas);
    }

    /**
     * Keeps a copy of text set from outside this class so that it can be
     * ellipsized again on the next draw. Text set by {@link #ellipsize()}
     * itself is ignored.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
            int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!settingText) {
            originalText = text.toString();
            needsEllipsize = true;
        }
    }

    /**
     * Ignored; this view does its own ellipsizing.
     *
     * @see #setMaxLines(int)
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored so that buildLayout measures with the same spacing the view draws with.
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        // A new limit means the text must be measured again on the next draw.
        needsEllipsize = true;
    }

}
