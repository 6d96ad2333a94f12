/*
 * Adapter that feeds image resource IDs from the images array to a gallery. Each cell is inflated
 * from the activity's layout inflater, and cells are reused through GalleryViewHolder tags. The
 * count is the array length, so the gallery stays empty until images holds a non-empty array.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

class UserManualGalleryAdapter extends BaseAdapter {
	final UserManualAcitiviy activity;

	int[] images = new int[0];

	public UserManualGalleryAdapter(UserManualAcitiviy activity, Context context) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder vh;
		// A new cell gets a holder stored as its tag; a recycled cell reuses that holder instead
		// of calling findViewById again.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.user_manual_gallery_item, null);
			vh = new GalleryViewHolder(this);
			vh.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(vh);
		} else {
			vh = (GalleryViewHolder) convertView.getTag();
		}
		vh.imageView.setImageResource(images[position]);
		return convertView;
	}

}
