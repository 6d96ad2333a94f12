/*
 * Handles a tap by calling the intro view's loadData, keeping no state of its own to flip.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

class StarIntroToggleClickListener implements View.OnClickListener {

    final StarIntroductionView introView;
    
    StarIntroToggleClickListener(StarIntroductionView view) {
        this.introView = view;
    }
    
    @Override
    public void onClick(View v) {
        introView.loadData();
    }
    
}
