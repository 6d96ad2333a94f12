/*
 * Adapter for the episode intro list, with one row per episode showing its index, a play button
 * and expandable text. It copies entries into its own list, keeps an expanded flag per position
 * that the two expand listeners flip, and highlights the row at the owner's current index. Taps on
 * the play button go to the episode click listener with the row's position.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.NamedValue;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.dialog.ExpandTexView;

import java.util.ArrayList;
import java.util.List;

class EpisodeIntroAdapter extends BaseAdapter {
    
    
    /**
     * Expanded flag per position, read and written by both expand click listeners; every position
     * of a newly set list starts collapsed.
     */
    SparseBooleanArray expandStates;
    private Context context;

    /**
     * Stays null until the first non-null setEntries; getCount and getEntry treat null as an empty
     * list.
     */
    private List<NamedValue> items;
    
    final EpisodeIntroView owner;
    
    EpisodeIntroAdapter(EpisodeIntroView owner,Context context){
        this.owner=owner;
        this.context=context;
        expandStates=new SparseBooleanArray();
    }
    
    public NamedValue getEntry(int position){
        // Returns null for positions at or past the end, or when no entries have been set yet.
        return items!=null&&position<items.size()?items.get(position):null;
    }
    public void setEntries(List<NamedValue> pairs){
        // A null list is ignored, leaving the current entries, expand flags and selection as they
        // were.
        if(pairs!=null){
            if(items==null){
                items=new ArrayList<NamedValue>();
            }
            // Cleared and refilled rather than replaced, so the adapter owns this list and later
            // changes to the caller's list don't affect it.
            items.clear();
            items.addAll(pairs);
            if(expandStates!=null){
                // Flags are reset by position, so for a new list of 5 entries positions 0 to 4 all
                // start collapsed.
                for(int i=0;i<items.size();i++){
                    expandStates.put(i, false);
                }
            }
            notifyDataSetChanged();
            // After the data change the owner's list scrolls to its current episode, so the
            // owner's episodeListView must already be set when this is called.
            owner.episodeListView.setSelection(owner.currentIndex);
        }
    }
    
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeIntroHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get the holder back
        // from their tag.
        if(convertView==null){
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.brief_diversity_item, parent, false);
            holder=new EpisodeIntroHolder();
            holder.index=(TextView) convertView.findViewById(R.id.brief_intro_index);
            holder.player=(ImageView) convertView.findViewById(R.id.brief_intro_player);
            holder.content=(ExpandTexView) convertView.findViewById(R.id.brief_content);
            holder.showAll=(LinearLayout) convertView.findViewById(R.id.show_all);
            holder.openImage=(ImageView) convertView.findViewById(R.id.open_image);
            holder.openClose=(TextView) convertView.findViewById(R.id.open_close);
            convertView.setTag(holder);
        }else{
            holder=(EpisodeIntroHolder)convertView.getTag();
        }
        NamedValue value=getEntry(position);
        if(value!=null){
            // Listeners are rebuilt on every bind because a recycled row may now show a different
            // position.
            holder.player.setOnClickListener(new EpisodeItemClickListener(this,position));
            String value_=value.getValue();
            // The "暂无" text hides the expand arrow and label for this row; any other text shows
            // them, which a recycled row needs after showing "暂无".
            if("暂无".equals(value_)){
                holder.openImage.setVisibility(View.GONE);
                holder.openClose.setVisibility(View.GONE);
            }else{
                holder.openImage.setVisibility(View.VISIBLE);
                holder.openClose.setVisibility(View.VISIBLE);
            }
            LogUtils.info("KL==============adapter+setStringText");
            String key_=value.getKey();
            // The row at the owner's current index gets the highlight colour, and all others the
            // disabled colour.
            if(position==owner.currentIndex){
                holder.index.setTextColor(owner.getResources().getColor(R.color.keyboard_key_special_bg));
            }else{
                holder.index.setTextColor(owner.getResources().getColor(R.color.keyboard_key_text_color_disable));
            }
            holder.index.setText(key_);
            // Text, label and arrow all read the same flag for this position, so a recycled row
            // shows the state of the entry it now holds.
            holder.content.setExpandableText(value_, expandStates.get(position));
            holder.openClose.setText(expandStates.get(position)?"收起":"展开");
            holder.openImage.setSelected(expandStates.get(position));
            // The holder is set as the tag of both tap targets because the expand listeners read
            // it back from the clicked view.
            holder.showAll.setTag(holder);
            holder.showAll.setOnClickListener(new ExpandClickListener(this,position,value_));
            holder.content.setTag(holder);
            LogUtils.info("test========position"+position);
            holder.content.setOnClickListener(new ExpandTextClickListener(this,position,value_));
        }
        return convertView;
    }

    
}
