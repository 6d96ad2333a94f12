/*
 * Supplies rows for a star's news videos. Each row shows a resized shot picture, the title with
 * the search keyword highlighted and a mark icon. Clicks are wired through the owning
 * SearchResultListAdapter, which also supplies the inflater. Rows are recycled through a
 * StarNewsItemHolder kept in the view's tag.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;

import java.util.List;

class StarNewsAdapter extends BaseAdapter {
	
	final SearchResultListAdapter adapter;
	private List<SearchVideo> videos;

	StarNewsAdapter(SearchResultListAdapter adapter, List<SearchVideo> videos) {
		this.adapter = adapter;
		this.videos = videos;
	}
	
	/**
	 * A null list yields null, so callers check the result before use.
	 */
	public SearchVideo getVideo(int position) {
		if (videos == null || position > videos.size()) {
			return null;
		}
		return videos.get(position);
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built only for a freshly inflated view; recycled views already carry one in
		// their tag.
		if (convertView == null) {
			convertView = adapter.inflater.inflate(com.zalnera.androidpad.R.layout.star_new_information_item, parent, false);
			StarNewsItemHolder holder = new StarNewsItemHolder();
			holder.imageView = (AsyncImageView) convertView.findViewById(com.zalnera.androidpad.R.id.stat_info_item_img);
			holder.titleView = (TextView) convertView.findViewById(com.zalnera.androidpad.R.id.star_info_item_tx);
			holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
			convertView.setTag(holder);
		}

		final StarNewsItemHolder holder = (StarNewsItemHolder) convertView.getTag();
		final SearchVideo video = getVideo(position);
		if (video != null) {
			String shotPic = adapter.resizeCoverUrl(video.shotPic, false);
			holder.imageView.setImageUrl(shotPic, R.drawable.img_cover_hor);
			holder.titleView.setText(adapter.highlightText(adapter.keyword, video.title));
			holder.iconLayout.setMarkIcon(0, video.icon);
			adapter.bindClickListener(holder.imageView, 2, position, video);
		}
		
		return convertView;
	}

}
