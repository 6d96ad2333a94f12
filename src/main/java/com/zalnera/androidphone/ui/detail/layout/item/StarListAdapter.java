/*
 * Adapter for the people row of a channel intro. It keeps its own copy of the people list,
 * inflates one avatar item per person with the owner's context, and binds the name, a round
 * thumbnail, a director label and a tap handler that opens that person's works.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo.People;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.List;

class StarListAdapter extends BaseAdapter {
    
    /**
     * Owned by the adapter and filled only by copying in setPeople.
     */
    private List<People> people = new ArrayList<People>();
    
    final ChannelDetailIntroView owner;
    
    StarListAdapter(ChannelDetailIntroView owner){
        this.owner=owner;
    }

    public void setPeople(List<People> people) {
        // A null list is ignored and keeps the previous people, while an empty list clears the
        // row.
        if(people!=null){
            this.people.clear();
            this.people.addAll(people);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        
        return people==null?0:people.size();
    }

    @Override
    public Object getItem(int position) {
        
        return people==null?null:people.get(position);
    }

    @Override
    public long getItemId(int position) {
        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        IntroViewHolder holder;
        if(convertView==null){
            holder=new IntroViewHolder(owner);
            convertView=LayoutInflater.from(owner.context).inflate(R.layout.channel_detail_intro_item_star, parent,false);
            holder.image=(AsyncImageView) convertView.findViewById(R.id.star_image);
            holder.title=(TextView) convertView.findViewById(R.id.star_name);
            holder.container=(RelativeLayout) convertView.findViewById(R.id.container);
            holder.subtitle=(TextView) convertView.findViewById(R.id.director_label);
            convertView.setTag(holder);
        }
        else{
            holder=(IntroViewHolder) convertView.getTag();
        }
        
        People people = this.people.get(position);
        
        final String star=people.name;
        final String pic=people.pic;
        LogUtils.info("KL========"+pic);
        // The picture URL goes through the helper's thumbnail conversion, with the avatar drawable
        // given as the image to show in its place.
        holder.image.setCircleImageUrl(ChannelDetailHelper.toThumbnailUrl(pic), R.drawable.avatar_online);
        // A new listener on every bind ties the tap to the person now in this row, which matters
        // when rows are recycled.
        holder.image.setOnClickListener(new StarClickListener(this,people));
        holder.title.setText(star);
        // The director label is set on every bind because a recycled row may still carry the
        // previous person's setting.
        if(people.isDirector){
            holder.subtitle.setVisibility(View.VISIBLE);
        }else{
            holder.subtitle.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
}
