package com.zalnera.androidpad.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.display.ScreenUtils;

import java.util.ArrayList;

/**
 * Adapter for the endless cover gallery. Its constructor also sizes the gallery, the overlay and
 * the two arrow views from the screen width.
 */
public class RecommendCoverAdapter extends BaseAdapter {
	private final int itemWidth;
	private final Context context;
	private ArrayList<? extends RecommendItem> items;

	public RecommendCoverAdapter(Context paramContext,
			ArrayList<? extends RecommendItem> paramArrayList, View paramView1,
			View paramView2, View paramView3, View paramView4) {
		this.context = paramContext;
		this.items = paramArrayList;
		// The context must be an Activity, and all four views must carry
		// RelativeLayout.LayoutParams.
		int i = ScreenUtils.getScreenWidth((Activity) paramContext);
		RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) paramView1
				.getLayoutParams();
		RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) paramView2
				.getLayoutParams();
		RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams) paramView3
				.getLayoutParams();
		RelativeLayout.LayoutParams localLayoutParams4 = (RelativeLayout.LayoutParams) paramView4
				.getLayoutParams();
		// For a 1280 px screen: j = 139, k = 278, itemWidth = 1280 - 278 - 278 = 724, height m =
		// (int)(0.41 * 724) = 296. View1 is 1558 wide with leftMargin -278, and the right arrow
		// sits at leftMargin 139 + 724 = 863.
		int j = (int) (i / 9.2);
		int k = 2 * j;
		this.itemWidth = (i - k - j * 2);
		int m = (int) (0.41F * this.itemWidth);
		localLayoutParams1.width = (i + k);
		localLayoutParams1.height = m;
		localLayoutParams1.leftMargin = (-k);
		paramView1.setLayoutParams(localLayoutParams1);
		localLayoutParams2.height = m;
		localLayoutParams2.width = k;
		localLayoutParams3.leftMargin = 0;
		localLayoutParams3.width = j;
		localLayoutParams3.height = m;
		localLayoutParams4.leftMargin = (j + this.itemWidth);
		localLayoutParams4.width = j;
		localLayoutParams4.height = m;
		paramView3.setVisibility(View.VISIBLE);
		paramView4.setVisibility(View.VISIBLE);
	}

	public void setItems(ArrayList<? extends RecommendItem> paramArrayList) {
		this.items = paramArrayList;
		notifyDataSetChanged();
	}

	// endless gallery: positions wrap around the item list
	@Override
	public int getCount() {
		if ((this.items != null) && (!this.items.isEmpty()))
			return Integer.MAX_VALUE;
		return 0;
	}

	@Override
	public Object getItem(int paramInt) {
		if ((this.items != null) && (!this.items.isEmpty())) {
			int i = this.items.size();
			// Wraps the position onto the list, matching the Integer.MAX_VALUE count.
			return this.items.get(paramInt % i);
		}
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		if (paramView == null)
			paramView = ((Activity) this.context).getLayoutInflater().inflate(
					2130903413, null);
		RecommendItem localRecommendItem = (RecommendItem) getItem(paramInt);
		AsyncImageView localAsyncImageView = (AsyncImageView) paramView
				.findViewById(2131363317);
		// The item is null only when the list is null or empty; the image is then left unchanged.
		if (localRecommendItem != null) {
			localAsyncImageView.setImageUrl(localRecommendItem.getImageUrl());
			((RelativeLayout.LayoutParams) localAsyncImageView.getLayoutParams()).width = this.itemWidth;
		}
		return paramView;
	}
}
