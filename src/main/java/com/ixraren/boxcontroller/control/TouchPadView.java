/*
 * Draws a touch marker under the finger and turns single-finger touches into taps and swipe
 * directions. onTouchEvent records the press and release points and times, sets the draw state and
 * calls the listeners. onDraw reads that state: it shows the marker at full opacity while the
 * finger is down, then fades it out after release. Press and release positions are kept in fields
 * so the release step can compare them with the press.
 */
package com.ixraren.boxcontroller.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixraren.boxcontroller.utils.RUtil;

public class TouchPadView extends View {
    private float drawX;
    private float drawY;
    private int bitmapWidth;
    private int bitmapHeight;
    private float halfWidth;
    private float halfHeight;
    protected float downX;
    protected float downY;
    protected float upX;
    protected float upY;
    /**
     * Opacity of the marker, 0–255; set to 255 on every pressed frame and lowered by 10 on each
     * fading frame.
     */
    private int alpha = 100;
    // 1: idle, 2: pressed, 3: fading out
    private int state = 1;
    private Bitmap touchBitmap;
    private Paint paint;
    private ActionListener clickListener;
    private TouchActionListener actionListener;
    
    /**
     * Wall-clock time of the last press; a release less than 300 ms later can count as a tap.
     */
    private long pressTime;

    public TouchPadView(Context context) {
        super(context);
        init(context);
    }

    public TouchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        setClickable(true);
        // In a layout editor no bitmap or paint is created, so only the idle state, which draws
        // nothing, works there.
        if (!isInEditMode()) {
            Resources res = context.getResources();
            int id = RUtil.getDrawableId(getContext(), "touch");
            touchBitmap = BitmapFactory.decodeResource(res, id);
            paint = new Paint();
            bitmapWidth = touchBitmap.getWidth();
            bitmapHeight = touchBitmap.getHeight();
            // Half sizes centre the bitmap on the touch point; the shift rounds down, so a
            // 101-pixel width gives 50.
            halfWidth = bitmapWidth >> 1;
            halfHeight = bitmapHeight >> 1;
        }
    }
    
    /**
     * A touch counts as moved once it travels more than 10 pixels along either axis; exactly 10
     * still counts as still.
     */
    private boolean isMoved(float downX, float downY, float upX, float upY) {
        if (Math.abs(downX - upX) > 10 || Math.abs(downY - upY) > 10) {
            return true;
        }
        return false;
    }
    
    private int getDirection(float downX, float downY, float upX, float upY) {
        int direction = -1;
        // Less than 3 pixels on both axes means no gesture and returns -1.
        if (Math.abs(downX-upX) < 3 && Math.abs(downY-upY) < 3) {
            return -1;
        }
        // Straight-line distance separates a swipe from a short move: from (100,100) to (130,110)
        // it is about 31.6, above 10, and the larger horizontal change gives 4; from (100,100) to
        // (105,105) it is about 7.1, which gives 0.
        double move = Math.sqrt((upX - downX) * (upX - downX) + (upY - downY) * (upY - downY));
        if (move > 10) {
            // Equal horizontal and vertical changes count as horizontal.
            if (Math.abs(upX - downX) >= Math.abs(upY - downY)) {
                if (upX - downX > 0) {
                    direction = 4; // right
                } else {
                    direction = 2; // left
                }
            } else {
                if (upY - downY > 0) {
                    direction = 3; // down
                } else {
                    direction = 1; // up
                }
            }
        } else {
            direction = 0;
        }
        return direction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // State 1 draws nothing, which clears the marker from the view.
        switch (state) {
        case 2:
            alpha = 0xff;
            paint.setAlpha(alpha);
            canvas.drawBitmap(touchBitmap, drawX, drawY, paint);
            // Requesting another draw keeps the marker redrawn on every frame while the finger is
            // down.
            invalidate();
            break;

        case 3:
            // From 255 the marker is drawn 26 times, 255 down to 5; the next frame sees -5 and
            // returns to idle, and alpha stays negative until the next press resets it.
            if (alpha > 0) {
                paint.setAlpha(alpha);
                canvas.drawBitmap(touchBitmap, drawX, drawY, paint);
                alpha -= 10;
            } else {
                state = 1;
            }
            invalidate();
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches with two or more pointers are ignored, apart from the redraw request at the end.
        if (event.getPointerCount() < 2) {
            float x, y;
            x = event.getX(0);
            y = event.getY(0);
            drawX = x - halfWidth;
            drawY = y - halfHeight;
            // click
            switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                downX = x;
                downY = y;
                state = 2;
                if (actionListener != null) {
                    // Every press reports code 0 before any direction is known.
                    actionListener.onAction(0);
                }
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                state = 3;
                upX = x;
                upY = y;
                //judge if is click
                if (!isMoved(downX, downY, upX, upY) && upTime - pressTime < 300 && clickListener != null) {
                    clickListener.onClick();
                    return true;
                }
                //judge direction
                if (actionListener != null) {
                    int direction = getDirection(downX, downY, upX, upY);
                    actionListener.onAction(direction);
                }
            }
        }
        // Schedules the redraw that starts the pressed or fading animation.
        postInvalidate();
        return true;
    }

    /**
     * The click listener receives only taps; the action listener set below receives press and
     * direction codes.
     */
    public void setActionClick(ActionListener listener) {
        this.clickListener = listener;
    }
    
    public void setActionDo(TouchActionListener listener) {
        this.actionListener = listener;
    }
}
