/*
 * RecyclerView adapter over the fragment's itemList. Each row is inflated from the short-video
 * item layout, shows the item's title and its cover, with the image path made absolute by the
 * fragment, and gets a click listener tied to its position. The count reads the list directly, so
 * changes the handler makes appear after notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;

/**
 * 适配器.
 */
class ShortVideoEnergyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final ShortVideoEnergyFragment fragment;

    ShortVideoEnergyAdapter(ShortVideoEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Because the parent is null, the layout's root layout parameters are not resolved against
        // the RecyclerView.
        View pageView = LayoutInflater.from(fragment.context).inflate(R.layout.shortvideo_energy_recycleview_item, null);
        ShortVideoViewHolder holder = new ShortVideoViewHolder(fragment, pageView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            ((ShortVideoViewHolder) holder).titleView.setText(fragment.itemList.get(position).title);
            ((ShortVideoViewHolder) holder).imageView.setImageUrl(ShortVideoEnergyFragment.toAbsoluteUrl(fragment.itemList.get(position).getImageUrl()));
            // The listener stores the position at bind time and reads the item only when clicked.
            holder.itemView.setOnClickListener(new EnergyItemClickListener(this, position));
        }
    }
}
