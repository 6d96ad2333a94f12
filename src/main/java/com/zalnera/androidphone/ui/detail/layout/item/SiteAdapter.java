/*
 * Adapts the owning ChannelSelectCommonTitle's sites list for a selector, reading the field on
 * every call. The closed view and the drop-down rows use different layouts but are bound the same
 * way. A SiteItemHolder is stored as the row's tag on first inflation and reused afterwards. Each
 * row shows the site's title and logo.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

final class SiteAdapter extends BaseAdapter {

    final ChannelSelectCommonTitle title;

    SiteAdapter(ChannelSelectCommonTitle title) {
        this.title = title;
    }

    /**
     * Returns null only when sites is null; positions are not range-checked here.
     */
    public VirtualSite getItemAt(int position) {
        return title.sites == null ? null : title.sites.get(position);
    }

    @Override
    public int getCount() {
        return title.sites == null ? 0 : title.sites.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SiteItemHolder holder;
        View v;
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the parent's layout params
            // apply to the row.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_detail_virtual_item, parent, false);
            holder = new SiteItemHolder(title);
            holder.image = (AsyncImageView) v.findViewById(R.id.image);
            holder.label = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (SiteItemHolder) v.getTag();
        }
        // The site is used without a null check, so this relies on positions below getCount and a
        // non-null sites list.
        VirtualSite item = getItemAt(position);
        holder.label.setText(item.title);
        holder.image.setImageUrl(item.logo);
        return v;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        SiteItemHolder holder;
        if (convertView == null) {
            // The closed view has its own layout but uses the same image and text ids, so one
            // holder type serves both methods.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_detail_virtual_item_layout, parent, false);
            holder = new SiteItemHolder(title);
            holder.image = (AsyncImageView) v.findViewById(R.id.image);
            holder.label = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (SiteItemHolder) v.getTag();
        }
        VirtualSite item = getItemAt(position);
        holder.label.setText(item.title);
        holder.image.setImageUrl(item.logo);
        return v;
    }
}
