package com.zalnera.androidpad.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;

import java.util.List;

/**
 * The app store list's main-thread side of its loader: a wait dialog while the list loads, then
 * the apps in the list, or a message when none came.
 */
class AppStoreHandler extends Handler {

	static final int MSG_LOADING = 0;
	static final int MSG_LOADED = 1;

	private final AppStoreActivity activity;

	AppStoreHandler(AppStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADING:
			activity.progressDialog = ProgressDialog.show(activity, null,
					activity.getString(R.string.loading_text), true, true);
			break;
		case MSG_LOADED:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.apps = (List) msg.obj;
			if (activity.listView.getAdapter() == null) {
				activity.listView.setAdapter(activity.adapter);
			}
			activity.adapter.notifyDataSetChanged();
			if (activity.apps == null || activity.apps.isEmpty()) {
				Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
