/*
 * Backs the star-selection list: it holds PeopleInfo entries and binds one row per star with
 * photo, name and description, reusing rows through StarViewHolder tags. The owning dialog feeds
 * it through setStars, which either replaces or appends.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.search.PeopleInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

class StarListAdapter extends BaseAdapter {
    
    /**
     * Stays null until the first non-null setStars call, so every reader checks for null.
     */
    private List<PeopleInfo> stars;
    
    private Context context;
    
    public StarListAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * A null list is ignored without a redraw; otherwise isClear true replaces the current entries
     * and false appends them, then the list view is told to redraw. The entries are copied into
     * this adapter's own list, so later changes to starList don't show until the next call.
     */
    final void setStars(List<PeopleInfo> starList, boolean isClear) {
        if (starList != null) {
            if (stars == null) {
                stars = new ArrayList<PeopleInfo>();
            }
            if (isClear) {
                stars.clear();
            }
            stars.addAll(starList);
            notifyDataSetChanged();
        }
    }
    
    public PeopleInfo getStar(int index) {
        // Indexes outside the list, negative ones included, give null instead of throwing.
        return (stars != null && index >= 0 && index < stars.size()) ? stars.get(index) : null;
    }
    
    @Override
    public int getCount() {
        return stars == null ? 0 : stars.size();
    }
    
    @Override
    public Object getItem(int index) {
        return getStar(index);
    }
    
    @Override
    public long getItemId(int index) {
        return index;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StarViewHolder holder;
        // A new row is inflated and its child views looked up once; recycled rows get their holder
        // back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_star_list_item, parent, false);
            holder = new StarViewHolder();
            holder.photoView = (AsyncImageView) view.findViewById(R.id.star_photo_img);
            holder.nameView = (TextView) view.findViewById(R.id.star_name_tx);
            holder.descView = (TextView) view.findViewById(R.id.star_description);
            view.setTag(holder);
        } else {
            holder = (StarViewHolder) view.getTag();
        }
        PeopleInfo star = getStar(position);
        if (star != null) {
            String url = star.photo;
            if (!TextUtils.isEmpty(star.photo)) {
                url = "http://img.example/" + url.replace(".jpg", "_96X128.jpg");
            }
            holder.photoView.setCircleImageUrl(url, R.drawable.avatar_online);
            holder.nameView.setText(star.name);
            holder.descView.setText(star.information);
        }
        return view;
    }
}
