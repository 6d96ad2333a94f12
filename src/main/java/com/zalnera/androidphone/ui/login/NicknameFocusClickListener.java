/*
 * Click handler that moves focus to the nickname input and opens the soft keyboard for it.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;

class NicknameFocusClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    NicknameFocusClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Focus is requested first so that the keyboard opens attached to the nickname field.
        activity.nickNameEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EmotionPanelHelper.showKeyboard(imm, activity.nickNameEdit);
    }

}
