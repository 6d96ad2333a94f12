/*
 * Reacts to the outcome of an auth UI flow for FavoriteFragment. Every outcome unhides the
 * adapter's content. Only a completed sign-in also hides the tips view and calls
 * updateState(true).
 */
package com.zalnera.androidphone.ui.favorite;

import android.view.View;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

class FavoriteAuthListener implements IAuthUiListener {
	final FavoriteFragment fragment;

	FavoriteAuthListener(FavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		fragment.adapter.setHideContent(false);
	}

	@Override
	public void onComplete(final User user) {
		fragment.adapter.setHideContent(false);
		fragment.tipsView.setVisibility(View.GONE);
		fragment.updateState(true);
	}

	@Override
	public void onError(final String message) {
		fragment.adapter.setHideContent(false);
	}
}
