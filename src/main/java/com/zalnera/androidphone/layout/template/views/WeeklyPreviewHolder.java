/*
 * Holder that finds every view of one weekly preview row by id in its constructor, so the adapter
 * can keep it in the row's tag and bind recycled rows without new lookups. The fields are
 * package-private and the adapter reads them directly.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class WeeklyPreviewHolder {
	TextView dateText;
	View dot;
	View leftLine;
	View rightLine;
	AsyncImageView image;
	TextView titleText;
	TextView updateText;
	View overlayLayout;
	TextView overlayLeftText;
	TextView overlayRightText;
	TextView cornerText;

	public WeeklyPreviewHolder(View view) {
		dateText = (TextView) view.findViewById(R.id.preview_date_tv);
		dot = view.findViewById(R.id.preview_dot);
		leftLine = view.findViewById(R.id.preview_left_line);
		rightLine = view.findViewById(R.id.preview_right_line);
		image = (AsyncImageView) view.findViewById(R.id.iv_image);
		titleText = (TextView) view.findViewById(R.id.preview_title);
		updateText = (TextView) view.findViewById(R.id.preview_update);
		overlayLayout = view.findViewById(R.id.overlay_layout);
		overlayLeftText = (TextView) view.findViewById(R.id.overlay_text_left);
		overlayRightText = (TextView) view.findViewById(R.id.overlay_text_right);
		cornerText = (TextView) view.findViewById(R.id.corner_text);
	}
}
