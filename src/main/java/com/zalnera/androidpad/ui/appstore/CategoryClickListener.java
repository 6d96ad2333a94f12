/*
 * Each tap opens the category's app list, starting it from the adapter's context with list mode 2
 * and the category object as extras; the listener keeps the adapter only for that context.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.appstore.bean.AppCategory;

/** A subcategory cell: opens the app list of that category (list mode 2). */
class CategoryClickListener implements View.OnClickListener {
	private final AppChinaCategoryAdapter adapter;
	private final AppCategory category;

	CategoryClickListener(AppChinaCategoryAdapter adapter, AppCategory category) {
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AppChinaListActivity.class);
		intent.putExtra("appchina_list_from", 2);
		intent.putExtra("appchina_category", category);
		adapter.context.startActivity(intent);
	}
}
