/*
 * An animated loading indicator drawn as four mirrored waves: two full-size curves and two flatter
 * ones shifted by 35 px. An endlessly repeating ValueAnimator calls invalidateSelf through
 * LoadingDrawableUpdateListener. Each draw rebuilds the paths from the current bounds and then
 * advances phase by phaseStep, so the wave moves once per frame drawn, not with the animator's
 * value. start() and stop() run and cancel that animator.
 */
package com.zalnera.androidphone.layout.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class LoadingDrawable extends Drawable implements Animatable {
    private int drawHeight;
    private int drawWidth;

    /**
     * Horizontal sampling distance in pixels: the screen density rounded to the nearest integer.
     * For example, density 1.5 gives 2 and density 1 gives 1.
     */
    private int step;

    /**
     * Current sine phase in radians. It changes by phaseStep after every draw.
     */
    private float phase;
    /**
     * Negative, so the phase decreases by 3/16 = 0.1875 rad per frame.
     */
    private float phaseStep;

    /**
     * Scales x inside the sine argument. Its negative also serves as phaseStep.
     */
    private float waveFrequency = 3f / 16;
    /**
     * Extra amplitude factor that draw multiplies into fullScale.
     */
    private float amplitudeScale = 0.5f;
    private float strokeWidth;

    private ValueAnimator animator;

    private Paint paintTop;
    private Paint paintBottom;
    private Paint paintTop2;
    private Paint paintBottom2;

    private Path wavePathTop;
    private Path wavePathBottom;
    private Path wavePathTop2;
    private Path wavePathBottom2;

    public LoadingDrawable(Context context) {
        // 初始化波的相位
        phaseStep = -waveFrequency;
        phase = phaseStep;

        initAnimator();

        initSizes(context);

        initPaints();
    }

    private void initAnimator() {
        // The animated values 0 to 10 are not read anywhere here. The animator only acts as a
        // frame clock that triggers redraws.
        animator = ValueAnimator.ofInt(0, 10);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new LoadingDrawableUpdateListener(this));
    }

    private void initSizes(Context context) {
        float mDensity = context.getResources().getDisplayMetrics().density;
        this.strokeWidth = 1.0f * mDensity;
        this.step = (int) (mDensity + 0.5);

        wavePathTop = new Path();
        wavePathBottom = new Path();
        wavePathTop2 = new Path();
        wavePathBottom2 = new Path();
    }

    private void initPaints() {
        paintTop = new Paint();
        paintTop.setStrokeWidth(strokeWidth);
        paintTop.setAntiAlias(true);
        paintTop.setStyle(Paint.Style.STROKE);
        paintTop.setColor(0xff00a3ff);

        paintBottom = new Paint();
        paintBottom.setStrokeWidth(strokeWidth);
        paintBottom.setAntiAlias(true);
        paintBottom.setStyle(Paint.Style.STROKE);
        paintBottom.setColor(0xff11d4d4);

        paintTop2 = new Paint();
        paintTop2.setStrokeWidth(strokeWidth);
        paintTop2.setAntiAlias(true);
        paintTop2.setStyle(Paint.Style.STROKE);
        paintTop2.setColor(0xff004064);

        paintBottom2 = new Paint();
        paintBottom2.setStrokeWidth(strokeWidth);
        paintBottom2.setAntiAlias(true);
        paintBottom2.setStyle(Paint.Style.STROKE);
        paintBottom2.setColor(0xff004064);
    }

    @Override
    public void draw(Canvas canvas) {
        // Size is read from the bounds on every draw, so the waves follow any setBounds change.
        final Rect r = getBounds();
        drawHeight = r.bottom - r.top;
        drawWidth = r.right - r.left;

        float middle = drawHeight / 2f;
        float mid = drawWidth / 2.0f;
        // The peak amplitude is a quarter of the height minus 4 px. For example, height 100 gives
        // middle 50 and maxAmplitude 21.
        float maxAmplitude = middle / 2f - 4f;

        // fullScale is 1.0 before amplitudeScale, so the effective factor is 0.5.
        float fullScale = (1f * 1.5f - 0.5f);
        fullScale *= amplitudeScale;

        wavePathTop.reset();
        wavePathBottom.reset();
        wavePathTop2.reset();
        wavePathBottom2.reset();

        float amplitude;
        float x;

        float correspondingY;
        float correspondingYTwo;
        float correspondingY2;

        // 使用抛物线加正弦曲线
        for (int i = 0; i < drawWidth + step; i += step) {
            // The envelope 1 - ((i - mid)/mid)^2 is a parabola: 1 at the centre and 0 at both
            // edges, which pinches the wave at left and right. For example, with width 200 and i
            // 50, mid is 100 and the envelope is 1 - 0.25 = 0.75.
            amplitude = (1 - (float) Math.pow(1 / mid * (i - mid), 2)) * maxAmplitude * fullScale;
            x = i * 180 * waveFrequency;
            // The sine argument is i*180*0.1875/(width*pi) + phase. At width 200 and i 200 this
            // gives 6750/628.3, about 10.74 rad, so the visible wave spans roughly 1.7 periods.
            correspondingY = amplitude * (float) Math.sin(x / (drawWidth * Math.PI) + phase) + middle;

            if (i == 0) {
                wavePathTop.moveTo(i, correspondingY);
                if (correspondingY >= middle) {
                    // The bottom curve is the top curve mirrored about middle. Both branches
                    // compute 2*middle - y.
                    correspondingYTwo = middle - (correspondingY - middle);
                } else {
                    correspondingYTwo = middle - correspondingY + middle;
                }
                wavePathBottom.moveTo(i, correspondingYTwo);
            } else {
                wavePathTop.lineTo(i, correspondingY);
                if (correspondingY >= middle) {
                    correspondingYTwo = middle - (correspondingY - middle);
                } else {
                    correspondingYTwo = middle - correspondingY + middle;
                }
                wavePathBottom.lineTo(i, correspondingYTwo);
            }
        }

        // 第二个波
        for (int i = 0; i < drawWidth + step; i += step) {
            // The second wave uses the same envelope and sine sampled 35 px further right. Near
            // the right edge, (i + 35 - mid)/mid exceeds 1 and the envelope drops below zero.
            amplitude = (1 - (float) Math.pow(1 / mid * (i + 35 - mid), 2)) * maxAmplitude * fullScale;
            x = (i + 35) * 180 * waveFrequency;
            correspondingY = amplitude * (float) Math.sin(x / (drawWidth * Math.PI) + phase) + middle;

            if (i == 0) {
                if (correspondingY >= middle) {
                    correspondingYTwo = middle - (correspondingY - middle);
                } else {
                    correspondingYTwo = middle - correspondingY + middle;
                }

                if (correspondingY >= middle) {
                    // Both second-wave curves are the mirrored pair pulled to two thirds of their
                    // distance from middle. For example, middle 50 and y 62 give 58.
                    correspondingY2 = middle + (correspondingY - middle) * 2f / 3f;
                } else {
                    correspondingY2 = middle - (middle - correspondingY) * 2f / 3f;
                }
                wavePathTop2.moveTo(i, correspondingY2);

                if (correspondingYTwo >= middle) {
                    correspondingY2 = middle + (correspondingYTwo - middle) * 2f / 3f;
                } else {
                    correspondingY2 = middle - (middle - correspondingYTwo) * 2f / 3f;
                }
                wavePathBottom2.moveTo(i, correspondingY2);
            } else {
                if (correspondingY >= middle) {
                    correspondingYTwo = middle - (correspondingY - middle);
                } else {
                    correspondingYTwo = middle - correspondingY + middle;
                }

                if (correspondingY >= middle) {
                    correspondingY2 = middle + (correspondingY - middle) * 2f / 3f;
                } else {
                    correspondingY2 = middle - (middle - correspondingY) * 2f / 3f;
                }
                wavePathTop2.lineTo(i, correspondingY2);
              
                if (correspondingYTwo >= middle) {
                    correspondingY2 = middle + (correspondingYTwo - middle) * 2f / 3f;
                } else {
                    correspondingY2 = middle - (middle - correspondingYTwo) * 2f / 3f;
                }
                wavePathBottom2.lineTo(i, correspondingY2);
            }
        }

        // The scaled second-wave paths are drawn first, so the full-size waves paint over them
        // where they cross.
        canvas.drawPath(wavePathTop2, paintTop2);
        canvas.drawPath(wavePathBottom2, paintBottom2);
        canvas.drawPath(wavePathTop, paintTop);
        canvas.drawPath(wavePathBottom, paintBottom);

        // 移动一小段儿波，形成动态效果
        phase += phaseStep;
    }

    /**
     * Alpha and color-filter requests are ignored, so the paints keep their fixed colors.
     */
    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Each animator cycle lasts 1333 ms and restarts without end. Because draw advances the
        // phase per frame, the wave's speed follows the frame rate, not this duration.
        animator.setDuration(1333);
        animator.start();
    }

    @Override
    public void stop() {
        // Cancelling stops the redraws, so the phase holds still until start() is called again.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
