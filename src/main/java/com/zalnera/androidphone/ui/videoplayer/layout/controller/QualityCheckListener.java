/*
 * Reacts to a pick in the quality dialog's radio group by asking the player for the matching
 * quality. It then closes the dialog, unless the top option opened the buy pop window instead.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.androidpad.R;

class QualityCheckListener implements RadioGroup.OnCheckedChangeListener {

    final PlayerDialogs owner;
    final int initialQuality;
    final BoxPlay2 play;
    final RadioButton button;

    /**
     * Set to true only in the constructor and cleared when the pop window is shown.
     * showQualitySelect makes a new listener for every showing, so each showing starts with it
     * true.
     */
    boolean keepOpen;

    QualityCheckListener(PlayerDialogs owner, int curFt, BoxPlay2 play, RadioButton button) {
        this.owner = owner;
        this.initialQuality = curFt;
        this.play = play;
        this.button = button;

        keepOpen = true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.ft_0) {
            // Qualities 0 and 5 both belong to ft_0, so if either is already current nothing is
            // requested. Otherwise 0 is requested when the play has item 0, and 5 when it does
            // not.
            if (initialQuality != 0 && initialQuality != 5) {
                if (play.getItem(0) != null) {
                    owner.controller.playerCallback.setQuality(0);
                } else {
                    owner.controller.playerCallback.setQuality(5);
                }
            }
        } else if (checkedId == R.id.ft_1) {
            owner.controller.playerCallback.setQuality(1);
        } else if (checkedId == R.id.ft_2) {
            owner.controller.playerCallback.setQuality(2);
        } else if (checkedId == R.id.ft_3) {
            if (owner.isSpecialChannel(play)) {
                if (owner.isItemWatched(play, 3)) {
                    // For a type-38 channel whose level-3 item is watched, the request is quality
                    // 4, not 3.
                    owner.controller.playerCallback.setQuality(4);
                } else {
                    keepOpen = false;
                    owner.showPopWindow(button, play);
                }
            } else {
                owner.controller.playerCallback.setQuality(3);
            }
        }
        if (keepOpen) {
            owner.qualityDialog.dismiss();
        }
    }
}
