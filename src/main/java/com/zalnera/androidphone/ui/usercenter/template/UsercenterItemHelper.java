/*
 * Static helpers that map a numeric section type to the item list to load, and map a tapped item's
 * type to the matching UsercenterClickHandler action.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;

import java.util.ArrayList;

public class UsercenterItemHelper {
	
	public static ArrayList<ItemData> getItemsByType(int type, Context context, Module module) {
		// Types 1 to 3 each load from UsercenterDataFillUtil with a limit argument of 10; type 4
		// and any other type return null.
		ArrayList<ItemData> items = null;
		switch(type) {
		case 1:
			items = UsercenterDataFillUtil.getHistoryItems(context, 10);
			break;
		case 2:
			items = UsercenterDataFillUtil.getRecentItems(context, 10);
			break;
		case 3:
			items = UsercenterDataFillUtil.getUserCenterItems(context, 10);
			break;
		case 4 :
			break;
		default:
		}
		return items;
	}

	public static void handleItemClick(ItemData data, Context context) {
		// Item types with no case, for example 105, fall through and the tap does nothing.
		switch(data.type) {
		case 104:
			UsercenterClickHandler.playDownloadedFile(data, context, 9);
			break;
		case 101:
		case 103:
			UsercenterClickHandler.openDownloadList(data, context);
			break;
		case 108:
			UsercenterClickHandler.openDownloadFolder(data, context);
			break;
		case 110 :
		case 109:
			//查看历史记录
			UsercenterClickHandler.openHistory(data, context);
			break;
		case 3:
			UsercenterClickHandler.openVod(data, context, 6);
			break;
		case 4:
			UsercenterClickHandler.openLiveItem(data, context, 32);
			break;
		}
	}
	
}
