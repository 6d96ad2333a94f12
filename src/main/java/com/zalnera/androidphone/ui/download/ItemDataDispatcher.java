/*
 * Clicks a header child of the manage activity for incoming item data: type -2 clicks the first
 * child and any other type the second. Null data, or a header with fewer than two children, does
 * nothing.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;

class ItemDataDispatcher implements ItemDataCallback{
	final DownloadManageActivity activity;

	ItemDataDispatcher(DownloadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemData(ItemData itemData) {
		if (itemData != null) {
			if (activity.headerLayout.getChildCount() >= 2){
				if (itemData.type == -2){
					activity.headerLayout.getChildAt(0).performClick();
				} else {
					activity.headerLayout.getChildAt(1).performClick();
				}
			}
		}
	}
	
}
