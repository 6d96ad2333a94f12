/*
 * Click handler whose onClick does nothing, so clicks on a view that uses it have no effect.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    NoopClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // do nothing
    }

}
