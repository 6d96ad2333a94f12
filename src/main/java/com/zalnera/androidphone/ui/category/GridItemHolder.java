/*
 * Holds the image, title and check box views of one grid cell for reuse.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class GridItemHolder {
	public AsyncImageView image;
	public TextView title;
	public CheckBox checkBox;
}
