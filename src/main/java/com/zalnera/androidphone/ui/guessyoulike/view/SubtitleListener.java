package com.zalnera.androidphone.ui.guessyoulike.view;

import com.zalnera.player.OnSubtitleListener;
import com.zalnera.player.SubtitleDisplay;
import com.zalnera.player.VideoPlayer;

/**
 * Shows the player's current subtitle line on the view's subtitle display, when it has one.
 * Lines from a player other than the view's current one are dropped.
 */
class SubtitleListener implements OnSubtitleListener {
    final BaseTextureView view;

    SubtitleListener(BaseTextureView view) {
        this.view = view;
    }

    @Override
    public void onSubtitle(VideoPlayer mp, String text) {
        SubtitleDisplay display = view.getSubTitleView();
        if (mp == view.mediaPlayer && display != null) {
            display.setSubtitle(text);
        }
    }
}
