/*
 * Vertical seek bar on top of AbsSeekBar: the superclass still works horizontally, and onDraw
 * turns the canvas a quarter turn so the track runs along the view's height, with onSizeChanged
 * handing the superclass swapped sizes to match. Touches become progress from the y coordinate,
 * D-pad keys are remapped before dispatch, and the listener hears tracking start, stop and
 * progress changes. The reversed flag flips direction for drawing, touch and keys together.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {
	
	//进度变化回调
	private VerticalSeekBar$OnSeekBarChangeListener seekBarChangeListener;
    //滑块图片
    private Drawable thumb;
    //是否反转
    private boolean reversed = false;
    /**
     * VerticalSeekBar测量的宽
     */
    private int measuredWidth;
    /**
     * VerticalSeekBar测量的高
     */
    private int measuredHeight;
	
	public VerticalSeekBar(Context context)
    {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * 保存滑块图片，以便进度刷新时重新定位
     * @see #positionThumb(int, Drawable, float, int)
     * @see #onSizeChanged(int, int, int, int)
     */
    @Override
	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
		super.setThumb(thumb);
	}
    
    /**
     * scale是个0-1的数
     */
	void onProgressRefresh(float scale, boolean fromUser) {
		// Uses getHeight() as the track length, since the bar is drawn rotated; Integer.MIN_VALUE
		// keeps the thumb's current top and bottom. The listener is called even without a thumb.
		Drawable thumb = this.thumb;
		if (thumb != null) {
			positionThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate();
		}
		if (seekBarChangeListener != null) {
			seekBarChangeListener.onProgressChanged(this, getProgress(),
					fromUser);
		}
	}
    
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped so the superclass's horizontal sizing follows this view's
		// height.
		super.onSizeChanged(h, w, oldw, oldh);
	}
    
    /**
     * 根据进度比例设置滑块图片的位置。
     * @param w	用于计算可拖动长度的组件尺寸，减去左右padding
     * @param thumb
     * @param scale
     * @param gap	滑块顶部位置；为Integer.MIN_VALUE时沿用原来的上下边界
     */
    private void positionThumb(int w, Drawable thumb, float scale, int gap) {
        // 滑块的边界随当前进度调整
        int available = w - getPaddingLeft() - getPaddingRight();
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        // Left edge of the thumb in the rotated frame: with 200 px available, a 20 px thumb, zero
        // offset and scale 0.5, it is 0.5 × 180 = 90.
        int thumbPos = (int) (scale * (available - thumbWidth + getThumbOffset()
                * 2));

        // Canvas will be translated, so 0,0 is where we start drawing
        int left = thumbPos;
        int right = left + thumbWidth;
        int top = 0;
        int bottom = 0;
        if (gap == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = gap;
            bottom = gap + thumbHeight;
        }
        thumb.setBounds(left, top, right, bottom);
    }
    
    /**
     * 根据触摸位置的纵坐标更新进度。
     * @param event
     */
    private void updateProgressFromTouch(MotionEvent event) {
    	//竖直高度
    	int vH = getHeight();
        int available = vH - getPaddingBottom() - getPaddingTop();
        float scale;
        int y = (int) event.getY();
        // Normally the top edge means full progress and the bottom none; reversed flips this, and
        // touches in the padding clamp to 0 or 1. With height 220, padding 10 top and bottom and y
        // 60, available is 200 and scale is (200 - 50) / 200 = 0.75, so max 100 gives 75.
        if(reversed){
        	if (y > vH - getPaddingBottom()) {
                scale = 1.0f;
            } else if (y < getPaddingTop()) {
                scale = 0;
            } else {
                scale = (float) (y - getPaddingTop()) / (float) available;
            }
        }else{
        	if (y < getPaddingTop()) {
				scale = 1.0f;
			} else if (y > vH - getPaddingBottom()) {
				scale = 0.0f;
			} else {
				scale = (float) (available - (y - getPaddingTop())) / (float) available;
			}
        }
        //当前拖动百分之几
        float progress = scale;
        int max = getMax();
        setProgress((int) (progress*max));
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar returns false and leaves the touch to other handlers; an enabled one
		// consumes every action.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			notifyStartTracking();
			updateProgressFromTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			// Progress updates before stop is reported, so the listener sees the release position.
			updateProgressFromTouch(event);
			notifyStopTracking();
			setPressed(false);
			break;
		// 拖动
		case MotionEvent.ACTION_MOVE:
			updateProgressFromTouch(event);
			// 阻止父组件控制
			disallowParentIntercept();
			break;
		case MotionEvent.ACTION_CANCEL:
			notifyStopTracking();
			setPressed(false);
			break;
		}
		return true;
	}
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
    	// Only key-down events are remapped and sent through this bar's own key handling; other
    	// actions return false. Right and left always become up and down; up and down become right
    	// and left normally, and left and right when reversed.
    	boolean dispatch = false;
    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
    		KeyEvent keyEvent;
    		if(reversed){
    			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_UP);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_DOWN);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_LEFT);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_RIGHT);
					break;
				default:
					keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
							event.getKeyCode());
					break;
				}
    		}else
    			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_UP);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			default:
				keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
						event.getKeyCode());
				break;
			}
			dispatch = keyEvent.dispatch(this);
		}

		return dispatch;
	}
    
    @Override
	protected void onDraw(Canvas c) {
		// Normal mode turns the canvas 90 degrees anticlockwise and shifts by the height so
		// progress runs bottom to top; reversed turns it clockwise and shifts by the width so it
		// runs top to bottom, matching the touch mapping.
		if (reversed) {
			c.rotate(90);
			c.translate(0, -measuredWidth);
		} else {
			c.rotate(-90);
			c.translate(-measuredHeight, 0);
		}

		super.onDraw(c);
	}
    
    @Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Takes both spec sizes whatever their modes and keeps them for the shifts in onDraw.
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
    
    /**
     * 阻止父组件拦截点击、拖动动作
     */
   private void disallowParentIntercept() {
		// Disallow parent intercept all touch event
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
    
   /**start tracking and stop tracking notified */
	void notifyStartTracking() {
		if (seekBarChangeListener != null) {
			seekBarChangeListener.onStartTrackingTouch(this);
		}
	}

	void notifyStopTracking() {
		if (seekBarChangeListener != null) {
			seekBarChangeListener.onStopTrackingTouch(this);
		}
	}
	
	public void setOnSeekBarChangeListener(VerticalSeekBar$OnSeekBarChangeListener seekBarChangeListener){
		this.seekBarChangeListener = seekBarChangeListener;
	}
}
