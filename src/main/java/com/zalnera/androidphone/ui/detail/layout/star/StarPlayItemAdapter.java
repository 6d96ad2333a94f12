/*
 * Backs a list of channel tiles inside a StarPlayItemView, reading channels, context and
 * imageUrlHelper directly from that view, so changes to its channels show on the next refresh.
 * Each row is a start_intro_video_item layout with a cover image, a title and a container whose
 * click opens the channel through StarChannelClickListener.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.android.data.model.StarDetailInfo$StarChannel;

class StarPlayItemAdapter extends BaseAdapter {
    
    final StarPlayItemView playItemView;
    
    StarPlayItemAdapter(StarPlayItemView view) {
        this.playItemView = view;
    }

    @Override
    public int getCount() {
        // A null channels list counts as empty, so getView is never asked for a row then and can
        // read the list without a check.
        return playItemView.channels == null ? 0 : playItemView.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return playItemView.channels == null ? null : playItemView.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarChannelViewHolder holder;
        
        // Row views are reused through a StarChannelViewHolder kept in the view's tag, which is
        // filled once when the row is first inflated.
        if (convertView == null) {
            holder = new StarChannelViewHolder(playItemView);
            convertView = LayoutInflater.from(playItemView.context).inflate(R.layout.start_intro_video_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.coverImage = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.drama_name);
            convertView.setTag(holder);
        } else {
            holder = (StarChannelViewHolder) convertView.getTag();
        }
        
        StarDetailInfo$StarChannel channel = playItemView.channels.get(position);
        holder.coverImage.setImageUrl(playItemView.imageUrlHelper.getImageUrl(channel.coverPic), R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
        holder.titleText.setText(channel.title);
        // A new listener is attached on every bind, so a recycled row opens its current channel
        // rather than the one it first showed.
        holder.container.setOnClickListener(new StarChannelClickListener(this, channel));
        return convertView;
    }

}
