/*
 * Holds four text views of a row; nothing here assigns them, so they start null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

class TextViewHolder{
	
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView episodeView;
}
