/*
 * Adapter for a list of movie stars, each row showing an avatar, name, description and a row of
 * that star's works. getView reuses row views through MovieStarViewHolder and also reuses the work
 * views already inside the row, trimming or appending children so their count matches the item's
 * sublist. The width allowed for name and description then follows the number of work views. Each
 * work view gets a click listener that opens it with this adapter's context.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

class MovieStarAdapter extends BaseAdapter {
    Context context;
    /**
     * The adapter's own list; setItems replaces its contents rather than keeping the caller's
     * list.
     */
    private List<Module$DlistItem> items = new ArrayList<Module$DlistItem>();

    public MovieStarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binds one work into opusWrap; a null view means no child exists at this index yet, so one is
     * inflated and appended at the end, which keeps children in sublist order.
     */
    private void bindOpusView(View view, LinearLayout opusWrap, Module$DsublistItem item) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.template_movie_star_opus_item, opusWrap, false);
            // Checked before adding, so only the first child in the row goes without the 5dp left
            // margin; later works get a gap from their left neighbour.
            boolean need = opusWrap.getChildCount() == 0;
            // -2 for width and height is WRAP_CONTENT.
            opusWrap.addView(view, -2, -2);

            // set margin
            if (!need) {
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layout != null) {
                    layout.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_5);
                    view.setLayoutParams(layout);
                }
            }
        }
        // image
        AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.movie_star_opus_iv);
        imageView.setImageUrl(item.img, R.drawable.aphone_home_photo_bg_logo_big);

        // title
        TextView titleView = (TextView) view.findViewById(R.id.movie_star_opus_title);
        titleView.setText(item.title);

        // corner icon
        TextView cornerView = (TextView) view.findViewById(R.id.movie_star_opus_corner);
        if (item.cornericon != null && !TextUtils.isEmpty(item.cornericon.text)) {
            cornerView.setVisibility(View.VISIBLE);
            cornerView.setText(item.cornericon.text);
            // parseColor throws on a null or malformed color; the exception is swallowed, so a
            // reused view may keep colors from an earlier work.
            try {
                cornerView.setBackgroundColor(Color.parseColor(item.cornericon.bgColor));
                cornerView.setTextColor(Color.parseColor(item.cornericon.textColor));
            } catch (Exception e) {
            }
        } else {
            cornerView.setVisibility(View.GONE);
        }

        // A new listener per bind replaces the one left by the work previously bound to this
        // reused view.
        view.setOnClickListener(new MovieStarOpusClickListener(this, item));
    }

    /**
     * Returns null for any position outside the list instead of throwing; getItem and getView pass
     * that null on or skip the row.
     */
    public Module$DlistItem getDlistItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Copies the given list, so later changes to it don't reach the adapter; a null list throws
     * from addAll after the old items were already cleared.
     */
    public void setItems(List<Module$DlistItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return getDlistItem(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MovieStarViewHolder holder;
        // Inflated against the parent without attaching, and the holder is kept in the tag so
        // recycled rows skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.template_movie_star_item, parent, false);
            holder = new MovieStarViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MovieStarViewHolder) view.getTag();
        }

        Module$DlistItem item = getDlistItem(position);
        if (item != null) {
            // header
            holder.avatarView.setCircleImageUrl(item.img, R.drawable.aphone_home_photo_bg_logo);
            // name
            holder.nameView.setText(item.title);

            // desc
            holder.descView.setText(item.subTitle);

            // opus 影视作品
            if (item.sublist != null) {
                // remove excess view
                int removeCount = holder.opusList.getChildCount() - item.sublist.size();
                // Drops trailing work views the new item doesn't need, e.g. 5 children for 3 works
                // removes the last 2.
                while (removeCount > 0) {
                    holder.opusList.removeViewAt(holder.opusList.getChildCount() - 1);
                    removeCount--;
                }
                int viewCount = holder.opusList.getChildCount();
                for (int i = 0; i < item.sublist.size(); i++) {
                    // Indices below the existing count rebind a reused child; the rest pass null
                    // and are appended.
                    bindOpusView(i < viewCount ? holder.opusList.getChildAt(i) : null, holder.opusList, item.sublist.get(i));
                }
            } else {
                // No sublist means no works, so every old work view is removed.
                holder.opusList.removeAllViews();
            }

            // name and desc widths follow the opus row, counted as at least 3 items
            final int minMovieCount = 3;
            // E.g. 2 works count as 3, giving each text a max width of 3 × 105dp minus 44dp; 5
            // works give 5 × 105dp minus 44dp.
            int movieCount = Math.max(minMovieCount, holder.opusList.getChildCount());
            int maxTextWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_105) * movieCount;
            holder.nameView.setMaxWidth(maxTextWidth
                    - context.getResources().getDimensionPixelOffset(R.dimen.dp_44));
            holder.descView.setMaxWidth(maxTextWidth
                    - context.getResources().getDimensionPixelOffset(R.dimen.dp_44));

            LogUtils.info("jdoe movie star => desc tv max width = " + maxTextWidth +
                            ", count:" + movieCount);
        }

        return view;
    }
}
