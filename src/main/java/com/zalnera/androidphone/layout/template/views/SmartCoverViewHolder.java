/*
 * Caches the child views of one smart-layout cover cell. bindView looks each view up by id on the
 * given cell view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.gif.SmartImageView;

/**
 * Cover View Holder of cover in smart layout
 *
 */
public class SmartCoverViewHolder {
	
	public SmartImageView image;
	
	public View coverLayout;
	public TextView coverLeft;
	public TextView coverRight;
	
	public TextView markText;
	public TextView titleText;
	public TextView pvText;
	public ImageView pvIcon;
	public View pvLayout;
	
	/**
	 * Call once per inflated cell before reading any field. A null view leaves every field
	 * unchanged, a missing id leaves that field null, and a view of another type under an id
	 * throws ClassCastException.
	 */
	public void bindView(View convertView) {
		if(convertView != null) {
			this.image = (SmartImageView) convertView.findViewById(R.id.iv_image);
			
			this.coverLayout = convertView.findViewById(R.id.ll_cover);
			this.coverLeft = (TextView) convertView.findViewById(R.id.tv_cover_left);
			this.coverRight = (TextView) convertView.findViewById(R.id.tv_cover_right);
			
			this.markText = (TextView) convertView.findViewById(R.id.tv_mark);
			this.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			this.pvText = (TextView) convertView.findViewById(R.id.tv_pv);
			this.pvIcon = (ImageView) convertView.findViewById(R.id.iv_pv_icon);
			this.pvLayout = convertView.findViewById(R.id.layout_pv);
		}
	}

}
