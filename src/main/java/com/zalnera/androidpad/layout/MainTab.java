/*
 * Tab view whose child views are looked up once inflation finishes. refreshBadge shows the badge
 * text and records the badge as shown when the helper reports a count above zero, and hides it
 * otherwise.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

public class MainTab extends RelativeLayout {
	private Context context;
	private ImageView iconView;
	private TextView labelView;
	private View indicatorView;
	private ImageView badgeIcon;
	private TextView badgeText;

	public MainTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * This runs from onFinishInflate because the children only exist after inflation. Until it
	 * runs, badgeText is null and both badge methods do nothing.
	 */
	private void bindViews() {
		iconView = (ImageView) findViewById(R.id.icon);
		labelView = (TextView) findViewById(R.id.label);
		badgeIcon = (ImageView) findViewById(R.id.badge_icon);
		badgeText = (TextView) findViewById(R.id.badge_text);
		indicatorView = findViewById(R.id.indicator);
	}

	public void refreshBadge() {
		int count = DownloadCountHelper.getUnreadCount(context);
		if (badgeText != null) {
			if (count > 0) {
				badgeText.setVisibility(View.VISIBLE);
				DownloadManager.setBadgeShown(context, true);
			} else {
				// INVISIBLE keeps the badge's layout space, so the tab's other views do not shift.
				badgeText.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void hideBadge() {
		if (badgeText != null)
			badgeText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
