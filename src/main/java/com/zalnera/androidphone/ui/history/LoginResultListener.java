/*
 * Receives the outcome of a login started from the history tip. Every outcome takes the activity
 * out of edit mode if its adapter is editing. On success it also hides the clicked view, puts the
 * activity into loading and clears adapterLoaded.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

class LoginResultListener implements IAuthUiListener {
	
	private final HistoryLoginListener parent;
	private final View view;

	LoginResultListener(HistoryLoginListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}
	
	/**
	 * Checks for the adapter first because login can finish before the activity has created it.
	 */
	private void refreshEmptyState() {
		if (parent.activity.adapter != null && parent.activity.adapter.isEditMode()) {
			parent.activity.setEditMode(false);
		}
	}

	@Override
	public void onComplete(User user) {
		view.setVisibility(View.GONE);
		refreshEmptyState();
		// syncing
		parent.activity.setLoading(true);
		// Clearing this flag lets the activity load the adapter again for the newly logged-in
		// user.
		parent.activity.adapterLoaded = false;
	}

	@Override
	public void onCancel() {
		refreshEmptyState();
	}
	

	@Override
	public void onError(String errorMsg) {
		refreshEmptyState();
	}
}
