package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class DiscoverItemClickListener implements OnItemClickListener {
	DiscoverItemClickListener(UserCenterDiscoverTemplate paramUserCenterDiscoverTemplate) {
		this.template = paramUserCenterDiscoverTemplate;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		// Null positions and anything other than a Module$DlistItem are ignored. Only DlistItems reach
		// the router, opened with the template's context.
		Object localObject = paramAdapterView.getItemAtPosition(paramInt);
		if (localObject == null)
			return;
		if ((localObject instanceof Module$DlistItem))
			CategoryLinkRouter.openModel(this.template.context, (Module$DlistItem) localObject, 43);
	}

	final UserCenterDiscoverTemplate template;
}
