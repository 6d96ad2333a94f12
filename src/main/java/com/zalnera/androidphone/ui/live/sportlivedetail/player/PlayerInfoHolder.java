/*
 * View holder for the basic-info row of the player page: PlayerIntroAdapter fills its seven text
 * views once, when it inflates the row, and then calls bind on every getView to copy the player's
 * fields into them.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.widget.TextView;

import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;

class PlayerInfoHolder {
    final PlayerIntroActivity activity;
    TextView ageText;
    TextView birthText;
    TextView heightText;
    TextView joinText;
    TextView nationalityText;
    TextView positionText;
    TextView weightText;

    PlayerInfoHolder(PlayerIntroActivity playerIntroActivity) {
        this.activity = playerIntroActivity;
    }

    /**
     * The adapter passes activity.playerData, so the null check guards the same object the setters
     * read; on null the texts keep whatever the recycled row last showed.
     */
    public void bind(BasePlayerData playerData) {
        if (playerData != null) {
            this.ageText.setText(this.activity.playerData.age);
            this.birthText.setText(this.activity.playerData.birth);
            this.heightText.setText(this.activity.playerData.height);
            this.joinText.setText(this.activity.playerData.join);
            this.nationalityText.setText(this.activity.playerData.nationality);
            this.positionText.setText(this.activity.playerData.position);
            this.weightText.setText(this.activity.playerData.weight);
        }
    }
}
