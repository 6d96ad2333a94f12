/*
 * Callback type that delivers one user-center item data object to its receiver.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;

public interface ItemDataCallback {
	public void onItemData(ItemData itemData);
}
