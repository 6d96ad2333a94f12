/*
 * Reacts to a login outcome on the single-purchase screen: on success it clicks the
 * confirm-purchase button again so the purchase resumes, while cancel and error do nothing.
 */
package com.zalnera.androidphone.ui.buy;

import com.zalnera.android.data.model.User;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.IAuthUiListener;

class LoginResultListener implements IAuthUiListener {
    final SingleMovieBuyActivity activity;

    LoginResultListener(SingleMovieBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(User user) {
        activity.findViewById(R.id.vip_buy_sure_to_buy).performClick();
    }

    @Override
    public void onError(String message) {
    }
}
