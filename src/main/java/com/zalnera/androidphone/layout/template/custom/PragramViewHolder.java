/*
 * Caches the child views of one live program row so binding does not repeat findViewById.
 * Instances come only from create, since the constructor is private. LivePragramItemTemplate
 * stores the holder as the row's tag, and the alarm listeners keep it to rebind the status.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class PragramViewHolder{
	
	private PragramViewHolder() {
	}
	
	/**
	 * Each field is looked up on the given view. An id missing from that layout leaves the field
	 * null, and a view of another type fails the cast.
	 */
	public static PragramViewHolder create(View itemView)
    {
        PragramViewHolder holder = new PragramViewHolder();
        holder.lineTop       		   = itemView.findViewById(R.id.line_top);
        holder.lineBottom       	   = itemView.findViewById(R.id.line_bottom);
        holder.startTimeView  		   = (TextView) itemView.findViewById(R.id.tv_starttime);
        holder.categoryView	 		   = (TextView) itemView.findViewById(R.id.tv_category);
        holder.paramTitleView 		   = (TextView) itemView.findViewById(R.id.tv_param_title);
        holder.channelIcon    		   = (AsyncImageView) itemView.findViewById(R.id.iv_channel_icon);
        holder.channelNameView 		   = (TextView) itemView.findViewById(R.id.tv_channel_name);
        holder.statusView     		   = (TextView) itemView.findViewById(R.id.tv_param_status);
   
        return holder;
    }
	
	View lineTop;
    View lineBottom;
    TextView startTimeView;
    TextView categoryView;
    TextView paramTitleView;
    AsyncImageView channelIcon;
    TextView channelNameView;
    TextView statusView;

}
