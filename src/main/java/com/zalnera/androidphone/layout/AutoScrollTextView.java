/*
 * Scrolls one line of white text from right to left across a translucent SurfaceView that sits on
 * top, for a set number of passes. surfaceCreated calls startScroll, which starts an
 * AutoScrollRunnable2 on a new thread; stopScroll, also reached from surfaceDestroyed, flags that
 * task as stopped. drawFrame renders one frame into the canvas it is given and advances the
 * offset. When the passes run out, scrolling turns false and, if a listener is set, an
 * AutoScrollRunnable is posted.
 */
package com.zalnera.androidphone.layout;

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

import com.zalnera.android.util.UnitConverter;

/**
 * SurfaceView的消息滚动效果
 */
public class AutoScrollTextView extends SurfaceView implements SurfaceHolder.Callback, View.OnClickListener {

	/** 已启动滚动(可见) */
	public boolean scrolling = false;
	/**
	 * startScrollX is the current leftward offset in pixels, and scrollEndX is the offset at which
	 * the text has fully left the view. startX is the value the offset resets to.
	 */
	private float startX = 0, textX = 0, startScrollX = 0, scrollEndX = 0;
	private float textBaselineY = 0, textStartX = 0;
	private Paint paint = null;
	private String text = "";
	SurfaceHolder holder = null;
	private boolean surfaceReady;


	
	/**
	 * marqueeRepeat is the number of passes to run (2 by default), and repeatCount is the number
	 * of passes done since the last startScroll.
	 */
	private int marqueeRepeat;
	private int repeatCount;
	AutoScrollTextView$OnMarqueeListener marqueeListener;
	private int textSizePx = UnitConverter.dip2px(getContext(), 18); // 默认已18dp渲染字体

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 滚动绘制字幕
	 */
	final void drawFrame(Canvas canvas) {
		// With no text, the canvas is left as it was and scrolling stops.
		if (TextUtils.isEmpty(text)) {
			scrolling = false;
			return;
		}

		// Clears the previous frame, because the surface is translucent.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// 画笔延迟创建
		if (paint == null) {
			paint = getPaint();
		}
		paint.setColor(getCurrentTextColor());
		scrollEndX = textStartX + paint.measureText(text);

		// Centres the text vertically: with a 54px text size in a 100px-high view, the baseline
		// sits at 54 + 23 = 77.
		textBaselineY = getTextSize() + (getHeight() - getTextSize()) / 2;

		canvas.drawText(text, textStartX - startScrollX, textBaselineY, paint);

		if (scrolling) {
			// The offset moves 2px per frame. Once it passes the end of the text, the pass is
			// counted, so a marqueeRepeat of 1 or less stops after the first pass.
			startScrollX += 2;
			if (startScrollX > scrollEndX) {
				startScrollX = startX;
				// 重复
				repeatCount++;
				if ((repeatCount >= marqueeRepeat)) {
					scrolling = false;
					if (marqueeListener != null) {
						post(new AutoScrollRunnable(this));
					}
				}
			}
		}
	}

	private void initView() {
		setOnClickListener(this);
		repeatCount = 0;
		marqueeRepeat = 2;
		holder = this.getHolder();
		// The top z-order and translucent format let the transparent pixels show what lies
		// beneath.
		this.setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		holder.addCallback(this);
	}

	private int getCurrentTextColor() {
		return Color.WHITE;
	}

	private Paint getPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(getCurrentTextColor());
		p.setTextSize(getTextSize());
		p.setStyle(Paint.Style.STROKE);
		return p;
	}

	private int getTextSize() {
		return textSizePx;
	}

	public void startScroll() {
		// surface未创建时不启动滚动
		if (!surfaceReady) {
			return;
		}
		repeatCount = 0;
		scrolling = true;
		// Tells the old thread's task to stop before a new task is started.
		if (scrollTask != null) {
			scrollTask.stopped = true;
			scrollTask = null;
		}
		scrollTask = new AutoScrollRunnable2(this);
		new Thread(scrollTask).start();
	}

	/**
	 * textview位置刷新runnable
	 */
	private AutoScrollRunnable2 scrollTask;

	public void stopScroll() {
		scrolling = false;
		if (scrollTask != null) {
			scrollTask.stopped = true;
			scrollTask = null;
		}
	}

	@Override
	public void onClick(View view) {
	}

	public void setMarqueeRepeat(int marqueeRepeat) {
		this.marqueeRepeat = marqueeRepeat;
	}

	public void setOnMarqueeListener(AutoScrollTextView$OnMarqueeListener onMarqueeListener) {
		this.marqueeListener = onMarqueeListener;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置字体大小，以dip为单位
	 * @param sizeDip
	 */
	public void setTextSizeDip(int sizeDip) {
		// An existing paint is updated here, while the baseline uses the new value every frame.
		this.textSizePx = UnitConverter.dip2px(getContext(), sizeDip);
		Paint p = paint;
		if (p != null) {
			p.setTextSize(textSizePx);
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
