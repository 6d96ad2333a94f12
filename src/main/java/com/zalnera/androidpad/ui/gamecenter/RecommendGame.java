/*
 * Builds a recommended games block with a header and four fixed slots, sizes each slot image as a
 * square from the screen width, then starts a RecommendLoadTask. When ConfigSwitch reports games
 * as disabled, nothing is inflated, the view stays empty and no task starts. The block stays
 * hidden until setHeaderVisible(true) is called.
 */
package com.zalnera.androidpad.ui.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.display.ScreenUtils;
import com.zalnera.common.config.ConfigSwitch;

public class RecommendGame extends RelativeLayout {
	private final Context context;
	/**
	 * 左右及底部空白、顶部空白.
	 */
	private final int margin = 20, gap = 5;
	private View headerView;
	// 4个导航.
	final View[] itemViews = new View[4];
	final AsyncImageView[] itemImages = new AsyncImageView[4];
	final TextView[] itemTitles = new TextView[4];
	String tag;

	public RecommendGame(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RecommendGame(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Returning here leaves headerView and the slot arrays null, which setHeaderVisible guards
		// against.
		if (!ConfigSwitch.isGameEnabled()) {
			return;
		}

		headerView = inflate(getContext(), R.layout.gmeces_recommend_game, null);
		addView(headerView);
		setHeaderVisible(false);
		TextView header = (TextView) headerView.findViewById(R.id.mylivematch_icon);
		header.setText(R.string.gmec_title);
		header.setTextSize(16F);
		headerView.findViewById(R.id.pay_ico).setVisibility(View.GONE);
		View body = headerView.findViewById(R.id.gmec_recommend_game);
		// 查找四个导航的视图.
		itemViews[0] = headerView.findViewById(R.id.g1);
		itemImages[0] = (AsyncImageView) itemViews[0].findViewById(R.id.itemImg);
		itemTitles[0] = (TextView) itemViews[0].findViewById(R.id.itemName);
		itemViews[1] = headerView.findViewById(R.id.g2);
		itemImages[1] = (AsyncImageView) itemViews[1].findViewById(R.id.itemImg);
		itemTitles[1] = (TextView) itemViews[1].findViewById(R.id.itemName);
		itemViews[2] = headerView.findViewById(R.id.g3);
		itemImages[2] = (AsyncImageView) itemViews[2].findViewById(R.id.itemImg);
		itemTitles[2] = (TextView) itemViews[2].findViewById(R.id.itemName);
		itemViews[3] = headerView.findViewById(R.id.g4);
		itemImages[3] = (AsyncImageView) itemViews[3].findViewById(R.id.itemImg);
		itemTitles[3] = (TextView) itemViews[3].findViewById(R.id.itemName);
		// 共四个导航,所以除以4
		int imageWidth = (ScreenUtils.getScreenWidth((Activity)getContext()) - margin * 2) / 4 - 40;
		for (int i = 0; i < 4; i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemImages[i].getLayoutParams();
			params.height = imageWidth;
			params.width = imageWidth;
			itemImages[i].setLayoutParams(params);
			// Top padding uses the smaller gap, and the other three sides use the full margin.
			itemViews[i].setPadding(margin, gap, margin, margin);
		}
		body.setPadding(margin, 0, margin, 0);
		new RecommendLoadTask(this, this).start();
	}

	final void setHeaderVisible(boolean visible) {
		if (headerView != null) {
			headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews starts the load task.
	 */
	View.OnClickListener clickListener = new RecommendClickListener(this);

}
