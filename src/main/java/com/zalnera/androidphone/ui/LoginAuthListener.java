/*
 * Handles the result of the login started from the favorites screen. Every outcome leaves edit
 * mode if the adapter is in it. A completed login also hides the clicked view and puts the
 * activity into its loading state.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

class LoginAuthListener implements IAuthUiListener {

    final FavoriteLoginClickListener parent;
    final View view;

    LoginAuthListener(FavoriteLoginClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    private void updateLoginState() {
        // If the adapter has not been created yet, the null check skips the change and nothing
        // happens.
        if (parent.activity.adapter != null && parent.activity.adapter.isEditMode()) {
            parent.activity.setEditMode(false);
        }
    }

    @Override
    public void onCancel() {
        updateLoginState();
    }

    @Override
    public void onComplete(User user) {
        view.setVisibility(View.GONE);
        updateLoginState();
        parent.activity.setLoading(true);
    }

    @Override
    public void onError(String s) {
        updateLoginState();
    }
}
