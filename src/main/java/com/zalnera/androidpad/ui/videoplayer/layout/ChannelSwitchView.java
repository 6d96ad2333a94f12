/*
 * A LinearLayout subclass that only forwards its context and XML attributes to LinearLayout.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChannelSwitchView extends LinearLayout{

	public ChannelSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
