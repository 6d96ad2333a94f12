package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class DiscoverItemClickListener implements OnItemClickListener {
	DiscoverItemClickListener(UserCenterDiscoverTemplate template) {
		this.template = template;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Null positions and anything other than a Module$DlistItem are ignored. Only DlistItems reach
		// the router, opened with the template's context.
		Object item = parent.getItemAtPosition(position);
		if (item == null)
			return;
		if ((item instanceof Module$DlistItem))
			CategoryLinkRouter.openModel(this.template.context, (Module$DlistItem) item, 43);
	}

	final UserCenterDiscoverTemplate template;
}
