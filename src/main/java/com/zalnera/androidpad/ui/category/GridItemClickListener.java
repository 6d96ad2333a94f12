package com.zalnera.androidpad.ui.category;

import android.view.View;

import com.zalnera.android.data.model.CategoryItem;

/** A square cell of the editor was clicked: its box turns over and the editor records the item's new state (1 shown, 0 not). */
class GridItemClickListener implements View.OnClickListener {

	private final CategoryEditAdapter adapter;
	private final CategoryItem item;
	private final GridItemHolder holder;

	GridItemClickListener(CategoryEditAdapter adapter, CategoryItem item, GridItemHolder holder) {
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
