/*
 * Lists the fragment's tidbit videos, read from tidbitData.videos on each call, as rows with a
 * cover image, a title and an optional corner mark. Rows are recycled through a TidbitViewHolder
 * stored as the view tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideo;

class TidbitAdapter extends BaseAdapter {

	TidbitAdapter(TidbitFragment tidbitFragment) {
		this.tidbitFragment = tidbitFragment;
	}

	/**
	 * No null checks are made here; this relies on getCount having returned 0 when the data or the
	 * video list is missing.
	 */
	public LiveVideo getRecommendItem(int position) {
		return tidbitFragment.tidbitData.videos.get(position);
	}

	@Override
	public int getCount() {
		return tidbitFragment.tidbitData != null && tidbitFragment.tidbitData.videos != null
				? tidbitFragment.tidbitData.videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getRecommendItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TidbitViewHolder holder = null;

		if (convertView == null) {
			convertView = tidbitFragment.layoutInflater.inflate(R.layout.live_recommend_item, parent, false);
			holder = new TidbitViewHolder(tidbitFragment);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.mark = (TextView) convertView.findViewById(R.id.mark);

			convertView.setTag(holder);
		} else {
			holder = (TidbitViewHolder) convertView.getTag();
		}

		LiveVideo item = getRecommendItem(position);

		holder.image.setImageUrl(item.imageUrl,
				R.drawable.img_cover_hor);

		holder.title.setText(item.title);
		
		// Paid programs always get the pay badge. Otherwise the corner mark text is shown on dark
		// red, or the mark is hidden when that text is empty. Each branch sets visibility and
		// appearance itself, so a recycled row carries nothing over from its previous item.
		if (item.programPay == 1) {
			holder.mark.setVisibility(View.VISIBLE);
			holder.mark.setTextColor(0xFFFFCF8D);
			holder.mark.setBackgroundResource(R.drawable.sports_pay_mark);
			holder.mark.setText(R.string.sports_pay);
		}
		else {
			if (TextUtils.isEmpty(item.cornerMark)) {
				holder.mark.setVisibility(View.GONE);
			}
			else {
				holder.mark.setText(item.cornerMark);
				holder.mark.setTextColor(0xFFFFFFFF);
				holder.mark.setBackgroundResource(R.color.live_dred);
				holder.mark.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
	
	final TidbitFragment tidbitFragment;

}
