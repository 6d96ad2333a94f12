/*
 * List adapter that reads the fragment's relatedItems each time it is asked, so it follows
 * whatever list the fragment holds. Each row shows the poster, with a default poster as fallback,
 * and the title.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.RelatedItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The related videos of a channel: poster and title. */
class RelateAdapter extends BaseAdapter {

	private final RelateFragment fragment;

	RelateAdapter(RelateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing before the load.
		return fragment.relatedItems == null ? 0 : fragment.relatedItems.size();
	}

	@Override
	public RelatedItem getItem(int position) {
		// Assumes a non-null list; the adapter only asks for positions below getCount.
		return fragment.relatedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both the image and the title are set again, so nothing
		// from the old item stays.
		if (convertView == null) {
			// attachToRoot false; the list adds the row itself and parent only supplies layout
			// params.
			convertView = fragment.inflater.inflate(R.layout.detail_relate_item, parent, false);
		}
		RelatedItem item = getItem(position);
		((AsyncImageView) convertView.findViewById(R.id.relate_item_image)).setImageUrl(item.imageUrl,
				R.drawable.icon_default_poster);
		((TextView) convertView.findViewById(R.id.relate_item_title)).setText(item.title);
		return convertView;
	}
}
