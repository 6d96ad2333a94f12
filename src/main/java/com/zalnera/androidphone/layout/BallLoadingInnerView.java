/*
 * Draws a filled oval in a fixed colour whose width follows the ball's vertical offset in the
 * owning BallLoadingView, clamped between that view's textSize and ballSize. It asks for another
 * redraw after each draw for as long as the owner is taller than its ball image.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class BallLoadingInnerView extends View {
    final BallLoadingView ballView;
    private Paint paint;

    public BallLoadingInnerView(BallLoadingView loadingView, Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(0xFFDCDCDC);
        ballView = loadingView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // h is the room the ball has to travel; at zero or less nothing is drawn and no further
        // redraw is requested.
        int h = ballView.getHeight() - ballView.ballImage.getHeight();
        if (h > 0) {
            // Width scales with the offset: ballSize 40, h 100 and offset 50 give s = 20, which
            // the two checks below then clamp into textSize..ballSize.
            float s = ballView.ballOffsetY * ballView.ballSize / h;
            if (s < ballView.textSize)
                s = ballView.textSize;
            if (s > ballView.ballSize)
                s = ballView.ballSize;
            // Centres the oval by trimming (ballSize - s) / 2 from each side.
            ballView.rect.set(0 + (ballView.ballSize - s) / 2, 0,
                    getWidth() - (ballView.ballSize - s) / 2, getHeight());
            canvas.drawOval(ballView.rect, paint);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes from the owner and overrides the measure specs: ballSize wide, padding
        // tall.
        setMeasuredDimension(ballView.ballSize, ballView.padding);
    }
}
