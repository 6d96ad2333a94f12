/*
 * On each tap, closes the intro view's dialog through its play handler, or does nothing when no
 * handler is set.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

class StarIntroMoreClickListener implements View.OnClickListener {

    final StarIntroductionView introView;
    
    StarIntroMoreClickListener(StarIntroductionView view) {
        this.introView = view;
    }
    @Override
    public void onClick(View v) {
        if(introView.playHandler != null) introView.playHandler.dismissDialog();
    }
}
