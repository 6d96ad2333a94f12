/*
 * Lists live channels (NewVideo) as rows with a cover, a logo, a title and a now/next caption. The
 * row whose vid equals selectedVid is drawn in the highlight color. Each row's click goes to a
 * SimpleItemClickListener built with this adapter and that row's program.
 */
package com.zalnera.androidphone.ui.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.jsondata.NewLiveList;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.List;

public class TVStationSimpleAdapter extends BaseAdapter {
    List<NewLiveList.NewVideo> videos;

    SimpleVideoSelectListener listener;
    /**
     * Starts at 0 and changes only through setSelectedVid; getView compares each row's vid against
     * it.
     */
    long selectedVid;

    public TVStationSimpleAdapter(List<NewLiveList.NewVideo> videoList, SimpleVideoSelectListener listener) {
        super();
        this.videos = videoList;
        this.listener = listener;
    }

    public NewLiveList.NewVideo getVideo(int position) {
        return videos == null ? null : videos.get(position);
    }

    public void setSelectedVid(long vid) {
        selectedVid = vid;
    }

    @Override
    public int getCount() {
        return null == videos ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SimpleViewHolder holder;
        if (view == null) {
            // Reused rows get their holder back from the tag; new rows fill the holder once from
            // the inflated layout.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_station_item_program, parent, false);
            holder = new SimpleViewHolder(this);
            holder.coverView = (AsyncImageView) view.findViewById(R.id.program_icon);
            holder.titleView = (TextView) view.findViewById(R.id.program_text);
            holder.logoView = (AsyncImageView) view.findViewById(R.id.program_img);
            holder.subtitleView = (TextView) view.findViewById(R.id.program_mask);
            view.setTag(holder);
        } else {
            holder = (SimpleViewHolder) view.getTag();
        }
        final NewLiveList.NewVideo program = getVideo(position);
        holder.coverView.setImageUrl(program.imgUrl, R.drawable.tv_station_program_icon);
        holder.titleView.setText(program.title);
        holder.logoView.setImageUrl(program.slotUrl, R.drawable.tv_station_program_icon);

        // The caption prefers nowPlay and falls back to willPlay. When both are missing or empty
        // the caption is hidden.
        String text = "";
        if (program.newLiveVideo == null) {
            text = "";
        } else if (TextUtils.isEmpty(program.newLiveVideo.nowPlay)) {
            if (program.newLiveVideo.willPlay == null) {
                text = "";
            } else {
                text = program.newLiveVideo.willPlay;
            }
        } else {
            text = program.newLiveVideo.nowPlay;
        }
        if (TextUtils.isEmpty(text)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setText(text);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        // Every branch sets both colors because rows are recycled; otherwise a row that once
        // matched would keep its highlight.
        if (selectedVid == program.vid) {
            holder.titleView.setTextColor(parent.getContext().getResources().getColor(R.color.default_bule_color));
            holder.subtitleView.setTextColor(parent.getContext().getResources().getColor(R.color.default_bule_color));
        } else {
            holder.titleView.setTextColor(parent.getContext().getResources().getColor(R.color.detail_light_black));
            holder.subtitleView.setTextColor(Color.WHITE);
        }
        // A new listener is attached on every bind, so a recycled row always acts on the program
        // it currently shows.
        view.setOnClickListener(new SimpleItemClickListener(this, program));
        return view;
    }
}
