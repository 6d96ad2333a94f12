/*
 * Plain field holder for one row's icon layout, title text and image views.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.layout.IconLayout;

/**
 * 剧集缓存用类
 * 
 */
public class ViewHolder {
	
	IconLayout iconLayout;
	TextView title;
	ImageView image;
	
}
