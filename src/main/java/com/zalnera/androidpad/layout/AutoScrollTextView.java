/*
 * Marquee drawn on a transparent SurfaceView ordered on top. measure fixes the text width and the
 * scroll bounds, surfaceCreated starts a background thread running MarqueeScrollRunnable, and
 * drawText paints one frame and advances the offset. After maxLoops passes the text stops, and a
 * MarqueeFinishRunnable is posted to the UI thread if a listener is set. Call setText and then
 * measure before the surface is created, because drawText uses the paint that measure creates.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.android.util.DensityUtil;

public class AutoScrollTextView extends SurfaceView implements View.OnClickListener, SurfaceHolder.Callback {

	private float textWidth = 0;

	private float viewWidth = 0;

	/**
	 * Offset subtracted from startX; during each pass it runs from textWidth up past endX.
	 */
	private float scrollX = 0;
	private int scrollSpeed = 2;
	private float textY = 0;
	private float startX = 0; 
	private float endX = 0;

	public boolean running = false;

	private Paint paint = null;

	private String text = "";

	SurfaceHolder holder = null;
	
	private boolean surfaceReady;
	
	/**
	 * Field initializers run after the superclass constructor, so getContext is already valid
	 * here.
	 */
	private int textSize = DensityUtil.dip2px(getContext(), 18);

	private MarqueeScrollRunnable scrollRunnable;


	private int loopCount;
	private int maxLoops;

	AutoScrollTextView$OnMarqueeListener marqueeListener;

	public AutoScrollTextView(Context context) {
		super(context);
		initView();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	void drawText(Canvas canvas) {
		if (TextUtils.isEmpty(text)) {
			running = false;
			return;
		}

		float textX = 0;
		
		textX = startX - scrollX;
		
		// Clears the whole surface to transparent so the previous frame's text does not remain.
		canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		paint.setColor(getTextColor());
		// The baseline sits textSize below a top margin of half the spare height, using integer
		// division: height 60 and size 27 give 27 + 16 = 43.
		textY = getTextSize() + (getHeight() - getTextSize()) / 2;
		canvas.drawText(text, textX, textY, paint);
		
		if (running) {
			scrollX += scrollSpeed;
			
			// With view width 800 and text width 200, the text starts at x 800, and a pass ends
			// once x drops below -200, fully off the left edge; resetting scrollX to textWidth
			// puts it back at 800.
			if (scrollX > endX) {
				scrollX = textWidth;
				
				loopCount++;
				if (loopCount >= maxLoops) {
					running = false;
					if (marqueeListener != null) {
						post(new MarqueeFinishRunnable(this));
					}
				}
				
			}
		}

	}

	private void initView() {
		setOnClickListener(this);
		loopCount = 0;
		maxLoops = 2;
		holder = getHolder();

		// Drawing above the window with a translucent format lets the cleared pixels show whatever
		// lies beneath.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		
		holder.addCallback(this);
	}

	private int getTextSize() {
		return textSize;
	}

	private Paint createPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getTextColor());
		paint.setTextSize(getTextSize());
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	private int getTextColor() {
		return Color.WHITE;
	}

	/**
	 * Does nothing until the surface exists. Otherwise it resets the loop count, marks any running
	 * runnable as stopped and starts a fresh thread; scrollX is not reset, so a restart continues
	 * from the current offset.
	 */
	public void startScroll() {
		if (surfaceReady) {
			loopCount = 0;
			this.running = true;
			
			if(scrollRunnable != null){
				scrollRunnable.stopped = true;
				scrollRunnable = null;
			}
			
			scrollRunnable = new MarqueeScrollRunnable(this);
			new Thread(scrollRunnable).start();
		}
	}

	/** Pixels the text moves each frame. */
	public void setScrollSpeed(int speed) {
		this.scrollSpeed = speed;
	}

	public void setMaxLoops(int maxLoops) {
		this.maxLoops = maxLoops;

	}

	/**
	 * Falls back to the display width when the view is not laid out yet and reports width 0.
	 */
	public void measure(WindowManager manager) {
		paint = createPaint();
        textWidth = paint.measureText(text);
        
        viewWidth = getWidth();
        
        if (viewWidth == 0 && manager != null) {
        	viewWidth = manager.getDefaultDisplay().getWidth();
        }
        
        scrollX = textWidth;
        startX = viewWidth + textWidth;
        endX = viewWidth + textWidth * 2;
	}

	@Override
	public void onClick(View v) {

	}

	public void setOnMarqueeListener(AutoScrollTextView$OnMarqueeListener onMarqueeListener) {
		this.marqueeListener = onMarqueeListener;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Marks the runnable stopped; the loop count is kept until the next startScroll.
	 */
	public void stopScroll() {
		this.running = false;
		if(scrollRunnable != null){
			scrollRunnable.stopped = true;
			scrollRunnable = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		startScroll();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		stopScroll();
	}
}
