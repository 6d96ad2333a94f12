/*
 * A vertical A to Z index bar drawn by hand. onDraw spaces the 26 letters evenly over the padded
 * height and highlights the selected one. dispatchTouchEvent maps the touch y position to a letter
 * index and reports each newly touched letter through WordScoreCallback. selectedIndex links the
 * two: touch handling sets it and calls invalidate, and onDraw repaints the highlight. On release
 * the selection clears and the callback receives an empty string and 0.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

public class MyLetterView extends View {

	private WordScoreCallback listener;
	private static String[] LETTERS = {  
          "A","B", "C", "D", "E", "F", "G", "H", "I", "J", "K","L",  
          "M","N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",  
          "Y", "Z" };  
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	/**
	 * These 16 dp values become the view's top and bottom padding in onDraw. The touch math uses
	 * them together with getPaddingTop and getPaddingBottom.
	 */
	private int topPadding = DisplayUtil.dip2px(getContext(), 16.0);
	private int bottomPadding = DisplayUtil.dip2px(getContext(), 16.0);

	public MyLetterView(Context context) {
        this(context, null);
    }
	
	public MyLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float y = event.getY();  
	    final int oldChoose = selectedIndex;  
	    final WordScoreCallback listener = this.listener;  
	    // Worked example: height 1000 with 48 px padding leaves 904. A touch at y=200 gives
	    // (200-48)/904*26 = 4.37, which truncates to 4, the letter "E". The cast truncates toward
	    // zero, so a touch slightly above the first slot still yields 0. Before the first draw
	    // sets the padding, the divisor is the full height.
	    final int c = (int) ((y- topPadding) / (getHeight() - getPaddingTop() - getPaddingBottom()) * LETTERS.length); 
	  
	    switch (event.getAction()) {  
	    case MotionEvent.ACTION_DOWN:  
	        // A letter is selected and reported only when the index changes and a listener is set.
	        // Without a listener, the highlight never moves.
	        if (oldChoose != c && listener != null) {  
	            if (c >= 0 && c < LETTERS.length) {    
	                // The second argument is the touch y plus the top padding.
	                listener.onWordScored(LETTERS[c], y + getPaddingTop());  
	                selectedIndex = c;  
	                invalidate();  
	            }  
	        }  
	      
	        break;  
	  
	    case MotionEvent.ACTION_MOVE:  
	        if (oldChoose != c && listener != null) {  
	            if (c >= 0 && c < LETTERS.length) {    
	                listener.onWordScored(LETTERS[c], y + getPaddingTop());  
	                selectedIndex = c;  
	                invalidate();  
	            }  
	        }  
	  
	        break;  
	  
	    case MotionEvent.ACTION_UP:  
	        // Every release clears the highlight and sends the empty-string signal.
	        selectedIndex = -1;
	        if (listener != null)
	        	listener.onWordScored("", 0);
	        invalidate();  
	  
	        break;  
	    }  
	    
	    
		// All touch events are consumed, so views behind the bar never receive them.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Background and padding are applied at draw time. The first touch handled before any draw
		// therefore sees zero padding.
		setBackgroundResource(R.drawable.myletterview_bg);
		setPadding(0, topPadding, 0, bottomPadding);
		final int height = getHeight();  
	    final int width = getWidth();
	    // Integer division leaves any remainder unused at the bottom. For example, 904 / 26 gives
	    // 34 px per letter, with 20 px left over.
	    final int singleHeight = (height - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
	    int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13);
	    
	    for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#969696"));
            paint.setAntiAlias(true);  
            paint.setTextSize(textSize);
            //选中的状态  
            if (i == selectedIndex) {  
                paint.setColor(Color.parseColor("#faa519"));  
                paint.setTextSize(textSize);  
                paint.setFakeBoldText(true);  
            }  
            //x坐标等于中间-字符串宽度的一半.  
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline is the slot top minus the font's (negative) top metric plus its bottom
            // metric. This pushes each glyph fully inside its slot.
            float yPos = singleHeight * i + getPaddingTop() - paint.getFontMetrics().top + paint.getFontMetrics().bottom;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);  
            // Resetting clears the bold style and colour from a highlighted letter. The loop sets
            // colour and size again at its top for the next letter.
            paint.reset();  
        }
	}

	public void setOnTouchingLetterChangedListener(
			WordScoreCallback onTouchingLetterChangedListener) {
		listener = onTouchingLetterChangedListener;
	}

}
