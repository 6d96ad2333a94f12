/*
 * Item click listener for the weekly preview list: it maps the clicked position to an adapter item
 * and reports it when its link is non-empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;

class WeeklyItemClickListener implements OnItemClickListener {

	final WeeklyPreviewTemplate template;
	
	WeeklyItemClickListener(WeeklyPreviewTemplate template) {
		this.template = template;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (template.adapter != null) {
			// Header rows count in the list position but not in the adapter; e.g. with one header,
			// position 3 maps to item 2, and a header click gives -1, which getItemAt turns into
			// null.
			position -= template.listView.getHeaderViewsCount();
			Module$DsublistItem item = template.adapter.getItemAt(position);
			if (item != null && !TextUtils.isEmpty(item.link)) {
				template.reportEvent(item);
			}
		}
	}
}
