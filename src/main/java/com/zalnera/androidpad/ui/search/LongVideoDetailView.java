/*
 * Layout that inflates the live-video item layout into itself; creation from XML attributes is the
 * only constructor it offers.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class LongVideoDetailView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;

	private int columnCount = 5;

	public LongVideoDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		// A null parent means the layout root's own layout parameters are not applied before
		// addView.
		View rootView = inflater.inflate(R.layout.live_video_item, null);
		addView(rootView);
	}

}
