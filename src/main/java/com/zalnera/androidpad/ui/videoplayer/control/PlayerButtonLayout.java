/*
 * RadioGroup subclass whose only member is the inflation constructor, forwarding context and XML
 * attributes to the superclass.
 */
package com.zalnera.androidpad.ui.videoplayer.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class PlayerButtonLayout extends RadioGroup {
	public PlayerButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
