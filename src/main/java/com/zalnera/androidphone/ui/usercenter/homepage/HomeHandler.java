/*
 * Applies DataLoadThread results on the handler's thread. Message 0 installs the built list in the
 * adapter, and every message then clears the loading flag and the thread reference and stops the
 * refresh, unless the activity is gone or finishing.
 */
package com.zalnera.androidphone.ui.usercenter.homepage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

class HomeHandler extends Handler {

	final UserHomeFragment fragment;
	
	HomeHandler(UserHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (fragment.context == null || ((Activity) fragment.context).isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			fragment.items = (ArrayList<BaseModel>) msg.obj;
			fragment.adapter.setItems(fragment.items);
			break;
		case 1:
			break;
		}
		fragment.loading = false;
		fragment.loadThread = null;
		fragment.listView.stopRefresh();
	}
}
