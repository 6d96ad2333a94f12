/*
 * Holder for an image with a title and subtitle, whose fields are filled by bindViews from fixed
 * ids.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.gif.SmartImageView;

public class SmartImageViewHolder {

	public SmartImageView image;

	public TextView title;

	public TextView subtitle;

	public void bindViews(View view) {
		// A null view leaves the fields as they were instead of throwing.
		if (view != null) {
			image = (SmartImageView) view.findViewById(R.id.iv_image);
			title = (TextView) view.findViewById(R.id.tv_title);
			subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
		}
	}

}
