package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;

class LocalItemSelectListener implements OnItemClickListener {
		LocalItemSelectListener(UsercenterLocalItemTemplateView paramUsercenterLocalItemTemplateView) {
			this.view = paramUsercenterLocalItemTemplateView;
		}

		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
			// Only ItemData rows without clickUnable go to the helper. Nulls, other types and
			// disabled rows do nothing.
			Object localObject = paramAdapterView.getItemAtPosition(paramInt);
			if ((localObject != null) && ((localObject instanceof UsercenterItemModel.ItemData))
					&& (!((UsercenterItemModel.ItemData) localObject).clickUnable))
				UsercenterItemHelper.handleItemClick((UsercenterItemModel.ItemData) localObject,
						this.view.context);
		}

		final UsercenterLocalItemTemplateView view;
	}
