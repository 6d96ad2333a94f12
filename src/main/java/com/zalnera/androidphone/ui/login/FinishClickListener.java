/*
 * Click handler that calls finishOrSkip on RegisterInfoEditActivity to leave the info editing
 * step.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    
    FinishClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finishOrSkip();
    }

}
