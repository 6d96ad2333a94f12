/*
 * Fetches the partner store's category tree on a worker thread, turns each node and its children
 * into AppCategory objects recursively, and posts the list to the view's handler, with null
 * standing for any failure.
 */
package com.zalnera.androidpad.ui.appstore;

import android.os.Message;

import com.zalnera.android.data.appchina.handler.CategoryHandler;
import com.zalnera.android.data.appchina.model.Category;
import com.zalnera.android.data.appstore.bean.AppCategory;

import java.util.ArrayList;

/**
 * Loads the partner store's category tree off the UI thread and hands it to the page's handler
 * ({@link SearchHandler#MSG_LOADED} with the list, or {@link SearchHandler#MSG_FAILED}).
 */
class CategoryLoadThread extends Thread {
	private final AppChinaCategoryView view;

	CategoryLoadThread(AppChinaCategoryView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ArrayList<AppCategory> categories = null;
		try {
			// Any exception, whether from the fetch or from the conversion, leaves the list null.
			categories = toAppCategories(new CategoryHandler().fetchCategories(null));
		} catch (Exception e) {
			categories = null;
		}
		// A null list becomes MSG_FAILED; an empty list is still sent as MSG_LOADED, and
		// SearchHandler shows it as empty.
		Message msg = view.handler.obtainMessage(categories == null ? SearchHandler.MSG_FAILED : SearchHandler.MSG_LOADED,
				categories);
		view.handler.sendMessage(msg);
	}

	static ArrayList<AppCategory> toAppCategories(ArrayList<Category> list) {
		if (list == null) {
			return null;
		}
		ArrayList<AppCategory> result = new ArrayList<AppCategory>();
		for (Category category : list) {
			AppCategory item = new AppCategory();
			item.setId(category.getId());
			item.setName(category.getName());
			item.setIconUrl(category.getIcon());
			ArrayList<AppCategory> children = toAppCategories(category.getChildren());
			if (children != null) {
				item.getSubCategories().addAll(children);
			}
			result.add(item);
		}
		return result;
	}
}
