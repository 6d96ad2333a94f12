/*
 * Holds one row of the energy list with its cover image and title view, both looked up once in the
 * constructor so binding only has to set data. The public itemView field hides the itemView
 * inherited from RecyclerView.ViewHolder, but the constructor sets both to the same view.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class ShortVideoViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public AsyncImageView imageView;
    public TextView titleView;

    final ShortVideoEnergyFragment fragment;

    public ShortVideoViewHolder(ShortVideoEnergyFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.itemView = itemView;

        imageView = (AsyncImageView) this.itemView.findViewById(R.id.iv_imageview);
        titleView = (TextView) this.itemView.findViewById(R.id.title);
    }
}
