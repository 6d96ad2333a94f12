/*
 * Dialog title bar that inflates a layout with a title text and a close control into itself, hooks
 * the close control to a BackClickListener bound to this bar, and lets callers set the title from
 * a string resource or from text.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class DialogTitleBar extends LinearLayout{
	
	private TextView titleView = null;
	private View closeButton = null;
	
	public DialogTitleBar(Context context) {
		this(context, null);
	}
	
	public DialogTitleBar(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public DialogTitleBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
		inflate(getContext(), R.layout.title_bar_dialog, this);
		titleView = (TextView) findViewById(R.id.dialog_title_bar_title);
		closeButton = findViewById(R.id.title_bar_close);
		closeButton.setOnClickListener(new BackClickListener(this));
	}

	public void setText(int resId){
		if(titleView != null){
			// A resId of 0 is never a valid resource, so it clears the title instead of being
			// passed to setText(int).
			if(resId == 0){
				titleView.setText("");	
			}else{
				titleView.setText(resId);
			}
		}
	}
	
	public void setText(CharSequence text){
		if(titleView != null){
			titleView.setText(text);
		}
	}
}
