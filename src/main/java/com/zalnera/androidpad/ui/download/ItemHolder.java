package com.zalnera.androidpad.ui.download;

import android.widget.CheckBox;

import com.zalnera.android.data.model.DMCEvent;

/** An episode cell of the download selection grid. */
class ItemHolder {
	CheckBox checkBox;
	DMCEvent item;
}
