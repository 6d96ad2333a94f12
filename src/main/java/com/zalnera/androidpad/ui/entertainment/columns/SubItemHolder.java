package com.zalnera.androidpad.ui.entertainment.columns;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one programme's row in a column: thumbnail, title and play mark. */
class SubItemHolder {
	View root;
	View itemView;
	TextView title;
	AsyncImageView image;
	ImageView playIcon;
}
