/*
 * RadioButton subclass that adds only the inflation constructor, passing context and attributes
 * upward.
 */
package com.zalnera.androidpad.ui.videoplayer.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class PlayerButton extends RadioButton {
	public PlayerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
