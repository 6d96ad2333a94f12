/*
 * Adapter for a series' episode number list. It reads the owner's video list directly, binds each
 * title with a tap handler, styles the title as playing, played or unplayed, and sets a state icon
 * computed from the owner's current video and detail info.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

final class TelevisionSelectAdapter extends BaseAdapter {
    
    final ChannelTelevisionSelectView owner;
    
    TelevisionSelectAdapter(ChannelTelevisionSelectView owner){
        this.owner=owner;
    }

    public VideoEx getVideo(int position) {
        
       // Returns null when the owner has no list; otherwise it reads the owner's list at that
       // position.
       return owner.videos==null?null:owner.videos.get(position);
    }

    @Override
    public int getCount() {
        
        return owner.videos==null?0:owner.videos.size();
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
        
        TelevisionSelectHolder holder;
        if(convertView==null){
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            convertView=inflater.inflate(R.layout.channel_detail_item_select_num, parent, false);
            holder=new TelevisionSelectHolder(owner);
            holder.title=(TextView)convertView.findViewById(R.id.text);
            holder.iconLayout=(IconLayout)convertView.findViewById(R.id.icon_layout);
            convertView.setTag(holder);
        }
        else{
            holder=(TelevisionSelectHolder)convertView.getTag();
        }
        
        VideoEx video=getVideo(position);
        if(video!=null){
            holder.title.setText(video.getTitle());
            holder.title.setOnClickListener(new TelevisionItemClickListener(this,video));
            // Playing is matched by vid, not by object identity, so another instance of the
            // current episode still highlights; the playing style wins over the played style.
            if(owner.currentVideo!=null&&video.getVid()==owner.currentVideo.getVid()){
                holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
                holder.title.setTextColor(owner.getContext().getResources().getColor(R.color.default_bule_color));
            }else{
                if(video.getVideoPlayedInfo().isPlayed()){
                    holder.title.setBackgroundResource(R.drawable.serial_item_bg_played);
                    holder.title.setTextColor(owner.getContext().getResources().getColor(R.color.serial_item));
                }else{
                    holder.title.setBackgroundResource(R.drawable.serial_item_bg);
                    holder.title.setTextColor(owner.getContext().getResources().getColor(R.color.serial_item));
                }
            }
            // The last feature index is recomputed from the whole list for every row bound.
            int lastFeatureIndex=ChannelDetailHelper.findLastFeatureIndex(owner.videos);
            // Without a current video, 0 is passed as the current vid.
            int state= ChannelDetailHelper.getVideoPlayState(video, owner.currentVideo==null?0:owner.currentVideo.getVid(), lastFeatureIndex, position, owner.detailInfo);
            holder.iconLayout.showDetailIcon(state, true);
        }
        return convertView;
    }
    
}
