/*
 * Edit-action handler for the favorites screen. The edit action starts a login whose result goes
 * to LoginAuthListener together with the clicked view. The more action only sets
 * MyFavoriteActivity.favoriteLoaded.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;

class FavoriteLoginClickListener implements EditActionListener {

    final MyFavoriteActivity activity;

    FavoriteLoginClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditClick(View view) {
        PPTVAuth.login(activity, new LoginAuthListener(this, view), new Bundle[0]);
    }

    @Override
    public void onMoreClick(View view) {
        MyFavoriteActivity.favoriteLoaded = true;
    }
}
