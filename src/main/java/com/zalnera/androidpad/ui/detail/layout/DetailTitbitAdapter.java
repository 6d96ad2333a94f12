/*
 * Lists one category of a TitbitGroup (trailers, interactive or bonus, chosen by listType) as grid
 * cells. simpleView picks between plain single-line text rows and inflated thumbnail-and-title
 * items whose size comes from the parent's width. Each cell's tag is an ItemHolder whose
 * titbitItem DetailSelectFragment.onItemClick reads to start loading that clip.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.TitbitGroup;
import com.zalnera.android.data.model.TitbitItem;
import com.zalnera.android.util.DensityUtil2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;

import java.util.List;

/**
 * 预告花絮adapter
 * 
 */
public class DetailTitbitAdapter extends BaseAdapter {

    private final Context context;

    private LayoutInflater inflater;

    /**
     * Taken directly from the group and may be null; getCount then reports 0.
     */
    private List<TitbitItem> items;
    private TitbitGroup group;

    private float density;
    private int layoutType = 1;
    private int listType = 1;
    private boolean simpleView = false;

    /**
     * type becomes layoutType: 2 inflates the horizontal item layout and anything else the
     * vertical one. listType 1 reads getTrailers(), 2 reads getInteractive() and 3 reads getBonus(). Any other value, or a null
     * group, leaves items null and the count 0.
     */
    public DetailTitbitAdapter(Context context, TitbitGroup group, int type,
            int listType,boolean simpleView) {
        this.context = context;
        this.group = group;
        this.layoutType = type;
        this.listType = listType;
        if(this.group!=null){
            if (this.listType==1) {
                this.items = group.getTrailers();
            } else if (this.listType==2) {
                this.items = group.getInteractive();
            } else if (this.listType==3) {
                this.items = group.getBonus();
            }
        }
        this.density = context.getResources().getDisplayMetrics().density;
        this.inflater = LayoutInflater.from(context);
        this.simpleView = simpleView;
    }

    /**
     * position must be below getCount; no bounds check is made here.
     */
    public TitbitItem getItemAt(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simpleView is fixed at construction, so every cell in one adapter uses the same form.
        return this.simpleView ? createSimpleView(position, convertView, parent) : createItemView(position, convertView, parent);
    }

    /**
     * convertView is ignored, so a new TextView and ItemHolder are built on every call. The holder
     * still carries the item for onItemClick.
     */
    private View createSimpleView(int position, View convertView, ViewGroup parent) {
        TitbitItem item = this.items.get(position);
        TextView itemView = new TextView(context);
         
        ItemHolder holder = new ItemHolder();
        holder.titbitItem = item;
        holder.checkBox = new CheckBox(context);
        itemView.setTag(holder);
        itemView.setSingleLine();
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        itemView.setTextSize(16);
        itemView.setTextColor(context.getResources().getColorStateList(
                R.color.detail_item_text_color));
        itemView.setBackgroundResource(R.drawable.detail_item_bg);
        parent.getWidth();
        // MATCH_PARENT, so the row spans the cell width.
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil2
                .dipToPx(context,33)));
        // A null or empty value shows as an empty string.
        itemView.setText(TextUtils.isEmpty(item.b) ? "" : item.b);

        return itemView;
    }

    /**
     * A recycled convertView keeps the holder made when it was first inflated; only titbitItem is
     * rebound on each call.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        TitbitItem item = this.items.get(position);

        if (convertView == null) {
            ItemHolder holder = new ItemHolder();
            View view;

            if (layoutType == 2) {
                view = inflater.inflate(R.layout.detail_video_item_horizontal
                        , null);

            } else {
                view = inflater
                        .inflate(R.layout.detail_video_item_vertical, null);
            }
            // holder.itemView must be an AsyncImageView, since it is cast to one below.
            holder.itemView = view.findViewById(R.id.thumbnail); // imageView
            holder.checkBox = new CheckBox(context);
            view.setTag(holder);
            convertView = view;
        }
        ItemHolder holder = (ItemHolder) convertView.getTag();
        holder.titbitItem = item;
        TextView titleView = ((TextView) convertView
                .findViewById(R.id.title_bt));

        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // The cell is sized from the parent's current width, so it follows the grid's measured
        // width.
        int width = parent.getWidth();
        if (layoutType == 1) {
            RelativeLayout rlayout = (RelativeLayout) convertView.findViewById(R.id.rl_videoItem);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlayout.getLayoutParams();
            // Layout params are reset only when the width changes, which avoids repeated layout
            // requests. If DensityUtil2.dipToPx(context, 72) gives 144, a 1000 px parent yields width
            // 171 and height 128 (4:3).
            if(lp.width!=(int) ((width - DensityUtil2.dipToPx(context,72)) * 0.2)){
                
                lp.width = (int) ((width - DensityUtil2.dipToPx(context,72)) * 0.2);
                lp.height = (int) (lp.width * 0.75);
                rlayout.setLayoutParams(lp);
             }
        } else if (layoutType == 2) {
            RelativeLayout rlayout = (RelativeLayout) convertView.findViewById(R.id.rl_videoItem);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlayout.getLayoutParams();
            // If DensityUtil2.dipToPx(context, 36) gives 72, a 1000 px parent yields width 167 and
            // height 125.
            if(lp.width!=(int) ((width - DensityUtil2.dipToPx(context,36)) * 0.18)){
                lp.width = (int) ((width - DensityUtil2.dipToPx(context,36)) * 0.18);
                lp.height = (int) (lp.width * 0.75);
                rlayout.setLayoutParams(lp);
                 }
        }
         

        titleView.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        AsyncImageView thumbnail = (AsyncImageView) holder.itemView;
        // Rebinding sets a new URL on the recycled thumbnail so it does not keep the previous
        // item's image.
        thumbnail.setImageUrl(item.d);
        return convertView;
    }
}
