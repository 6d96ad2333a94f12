/*
 * Custom layout that inflates the recommendation group header, gives it the group background, adds
 * it as a child and keeps references to its title and arrow views.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class CurrentGroup extends RelativeLayout implements View.OnClickListener {
	private View headerView;
	private TextView titleView;
	private ImageView arrowView;

	public CurrentGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
	}

	private void initViews() {
		headerView = inflate(getContext(), R.layout.cms_recommend_group, null);
		headerView.setBackgroundResource(R.drawable.recommend_group_bg);

		addView(headerView);

		// These lookups search the header just added, because findViewById on this layout walks
		// its children.
		titleView = (TextView) findViewById(R.id.cg_title);
		arrowView = (ImageView) findViewById(R.id.cg_arrow);
	}

	@Override
	public void onClick(View v) {

	}

}
