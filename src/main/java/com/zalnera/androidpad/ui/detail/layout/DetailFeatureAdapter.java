/*
 * Adapts one of two item lists to the same detail_feature_item row, an image loaded by URL plus a
 * title. The constructor chosen fixes the mode: the feature-list constructor leaves useDetailItems
 * false, while the detail-list constructor takes the flag passed in, and getCount and getView both
 * branch on it. Detail rows also get a subtitle and, when first inflated, an image whose width and
 * height are swapped.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.DetailItem;
import com.zalnera.android.data.model.FeatureItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.List;

public class DetailFeatureAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<FeatureItem> featureList;
	private List<? extends DetailItem> detailList;

	/**
	 * Chooses which list getCount and getView read; if it is false after the detail-list
	 * constructor, featureList is null and the count is 0.
	 */
	private boolean useDetailItems;

	public DetailFeatureAdapter(List<FeatureItem> featureList, Context context) {
		super();
		this.context = context;
		this.featureList = featureList;
		inflater = LayoutInflater.from(this.context);
	}

	public DetailFeatureAdapter(List<? extends DetailItem> list, boolean isDetail,
			Context context) {
		super();
		this.context = context;
		this.detailList = list;
		this.useDetailItems = isDetail;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (useDetailItems) {
			return detailList != null ? detailList.size() : 0;
		} else {
			return featureList != null ? featureList.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (useDetailItems) {
			return getDetailView(position, convertView, parent);
		} else {
			return getFeatureView(position, convertView, parent);
		}
	}

	/**
	 * Reuses convertView when given and rebinds image and title, so a recycled row shows the new
	 * item.
	 */
	private View getFeatureView(int position, View convertView, ViewGroup parent) {
		FeatureItem item = featureList.get(position);
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.detail_feature_item, parent, false);
		}
		AsyncImageView imageView = (AsyncImageView) view
				.findViewById(R.id.detail_feature_item_image);
		imageView.setImageUrl(item.imageUrl);
		TextView tv = (TextView) view
				.findViewById(R.id.detail_feature_item_title);
		tv.setText(item.title);
		return view;
	}

	private View getDetailView(int position, View convertView, ViewGroup parent) {
		DetailItem item = detailList.get(position);
		View view = convertView;
		// The swap runs only on freshly inflated views, because recycled rows already carry it and
		// a second swap would undo it; for example 120 by 160 becomes 160 by 120. The cast
		// requires the image's parent to be a LinearLayout.
		if (view == null) {
			view = inflater.inflate(R.layout.detail_feature_item, parent, false);
			// swap the image's width and height for this item type
			AsyncImageView asyncImageView = (AsyncImageView) view
					.findViewById(R.id.detail_feature_item_image);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) asyncImageView
					.getLayoutParams();
			int i = params.width;
			params.width = params.height;
			params.height = i;
		}
		AsyncImageView imageView = (AsyncImageView) view
				.findViewById(R.id.detail_feature_item_image);
		imageView.setImageUrl(item.imageUrl);
		TextView tv = (TextView) view
				.findViewById(R.id.detail_feature_item_title);
		tv.setText(item.title);
		tv = (TextView) view.findViewById(R.id.detail_feature_item_subtitle);
		String subtitle = item.subtitle;
		// A type that does not parse as a channel id gives -1 and keeps the raw subtitle. Type "3"
		// wraps the subtitle in the actor string and "4" in the director string; any other type,
		// or an empty subtitle, leaves it unchanged.
		int channelId = ChannelIdUtil.parseChannelId(item.type, -1);
		if (channelId != -1 && !TextUtils.isEmpty(item.subtitle)) {
			if ("3".equals(item.type))
				subtitle = context.getString(R.string.detail_feature_actor,
						item.subtitle);
			else if ("4".equals(item.type))
				subtitle = context.getString(R.string.detail_feature_director,
						item.subtitle);
		}
		tv.setText(subtitle);
		return view;
	}
}
