package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * The title bar of the pad's secondary screens: a back button that closes the screen, and the
 * screen's title in the middle.
 */
public class TopBar extends RelativeLayout {

	private ImageView backView;

	private TextView titleView;

	public TopBar(Context context) {
		super(context);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void ensureViews() {
		if (titleView != null) {
			return;
		}
		Context context = getContext();
		backView = new ImageView(context);
		backView.setId(R.id.topbar_back);
		backView.setImageResource(R.drawable.home_back_btn_selector);
		backView.setContentDescription(context.getString(R.string.back));
		backView.setOnClickListener(new BackClickListener(this));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(backView, lp);

		titleView = new TextView(context);
		titleView.setId(R.id.topbar_title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(20);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleView, lp);
	}

	/** Builds the bar with the back button and the screen's own title. */
	public void init() {
		ensureViews();
		if (getContext() instanceof Activity) {
			titleView.setText(((Activity) getContext()).getTitle());
		}
	}

	public void showBack() {
		init();
		backView.setVisibility(View.VISIBLE);
	}

	/** The bar in the pad's title colours. */
	public void applyDefaultStyle() {
		init();
		setBackgroundResource(R.color.topbar_bg);
		titleView.setTextColor(getResources().getColor(R.color.topbar_title));
	}

	public void setTitle(int resId) {
		ensureViews();
		titleView.setText(resId);
	}
}
