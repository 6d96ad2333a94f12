/*
 * Calls the intro view's loadData on each tap, the same call StarIntroToggleClickListener makes.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

class StarIntroReloadClickListener implements View.OnClickListener {

    final StarIntroductionView introView;
    
    StarIntroReloadClickListener(StarIntroductionView view) {
        this.introView = view;
    }
    
    @Override
    public void onClick(View v) {
       introView.loadData();
    }
}
