/*
 * Shows a bouncing, spinning ball image above a BallLoadingInnerView anchored to the bottom, plus
 * a full-size message text for failures. dispatchDraw moves the ball along a half-sine path within
 * the spare height and rotates it 10 degrees per frame. It then invalidates, so the animation
 * keeps redrawing itself while the ball is visible.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class BallLoadingView extends RelativeLayout {

    private BallLoadingInnerView ballView;
    ImageView ballImage;
    private TextView messageText;

    float ballOffsetY;
    private int rotationAngle;
    private int rotateSpeed = 10;
    /**
     * Length of one bounce, in milliseconds.
     */
    private int period = 800;
    /**
     * Set on the first animated frame; zero means the clock has not started yet.
     */
    private long startTime;

    int ballSize = 60;
    int textSize = 24;
    int padding = 16;
    RectF rect = new RectF();


    public BallLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ballView = new BallLoadingInnerView(this, context, null);
        addView(ballView);
        LayoutParams params = (LayoutParams) ballView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // -1 is RelativeLayout's TRUE value for this rule.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        ballImage = new ImageView(context);
        addView(ballImage);
        params = (LayoutParams) ballImage.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ballImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ballImage.setImageResource(R.drawable.live_ball);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(0xff969696);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The message fills the whole layout, so when it is shown, a click anywhere reaches the
        // listener from setMessage.
        addView(messageText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        messageText.setVisibility(GONE);
    }

    public void setMessage(String message, OnClickListener clickListener) {
        messageText.setText(message);
        messageText.setOnClickListener(clickListener);
    }

    public void setLoadingState(boolean loadingState, boolean requestFailed) {
        // Passing true hides both ball views. The message shows only when requestFailed is true.
        if(loadingState) {
            ballImage.setVisibility(GONE);
            ballView.setVisibility(GONE);
        } else {
            ballImage.setVisibility(VISIBLE);
            ballView.setVisibility(VISIBLE);
        }
        if(requestFailed) {
            messageText.setVisibility(VISIBLE);
        } else {
            messageText.setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(ballImage.getVisibility() != VISIBLE) {
            return;
        }
        // Free vertical space for the bounce. If the image is as tall as the layout, nothing
        // animates and no further frame is requested.
        int offset = getHeight() - ballImage.getHeight();
        if(offset <= 0) {
            return;
        }
        long time = 0;
        if(startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        } else {
            time = SystemClock.elapsedRealtime()  - startTime;
        }
        // The ball goes from the bottom at time 0 to the top at half a period, then back. For
        // example, with offset 200 and time 200ms, sin(pi/4) gives 200 - 141.4 = 58.6.
        ballOffsetY = offset - (float)Math.sin((time%period) * Math.PI / period) * offset;
        ballImage.setTranslationY(ballOffsetY);
        ballImage.setRotation(rotationAngle);
        rotationAngle += rotateSpeed;
        rotationAngle %= 360;
        invalidate();
    }
}
