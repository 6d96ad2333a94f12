/*
 * Opens a tapped entry of the hot grid through CategoryLinkRouter.openModel, passing -1 as its
 * last argument. The item is read from the activity's hotGridView rather than the click's parent,
 * so this listener belongs on that grid.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class ChannelCategoryItemOpenListener implements AdapterView.OnItemClickListener {
	
	final ChannelCategoryActivity activity;
	
	ChannelCategoryItemOpenListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Module$DlistItem item = (Module$DlistItem) activity.hotGridView.getItemAtPosition(position);
		CategoryLinkRouter.openModel(activity, item, -1);
	}

}
