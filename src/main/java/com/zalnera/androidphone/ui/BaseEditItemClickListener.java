/*
 * Maps list clicks to adapter rows by subtracting the list's header count.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.AdapterView;

class BaseEditItemClickListener implements AdapterView.OnItemClickListener {
	
	final BaseEditActivity activity;
	
	BaseEditItemClickListener(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Header rows are skipped; with one header, position 3 becomes adapter row 2.
		if (position < activity.listView.getHeaderViewsCount()) {
			return;
		}
		int pos = position - activity.listView.getHeaderViewsCount();
		activity.adapter.bindItemView(view, pos);
	}

}
