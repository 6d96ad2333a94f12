package com.zalnera.androidpad.utils;

/** Told the position of the item picked in a list or grid. */
public interface ItemCallback {

	void onItemClick(int position);
}
