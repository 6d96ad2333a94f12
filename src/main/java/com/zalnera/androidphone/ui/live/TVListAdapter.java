/*
 * Binds LiveList.LiveVideo items to rows of the live TV list, with a name, a cover image, a logo
 * and now and next lines. Items build up through addItems and are removed by clearItems, and each
 * call notifies the list to redraw. getView recycles rows through a LiveCardHolder kept in the
 * row's tag.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Random;

public class TVListAdapter extends BaseAdapter {
	private static float ASPECT_RATIO = 0.5625f;
	private float imageRatio = TVListAdapter.ASPECT_RATIO;
	private Context context;
	private int pageNumber = 0;
	private int pageSize = 0;
	/**
	 * Holds the rows in load order; paged loads append to it.
	 */
	private ArrayList<LiveList.LiveVideo> items = new ArrayList<LiveList.LiveVideo>();

	public TVListAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<LiveList.LiveVideo> getItems() {
		// Returns the backing list itself, which TVListFragment measures for paging and saves into
		// its instance state.
		return this.items;
	}

	public void addItems(ArrayList<LiveList.LiveVideo> videos) {
		this.items.addAll(videos);
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveCardHolder holder = null;
		LiveList.LiveVideo video = this.items.get(position);

		if (convertView == null) {
			// The holder is built once per inflated row and stored as its tag, so recycled rows
			// skip the findViewById lookups.
			convertView = View.inflate(this.context, R.layout.tv_list_item,
					null);
			holder = new LiveCardHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.live_tv_name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.now_play_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.will_play_title);
			holder.coverView = ((AsyncImageView) convertView
					.findViewById(R.id.live_tv_icon));
			holder.logoView = ((AsyncImageView) convertView
					.findViewById(R.id.live_tv_image));
			convertView.setTag(holder);
		} else {
			holder = (LiveCardHolder) convertView.getTag();
		}
		if (video != null) {
			// The plain labels are set first because a recycled row may still show the previous
			// item's "label name" text. The names are added below only when both are present: now
			// "News" with an empty next name leaves both lines as plain labels.
			holder.subtitleView.setText(this.context.getString(R.string.now_play_label));
			holder.timeView.setText(this.context.getString(R.string.will_play_label));
			holder.titleView.setText(video.getTitle());
			holder.coverView.setImageUrl(video.getImgURL());
			ImageUrlHelper urlHelper = new ImageUrlHelper(this.context);
			// The second argument is a random value from 300 to 399, drawn again for each bind.
			holder.logoView.setFadeInImageUrl(
					urlHelper.resolveUrl(video.getSlotURL()), new Random().nextInt(100) + 300, -1);
			if ((!TextUtils.isEmpty(video.getNowPlayName())) && (!(TextUtils.isEmpty(video.getWillPlayName())))) {
				holder.subtitleView
						.setText(String.format("%s %s",
								this.context.getString(R.string.now_play_label),
								video.getNowPlayName()));
				holder.timeView
						.setText(String.format("%s %s",
								this.context.getString(R.string.will_play_label),
								video.getWillPlayName()));
			}
		}
		return convertView;
	}

}
