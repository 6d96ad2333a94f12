/*
 * Draws a highlight drawable behind its children to mark the selected tab. setTabIndex records a
 * child and defers sizing to the next dispatchDraw, which fits the highlight to that child's text
 * view. setCoverRect sets the bounds directly and cancels any pending child.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class LiveLinearLayout extends LinearLayout {
	
	private Drawable highlightDrawable;
	private Rect coverRect;
	private View coverView;
	
	public LiveLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		highlightDrawable = getResources().getDrawable(R.drawable.blue_cyclebg);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A null coverRect means the bounds still need working out, so they are computed once, on
		// the first draw after setTabIndex.
		if(coverView != null && coverRect == null){
			// 绘制滑块部分
			coverRect = new Rect();
			coverView.getHitRect(coverRect);
			
			View text = coverView.findViewById(R.id.text);
			if(text != null){
				// 根据文字View的实际位置收缩色块
				Rect textRect = new Rect();
				text.getHitRect(textRect);
				
				// getHitRect is relative to the selected child, so the child's offset is added:
				// child left 100 plus text left 10 gives 110. With no text view the previous
				// bounds stay.
				textRect.left += coverRect.left;
				textRect.top += coverRect.top;
				textRect.bottom += coverRect.top;
				textRect.right += coverRect.left;
				
				highlightDrawable.setBounds(textRect);
			}

		}
		
		// Drawn before super.dispatchDraw so the children paint on top of the highlight.
		highlightDrawable.draw(canvas);
		
		super.dispatchDraw(canvas);
	}
	
	public void setCoverRect(Rect rect){
		coverView = null;
		coverRect = null;
		highlightDrawable.setBounds(rect);
		invalidate();
	}
	
	/**
	 * 可以采用{@link #setCoverRect(Rect)}来合理化色块的显示
	 * 
	 * @param index
	 */
	public void setTabIndex(int index){
		if(index >= 0 && getChildCount() > index){
			coverRect = null;
			coverView = getChildAt(index);
			invalidate();	
		}
	}
}
