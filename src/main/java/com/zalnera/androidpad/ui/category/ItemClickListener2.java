package com.zalnera.androidpad.ui.category;

import android.view.View;

import com.zalnera.android.data.model.CategoryItem;

/** A list cell of the editor was clicked: its box turns over and the editor records the item's new state (1 shown, 0 not). */
class ItemClickListener2 implements View.OnClickListener {

	private final CategoryEditAdapter adapter;
	private final CategoryItem item;
	private final ItemHolder holder;

	ItemClickListener2(CategoryEditAdapter adapter, CategoryItem item, ItemHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.checkBox.toggle();
		adapter.indexMap.put(item.getId(), holder.checkBox.isChecked() ? 1 : 0);
	}
}
