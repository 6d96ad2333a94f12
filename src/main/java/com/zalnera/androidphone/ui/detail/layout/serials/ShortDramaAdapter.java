/*
 * Binds rows of the short-drama detail list from ShortDramaSerialsDetailView's shared fields. The
 * list shows either all of allVideos or, when dates are grouped, the slice from startIndex to
 * endIndex. For this reason getView maps each row to an absolute itemPosition and uses that index
 * for the click listener, downloadStates and play state. Each row shows duration, play count,
 * cover, title colours for current, played or normal, a download icon on page 2 and a play-state
 * icon.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

class ShortDramaAdapter extends BaseAdapter {
	final ShortDramaSerialsDetailView shortDramaView;

	ShortDramaAdapter(ShortDramaSerialsDetailView view) {
		this.shortDramaView = view;
	}

	@Override
	public int getCount() {
		// An unset or empty list gives no rows.
		if (shortDramaView.allVideos == null || shortDramaView.allVideos.size() == 0) {
			return 0;
		} else {
			String dateString = shortDramaView.allVideos.get(0).getDateString();
			// Only the startIndex..endIndex slice is counted when the first video carries a valid
			// date. Keep this choice in step with hasDateGroups, which getView uses for the
			// matching offset.
			if (ChannelDetailHelper.isValidDate(dateString)) {
				return shortDramaView.endIndex - shortDramaView.startIndex;
			} else {
				return shortDramaView.allVideos.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return shortDramaView.allVideos == null ? null : shortDramaView.allVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With date groups the list shows only the slice starting at startIndex
		int itemPosition = position + (shortDramaView.hasDateGroups ? shortDramaView.startIndex : 0);
		// Example: with startIndex 20, row 3 reads allVideos[23].
		final VideoEx video = shortDramaView.allVideos.get(itemPosition);
		String dramaNameText = video.getTitle();
		String imgUrl = video.sloturl;
		double duration = video.durationSecond;

		ShortDramaViewHolder holder;
		// A new row inflates the layout once and caches its views in a holder stored as the tag.
		// Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ShortDramaViewHolder(shortDramaView);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_detail_item_serial_horizontal, parent, false);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.dramaName = (TextView) convertView.findViewById(R.id.drama_name);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.short_video_image);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.download_icon);
			holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
			holder.playNumLayout = (LinearLayout) convertView.findViewById(R.id.play_num_layout);
			holder.playNumImage = (ImageView) convertView.findViewById(R.id.play_num_image);
			holder.watchNum = (TextView) convertView.findViewById(R.id.watch_num);
			convertView.setTag(holder);
		} else {
			holder = (ShortDramaViewHolder) convertView.getTag();
		}

		// Duration is cast to whole seconds before formatting. INVISIBLE keeps the time slot's
		// space when there is no duration.
		if (duration > 0) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(ChannelDetailHelper.formatDuration((int) duration));
		} else {
			holder.time.setVisibility(View.INVISIBLE);
		}

		String playAmount = AppUtils.formatCount(video.pv, 1);
		// A formatted play count of "0" hides the whole count block.
		if ("0".equals(playAmount)) {
			holder.playNumLayout.setVisibility(View.GONE);
		} else {
			holder.playNumLayout.setVisibility(View.VISIBLE);
			holder.watchNum.setText(playAmount);
		}

		holder.image.setFlexibleRoundedImage(ChannelDetailHelper.adjustImageUrl(imgUrl, false), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small, shortDramaView.context.getResources().getDimensionPixelOffset(R.dimen.dp_2), 5);

		// A fresh listener on each bind captures this row's video and absolute index, so a
		// recycled row does not keep an earlier item's.
		holder.container.setOnClickListener(new ShortDramaItemClickListener(this, video, itemPosition, parent, convertView));

		holder.dramaName.setText(dramaNameText);

		// Colour priority: the video whose vid matches currentVideo is drawn as playing, played
		// videos are dimmed, and all others use the default.
		if (shortDramaView.currentVideo != null && shortDramaView.currentVideo.getVid() == video.getVid()) {
			holder.dramaName.setTextColor(shortDramaView.context.getResources().getColor(R.color.default_bule_color));
			holder.watchNum.setTextColor(shortDramaView.context.getResources().getColor(R.color.default_bule_color));
			holder.container.setBackgroundResource(R.drawable.serial_item_bg_playing_big);
			holder.playNumImage.setImageResource(R.drawable.play_amount_select);
		} else if (video.isPlayed()) {
			holder.dramaName.setTextColor(shortDramaView.context.getResources().getColor(R.color.serial_item_played_2));
			holder.watchNum.setTextColor(shortDramaView.context.getResources().getColor(R.color.serial_item_played_2));
			holder.container.setBackgroundResource(R.drawable.serial_item_bg_played_big);
			holder.playNumImage.setImageResource(R.drawable.play_amount);
		} else {
			holder.dramaName.setTextColor(shortDramaView.context.getResources().getColor(R.color.serial_item));
			holder.watchNum.setTextColor(shortDramaView.context.getResources().getColor(R.color.serial_item));
			holder.container.setBackgroundResource(R.drawable.serial_item_bg_big);
			holder.playNumImage.setImageResource(R.drawable.play_amount);
		}

		// Download icons are updated only on page 2.
		if (shortDramaView.currentPage == 2) {
			// Download state is computed lazily and cached per item
			if (shortDramaView.downloadStates[itemPosition] < 0) {
				// A negative entry means not yet computed. The helper result is stored so later
				// binds skip the lookup.
				shortDramaView.downloadStates[itemPosition] = ChannelDetailHelper.getDownloadStatus(shortDramaView.context, video);
			}
			int downloadState = shortDramaView.downloadStates[itemPosition];
			// State 2 shows the downloading icon and 1 the downloaded icon; any other value hides
			// it. The fly callbacks set 2 directly.
			if (downloadState == 2) {
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
			} else if (downloadState == 1) {
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
			} else {
				holder.downloadIcon.setVisibility(View.GONE);
			}
		}

		// Play state defaults to 0. A playType of 1 forces 3; otherwise the helper computes it
		// only when itemPosition falls within videoList.
		int playState = 0;
		if (video.playType == 1) {
			playState = 3;
		} else if (shortDramaView.videoList != null && shortDramaView.videoList.size() > itemPosition) {
			playState = ChannelDetailHelper.getVideoPlayState(video, shortDramaView.currentVideo == null ? 0L : shortDramaView.currentVideo.getVid(), shortDramaView.focusedIndex, itemPosition, shortDramaView.channelDetail);
		}
		holder.iconLayout.setDetailIcon(playState);

		return convertView;
	}
}
