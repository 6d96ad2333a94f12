/*
 * Click handler that flips the clicked view's selected state and reports the new state to the
 * dialog's choice listener, if one is set.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class CheckToggleClickListener implements View.OnClickListener {

    final TMSSimpleDialog dialog;

    CheckToggleClickListener(TMSSimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read once so the same negated value is both applied and reported.
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        if (dialog.choiceListener != null) {
            dialog.choiceListener.onChoiceChanged(!selected);
        }
    }
}
