package com.zalnera.androidpad.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.CategoryGroup;

/** A tree chosen in the panel was loaded: if it is still the chosen one, its sub types fill the panel's spare row. */
class FilterHandler extends Handler {

	static final int MSG_TREE = 1;

	private final CategoryFilterView2 view;

	FilterHandler(CategoryFilterView2 view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_TREE || view.radioGroup == null || !msg.obj.equals(view.treeId)) {
			return;
		}
		CategoryGroup group = CategoryProvider.getGroup((String) msg.obj);
		if (group == null || group.items == null || group.items.isEmpty()) {
			view.hideGroup();
			return;
		}
		view.addGroup(group, view.radioGroup, -1);
		view.radioGroup.setVisibility(View.VISIBLE);
	}
}
