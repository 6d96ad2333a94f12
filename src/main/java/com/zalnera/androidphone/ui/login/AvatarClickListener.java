/*
 * Click handler that opens the avatar picking dialog by calling showPickDialog on
 * RegisterInfoEditActivity.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    AvatarClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showPickDialog();
    }

}
