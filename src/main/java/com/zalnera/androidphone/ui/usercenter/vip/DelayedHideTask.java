/*
 * Runnable that hides the progress layout of the fragment it reaches through its owning pay-state
 * listener.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class DelayedHideTask implements Runnable {

	final VipCenterPayStateListener owner;

	DelayedHideTask(VipCenterPayStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.progressLayout.setVisibility(View.GONE);
		if (owner.fragment.activity.isFinishing()) {
			return;
		}
	}
}
