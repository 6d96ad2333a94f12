/*
 * Backs the catalog list with the video list it is given. It keeps a reference to that list rather
 * than a copy, so the caller's additions or clearing show up after notifyDataSetChanged. Each row
 * is inflated once and then reused, and its image, title and duration are filled in again on every
 * bind.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.qudian.QudianVideo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** The videos of a catalog: picture, title and length. */
class VideoListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<QudianVideo> videos;

	VideoListAdapter(Context context, QudianVideoListActivity activity, ArrayList<QudianVideo> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public QudianVideo getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the third row has id 2, and ids move when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. The three views are looked up by id on each bind,
		// with no holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.qudian_list_item, parent, false);
		}
		// Every field is set on each bind, so a reused row does not keep the previous video's
		// image, title or duration.
		QudianVideo video = getItem(position);
		((AsyncImageView) convertView.findViewById(R.id.item_img)).setImageUrl(video.getImageUrl());
		((TextView) convertView.findViewById(R.id.item_title)).setText(video.getTitle());
		((TextView) convertView.findViewById(R.id.item_duration)).setText(CategoryAdapter.formatDuration(video.getDuration()));
		return convertView;
	}
}
