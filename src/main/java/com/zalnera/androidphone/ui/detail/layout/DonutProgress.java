/*
 * Custom view that draws a circular progress ring: a finished arc sized by progress/max, the
 * remaining unfinished arc, an optional filled inner circle, a centred label and optional top,
 * bottom and inner-bottom texts. Appearance comes first from XML attributes in the constructor and
 * then from setters. The value setters store a field and call the overridden invalidate(), which
 * rebuilds every Paint from the fields before requesting a redraw. onMeasure fixes the size and
 * the inner-bottom text offset, and onDraw derives all geometry from the current width and height.
 * Instance state travels in a Bundle that also wraps the superclass state.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidpad.R;

public class DonutProgress extends View {
    /**
     * instance state keys
     */
    private static final String INSTANCE_STATE = "saved_instance";
    private static final String INSTANCE_TEXT_COLOR = "text_color";
    private static final String INSTANCE_TOP_TEXT_COLOR = "top_text_color";
    private static final String INSTANCE_BOTTOM_TEXT_COLOR = "bottom_text_color";
    private static final String INSTANCE_TEXT_SIZE = "text_size";
    private static final String INSTANCE_TOP_TEXT_SIZE = "top_text_size";
    private static final String INSTANCE_BOTTOM_TEXT_SIZE = "bottom_text_size";
    private static final String INSTANCE_INNER_BOTTOM_TEXT_SIZE = "inner_bottom_text_size";
    private static final String INSTANCE_INNER_BOTTOM_TEXT = "inner_bottom_text";
    private static final String INSTANCE_INNER_BOTTOM_TEXT_COLOR = "inner_bottom_text_color";
    private static final String INSTANCE_FINISHED_STROKE_COLOR = "finished_stroke_color";
    private static final String INSTANCE_UNFINISHED_STROKE_COLOR = "unfinished_stroke_color";
    private static final String INSTANCE_MAX = "max";
    private static final String INSTANCE_PROGRESS = "progress";
    private static final String INSTANCE_STARTING_DEGREE = "starting_degree";
    private static final String INSTANCE_FINISHED_STROKE_WIDTH = "finished_stroke_width";
    private static final String INSTANCE_UNFINISHED_STROKE_WIDTH = "unfinished_stroke_width";
    private static final String INSTANCE_TEXT = "text";
    private static final String INSTANCE_SUFFIX = "suffix";
    private static final String INSTANCE_PREFIX = "prefix";
    private static final String INSTANCE_INNER_BACKGROUND_COLOR = "inner_background_color";


    private final int defaultMinimum=0;
    private final int defaultMax = 100;
    private final int defaultProgress = 0;
    /**
     * These size defaults are final but are assigned in the constructor from dimension resources,
     * in pixels.
     */
    private final float defaultTextSize;
    private final float defaultTopTextSize;
    private final float defaultBottomTextSize;
    private final int defaultCircleSize;
    private final float defaultStrokeWidth;
    private final float defaultInnerBottomTextSize;

    /**
     * Each colour default is used only when the matching XML attribute is absent.
     */
    private final int defaultFinishedStrokeColor = Color.rgb(66, 145, 241);
    private final int defaultUnfinishedStrokeColor = Color.rgb(204, 204, 204);
    private final int defaultTextColor = Color.rgb(66, 145, 241);
    private final int defaultTopTextColor = Color.rgb(66, 145, 241);
    private final int defaultBottomTextColor = Color.rgb(66, 145, 241);
    private final int defaultInnerBottomTextColor = Color.rgb(66, 145, 241);

    private int textColor;
    private int topTextColor;
    private int bottomTextColor;
    private float textSize;
    private float innerBottomTextSize;
    private int innerBottomTextColor;
    private float topTextSize;
    private float bottomTextSize;
    private int finishedStrokeColor;
    private int unfinishedStrokeColor;
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    private int innerBackgroundColor;

    protected Paint textPaint;
    protected Paint topTextPaint;
    protected Paint bottomTextPaint;
    protected Paint innerBottomTextPaint;
    private Paint finishedStrokePaint;
    private Paint unfinishedStrokePaint;
    private Paint innerBackgroundPaint;

    /**
     * Both rectangles are reused and reset on every draw, so onDraw allocates no new rectangles.
     */
    private RectF outerRect = new RectF();
    private RectF innerRect = new RectF();

    /**
     * Starts at 0 and changes only through setMax, which accepts positive values only;
     * getProgressAngle divides by it.
     */
    private int max;
    private int progress = 0;
    private int startingDegree;

    private String topText = "";
    private String bottomText = "";
    private String prefixText = "";
    /**
     * The default suffix makes progress 42 render as "42%" unless text is set.
     */
    private String suffixText = "%";
    /**
     * When non-null, this replaces the whole prefix, progress and suffix label.
     */
    private String text = null;
    /**
     * May be null, and then no inner-bottom text is drawn.
     */
    private String innerBottomText;
    /**
     * Distance of the inner-bottom text from the bottom edge, set in onMeasure.
     */
    private float innerBottomTextOffset;

    /**
     * The constructor for the DonutProgress
     *
     * @param context
     * @param attrs
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor for the DonutProgress
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public DonutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The three text sizes share one dimension, and the stroke width reuses the
        // bottom-text-size dimension.
        defaultTextSize = getResources().getDimensionPixelSize(R.dimen.star_play_distance);
        defaultTopTextSize = getResources().getDimensionPixelSize(R.dimen.star_play_distance);
        defaultBottomTextSize = getResources().getDimensionPixelSize(R.dimen.star_play_distance);
        defaultCircleSize = getResources().getDimensionPixelSize(R.dimen.default_drama_circle_size);
        defaultStrokeWidth = getResources().getDimensionPixelSize(R.dimen.default_bottom_text_size);
        defaultInnerBottomTextSize = getResources().getDimensionPixelSize(R.dimen.default_drama_circle_size);

        // Reads the DonutProgress styleable, falling back to values from defStyle.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, com.zalnera.androidphone.R$styleable.DonutProgress, defStyle, 0);

        // readAttributes calls setMax and setProgress, which call invalidate and so build paints
        // from partly read fields. The initPaints call below rebuilds them once every field is
        // set.
        this.readAttributes(attributes);

        // The TypedArray must be recycled once reading is done and not touched afterwards.
        attributes.recycle();

        this.initPaints();
    }

    /**
     * EXACTLY keeps the parent's size, AT_MOST caps the default circle size at the limit, and
     * UNSPECIFIED uses the default. For example, AT_MOST 150 with a default of 200 gives 150.
     */
    private int measureSize(int measureSpec) {
        int measureSize;
        int mode = MeasureSpec.getMode(measureSpec);
        measureSize = MeasureSpec.getSize(measureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            int defaultSize = defaultCircleSize;
            if (mode == MeasureSpec.AT_MOST) {
                measureSize = Math.min(defaultSize, measureSize);
            } else {
                measureSize = defaultSize;
            }
        }
        return measureSize;
    }

    /**
     * Returns the sweep angle of the current progress, in degrees.
     */
    private float getProgressAngle() {
        // For example, progress 25 of max 100 sweeps 90 degrees.
        return ((float) getProgress() / (float) max) * 360f;
    }

    /**
     * Creates new Paint objects on every call, so a paint set through setTextPaint,
     * setTopTextPaint or setBottomTextPaint is replaced the next time this.invalidate() runs.
     */
    protected void initPaints() {
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        topTextPaint = new TextPaint();
        topTextPaint.setColor(topTextColor);
        topTextPaint.setTextSize(topTextSize);
        topTextPaint.setAntiAlias(true);

        bottomTextPaint = new TextPaint();
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setAntiAlias(true);

        innerBottomTextPaint = new TextPaint();
        innerBottomTextPaint.setColor(innerBottomTextColor);
        innerBottomTextPaint.setTextSize(innerBottomTextSize);
        innerBottomTextPaint.setAntiAlias(true);


        // Stroke style makes drawArc paint only the ring outline, at the width held in the
        // stroke-width fields.
        finishedStrokePaint = new Paint();
        finishedStrokePaint.setColor(finishedStrokeColor);
        finishedStrokePaint.setStyle(Paint.Style.STROKE);
        finishedStrokePaint.setAntiAlias(true);
        finishedStrokePaint.setStrokeWidth(finishedStrokeWidth);

        unfinishedStrokePaint = new Paint();
        unfinishedStrokePaint.setColor(unfinishedStrokeColor);
        unfinishedStrokePaint.setStyle(Paint.Style.STROKE);
        unfinishedStrokePaint.setAntiAlias(true);
        unfinishedStrokePaint.setStrokeWidth(unfinishedStrokeWidth);

        // Fill style by default, so drawCircle fills the inner disc with innerBackgroundColor.
        innerBackgroundPaint = new Paint();
        innerBackgroundPaint.setColor(innerBackgroundColor);
        innerBackgroundPaint.setAntiAlias(true);
    }

    // indices are positions in the DonutProgress styleable
    protected void readAttributes(TypedArray attributes) {

        finishedStrokeColor = attributes.getColor(3, defaultFinishedStrokeColor);
        unfinishedStrokeColor = attributes.getColor(2, defaultUnfinishedStrokeColor);
        textColor = attributes.getColor(7, defaultTextColor);
        textSize = attributes.getDimension(6, defaultTextSize);
        topTextColor = attributes.getColor(11, defaultTopTextColor);
        topTextSize = attributes.getDimension(10, defaultTopTextSize);
        bottomTextColor = attributes.getColor(9, defaultBottomTextColor);
        bottomTextSize = attributes.getDimension(8, defaultBottomTextSize);

        // setMax must run before setProgress, because setProgress wraps values that exceed the
        // current max.
        setMax(attributes.getInt(1, defaultMax));
        setProgress(attributes.getInt(0, defaultProgress));
        finishedStrokeWidth = attributes.getDimension(4, defaultStrokeWidth);
        unfinishedStrokeWidth = attributes.getDimension(5, defaultStrokeWidth);

        // An absent string attribute leaves the field initialiser in place, such as the "%"
        // suffix.
        if (attributes.getString(14) != null)
            prefixText = attributes.getString(14);
        if (attributes.getString(15) != null)
            suffixText = attributes.getString(15);
        if (attributes.getString(13) != null)
            topText = attributes.getString(13);
        if (attributes.getString(12) != null)
            bottomText = attributes.getString(12);
        if (attributes.getString(16) != null)
            text = attributes.getString(16);

        // Transparent by default, so the inner circle stays invisible unless a colour is given.
        innerBackgroundColor = attributes.getColor(17, Color.TRANSPARENT);

        innerBottomTextSize = attributes.getDimension(19, defaultInnerBottomTextSize);
        innerBottomTextColor = attributes.getColor(20, defaultInnerBottomTextColor);
        innerBottomText = attributes.getString(18);

        // On an Android canvas, 0 degrees is the 3 o'clock position and arcs run clockwise.
        startingDegree = attributes.getInt(21, 0);
    }


    public String getBottomText() {
        return bottomText;
    }

    public int getBottomTextColor() {
        return bottomTextColor;
    }

    public Paint getBottomTextPaint() {
        return bottomTextPaint;
    }

    public float getBottomTextSize() {
        return bottomTextSize;
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }


    public float getFinishedStrokeWidth() {
        return finishedStrokeWidth;
    }

    public int getInnerBackgroundColor() {
        return innerBackgroundColor;
    }

    public String getInnerBottomText() {
        return innerBottomText;
    }

    public int getInnerBottomTextColor() {
        return innerBottomTextColor;
    }

    public float getInnerBottomTextSize() {
        return innerBottomTextSize;
    }

    public int getMax() {
        return max;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public int getProgress() {
        return progress;
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Returns the live paint, which the next invalidate() replaces.
     */
    public Paint getTextPaint() {
        return textPaint;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTopText() {
        return topText;
    }

    public int getTopTextColor() {
        return topTextColor;
    }

    public Paint getTopTextPaint() {
        return topTextPaint;
    }

    public float getTopTextSize() {
        return topTextSize;
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public float getUnfinishedStrokeWidth() {
        return unfinishedStrokeWidth;
    }

    /**
     * Overridden so that every redraw request first rebuilds the paints from the current fields.
     * This is how changes made through the colour, size and width setters take effect.
     */
    @Override
    public void invalidate() {
        this.initPaints();
        super.invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the shorter side, minus the wider stroke, times three quarters. For
        // example, 200x160 with 10 px strokes gives (80-10)*3/4 = 52 after integer division.
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        int radius = (int) ((getWidth() > getHeight() ? getHeight() : getWidth()) / 2 - delta) * 3 / 4;
        outerRect.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        // Both arcs share the same square around the centre, so together they form one ring.
        innerRect.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);

        float innerCircleRadiusAddition = Math.min(finishedStrokeWidth, unfinishedStrokeWidth);
        // The inner circle is sized from the width and the stroke widths, not from radius. For
        // example, width 200 with strokes of 10 and 4 gives (200-4+6)/2 = 101.
        float innerCircleRadius = (getWidth() - innerCircleRadiusAddition
                + Math.abs(finishedStrokeWidth - unfinishedStrokeWidth)) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerCircleRadius, innerBackgroundPaint);

        // The finished arc runs from startingDegree through the progress angle. The unfinished arc
        // starts where it ends and covers the rest, so the two always add up to 360 degrees.
        canvas.drawArc(outerRect, getStartingDegree(), getProgressAngle(), false, finishedStrokePaint);
        canvas.drawArc(innerRect, getStartingDegree() + getProgressAngle(), 360 - getProgressAngle(), false, unfinishedStrokePaint);

        float textHeight;
        String percentText;
        // An explicit text wins; otherwise the label is built from prefix, progress and suffix, so
        // "" + 42 + "%" gives "42%".
        if (text != null) {
            percentText = text;
        } else {
            percentText = prefixText + progress + suffixText;
        }
        // An empty label, including an explicit empty text, draws nothing.
        if (!TextUtils.isEmpty(percentText)) {
            // ascent is negative, so subtracting descent+ascent and halving sets the baseline
            // where the glyphs sit vertically centred.
            textHeight = textPaint.descent() + textPaint.ascent();
            // The x position centres the measured text width.
            canvas.drawText(percentText, (getWidth() - textPaint.measureText(percentText)) / 2.0f, (getHeight() - textHeight) / 2.0f, textPaint);
        }

        if (!TextUtils.isEmpty(topText)) {
            textHeight = topTextPaint.descent() + topTextPaint.ascent();
            // The baseline sits 5/12 of the radius below the top of the ring. With height 160 and
            // radius 52 that is 80-52+21 = 49.
            canvas.drawText(topText, (getWidth() - topTextPaint.measureText(topText)) / 2.0f, getHeight() / 2 - radius + radius * 5 / 12, topTextPaint);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            textHeight = bottomTextPaint.descent() + bottomTextPaint.ascent();
            // The baseline sits a quarter radius above the bottom of the ring. With the same
            // numbers that is 80+52-13 = 119.
            canvas.drawText(bottomText, (getWidth() - bottomTextPaint.measureText(bottomText)) / 2.0f, getHeight() / 2 + radius - radius / 4, bottomTextPaint);
        }
        if (!TextUtils.isEmpty(getInnerBottomText())) {
            // The size is applied again on each draw, before the text is measured.
            innerBottomTextPaint.setTextSize(innerBottomTextSize);
            // The baseline sits innerBottomTextOffset above the bottom edge and is shifted down by
            // half the height of textPaint's text, not innerBottomTextPaint's.
            float bottomTextBaseline = getHeight() - innerBottomTextOffset - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(getInnerBottomText(), (getWidth() - innerBottomTextPaint.measureText(getInnerBottomText())) / 2.0f, bottomTextBaseline, innerBottomTextPaint);
        }
    }

	/*
	 * this is where we set the size of our view.
	 */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureSize(widthMeasureSpec);
        int measureHeight = measureSize(heightMeasureSpec);
        this.setMeasuredDimension(measureWidth, measureHeight);

        // A quarter of the measured height; for example, 160 gives 40. getHeight() is 0 before the
        // first layout.
        innerBottomTextOffset = measureHeight - measureHeight * 3 / 4;
    }

    /**
     * Accepts only the Bundle that onSaveInstanceState builds; any other state goes straight to
     * the superclass.
     */
    @Override protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.textColor = bundle.getInt(INSTANCE_TEXT_COLOR);
            this.topTextColor = bundle.getInt(INSTANCE_TOP_TEXT_COLOR);
            this.bottomTextColor = bundle.getInt(INSTANCE_BOTTOM_TEXT_COLOR);
            this.textSize = bundle.getFloat(INSTANCE_TEXT_SIZE);
            this.topTextSize = bundle.getFloat(INSTANCE_TOP_TEXT_SIZE);
            this.bottomTextSize = bundle.getFloat(INSTANCE_BOTTOM_TEXT_SIZE);
            this.innerBottomTextSize = bundle.getFloat(INSTANCE_INNER_BOTTOM_TEXT_SIZE);
            this.innerBottomText = bundle.getString(INSTANCE_INNER_BOTTOM_TEXT);
            this.innerBottomTextColor = bundle.getInt(INSTANCE_INNER_BOTTOM_TEXT_COLOR);
            this.finishedStrokeColor = bundle.getInt(INSTANCE_FINISHED_STROKE_COLOR);
            this.unfinishedStrokeColor = bundle.getInt(INSTANCE_UNFINISHED_STROKE_COLOR);
            this.finishedStrokeWidth = bundle.getFloat(INSTANCE_FINISHED_STROKE_WIDTH);
            this.unfinishedStrokeWidth = bundle.getFloat(INSTANCE_UNFINISHED_STROKE_WIDTH);
            this.innerBackgroundColor = bundle.getInt(INSTANCE_INNER_BACKGROUND_COLOR);
            // Paints are rebuilt right after the paint-related fields are restored, before the
            // setters below trigger redraws.
            this.initPaints();

            // Max is restored before progress, so the saved progress is not wrapped against the
            // old max.
            this.setMax(bundle.getInt(INSTANCE_MAX));
            this.setStartingDegree(bundle.getInt(INSTANCE_STARTING_DEGREE));
            this.setProgress(bundle.getInt(INSTANCE_PROGRESS));
            this.prefixText = bundle.getString((INSTANCE_PREFIX));
            this.suffixText = bundle.getString((INSTANCE_SUFFIX));
            this.text = bundle.getString(INSTANCE_TEXT);

            // The superclass state was stored inside the bundle and must be unwrapped before it is
            // handed on.
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key so that View's own state survives next
        // to these fields.
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        bundle.putInt(INSTANCE_TEXT_COLOR, this.getTextColor());
        bundle.putInt(INSTANCE_TOP_TEXT_COLOR, this.getTopTextColor());
        bundle.putInt(INSTANCE_BOTTOM_TEXT_COLOR, this.getBottomTextColor());
        bundle.putFloat(INSTANCE_TEXT_SIZE, this.getTextSize());
        bundle.putFloat(INSTANCE_TOP_TEXT_SIZE, this.getTopTextSize());
        bundle.putFloat(INSTANCE_BOTTOM_TEXT_SIZE, this.getBottomTextSize());
        bundle.putFloat(INSTANCE_INNER_BOTTOM_TEXT_SIZE, this.getInnerBottomTextSize());
        bundle.putFloat(INSTANCE_INNER_BOTTOM_TEXT_COLOR, this.getInnerBottomTextColor());
        bundle.putString(INSTANCE_INNER_BOTTOM_TEXT, this.getInnerBottomText());
        bundle.putInt((INSTANCE_INNER_BOTTOM_TEXT_COLOR), this.getInnerBottomTextColor());
        bundle.putInt(INSTANCE_FINISHED_STROKE_COLOR, this.getFinishedStrokeColor());
        bundle.putInt(INSTANCE_UNFINISHED_STROKE_COLOR, this.getUnfinishedStrokeColor());
        bundle.putInt(INSTANCE_MAX, this.getMax());
        bundle.putInt(INSTANCE_STARTING_DEGREE, this.getStartingDegree());
        bundle.putInt(INSTANCE_PROGRESS, this.getProgress());
        bundle.putString(INSTANCE_SUFFIX, this.getSuffixText());
        bundle.putString(INSTANCE_PREFIX, this.getPrefixText());
        bundle.putString(INSTANCE_TEXT, this.getText());
        bundle.putFloat(INSTANCE_FINISHED_STROKE_WIDTH, this.getFinishedStrokeWidth());
        bundle.putFloat(INSTANCE_UNFINISHED_STROKE_WIDTH, this.getUnfinishedStrokeWidth());
        bundle.putInt(INSTANCE_INNER_BACKGROUND_COLOR, this.getInnerBackgroundColor());
        return bundle;
    }

    /**
     * Like most setters below, this stores the value and calls the overridden invalidate(), which
     * rebuilds the paints and redraws.
     */
    public void setBottomText(String text) {
        this.bottomText = text;
        this.invalidate();
    }

    public void setBottomTextColor(int bottomTextColor) {
        this.bottomTextColor = bottomTextColor;
        this.invalidate();
    }

    /**
     * Calls super.invalidate() so that initPaints does not discard the supplied paint. A later
     * call to this.invalidate() still replaces it.
     */
    public void setBottomTextPaint(Paint bottomTextPaint) {
        this.bottomTextPaint = bottomTextPaint;
        super.invalidate();
    }


    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
        this.invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        this.invalidate();
    }

    public void setFinishedStrokeWidth(float finishedStrokeWidth) {
        this.finishedStrokeWidth = finishedStrokeWidth;
        this.invalidate();
    }

    public void setInnerBackgroundColor(int innerBackgroundColor) {
        this.innerBackgroundColor = innerBackgroundColor;
        this.invalidate();
    }


    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        this.invalidate();
    }

    public void setInnerBottomTextColor(int innerBottomTextColor) {
        this.innerBottomTextColor = innerBottomTextColor;
        this.invalidate();
    }

    public void setInnerBottomTextSize(float innerBottomTextSize) {
        this.innerBottomTextSize = innerBottomTextSize;
        this.invalidate();
    }

    /**
     * Non-positive values are ignored, which keeps the previous max and skips the redraw.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            this.invalidate();
        }
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
        this.invalidate();
    }

    /**
     * Values above max wrap by modulo. With max 100, both 150 and 250 become 50, while exactly 100
     * stays 100 and draws a full ring.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress > getMax()) {
            this.progress %= getMax();
        }
        this.invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        this.invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        this.invalidate();
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.invalidate();
    }

    /**
     * Unlike the other paint setters, this one requests no redraw, and the next invalidate()
     * replaces the paint.
     */
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.invalidate();
    }

    public void setTopText(String text) {
        this.topText = text;
        this.invalidate();
    }

    public void setTopTextColor(int topTextColor) {
        this.topTextColor = topTextColor;
        this.invalidate();
    }

    /**
     * Like setBottomTextPaint, this skips initPaints so the new paint is used on the next draw.
     */
    public void setTopTextPaint(Paint topTextPaint) {
        this.topTextPaint = topTextPaint;
        super.invalidate();
    }

    public void setTopTextSize(float topTextSize) {
        this.topTextSize = topTextSize;
        this.invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        this.invalidate();
    }

    public void setUnfinishedStrokeWidth(float unfinishedStrokeWidth) {
        this.unfinishedStrokeWidth = unfinishedStrokeWidth;
        this.invalidate();
    }
}
