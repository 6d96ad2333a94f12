/*
 * Sends a tap on a horizontal list row to UsercenterItemHelper.handleItemClick with the view's
 * context. Empty positions, rows that are not ItemData and rows with clickUnable set are ignored.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;

class LocalItemSelectListener implements OnItemClickListener {
		LocalItemSelectListener(UsercenterLocalItemTemplateView view) {
			this.view = view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			// Rows with clickUnable set are dropped here with no feedback.
			if ((item != null) && ((item instanceof UsercenterItemModel.ItemData))
					&& (!((UsercenterItemModel.ItemData) item).clickUnable))
				UsercenterItemHelper.handleItemClick((UsercenterItemModel.ItemData) item,
						this.view.context);
		}

		final UsercenterLocalItemTemplateView view;
	}
