/*
 * A TextView subclass that adds nothing beyond passing context and XML attributes to TextView.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SubtitleTextView extends TextView{
	
	public SubtitleTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

}
