/*
 * Receives the outcome of a login started from the history fragment. Every outcome turns off edit
 * mode on the fragment's adapter, and only a completed login also hides the tips view and updates
 * the view state.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

class FragmentLoginListener implements IAuthUiListener {

    final HistoryFragment fragment;

    FragmentLoginListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.adapter.setEditMode(false);
    }

    @Override
    public void onComplete(User user) {
        fragment.adapter.setEditMode(false);
        fragment.tipsView.setVisibility(View.GONE);
        // Passes true, whereas the sync listeners pass false after a refresh.
        fragment.updateViewState(true);
    }

    @Override
    public void onError(String error) {
        fragment.adapter.setEditMode(false);
    }

}
