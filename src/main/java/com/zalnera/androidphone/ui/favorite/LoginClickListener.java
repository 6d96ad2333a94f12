package com.zalnera.androidphone.ui.favorite;

import android.view.View;

/**
 * Tapping the tip starts the login flow.
 */
class LoginClickListener implements View.OnClickListener {
    final FavoriteFragment a;

    LoginClickListener(FavoriteFragment fav) {
        a = fav;
    }

    @Override
    public void onClick(View v) {
        a.login();
    }
}
