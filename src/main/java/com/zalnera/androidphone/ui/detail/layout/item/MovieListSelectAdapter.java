/*
 * Backs a list with the owning ChannelMovieListSelectView's videoList, read again on every call,
 * so what the list shows follows that field. Each row reuses a tagged MovieListItemHolder and
 * loads the video's image. The title is shown in one of three colors, depending on whether the
 * video is the current one or already played. The row then gets a play-state icon and a fresh
 * click listener that selects the video.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

final class MovieListSelectAdapter extends BaseAdapter {
    final ChannelMovieListSelectView view;

    MovieListSelectAdapter(ChannelMovieListSelectView view) {
        this.view = view;
    }

    /**
     * Returns null only when videoList is null; the position goes straight to the list's get
     * without a range check.
     */
    public VideoEx getItemAt(int position) {
        return view.videoList == null ? null : view.videoList.get(position);
    }

    @Override
    public int getCount() {
        return view.videoList == null ? 0 : view.videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its video when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieListItemHolder holder;
        View v;
        // A row is inflated only when no recycled view is offered; a recycled view is expected to
        // carry the holder tagged here.
        if (convertView == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_detail_item_select_ver_image, null);
            holder = new MovieListItemHolder(view);
            holder.container = v.findViewById(R.id.container);
            holder.image = (AsyncImageView) v.findViewById(R.id.long_video_image);
            holder.dramaName = (TextView) v.findViewById(R.id.drama_name);
            holder.iconLayout = (IconLayout) v.findViewById(R.id.icon_layout);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (MovieListItemHolder) v.getTag();
        }
        VideoEx video = getItemAt(position);
        if (video != null) {
            String imageUrl = video.imgUrl;
            // imgUrl is used unless it is empty or the literal text "null"; otherwise sloturl is
            // loaded, with the same drawables.
            if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
                holder.image.setImageUrl(imageUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
            } else {
                holder.image.setImageUrl(video.sloturl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
            }
            holder.dramaName.setText(video.getTitle());
            holder.container.setOnClickListener(new MovieListItemClickListener(this, video));
            // Matching the current video's vid takes precedence over the played state, so a played
            // video that is also current shows the current-video color.
            if (view.currentVideo != null && view.currentVideo.getVid() == video.getVid()) {
                holder.dramaName.setTextColor(view.getResources().getColor(R.color.default_bule_color));
            } else if (video != null && video.isPlayed()) {
                holder.dramaName.setTextColor(view.getResources().getColor(R.color.serial_item_played_2));
            } else {
                holder.dramaName.setTextColor(view.getResources().getColor(R.color.serial_item));
            }
            // The state is computed from the current vid (0 when there is no current video), the
            // last feature index of the whole list, the row position and the channel detail.
            // findLastFeatureIndex is run again for every row bound.
            int videoPlayState = ChannelDetailHelper.getVideoPlayState(video,
                    view.currentVideo == null ? 0L : view.currentVideo.getVid(),
                    ChannelDetailHelper.findLastFeatureIndex(view.videoList), position, view.channelDetail);
            holder.iconLayout.setDetailIcon(videoPlayState);
        }
        return v;
    }
}
