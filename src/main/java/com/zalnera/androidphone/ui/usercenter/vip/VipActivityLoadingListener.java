/*
 * Drives VipActivity's progress overlay during payment and, on login success, posts a
 * PurchaseDoneTask to the UI thread.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.androidpad.R;

class VipActivityLoadingListener implements PayStateListener {
	final VipActivity activity;

	VipActivityLoadingListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showLoading(boolean transparentBg) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		View progressTextView = activity.findViewById(R.id.progress_text);
		if (progressTextView != null) {
			// The progress text shows only when transparentBg is true; a layout without that view
			// is skipped.
			progressTextView.setVisibility(transparentBg ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void hideLoading() {
		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoginSuccess() {
		activity.runOnUiThread(new PurchaseDoneTask(this));
	}
}
