/*
 * Horizontal LinearLayout holding one ImageView with the back selector; a tap anywhere on the
 * layout goes to a BackClickListener built with this view. The only constructor is the
 * XML-inflation one.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class BackButton extends LinearLayout {
	
	private Context context;

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		initView();
	}
	
	private void initView() {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.home_back_btn_selector);
		addView(imageView);
		this.setOnClickListener(new BackClickListener(this));
	}


}
