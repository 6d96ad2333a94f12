/*
 * Holds the cover, check box, title and subtitle views of one local video card. They are looked up
 * once when the holder is created, so each bind reuses them.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class LocalVideoViewHolder extends RecyclerView.ViewHolder {
	AsyncImageView cover;
	CheckBox checkBox;
	TextView title;
	TextView subtitle;

	public LocalVideoViewHolder(View itemView) {
		super(itemView);
		cover = (AsyncImageView) itemView.findViewById(R.id.aiv_local_item_cover);
		checkBox = (CheckBox) itemView.findViewById(R.id.ckb_local_item);
		title = (TextView) itemView.findViewById(R.id.tv_local_item_title);
		subtitle = (TextView) itemView.findViewById(R.id.tv_local_item_sub_title);
	}

}
