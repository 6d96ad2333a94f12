/*
 * Click handler for the tips bar that starts the login flow through the fragment's login method.
 */
package com.zalnera.androidphone.ui.favorite;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final FavoriteFragment fragment;

    LoginClickListener(FavoriteFragment fav) {
        fragment = fav;
    }

    @Override
    public void onClick(View v) {
        fragment.login();
    }
}
