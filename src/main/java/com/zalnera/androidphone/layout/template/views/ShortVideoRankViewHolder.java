/*
 * Caches the five views of one rank row so getView can reuse them from the row's tag. The
 * constructor is private, so holders come only from bind, which looks each view up by id; a
 * missing id leaves that field null.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class ShortVideoRankViewHolder {
    public AsyncImageView image;
    public TextView title;
    public TextView subtitle;
    public TextView overlap;
    public TextView rank;
    private ShortVideoRankViewHolder() {
    }
    
    public static ShortVideoRankViewHolder bind(View item) {
        ShortVideoRankViewHolder holder = new ShortVideoRankViewHolder();
        holder.image = (AsyncImageView) item.findViewById(R.id.iv_image);
        holder.title = (TextView) item.findViewById(R.id.tv_title);
        holder.subtitle = (TextView) item.findViewById(R.id.tv_subtitle);
        holder.overlap = (TextView) item.findViewById(R.id.tv_overlap);
        holder.rank = (TextView) item.findViewById(R.id.tv_rank);
        return holder;
    }
}
