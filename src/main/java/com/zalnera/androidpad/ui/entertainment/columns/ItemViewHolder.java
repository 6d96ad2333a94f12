package com.zalnera.androidpad.ui.entertainment.columns;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/** The views of one column's row: its title, the large first programme (header, cover, name) and the other programmes' rows. */
class ItemViewHolder {
	View root;
	TextView title;
	View header;
	AsyncImageView cover;
	TextView name;
	LinearLayout subList;
	final List<SubItemHolder> subItems = new ArrayList<SubItemHolder>();
}
