/*
 * Draws a looping spinner: a stroked arc in a 20dp box, centred in the view, whose start angle
 * keeps turning while its sweep alternately shrinks to zero and grows back past 320 degrees. The
 * colour comes from the textColor attribute. onDraw advances the angle fields by one step per
 * frame and then asks for the next frame.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 图像震荡动画
 *
 */
public class AndroidLProgress extends View {

    // 边线颜色
    private int color = 0xFF00ADEF;

    private RectF arcBounds;
    private Paint paint;
    private Handler handler = new ProgressHandler(this);

    /**
     * This array holds a single attribute, so the constructor reads the colour at index 0.
     */
    private static final int[] TEXT_COLOR_ATTRS = new int[]{
            android.R.attr.textColor
    };

    /**
     * True while the sweep grows, false while it shrinks.
     */
    private boolean reverse;
    private int startAngle = 0;
    private int sweepStep = 6;
    private int startStep = 2;
    private int angleStep = 8;
    private int sweepAngle = 180;

    /**
     * Puts the animation back to its starting angles and steps, the same values that the field
     * initializers give.
     */
    private void resetState() {
        reverse = false;
        startAngle = 0;
        sweepStep = 6;
        startStep = 2;
        angleStep = 8;
        sweepAngle = 180;
    }

    public AndroidLProgress(Context context) {
        this(context, null);
        resetState();
    }

    public AndroidLProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 得到文字颜色
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, TEXT_COLOR_ATTRS);
        // Falls back to the field's initial colour when the attribute is not set.
        color = typedArray.getColor(0, 0xFF00ADEF);
        typedArray.recycle();
        // 下面是初始化绘图相关的变量
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置Paint为描边
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // 设置画笔的宽度为 2dp
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // This is 20dp in pixels: at density 2 it is 40, which gives a 40x40 box for the arc.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // 外层的矩形，后面画弧形的时候会用到。
        arcBounds = new RectF(0, 0, size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != arcBounds) {

            // Starting from 180, the shrinking phase takes 30 frames to reach 0. The growing phase
            // then takes 54 frames to reach 324, and the next shrinking phase takes 54 frames back
            // down to 0.
            if (reverse) {
                sweepAngle += sweepStep;
                startAngle += startStep;
                if (sweepAngle >= 320) {
                    reverse = false;
                }
            } else {
                sweepAngle -= sweepStep;
                startAngle += angleStep;
                if (sweepAngle <= 0) {
                    reverse = true;
                }
            }
            startAngle = startAngle % 360;

            // Centres the box: in a 100x60 view, a 40px box is shifted by (30, 10).
            canvas.translate(getWidth() / 2 - (arcBounds.width() / 2), getHeight() / 2 - (arcBounds.height() / 2));
            canvas.drawArc(arcBounds, startAngle,  sweepAngle, false, paint);

            // Requests the next frame straight away, so the arc keeps moving for as long as the
            // view is drawn.
            invalidate();
        }
    }

}
