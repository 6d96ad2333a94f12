/*
 * Draws an animated loading indicator: a filled circle, a rectangle inside it, a "Loading" label,
 * three segments and three horizontal bars, all filled in proportion to a progress value from 0 to
 * 1. startAnimation, reached through AnimationBuilder, runs a loop animator that feeds that
 * progress. startLoading then fills everything and runs a second animator that slides the
 * rectangle down by verticalOffset until it leaves the circle. computeLayout sizes every part from
 * the view's dimensions on each layout pass. onDraw sets originX and originY, and the draw helpers
 * read them. All drawing happens in an offscreen layer, so SRC_ATOP paints land only on the
 * circle's pixels.
 */
package com.zalnera.androidphone.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

public class LoadingView extends View {

	private Paint circlePaint, trackPaint, textPaint, barBackgroundPaint, barFillPaint;
	/**
	 * Size of the inner rectangle, derived from the radius in computeLayout.
	 */
	private float trackWidth, trackHeight;
	private int radius;
	/**
	 * Top-left corner of the rectangle. onDraw recomputes it on every frame, and originY includes
	 * verticalOffset. The segment and bar helpers read these fields, so they must run after onDraw
	 * sets them.
	 */
	private float originX, originY;

	private float segmentGap, rowGap, segmentWidth, segmentHeight;
	private float sweepBarWidth, secondBarWidth, barHeight;

	/**
	 * Slides the rectangle downward in startSweep. It is set to null when the loop animator ends,
	 * so that the next sweep builds a new one.
	 */
	private ValueAnimator sweepAnimator;

	private int defaultSize;

	/**
	 * offset is the fill progress, 0 to 1, used by every segment and bar. verticalOffset is a
	 * downward shift of the rectangle in pixels.
	 */
	private float offset, verticalOffset;
	/**
	 * A value of 0 means the bar's right edge has not been placed yet; the draw helpers then
	 * initialise it to the bar's left edge.
	 */
	private float secondSweepX=0f, sweepX=0f;

	/**
	 * Drives offset. startSweep returns early while this is still null, so startLoading only
	 * animates after startAnimation has run at least once.
	 */
	private ValueAnimator loopAnimator;
	private final int textSize = getResources().getDimensionPixelSize(R.dimen.dp_12);


	/**
	 * Setting verticalOffset to 0 brings the rectangle back inside the circle. Any previous loop
	 * is cancelled so that two animators do not both write offset.
	 */
	void startAnimation(LoadingView$AnimationBuilder builder) {
		verticalOffset = 0;
		if (loopAnimator != null) {
			loopAnimator.cancel();
		}
		loopAnimator = ValueAnimator.ofFloat(0, 1);
		loopAnimator.setDuration(builder.duration);
		// This is the number of extra plays after the first, so the default of 1 runs the 0-to-1
		// fill twice.
		loopAnimator.setRepeatCount(builder.repeatCount);
		loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				setOffset(offset);
			}
		});
		if (builder.interpolator != null)
			loopAnimator.setInterpolator(builder.interpolator);
		if (builder.endListener != null)
			loopAnimator.addListener(builder.endListener);
		// Runs when the loop finishes, and also when it is cancelled while running. It clears
		// sweepAnimator so that startSweep creates a fresh one, with the current radius baked into
		// its end value.
		loopAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				sweepAnimator = null;
			}
		});
		loopAnimator.start();
	}


	public LoadingView(Context context) {
		super(context);
		initPaints();
		computeDefaultSize();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initPaints();
		computeDefaultSize();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initPaints();
		computeDefaultSize();
	}

	private void readAttributes(AttributeSet attrs) {
	}

	/**
	 * circlePaint keeps the default compositing mode and so lays down the destination pixels.
	 * Every other paint uses SRC_ATOP, which draws only where the circle already is inside the
	 * layer.
	 */
	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setStrokeJoin(Paint.Join.ROUND);
		circlePaint.setStrokeCap(Paint.Cap.ROUND);
		circlePaint.setColor(0xFFEFF5F5);

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
		trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		trackPaint.setAntiAlias(true);
		trackPaint.setDither(true);
		trackPaint.setStrokeJoin(Paint.Join.ROUND);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setColor(0xFFDBE3E5);
		trackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		textPaint = new TextPaint();
		textPaint.setColor(0xFFCDD7DE);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		barBackgroundPaint = new Paint();
		barBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		barBackgroundPaint.setAntiAlias(true);
		barBackgroundPaint.setDither(true);
		barBackgroundPaint.setStrokeJoin(Paint.Join.ROUND);
		barBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
		barBackgroundPaint.setColor(0xFFF9FAFC);
		barBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		barFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
		barFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		barFillPaint.setAntiAlias(true);
		barFillPaint.setDither(true);
		barFillPaint.setStrokeJoin(Paint.Join.ROUND);
		barFillPaint.setStrokeCap(Paint.Cap.ROUND);
		barFillPaint.setColor(0xFF8F9CAE);
		barFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	}

	/**
	 * The default size is a quarter of the shorter screen side; on a 1080x1920 display it is 270
	 * px. onMeasure uses it for wrap_content.
	 */
	private void computeDefaultSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int maxLength = Math.min(dm.widthPixels, dm.heightPixels);
		defaultSize = maxLength / 4;
	}

	/**
	 * Worked example for a 270x270 view: radius is 135 and trackWidth is 270 - 270*3.5/9 = 165.
	 * trackHeight is 165*8/11 = 120, segmentGap is about 10.3 and rowGap is 8. segmentWidth is
	 * 41.25, segmentHeight is 40, sweepBarWidth is about 144.4, secondBarWidth about 115.5 and
	 * barHeight about 13.3. With these values the segments and the three bars fit inside the
	 * 165x120 rectangle.
	 */
	private void computeLayout() {
		radius = Math.min(getWidth(), getHeight()) /2;
		trackWidth = (radius * 2) - (radius * 2) * 3.5f / 9;
		trackHeight = (radius*2 - (radius*2) * 3.5f / 9)*8/11;

		//三个小格子之间的间隙
		segmentGap = (trackWidth) /16;
		rowGap = (trackHeight ) /15;

		//每个格子的大小
		segmentWidth = (trackWidth )/4;
		segmentHeight = (trackHeight)/3;

		//上下的bar的大小
		sweepBarWidth = trackWidth-trackWidth/8;
		secondBarWidth=sweepBarWidth*4/5;
		barHeight = trackHeight /9;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		computeLayout();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The offscreen layer limits SRC_ATOP compositing to what this view draws, so the circle
		// becomes the clip shape and the rest of the window does not.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,  Canvas.ALL_SAVE_FLAG );

		canvas.drawCircle(getWidth()/2, getHeight()/2, radius, circlePaint);

		// The left margin is radius*3.5/9, so the 11/9*radius wide rectangle is centred
		// horizontally. Its top sits radius*4/9 below the top of the circle, plus verticalOffset.
		originX = getWidth()/2f - radius + radius *3.5f/9;
		originY = getHeight()/2f - radius + radius *4/9f + verticalOffset;
		canvas.drawRect(new RectF(originX, originY, originX+trackWidth, originY+trackHeight), trackPaint);

		//文字的位置
		float textWidth = textPaint.measureText("Loading");
		float textHeight = Math.abs(textPaint.descent() + textPaint.ascent());
		// The long middle term equals trackHeight. The label's baseline is therefore two text
		// heights below the rectangle, and the label moves down with verticalOffset.
		canvas.drawText("Loading", getWidth()/2f - textWidth/2, originY+(radius*2 - (radius*2) * 3.5f / 9)*8/11 + 2*textHeight , textPaint);

		//格子加载
		drawSegments(canvas);

		//上下bar的加载
		drawSweepBar(canvas);
		drawSecondSweepBar(canvas);

		canvas.restoreToCount(saveCount);
	}

	/**
	 * wrap_content (AT_MOST) takes defaultSize whatever limit the parent passes, EXACTLY keeps the
	 * given size, and UNSPECIFIED gives 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode == MeasureSpec.AT_MOST) {
			widthSize = defaultSize;
		} else if (widthMode != MeasureSpec.EXACTLY) {
			widthSize = 0;
		}

		if (heightMode == MeasureSpec.AT_MOST) {
			heightSize = defaultSize;
		} else if (heightMode != MeasureSpec.EXACTLY) {
			heightSize = 0;
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * all around progress 0.0~1.0
	 */
	public void setOffset(float offset) {
		// Stores the fill progress and requests a redraw; onDraw then scales the segments and bars
		// by it.
		this.offset = offset;
		LogUtils.debug("jdoe " + offset);
		invalidate();
	}

	/**
	 * Shifts the rectangle, and everything drawn relative to originY, down by the given number of
	 * pixels and redraws.
	 */
	public void setVerticalOffset(float offset) {
		this.verticalOffset = offset;
		LogUtils.debug("jdoe " + offset);
		invalidate();
	}

	/**
	 * The total fill is offset times three segment widths, and each segment takes its share
	 * clamped between 0 and segmentWidth. For example, with offset 0.5 and a width of 40 the total
	 * is 60: the first segment is full, the second gets 20 and the third gets 0.
	 */
	private void drawSegments(Canvas canvas){
		float tempX=originX + segmentGap;
		float tempY=originY + rowGap;
		//填充的segment宽度
		float fillWidth= offset*segmentWidth*3;
		for(int index =1;index<4;index++){
			//填充的格子才执行
			drawSegment(canvas, tempX, tempY, (fillWidth>=index*segmentWidth)?segmentWidth:(fillWidth<=(index-1)*segmentWidth?0:fillWidth-(index-1)*segmentWidth));
			tempX+=segmentWidth+segmentGap;
		}
	}

	/**
	 * The parameters shadow the origin fields. The background is drawn at full size, then the same
	 * rectangle is narrowed to fillWidth for the fill colour.
	 */
	private void drawSegment(Canvas canvas,float originX,float originY,float fillWidth){
		RectF barRect =new RectF(originX, originY, originX + segmentWidth, originY + segmentHeight);
		canvas.drawRect(barRect, barBackgroundPaint);
		barRect.right=barRect.left+fillWidth;
		canvas.drawRect(barRect, barFillPaint);
	}

	/**
	 * Draws two stacked bars that share one fill edge, sweepX, placed at the left edge plus offset
	 * times the bar width.
	 */
	private void drawSweepBar(Canvas canvas) {
		float tempX=originX + segmentGap;
		float tempY=originY + 2f*rowGap+segmentHeight;

		//中间的上下横条
		RectF barRect =new RectF(tempX, tempY, tempX + sweepBarWidth, tempY + barHeight);
		canvas.drawRect(barRect, barBackgroundPaint);
		if(sweepX==0){
			sweepX=tempX;
		}
		// The value is reset to the left edge when the previous edge lies past the current right
		// end, for example after the layout shrinks. Otherwise the fill follows offset.
		if(sweepX>tempX+ sweepBarWidth){
			sweepX=tempX;
		}else{
			float sweepWidth=offset/1f*sweepBarWidth;
			sweepX=tempX+sweepWidth;
		}
		barRect.right=sweepX;
		canvas.drawRect(barRect, barFillPaint);

		// The second bar sits one rowGap below the first and reuses sweepX, so both fill together.
		tempY=tempY+rowGap+barHeight;
		barRect =new RectF(tempX, tempY, tempX + sweepBarWidth, tempY + barHeight);
		canvas.drawRect(barRect, barBackgroundPaint);
		barRect.top=tempY;
		barRect.bottom=tempY+barHeight;
		barRect.right=sweepX;
		canvas.drawRect(barRect, barFillPaint);
	}

	//下面bar的加载
	private void drawSecondSweepBar(Canvas canvas) {
		// This bar is 4/5 as wide as the pair above it. It sits two rowGaps and both bars lower
		// and uses the same offset scheme with its own secondSweepX.
		float tempX=originX + segmentGap;
		float tempY=originY + 4f*rowGap+segmentHeight+2*barHeight;
		RectF barRect =new RectF(tempX, tempY, tempX + secondBarWidth, tempY + barHeight);
		canvas.drawRect(barRect, barBackgroundPaint);

		if(secondSweepX==0){
			secondSweepX=tempX;
		}

		if(secondSweepX>tempX+ secondBarWidth){
			secondSweepX=tempX;
		}else{
			float sweepWidth=offset/1f*secondBarWidth;
			secondSweepX=tempX+sweepWidth;
		}

		barRect.right=secondSweepX;
		canvas.drawRect(barRect, barFillPaint);
	}

	public void startLoading(long duration, AnimatorListenerAdapter listener) {
		if (loopAnimator != null) {
			loopAnimator.cancel();
		}
		// A progress of 1 shows every segment and bar full while the rectangle slides away. The
		// sweep's frames trigger the redraws.
		this.offset = 1;
		startSweep(duration, listener);
	}

	private void startSweep(long duration, AnimatorListenerAdapter listener) {
		if (loopAnimator == null) return;
		if (sweepAnimator == null) {
			// The end value 2r - 4r/9 moves the rectangle's top from 4r/9 below the circle's top
			// to the circle's bottom edge. With r = 135 that is 210 px, after which SRC_ATOP hides
			// the whole rectangle.
			float from=0.0f,to=radius+radius-radius * 4/9f;
			sweepAnimator = ValueAnimator.ofFloat(from, to);
		}
		// A reused animator drops the listeners from earlier calls so that only this call's
		// listener is notified.
		sweepAnimator.removeAllUpdateListeners();
		sweepAnimator.removeAllListeners();
		sweepAnimator.setDuration(duration);
		sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				verticalOffset = (Float) animation.getAnimatedValue();
				setVerticalOffset(verticalOffset);
			}
		});
		sweepAnimator.addListener(listener);
		sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		sweepAnimator.start();
	}

	/**
	 * Each call returns a new builder with default settings, bound to this view as both its owner
	 * and its view.
	 */
	public LoadingView$AnimationBuilder getAnimationBuilder() {
		return new LoadingView$AnimationBuilder(this, this);
	}
}
