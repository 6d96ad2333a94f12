/*
 * Click handler for the empty view's button that starts the login flow through the owning
 * fragment's login method.
 */
package com.zalnera.androidphone.ui.favorite;

import android.view.View;

class EmptyLoginListener implements View.OnClickListener {
    final FavoriteFragment fragment;

    EmptyLoginListener(FavoriteFragment fav) {
        fragment = fav;
    }

    @Override
    public void onClick(View v) {
        fragment.login();
    }
}
