/*
 * ImageView showing the close selector; its taps go to a BackClickListener, the same listener type
 * BackButton uses.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

public class CloseButton extends ImageView{

	public CloseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageResource(R.drawable.home_close_btn_selector);
		this.setOnClickListener(new BackClickListener(this));
	}
	
	

}
