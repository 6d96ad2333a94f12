/*
 * Draws a horizontal bar split into sections whose widths are proportional to integer progress
 * values. Each section is filled with its own drawable, and sections can be separated by dividers
 * and labelled with text. Everything is painted into an offscreen RGB_565 bitmap, which
 * onSizeChanged or rebuildBuffer sizes. The bitmap reaches the screen only through cornerShape, a
 * rounded-rectangle ShapeDrawable whose BitmapShader clips the corners. setSectionProgress
 * recomputes the ratios and drawable bounds, and rebuildBuffer animates each drawable's width from
 * zero to its share. sectionCount, sectionRatios and sectionDrawables are shared state that onDraw
 * indexes up to sectionCount.
 */
package com.zalnera.androidphone.layout;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R$styleable;

/**
 * 多段进度条
 */
public class MultiSectionProgress extends View {

    /**
     * Applies one rebuildBuffer frame. Each section's animated value is a fraction of the full
     * width, so with width 300 and a value of 0.25 the drawable's bounds become 0 to 75.
     */
    static class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final MultiSectionProgress progress;
        private final int width;
        private final int height;

        private ProgressAnimatorUpdateListener(MultiSectionProgress progress, int width, int height) {
            this.progress = progress;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (progress.sectionDrawables != null) {
                for (int i = 0; i < progress.sectionDrawables.length; i++) {
                    // The animated values are looked up by names "0", "1" and so on, matching the
                    // holders rebuildBuffer creates. A missing name yields no Float, and that
                    // section is skipped.
                    Object value = valueAnimator.getAnimatedValue(String.valueOf(i));
                    if (value instanceof Float && progress.sectionDrawables[i] != null) {
                        progress.sectionDrawables[i].setBounds(0, 0, (int) (width * (Float) value), height);
                    }
                }
            }
            progress.invalidate();
        }
    }

    /**
     * section times to rate
     */
    private int[] sectionProgress;
    /**
     * drawable for each section
     */
    Drawable[] sectionDrawables;
    /**
     * scale for each
     */
    float[] sectionRatios;
    /**
     * gap between each section
     */
    private Drawable divider;
    /**
     * Divider width in pixels. It is set from attributes only when the gap colour is not white;
     * otherwise it stays 0.
     */
    private int dividerWidth;
    /**
     * marker text for sections
     */
    private String[] sectionTexts;
    private Paint textPaint;
    /**
     * Vertical shift from the middle of the bar to the text baseline, computed in setSectionText.
     */
    private float textBaseline;
    private int textSize;
    /**
     * section count
     */
    private int sectionCount;
    /**
     * gravity for each section drawable, 0 aligns it to the end of its section
     */
    private int[] gravities;
    /**
     * The offscreen target that every section is drawn into. It stays null until onSizeChanged
     * receives a usable size.
     */
    private Canvas bufferCanvas;
    private Bitmap bufferBitmap;
    /**
     * view corner radius
     */
    private ShapeDrawable cornerShape;
    /**
     * Set by setCornerRadius and used to build cornerShape.
     */
    private float cornerRadius;

    public MultiSectionProgress(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read by position in the styleable array: 0 is text size (default 12 px), 1 is
     * section count (negative values become 0), 2 is gap colour, 3 is divider width and 4 is
     * corner radius. When attrs is null, cornerShape is never built.
     */
    public MultiSectionProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.MultiSectionProgress);
            int gapColor = a.getColor(2,
                    Color.WHITE);
            // White gap colour means no divider is created.
            if (gapColor != Color.WHITE) {
                divider = new ColorDrawable(gapColor);
                dividerWidth = a.getDimensionPixelOffset(3, 0);
            }
            sectionCount = a.getInt(1,0);
            sectionCount = sectionCount > 0 ? sectionCount : 0;

            textSize = a.getDimensionPixelSize(0,12);
            cornerRadius = a.getDimension(4, 0f);
            setCornerRadius(cornerRadius);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until there is at least one section and a buffer exists, which requires
        // onSizeChanged to have received a valid size.
        if (sectionCount <= 0 || bufferCanvas == null) {
            return;
        }
        if (getBackground() != null) {
            getBackground().draw(bufferCanvas);
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float offset = 0;
        for (int i = 0; i < sectionCount; i++) {
            bufferCanvas.save();
            // Gravity 0 shifts the drawable to the end of its slot. For example, with width 300,
            // ratio 0.5 and a drawable 60 wide, it is drawn 90 px into the section.
            if (gravities != null && i < gravities.length && gravities[i] == 0 && sectionDrawables[i] != null) {
                offset += (sectionRatios[i] * width) - sectionDrawables[i].getBounds().width();
            }
            bufferCanvas.translate(offset, 0);
            if (sectionDrawables[i] != null) {
                sectionDrawables[i].draw(bufferCanvas);
            }
            //绘制分割线
            if (divider != null && i > 0) {
                bufferCanvas.save();
                // The divider is centred on the boundary with the previous section.
                bufferCanvas.translate(-dividerWidth/2, 0);
                divider.draw(bufferCanvas);
                bufferCanvas.restore();
            }
            if (sectionTexts != null && i < sectionTexts.length && sectionTexts[i] != null) {
                float textWidth = textPaint.measureText(sectionTexts[i]);
                bufferCanvas.drawText(sectionTexts[i],
                        (width * sectionRatios[i] - textWidth) / 2,
                        height / 2 + textBaseline,
                        textPaint);
            }
            bufferCanvas.restore();
            // Both branches advance offset by the section's full share, ratio times width, so the
            // next section starts at the same place either way.
            if (gravities != null && i < gravities.length && gravities[i] == 0 && sectionDrawables[i] != null) {
                offset += sectionDrawables[i].getBounds().width();
            } else {
                offset += width * sectionRatios[i];
            }
        }
        if (cornerShape != null) {
            // A new shader is created on every frame because rebuildBuffer can replace
            // bufferBitmap.
            BitmapShader shader = new BitmapShader(bufferBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            cornerShape.getPaint().setShader(shader);
            cornerShape.setBounds(0,0,width,height);
            cornerShape.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes, and sizes larger than the screen, are ignored and leave the previous buffer
        // in place.
        if (w <= 0 || h <= 0) {
            return;
        }
        if(w>DisplayUtil.screenWidthPx(this.getContext())||h>DisplayUtil.screenHeightPx(this.getContext())){
        		return;
        }
        if (bufferBitmap != null) {
            bufferBitmap.recycle();
        }
        // RGB_565 has no alpha channel, so the buffer is opaque and the rounded-corner shader
        // alone shapes the visible area.
        bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        if (bufferCanvas == null) {
            bufferCanvas = new Canvas(bufferBitmap);
        } else {
            bufferCanvas.setBitmap(bufferBitmap);
        }
        if(sectionCount > 0){
            sectionRatios = computeRatios();
            // When no drawables were supplied, two grey drawables are used, and padDrawables
            // cycles them across the sections.
            if(sectionDrawables==null){
                sectionDrawables = defaultDrawables();
            }
            if (sectionDrawables.length < sectionCount) {
                sectionDrawables = padDrawables(sectionDrawables, sectionCount);
            }
            // The bounds are set to each section's full share straight away; only rebuildBuffer
            // animates them.
            for (int i = 0; i < sectionRatios.length; i++) {
                sectionDrawables[i].setBounds(0, 0, (int) (w * sectionRatios[i]), h);
            }
        }
        if (divider != null) {
            divider.setBounds(0, 0, dividerWidth, h);
        }
    }

    /**
     * Takes colour resource ids. A missing id is logged and becomes black, and finally still fills
     * the slot. New drawables start with empty bounds and draw nothing until setSectionProgress,
     * onSizeChanged or rebuildBuffer sizes them.
     */
    public void setColorRes(int... colors) {
        if (colors != null) {
            sectionDrawables = new Drawable[colors.length];
            for (int i = 0; i < colors.length; i++) {
                int color = 0;
                try {
                    color = getResources().getColor(colors[i]);
                } catch (Resources.NotFoundException e) {
                    Log.d("MultiSectionProgress", e.getMessage());
                    color = Color.BLACK;
                } finally {
                    sectionDrawables[i] = new ColorDrawable(color);
                }
            }
        }
    }

    /**
     * Replaces the shape on every call. The radius applies to all four corners, and 0 gives square
     * corners.
     */
    public void setCornerRadius(float rx) {
        this.cornerRadius = rx;
        cornerShape = new ShapeDrawable(createCornerShape(rx));
    }

    /**
     * The divider receives its bounds, dividerWidth by the view height, only in onSizeChanged.
     */
    public void setDivider(Drawable drawable) {
        divider = drawable;
    }

    /**
     * each section drawable's gravity
     *
     * @param gravity gravity for each section
     */
    public void setGravity(int... gravity) {
        // Sections beyond the end of the array keep start alignment.
        gravities = gravity;
    }

    /**
     * set section progress
     *
     * @param progress progress of each section
     */
    public void setSectionProgress(int... progress) {
        // A null argument is ignored. More values than sections raise sectionCount; fewer are
        // padded with zeros. For example, with 3 sections, (2, 1) becomes [2, 1, 0], giving ratios
        // 2/3, 1/3 and 0.
        if(progress != null){
            if (sectionCount < progress.length) {
                sectionCount = progress.length;
            } else {
                int[] tmp = new int[sectionCount];
                System.arraycopy(progress, 0, tmp, 0, progress.length);
                progress = tmp;
            }
            sectionProgress = progress;
            sectionRatios = computeRatios();
            // Bounds are updated and a redraw requested only when drawables already exist. The
            // measured size is used, so before measurement the bounds are zero-sized.
            if(sectionDrawables != null){
                if (sectionDrawables.length < sectionCount) {
                    sectionDrawables = padDrawables(sectionDrawables, sectionCount);
                }
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                for (int i = 0; i < sectionDrawables.length && i < sectionRatios.length; i++) {
                    sectionDrawables[i].setBounds(0, 0, (int) (w * sectionRatios[i]), h);
                }
                invalidate();
            }
        }
    }

    public int[] getSectionProgress() {
        return sectionProgress;
    }

    /**
     * add section text
     *
     * @param texts text array
     */
    public void setSectionText(String... texts) {
        // Rebuilds the paint with the current textSize, so texts set before a size attribute
        // change keep the old size.
        sectionTexts = texts;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        //算出偏移量
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        // Half of ascent plus descent, negated, moves the baseline so the text is vertically
        // centred on height/2.
        textBaseline = - (fontMetrics.ascent+fontMetrics.descent)/2;
    }

    /**
     * Normalises progress to fractions of the width. When the sum is 0 every section gets an equal
     * share, for example 0.25 each for 4 sections.
     */
    private float[] computeRatios() {
        float[] radios = new float[sectionCount];
        int sum = 0;
        if (sectionProgress != null) {
            for (int i = 0; i < radios.length; i++) {
                sum += sectionProgress[i];
            }
        }
        if (sum == 0) {
            float radio = 1f / (radios.length);
            for (int i = 0; i < radios.length; i++) {
                radios[i] = radio;
            }
        } else {
            for (int i = 0; i < radios.length; i++) {
                radios[i] = (float) sectionProgress[i] / (float) sum;
            }
        }
        return radios;
    }

    private Drawable[] defaultDrawables() {
        return new Drawable[]{new ColorDrawable(Color.GRAY), new ColorDrawable(Color.LTGRAY)};
    }

    /**
     * drawables must hold at least one entry because of the modulo. Entries past the original
     * length cycle through the sources: with 2 drawables and a count of 5, indices 2, 3 and 4 come
     * from 0, 1 and 0. Mutated copies keep their bounds independent, while sources without a
     * constant state are shared, and null sources stay null.
     */
    private static Drawable[] padDrawables(Drawable[] drawables, int count) {
        Drawable[] temp = new Drawable[count];
        for (int i = 0; i < count; i++) {
            Drawable source = drawables[i % drawables.length];
            Drawable.ConstantState state = source == null ? null : source.getConstantState();
            temp[i] = i < drawables.length || state == null ? source : state.newDrawable().mutate();
        }
        return temp;
    }

    Shape createCornerShape(float rx) {
        // Four corners as x/y radius pairs, all equal to rx; the null inset makes the shape solid.
        float[] radius = new float[]{rx, rx, rx, rx, rx, rx, rx, rx};
        return new RoundRectShape(radius, null, null);
    }

    /**
     * Needs a non-zero measured size and computed sectionRatios. On the software path it also
     * needs bufferCanvas to exist already, because that canvas is reused. It then animates every
     * section from 0 to its ratio over 300 ms with accelerating easing.
     */
    public void rebuildBuffer() {
        int offsetWidth = getMeasuredWidth();
        int offsetHeight = getMeasuredHeight();
        if (bufferBitmap != null) {
            bufferBitmap.recycle();
        }
        bufferBitmap = Bitmap.createBitmap(offsetWidth, offsetHeight, Bitmap.Config.RGB_565);
        if (!this.isHardwareAccelerated()) {
            bufferCanvas.setBitmap(bufferBitmap);
        } else {
            bufferCanvas = new Canvas(bufferBitmap);
        }
        PropertyValuesHolder[] sections = new PropertyValuesHolder[sectionRatios.length];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = PropertyValuesHolder.ofFloat(String.valueOf(i), 0, sectionRatios[i]);
        }
        ValueAnimator progressAnimator = ValueAnimator.ofPropertyValuesHolder(sections);
        progressAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(this, offsetWidth, offsetHeight));
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.setDuration(300);
        progressAnimator.start();
    }

}
