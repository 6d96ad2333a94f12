package com.zalnera.androidpad.ui.search;

/**
 * Told that a result was picked: its kind (0 a video of a channel), the channel's vid and type,
 * the type and subtype ids of its list, and whether the channel has no videos to show.
 */
public interface OnItemSelectListener {
	void onItemSelect(int kind, Object vid, String type, int typeId, int subtypeId, boolean isEmpty);
}
