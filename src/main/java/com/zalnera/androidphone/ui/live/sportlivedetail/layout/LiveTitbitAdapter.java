/*
 * Feeds the titbit videos held by LiveTitbitView into a list widget, one row per entry of
 * titbitModuleData.videos. Rows are inflated once, their child views are cached in a
 * LiveTitbitViewHolder stored as the row's tag, and each bind sets the cover image, title and
 * corner mark.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveVideo;

class LiveTitbitAdapter extends BaseAdapter {

	final LiveTitbitView titbitView;

	LiveTitbitAdapter(LiveTitbitView titbitView) {
		this.titbitView = titbitView;
	}
	
	/**
	 * Has no null checks, so it relies on titbitModuleData and its videos being set, which holds
	 * for any position below a non-zero getCount.
	 */
	public LiveVideo getTitbitItem(int index) {
		return titbitView.titbitModuleData.videos.get(index);
	}
	
	@Override
	public int getCount() {
		return (titbitView.titbitModuleData != null && titbitView.titbitModuleData.videos != null) ? titbitView.titbitModuleData.videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTitbitItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveTitbitViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so views are looked up only when
		// the row is first inflated.
		if (convertView == null) {
			convertView = View.inflate(titbitView.context, R.layout.live_recommend_item, null);
			holder = new LiveTitbitViewHolder(titbitView);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.mark = (TextView) convertView.findViewById(R.id.mark);
			convertView.setTag(holder);
		} else {
			holder = (LiveTitbitViewHolder) convertView.getTag();
		}
		LiveVideo item = getTitbitItem(position);
		holder.image.setImageUrl(item.imageUrl, R.drawable.img_cover_hor);
		holder.title.setText(item.title);
		// A paid program always shows the pay mark, even if a corner mark is set; otherwise the
		// corner mark text is shown, or the mark is hidden when that text is null or empty.
		if (item.programPay == 1) {
			holder.mark.setVisibility(View.VISIBLE);
			holder.mark.setTextColor(0xFFFFCF8D);
			holder.mark.setBackgroundResource(R.drawable.sports_pay_mark);
			holder.mark.setText(R.string.sports_pay);
		} else {
			if (TextUtils.isEmpty(item.cornerMark)) {
				// GONE must be set here because a recycled row may still show the previous item's
				// mark.
				holder.mark.setVisibility(View.GONE);
			} else {
				holder.mark.setText(item.cornerMark);
				holder.mark.setTextColor(0xFFFFFFFF);
				holder.mark.setBackgroundResource(R.color.live_dred);
				holder.mark.setVisibility(View.VISIBLE);
			}			
		}
		
		return convertView;
	}

}
