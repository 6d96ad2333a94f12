/*
 * Image span that centres its drawable vertically against the text's font metrics. The drawable is
 * kept behind a weak reference and fetched again from getDrawable only after it has been
 * collected. getSize gives the paint's own font metrics, so the image never makes the line taller.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class VerticalCenterImageSpan extends  ImageSpan {
    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    private WeakReference<Drawable> cachedDrawable;

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();
        int sunbox = d.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        // tranY sets the drawable's bottom on the line bottom, and the translate then shifts it by
        // half of the drawable height minus the text height. Example: bottom 100, bounds bottom
        // 40, height 40, ascent -30, descent 8 give 60 + (40 - 38)/2 = 61.
        int tranY = bottom - d.getBounds().bottom;
        // 图片相对文字高度垂直居中
        canvas.translate(x, (sunbox - (fontDescent - fontAscent))/2+tranY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;
            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }
        // The width is the bounds' right edge, so the drawable needs bounds set, or the span is
        // zero wide.
        return rect.right;
    }
}
