/*
 * Tab-like RelativeLayout whose content comes from setLayout, which inflates a resource and binds
 * an icon, a title and a count view from it. The other methods style those views, so setLayout
 * must run first or they fail with a NullPointerException.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class DownloadRadioButton extends RelativeLayout {
	private Context context;
	private TextView titleView;
	private TextView countView;
	private ImageView iconView;

	public DownloadRadioButton(Context context) {
		super(context);
		this.context = context;
	}

	public DownloadRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DownloadRadioButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setLayout(int resource) {
		// Each call adds another inflated child and rebinds the fields to the newest one.
		View layout = LayoutInflater.from(context).inflate(resource, null);
		iconView = (ImageView) layout.findViewById(R.id.img);
		titleView = (TextView) layout.findViewById(R.id.text);
		countView = (TextView) layout.findViewById(R.id.text_down);
		addView(layout);
	}

	public void setCount(String text) {
		// Only the exact string "0" hides the count; "" or "00" is shown as it is.
		if ("0".equals(text)) {
			countView.setVisibility(View.GONE);
		} else {
			countView.setVisibility(View.VISIBLE);
			countView.setText(text);
		}
	}

	public void setChecked(boolean checked) {
		if (checked) {
			titleView.setTextColor(context.getResources().getColor(R.color.white));
			countView.setVisibility(View.GONE);
			iconView.setVisibility(View.VISIBLE);
		} else {
			titleView.setTextColor(context.getResources().getColor(R.color.tab_title_normal));
			// Unchecking restyles the count but leaves its visibility unchanged, so a count hidden
			// by checking stays hidden until setCount or setCountVisibility is called.
			countView.setTextColor(context.getResources().getColor(R.color.white));
			countView.setBackgroundResource(R.drawable.livetab_count_bg);
			iconView.setVisibility(View.INVISIBLE);
		}
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}
	
	public void setCountVisibility(int visibility) {
		countView.setVisibility(visibility);
	}
}
