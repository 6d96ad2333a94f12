package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a favourite starts edit mode (a tap then removes a favourite). */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MyFavoriteActivity fragment;

	ItemLongClickListener(MyFavoriteActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.isEditMode()) {
			return false;
		}
		fragment.favoriteAdapter.setEditing(true);
		return true;
	}
}
