/*
 * Navigation button made of an icon, a title and a count badge, whose icon and title come from the
 * LeftBarButton styleable attributes. The badge starts hidden.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class LeftBarButton extends RelativeLayout {
	
	private final View contentView;
	private final ImageView iconView;
	private final TextView titleView;
	private TextView badgeView;

	public LeftBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.leftbar_button, this);
		
		// Resource ids are read into local variables before recycle, since the TypedArray must not
		// be used after it is recycled.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftBarButton);
		int icon = a.getResourceId(R.styleable.LeftBarButton_icon, -1);
		int title = a.getResourceId(R.styleable.LeftBarButton_title, -1);
		a.recycle();
		
		iconView = (ImageView)contentView.findViewById(R.id.LeftBarButtonIcon);
		iconView.setBackgroundResource(icon);
		titleView = (TextView)contentView.findViewById(R.id.LeftBarButtonTitle);
		titleView.setText(title);
		badgeView = (TextView)contentView.findViewById(R.id.LeftBarButtonBadge);
		badgeView.setVisibility(View.GONE);
	}
	
	/**
	 * Zero or negative counts hide the badge; for example, 3 shows the text "3".
	 */
	public void setBadgeCount(int badgeCount) {
		if (badgeCount > 0) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText("" + badgeCount);
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}
}
