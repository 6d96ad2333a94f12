/*
 * A seek bar that stands upright by drawing the horizontal AbsSeekBar on a rotated canvas.
 * onMeasure stores the view's size, onSizeChanged hands the swapped size to the base class so its
 * track runs along the view's height, and onDraw rotates and shifts the canvas to match. Touches
 * are handled here and not by the base class: the touch Y becomes progress, and the listener hears
 * when tracking starts and stops. D-pad keys are remapped so up and down move the bar.
 */
package com.zalnera.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * A vertical SeekBar.
 */
public class VerticalSeekBar extends AbsSeekBar {

	/**
	 * Receives the start and stop tracking callbacks from onTouchEvent.
	 */
	private SeekListener listener;
	private Drawable thumb;
	/**
	 * when true, progress grows downwards instead of upwards
	 */
	private boolean inverted = false;
	/**
	 * Set by onMeasure and used by onDraw to shift the rotated canvas back into view.
	 */
	private int measuredWidth;
	private int measuredHeight;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Maps the touch Y to progress and clamps to the ends outside the padded track. When not
	 * inverted, the top is max. With height 200 and padding 10 on each side, available is 180. Y
	 * 100 gives 90/180 = 0.5, so progress is 50 of max 100.
	 */
	private void updateProgress(final MotionEvent event) {
		float progress = 0;
		final int height = getHeight();
		final int available = height - this.getPaddingBottom()
				- this.getPaddingTop();
		final int Y = (int) event.getY();
		if (inverted) {
			if (Y > height - getPaddingBottom()) {
				progress = 1.0f;
			} else if (Y < getPaddingTop()) {
				progress = 0.0f;
			} else {
				progress = (float) (Y - getPaddingTop()) / (float) available;
			}
		} else {
			if (Y < getPaddingTop()) {
				progress = 1.0f;
			} else if (Y > height - getPaddingBottom()) {
				progress = 0.0f;
			} else {
				progress = (float) (available - (Y - getPaddingTop())) / (float) available;
			}
		}
		// The product is truncated, so 0.505 of max 100 gives 50.
		this.setProgress((int) (progress * this.getMax()));
	}

	private void disallowParentIntercept() {
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	void notifyStartTracking() {
		if (listener != null)
			listener.onStartTracking(this);
	}

	public void setListener(SeekListener listener) {
		this.listener = listener;
	}

	void notifyStopTracking() {
		if (listener != null)
			listener.onStopTracking(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		KeyEvent rotated = null;
		// Only key-down events are remapped and dispatched; every other action returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (inverted) {
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_RIGHT);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_DOWN);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_UP);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_LEFT);
					break;
				default:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							event.getKeyCode());
					break;
				}
			} else {
				// Down becomes left and up becomes right, so on the underlying horizontal bar up
				// increases progress and down decreases it.
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_DOWN:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_LEFT);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_DOWN);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_UP);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DPAD_RIGHT);
					break;
				default:
					rotated = new KeyEvent(KeyEvent.ACTION_DOWN,
							event.getKeyCode());
					break;
				}
			}
			// The new event carries only the action and key code, so repeat count and meta state
			// are dropped.
			return rotated.dispatch(this);
		} else {
			return false;
		}
	}

	@Override
	protected void onDraw(final Canvas c) {
		if (inverted) {
			c.rotate(90);
			c.translate(0, -measuredWidth);
		} else {
			// With height h, the translate then the rotate map bar point (x, y) to (y, h - x), so
			// x = 0 lands at the bottom and x = h at the top.
			c.rotate(-90);
			c.translate(-measuredHeight, 0);
		}
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// The spec sizes are used as they are, whatever the mode, so wrap_content gets all the
		// space offered. super.onMeasure is not called.
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped so the base class lays out its track along the view's
		// height.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// A disabled bar returns false, so the touch goes to other handlers.
		if (!isEnabled())
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			notifyStartTracking();
			updateProgress(event);
			break;
		case MotionEvent.ACTION_MOVE:
			updateProgress(event);
			// Once dragging starts, a scrolling parent can no longer take over the gesture.
			disallowParentIntercept();
			break;
		case MotionEvent.ACTION_UP:
			updateProgress(event);
			notifyStopTracking();
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture keeps the last progress set by the move events.
			notifyStopTracking();
			setPressed(false);
			break;
		}
		return true;
	}

	@Override
	public void setThumb(final Drawable thumb) {
		this.thumb = thumb;
		super.setThumb(thumb);
	}

}
