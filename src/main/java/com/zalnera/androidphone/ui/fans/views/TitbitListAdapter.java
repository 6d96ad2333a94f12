/*
 * List adapter for FansTitlitsView's recommend list, which it reads from titlitsView.recommend on
 * each call. It falls back to zero rows when recommend or its list is null. Each row shows an
 * image, a name, a duration, an optional mark and a play count, and receives a fresh
 * TitbitClickListener bound to its item and position. The item currently playing is drawn in a
 * different title color.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

class TitbitListAdapter
    extends BaseAdapter
{
    TitbitListAdapter(FansTitlitsView param)
    {
        titlitsView = param;
    }

    @Override
    public int getCount()
    {
        // A null recommend or a null list gives zero rows, so getView is not called.
        if(titlitsView.recommend != null && titlitsView.recommend.recommendList != null)        
            return titlitsView.recommend.recommendList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position)
    {
        if(titlitsView.recommend != null && titlitsView.recommend.recommendList != null)
            return titlitsView.recommend.recommendList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        TitbitViewHolder holder;
        if(view == null)
        {
            // With a null parent, the row's XML root layout parameters are not resolved against
            // the list.
            view = LayoutInflater.from(titlitsView.context).inflate(R.layout.fans_titbit_item, null);
            holder = new TitbitViewHolder(titlitsView);
            holder.image = (AsyncImageView)view.findViewById(R.id.image);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.mark = (TextView)view.findViewById(R.id.mark);
            holder.duration = (TextView)view.findViewById(R.id.duration);
            holder.playCount = (TextView)view.findViewById(R.id.playcount);
            holder.playCountLayout = view.findViewById(R.id.playcount_layout);
            holder.itemView = view.findViewById(R.id.fans_titbit_item);
            view.setTag(holder);
        } else
        {
            holder = (TitbitViewHolder)view.getTag();
        }
        // getItem returns non-null here because rows exist only when recommend and its list are
        // set.
        FansDetailExtra fansDetailExtra = (FansDetailExtra)getItem(position);
        // The icon url goes through ChannelDetailHelper.adjustImageUrl with false, and two
        // drawable resources are passed along as placeholders.
        holder.image.setImageUrl(ChannelDetailHelper.adjustImageUrl(fansDetailExtra.icon, false), R.drawable.img_cover_hor, R.drawable.cover_bg_loading_default);
        // The duration text comes from the item's link field.
        holder.duration.setText(fansDetailExtra.link);
        // An empty field removes the mark entirely with GONE. Otherwise it is shown with
        // VISIBLE.
        if(TextUtils.isEmpty(fansDetailExtra.image))
        {
            holder.mark.setVisibility(View.GONE);
        } else
        {
            holder.mark.setText(fansDetailExtra.image);
            holder.mark.setVisibility(View.VISIBLE);
        }
        // The time field is formatted as a count, and a result of "0" hides the whole play-count
        // layout.
        String s = AppUtils.formatCount(fansDetailExtra.time, 1);
        if("0".equals(s))
        {
            holder.playCountLayout.setVisibility(View.GONE);
        } else
        {
            holder.playCountLayout.setVisibility(View.VISIBLE);
            holder.playCount.setText(s);
        }
        // A new listener on each bind keeps the click tied to the item that this recycled row
        // currently shows.
        holder.itemView.setOnClickListener(new TitbitClickListener(this, fansDetailExtra, position));
        // The highlight needs a current video, a current recommend entry with the same id, a
        // detail interface, and that interface on this module's tab. Both branches set the same
        // name, and only the text color differs.
        if(titlitsView.getCurrentVideo() != null && titlitsView.recommend.current != null && titlitsView.recommend.current.id == fansDetailExtra.id && titlitsView.liveDetailInterface != null && titlitsView.liveDetailInterface.getCurrentIndex() == titlitsView.moduleType)
        {
            holder.title.setText(fansDetailExtra.name);
            holder.title.setTextColor(titlitsView.context.getResources().getColor(R.color.default_bule_color));
        } else
        {
            holder.title.setText(fansDetailExtra.name);
            holder.title.setTextColor(titlitsView.context.getResources().getColor(R.color.serial_item));
        }
        return view;
    }

    final FansTitlitsView titlitsView;
}
