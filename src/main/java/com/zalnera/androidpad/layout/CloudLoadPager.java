/*
 * Plain LinearLayout with only the XML-inflation constructor and no added behavior.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CloudLoadPager extends LinearLayout {
	
	public CloudLoadPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
