/*
 * An EditText that draws four circles instead of its text. onDraw replaces the normal drawing
 * entirely, so neither the text nor the cursor is rendered. Circles at positions already holding a
 * character are filled and drawn with the larger radius. The remaining circles are 1dp outlines.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * 四个圆圈输入框
 */
public class FourCircleEdittext extends EditText {

    private int circleCount = 4;

    /**
     * These initializers run after the EditText constructor returns, so getResources is already
     * usable inside dpToPx.
     */
    private int filledRadius = dpToPx(8);
    private int strokeRadius = dpToPx(7);

    private int circleSpacing = dpToPx(30);
    private int circleColor = Color.parseColor("#323232");

    private Paint paint;

    public FourCircleEdittext(Context context) {
        super(context);
        initPaint();
    }

    public FourCircleEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
        this.setCursorVisible(false);
    }

    private int dpToPx(int dp) {
        float sapce = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return (int) sapce;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    private void drawCircles(Canvas canvas) {
        
        int height = getHeight() / 2;
        int len = getText().length();
        paint.setColor(circleColor);
        for (int i = 0; i < circleCount; i++) {
            int radius = strokeRadius;
            // Only the first four positions are drawn, so characters beyond the fourth change
            // nothing on screen.
            if (i < len) {
                paint.setStyle(Paint.Style.FILL);
                radius = filledRadius;
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dpToPx(1));
            }
            // Each slot is 2*filledRadius wide plus circleSpacing. In dp, i = 2 gives 2*30 + 2*16
            // + 8 = 100, centred at half the view's height.
            int x = i * circleSpacing + i * 2 * filledRadius + filledRadius;
            canvas.drawCircle(x, height, radius, paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircles(canvas);
    }

}
