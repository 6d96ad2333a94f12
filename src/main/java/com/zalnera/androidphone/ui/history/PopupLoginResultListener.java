/*
 * Reacts only to a completed login from the popup: it shows the loading state and clears the
 * loaded flag, while cancel and error do nothing.
 */
package com.zalnera.androidphone.ui.history;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;

class PopupLoginResultListener implements IAuthUiListener {

    final LoginClickListener clickListener;

    PopupLoginResultListener(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(User user) {
        // Reaches the activity through the click listener that started the login.
        clickListener.activity.showLoading(true);
        clickListener.activity.loaded = false;
    }

    @Override
    public void onError(String error) {
    }

}
