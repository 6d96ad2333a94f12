/*
 * Public holder that keeps the views of one chart row (a cover, several texts, an icon and a
 * divider) so they are found once and reused.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.gif.SmartImageView;

public class ChartItemHolder {

	public View view;
	public SmartImageView coverImage;
	public TextView titleText;
	public TextView subtitleText;
	public TextView descText;
	public TextView tagText;
	public TextView labelText;
	public ImageView iconImage;
	public View dividerView;
}
