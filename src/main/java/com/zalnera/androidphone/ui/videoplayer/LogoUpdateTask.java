/*
 * Hides the logo view and clears its box-play data. When the play has logo data, it stores the
 * play and sets the image URL from the logo's "png" entry; otherwise it sets a null URL. Of these
 * classes, only LogoLayoutTask makes the view visible again.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.view.View;

import com.zalnera.android.data.model.BoxPlay2;

/** Updates the logo metadata and kicks off the image download. */
class LogoUpdateTask implements Runnable {
    final PlayerLogo logoView;
    final BoxPlay2 logoPlay;

    LogoUpdateTask(PlayerLogo logo, BoxPlay2 play) {
        this.logoView = logo;
        this.logoPlay = play;
    }

    @Override
    public void run() {
        logoView.setVisibility(View.INVISIBLE);
        logoView.boxPlay = null;
        if (logoPlay != null && logoPlay.logo != null) {
            logoView.boxPlay = logoPlay;
            String url = logoPlay.logo.urlMap.get("png");
            logoView.setImageUrl(url);
        } else {
            logoView.setImageUrl(null);
        }
    }
}
