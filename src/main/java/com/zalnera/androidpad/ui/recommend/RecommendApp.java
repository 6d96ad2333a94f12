/*
 * Footer showing four recommended apps in a row, built only when app recommendation is enabled for
 * the device; otherwise it stays empty. It inflates the apps layout hidden, sizes each app image
 * as a square from the screen width and starts an AppLoadTask with itself; setShown(true) makes it
 * visible. Inside ChannelDetailActivity it hides the more link and uses a smaller title.
 * Elsewhere, a tap on it goes to AppFooterClickListener.
 */
package com.zalnera.androidpad.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.appstore.AppStoreTabFragment;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.common.ScreenUtils;

public class RecommendApp extends RelativeLayout {
	private View rootView;

	/**
	 * Padding in raw pixels, not dp; it is used both around the row and on each cell.
	 */
	private final int paddingPx = 20;
	private final int columnCount = 5;

	/**
	 * Four cells, matching app_0 to app_3 in the layout.
	 */
	final View[] itemViews = new View[4];
	final AsyncImageView[] imageViews = new AsyncImageView[4];
	final TextView[] titleViews = new TextView[4];

	com.zalnera.android.data.model.AppList info;

	protected OnClickListener clickListener = new AppItemClickListener(this);

	final Context context;

	public RecommendApp(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RecommendApp(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		if (DeviceUtils.isAppRecommendEnabled(getContext())) {
			rootView = inflate(getContext(), R.layout.cms_recommend_apps, null);

			addView(rootView);

			setShown(false);

			TextView titleView = (TextView) rootView.findViewById(R.id.cg_title);
			titleView.setText(R.string.recommend_more_apps);

			if (context instanceof ChannelDetailActivity) {
				rootView.findViewById(R.id.apps_more).setVisibility(GONE);
				titleView.setTextSize(16f);
			} else {
				AppStoreTabFragment.tabHolder = null;
				rootView.setOnClickListener(new AppFooterClickListener(this));
			}

			View container = rootView.findViewById(R.id.apps);

			itemViews[0] = rootView.findViewById(R.id.app_0);
			imageViews[0] = (AsyncImageView) itemViews[0]
					.findViewById(R.id.app_img);
			titleViews[0] = (TextView) itemViews[0]
					.findViewById(R.id.app_title);

			itemViews[1] = rootView.findViewById(R.id.app_1);
			imageViews[1] = (AsyncImageView) itemViews[1]
					.findViewById(R.id.app_img);
			titleViews[1] = (TextView) itemViews[1]
					.findViewById(R.id.app_title);

			itemViews[2] = rootView.findViewById(R.id.app_2);
			imageViews[2] = (AsyncImageView) itemViews[2]
					.findViewById(R.id.app_img);
			titleViews[2] = (TextView) itemViews[2]
					.findViewById(R.id.app_title);

			itemViews[3] = rootView.findViewById(R.id.app_3);
			imageViews[3] = (AsyncImageView) itemViews[3]
					.findViewById(R.id.app_img);
			titleViews[3] = (TextView) itemViews[3]
					.findViewById(R.id.app_title);

			// Square side: screen width minus the row padding, split four ways, minus the cell's
			// left and right padding. A 1280 px screen gives (1280 - 40) / 4 - 40 = 270 px. The
			// context must be an Activity for this cast.
			int imgWidth = (ScreenUtils.getScreenWidth((Activity) getContext()) - paddingPx * 2)
					/ 4
					- paddingPx * 2;

			for (int i = 0; i < 4; ++i) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViews[i]
						.getLayoutParams();

				lp.height = imgWidth;
				lp.width = imgWidth;

				imageViews[i].setLayoutParams(lp);

				itemViews[i].setPadding(paddingPx, 5, paddingPx, paddingPx);
			}

			container.setPadding(paddingPx, 0, paddingPx, 0);

			new AppLoadTask(this, this).start();
		}
	}

	/**
	 * Does nothing when the feature is disabled, because rootView is then null.
	 */
	final void setShown(boolean shown) {
		if (rootView != null) {
			rootView.setVisibility(shown ? VISIBLE : GONE);
		}
	}
}
