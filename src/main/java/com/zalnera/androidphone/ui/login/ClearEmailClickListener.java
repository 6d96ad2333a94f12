/*
 * Empties the email input; the text watcher then hides the clear button.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class ClearEmailClickListener implements View.OnClickListener {

    final BoundMailActivity activity;
    
    ClearEmailClickListener(BoundMailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.emailEditText.setText("");
    }

}
