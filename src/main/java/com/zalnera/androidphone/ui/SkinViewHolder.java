/*
 * Caches the four text views of a skin list row, found once in the constructor, so the row can be
 * refilled without repeated findViewById lookups.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/** 
 * Holds the text views of one skin list item.
 */
public class SkinViewHolder {
	final SkinListAdapter owner;
	
	public SkinViewHolder(SkinListAdapter owner,View layout) {
		this.owner = owner;
		pathView = (TextView) layout.findViewById(R.id.skin_path);
		nameView = (TextView) layout.findViewById(R.id.skin_name);
		md5View = (TextView) layout.findViewById(R.id.skin_md5);
		selectedView = (TextView) layout.findViewById(R.id.skin_is_selected);
	}
	
	TextView pathView;
	TextView nameView;
	TextView md5View;
	TextView selectedView;
	
}
